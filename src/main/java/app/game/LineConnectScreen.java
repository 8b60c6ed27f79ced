/*
 * Top-level game object for the line-connect game: onCreate opens the "linelink" settings store
 * and loads it, builds the shared fonts and sounds, two stages and a camera, then hands control to
 * a LoadingScreen. Most state lives in public static fields, so other classes reach fonts, sounds,
 * colours and progress through the class itself, with instance pointing at the live object once
 * onCreate has run. Settings are read on create and resume and written back on pause. Both
 * loadSettings and saveSettings do nothing until onCreate has set prefs.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.audio.Sound;

import java.util.Random;

import app.platform.BaseGame;
import app.platform.Platform;
import app.platform.Settings;

import app.ui.ActorFactory;

import app.screens.LoadingScreen;

import app.graphics.ScreenCamera;

import app.assets.AssetLoader;

import app.viewport.StageViewport;

public class LineConnectScreen extends BaseGame {

    /**
     * Passed to the LoadingScreen in onCreate and disposed in dispose.
     */
    public AssetLoader assets = new AssetLoader();
    public Popup popup;
    public static BitmapFont headerFont;
    public static BitmapFont bodyFont;
    public static BitmapFont hudFont;
    public static BitmapFont subtitleFont;
    public static BitmapFont logoFont;
    public static BitmapFont largeLogoFont;
    public static BitmapFont arFont;
    public static BitmapFont whiteFont;
    public static BitmapFont fontLarge;
    public static BitmapFont fontMedium;
    public static BitmapFont fontSmall;
    /**
     * Loaded from the "scale" setting, defaulting to virtualWidth * 0.0025 = 1.8, and saved on
     * pause; it stays 0 if no settings store was obtained.
     */
    public static float scale;
    public static int colorTheme;
    public static Random random;
    public static Stage stage; 
    public static float defaultZoom = 2.0f;
    /**
     * Null until onCreate runs.
     */
    public static LineConnectScreen instance;
    /**
     * Persisted under the "sound" key; defaults to false when the key is absent.
     */
    public static boolean soundEnabled;
    public static int levelNumber = 1;
    public static int score;
    public static int pack;
    public static Sound tapSound;
    public static Sound starSound;
    public static Sound startSound;
    public static Sound endSound;
    public static Sound fillSound;
    public static BitmapFont labelFont;
    public static BitmapFont bigLabelFont;
    public static BitmapFont captionFont;
    public static BitmapFont numberFont;
    /**
     * Seven entries, as in openLevels and modeNames.
     */
    public static int[] openThresholds = {150, 150, 75, 75, 75, 75, 75};
    /**
     * One entry per mode, each loaded from keys "open0" to "open6" with default 1; the array
     * length decides how many keys loadSettings and saveSettings touch.
     */
    public static int[] openLevels = {1, 1, 1, 1, 1, 1, 1};
    public static String assetDir = "lineconnect/";
    public static Color[] bgColors = {
        Color.WHITE,
        new Color(251/255f, 215/255f, 114/255f, 1),
        new Color(215/255f, 215/255f, 214/255f, 1),
        new Color(116/255f, 117/255f, 195/255f, 1)
    };
    public static Color[] trackColors = {
        new Color(0x55/255f, 0x37/255f, 0x11/255f, 1),
        Color.WHITE
    };
    public static Color[] highlightColorsUnused = {
        new Color(0xF6/255f, 0xA8/255f, 0x21/255f, 1),
        new Color(0x8D/255f, 0xC6/255f, 0x00/255f, 1),
        new Color(0x12/255f, 0xBD/255f, 0xB1/255f, 1),
        new Color(0x42/255f, 0x95/255f, 0xE2/255f, 1),
        new Color(0xEA/255f, 0x68/255f, 0x96/255f, 1),
        Color.ORANGE,
        new Color(0x12/255f, 0xbd/255f, 0x4d/255f, 1)
    };
    public static Color[] starColors = {
        new Color(0xF1/255f, 0xC3/255f, 0x10/255f, 1),
        new Color(0xBE/255f, 0x6F/255f, 0xCF/255f, 1),
        new Color(0x34/255f, 0x97/255f, 0xDB/255f, 1),
        new Color(0xED/255f, 0x4D/255f, 0x60/255f, 1),
        new Color(0x31/255f, 0xD1/255f, 0xB0/255f, 1),
        new Color(0xF8/255f, 0xA4/255f, 0x11/255f, 1)
    };
    public static Color[] whiteColors = {
        new Color(255/255f, 255/255f, 255/255f, 1),
        new Color(255/255f, 255/255f, 255/255f, 1),
        new Color(255/255f, 255/255f, 255/255f, 1),
        new Color(255/255f, 255/255f, 255/255f, 1)
    };
    public static Color[] nodeColors = {
        new Color(0xCE/255f, 0x11/255f, 0x41/255f, 1),
        new Color(0x00/255f, 0xA9/255f, 0x8F/255f, 1),
        new Color(0x00/255f, 0x7E/255f, 0xA3/255f, 1),
        new Color(0x00/255f, 0x38/255f, 0x6B/255f, 1),
        new Color(0xCC/255f, 0x33/255f, 0x33/255f, 1),
        new Color(241/255f, 99/255f, 42/255f, 1),
        new Color(30/255f, 30/255f, 31/255f, 1)
    };
    public static String[] modeNames = {"regular", "bonus", "6x6 stage", "7x7 stage", "8x8 stage", "9x9 stage", "10x stage"};
    public static Color[] highlightColors = {
        new Color(0xF1/255f, 0xC3/255f, 0x10/255f, 1),
        new Color(0xBE/255f, 0x6F/255f, 0xCF/255f, 1),
        new Color(0xED/255f, 0x4D/255f, 0x60/255f, 1),
        new Color(0x31/255f, 0xD1/255f, 0xB0/255f, 1),
        new Color(0xF8/255f, 0xA4/255f, 0x11/255f, 1)
    };
    /**
     * Fixed world size from which the font scales, the UI viewport and the camera are derived, so
     * sizes stay in world units whatever the real screen size is.
     */
    public final static float virtualWidth = 720;
    public final static float virtualHeight = 1280;
    /**
     * Stage with a fixed 720x1280 viewport, created in onCreate, shared with the LoadingScreen and
     * recentred by onResize.
     */
    private Stage uiStage;
    private ScreenCamera camera;
    /**
     * Settings store opened in onCreate; while it is null, loading and saving are skipped.
     */
    Settings prefs;

    /**
     * The popup may be null; onCreate only configures it when one was given.
     */
    public LineConnectScreen(Popup popup) {
        this.popup = popup;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
    }
    
    @Override
    public void onPause() {
        // Progress and options are written out each time the app is paused, after the base class
        // has handled the pause.
        super.onPause();
        saveSettings();
    }

    
    @Override
    public void onResize(int width, int height) {
        // The viewport is updated first and the camera is repositioned afterwards.
        uiStage.getViewport().update(width, height);
        // centre the camera on the 720x1280 world
        uiStage.getCamera().position.x = 360.0f;
        uiStage.getCamera().position.y = 640.0f;
        // Without this update the new camera position would not reach the projection used for
        // drawing.
        uiStage.getCamera().update();
    }
    
    
    @Override
    public void dispose () {
        super.dispose();
        // Each BitmapFont owns its glyph texture, so the fonts are disposed explicitly before the
        // sounds, the asset loader and both stages.
        numberFont.dispose();
        subtitleFont.dispose();
        bodyFont.dispose();
        tapSound.dispose();
        starSound.dispose();
        startSound.dispose();
        fillSound.dispose();
        endSound.dispose();
        assets.finishLoading();
        assets.dispose();
        uiStage.clear();
        uiStage.dispose();
        stage.dispose();
    }
    
    @Override
    public void onCreate() {
        // Must come before loadSettings below, which reads prefs.
        prefs = Platform.prefs.getSettings("linelink");
        // keep a static reference to this instance
        instance = this;
        random = new Random();
        // This runs before loadSettings, so the stored sound switch replaces this default.
        soundEnabled = false;
        loadSettings();
        if (instance.popup != null) {
            popup.configure(false, true);
        }
        // Every font scale is a fraction of the fixed virtual width, not the real screen width;
        // for example fontLarge gets 0.00175 * 720 = 1.26 and hudFont 0.001 * 720 = 0.72.
        float w = virtualWidth;
        fontLarge = ActorFactory.createFont("font/font2.fnt", 0.00175f * w);
        fontMedium = ActorFactory.createFont("font/font2.fnt", 0.0015f * w);
        fontSmall = ActorFactory.createFont("font/font2.fnt", 0.00125f * w);
        hudFont = ActorFactory.createFont("font/font2.fnt", 0.001f * w);
        // numberFont uses 0.0020 * 720 = 1.44 and bodyFont 1.44 * 0.825 = 1.188, so the two stay
        // in proportion.
        float numberFontScale = 0.0020f * w;
        labelFont = ActorFactory.createFont("font/font2.fnt", 0.0020f * w);
        bigLabelFont = ActorFactory.createFont("font/font2.fnt", 0.0030f * w);
        subtitleFont = ActorFactory.createFont("font/font2.fnt", 0.0013f * w);
        captionFont = ActorFactory.createFont("font/font2.fnt", 0.001f * w);
        logoFont = ActorFactory.createFont("font/ludofontvl.fnt", 0.003f * w);
        largeLogoFont = ActorFactory.createFont("font/ludofontvl.fnt", 0.0025f * w);
        arFont = ActorFactory.createFont("font/ar51.fnt", 0.001f * w);
        whiteFont = ActorFactory.createFont("font/white.fnt", 0.00075f * w);
        headerFont = ActorFactory.createFont("font/d-32.fnt", 0.0015f * w);
        numberFont = ActorFactory.createFont("font/d-32.fnt", numberFontScale);
        bodyFont = ActorFactory.createFont("font/d-32.fnt", numberFontScale * 0.825f);
        // Sounds are created once here and kept in static fields so any screen can play them.
        tapSound = Platform.sound.newSound(Platform.files.resolve("sound/tap.ogg"));
        starSound = Platform.sound.newSound(Platform.files.resolve("sound/star.ogg"));
        startSound = Platform.sound.newSound(Platform.files.resolve("sound/start.ogg"));
        endSound = Platform.sound.newSound(Platform.files.resolve("sound/end.ogg"));
        fillSound = Platform.sound.newSound(Platform.files.resolve("sound/fill.ogg"));
        // The viewport is set to 720x1280 at once, so the stage can be used before the first
        // onResize.
        uiStage = new Stage(
                new StageViewport(virtualWidth, virtualHeight)
        );
        uiStage.getViewport().update((int) virtualWidth, (int) virtualHeight);
        uiStage.getCamera().update();
        // Second stage on its default viewport, switched to a ScreenCamera centred on half its
        // viewport width and height.
        stage = new Stage();
        camera = new ScreenCamera(virtualWidth, virtualHeight);
        camera.position.set(camera.viewportWidth / 2.0f, camera.viewportHeight / 2.0f, 0.0f);
        camera.update();
        stage.getViewport().setCamera(camera);
        // Runs last, after fonts, sounds and uiStage exist, because the loading screen receives
        // the asset loader and uiStage.
        setScreen(new LoadingScreen(assets, uiStage));
    }

    @Override
    public void onRender() {
        super.onRender();
    }
    
    /**
     * Copies stored values into the static fields, defaulting to sound off, scale 1.8 and every
     * mode open at level 1.
     */
    public void loadSettings() {
        Settings settings = prefs;
        if (settings != null) {
            soundEnabled = settings.getBoolean("sound", false);
            scale = settings.getFloat("scale", virtualWidth * 0.0025f);
            for (int i = 0; i < openLevels.length; i++) {
                openLevels[i] = settings.getInt("open" + i, 1);
            }
            settings.getInt("total", 0);
        }
    }

    /**
     * Writes scale, sound and open0 to open6, then flushes; the keys must match those read in
     * loadSettings.
     */
    public void saveSettings() {
        Settings settings = prefs;
        if (settings != null) {
            settings.putFloat("scale", scale);
            settings.putBoolean("sound", soundEnabled);
            for (int i = 0; i < openLevels.length; i++) {
                settings.putInt("open" + i, openLevels[i]);
            }
            settings.flush();
        }
    }
}

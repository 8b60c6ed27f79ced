/*
 * Loads the game's textures through AssetLoader while showing a progress bar and a percentage,
 * then fades into MainMenuScreen. show() loads the three textures the bar needs and blocks until
 * they are ready, then builds the bar and queues textureFiles for step-by-step loading. Each
 * unpaused render() frame advances loading with assets.update(), copies getProgress() into the
 * label and the bar, and starts the transition once progress reaches 1.0. hide() blocks until
 * everything queued is loaded, then detaches both groups.
 */
package app.screens;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.LineConnectScreen;
import app.ui.ActorFactory;
import app.ui.ProgressBar;
import app.platform.Platform;
import app.platform.BaseScreen;
import app.platform.InputBridge;
import app.platform.InputHandler;
import app.assets.AssetLoader;
import app.graphics.GameTexture;

public class LoadingScreen extends BaseScreen implements InputHandler {
    /**
     * Queued after the bar appears. LevelSelectScreen draws white.png, rect.png, crnt.png,
     * lock.png and unlock.png from this set.
     */
    public static String[] textureFiles = new String[] {
        "white.png", "rect.png",  "rib.png", "title.png", "playbtn.png", "obj.png", "object.png", "line.png",
        "lineh.png", "transparent.png", "roundrect.png", "rrectglow.png", "t1.png", "transp.png", "heart.png",
        "heart2.png", "pan.png", "crnt.png", "lock.png", "unlock.png", "ctrans.png", "mpan.png", "ppanel.png",
        "m0.png", "m1.png", "m2.png", "m3.png"
        };
    public Label statusLabel;
    private ProgressBar progressBar;
    float progress;
    private boolean transitionStarted;
    boolean paused;
    private Stage stage;
    private AssetLoader assets;
    private Group uiGroup;
    private InputBridge inputs;
    private Group bgGroup;

    public LoadingScreen(AssetLoader assets, Stage stage) {
        this.stage = stage;
        this.assets = assets;
        uiGroup = new Group();
        this.stage.addActor(uiGroup);
        inputs = new InputBridge();
        // The stage and then this screen are registered with the bridge. show() makes the bridge
        // the input processor.
        inputs.addProcessor(stage);
        inputs.addProcessor(this);
        this.bgGroup = new Group();
        LineConnectScreen.stage.addActor(bgGroup);
    }

    /**
     * These static accessors let the Runnable in render() reach this screen's fields.
     */
    static Group getUiGroup(LoadingScreen loadingScreen) {
        return loadingScreen.uiGroup;
    }

    static AssetLoader getAssets(LoadingScreen loadingScreen) {
        return loadingScreen.assets;
    }

    static Stage getStage(LoadingScreen loadingScreen) {
        return loadingScreen.stage;
    }

    /**
     * Each file name is prefixed with assetDir and passed to assets.load together with GameTexture.class.
     */
    public static void queueTextures(String assetDir, String[] textures, AssetLoader assets) {
         for (int i = 0; i < textures.length; i++) {
             assets.load(assetDir + textures[i], GameTexture.class);
         }
    }

    @Override
    public void hide() {
        // Blocks until every queued texture is loaded, so the next screen can use them even if
        // this one is hidden before progress reached 1.0.
        assets.finishLoading();
        dispose();
    }

    @Override
    public void resume() {
        this.paused = false;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void show() {
        Platform.input.setInputProcessor(inputs);
        Platform.input.setCatchBackKey(true);
        assets.load(LineConnectScreen.assetDir + "white.png", GameTexture.class);
        assets.load(LineConnectScreen.assetDir + "poutside.png", GameTexture.class);
        assets.load(LineConnectScreen.assetDir + "pinside.png", GameTexture.class);
        // Blocks until the three bar textures are in, because the images and the ProgressBar
        // created next use them immediately.
        assets.finishLoading();
        assets.update();
        ActorFactory.createTintedImage(this.bgGroup, LineConnectScreen.assetDir + "white.png", LineConnectScreen.bgColors[2], 0.0f, 0.0f, LineConnectScreen.virtualWidth, LineConnectScreen.virtualHeight, 1.0f, true, Touchable.disabled, this.assets);
        ActorFactory.createImage(this.uiGroup, LineConnectScreen.assetDir + "pinside.png", LineConnectScreen.virtualWidth * 0.255f, LineConnectScreen.virtualHeight * 0.33f, LineConnectScreen.virtualWidth * 0.49f, LineConnectScreen.virtualWidth * 0.08f, 1.0f, 1.0f, true, Touchable.disabled, this.assets);
        // The fill sits just inside the pinside frame: x at 0.26 against 0.255 of the width, and
        // 0.48 wide against 0.49.
        this.progressBar = new ProgressBar(this.uiGroup, ActorFactory.loadTexture(LineConnectScreen.assetDir + "poutside.png", this.assets), LineConnectScreen.virtualWidth * 0.26f, LineConnectScreen.virtualHeight * 0.332f, LineConnectScreen.virtualWidth * 0.48f, LineConnectScreen.virtualWidth * 0.073f);
        this.statusLabel = ActorFactory.createAlignedLabel(this.uiGroup, "0 %", LineConnectScreen.fontLarge, LineConnectScreen.highlightColors[0], LineConnectScreen.virtualWidth * 0.49f, LineConnectScreen.virtualHeight * 0.34f, LineConnectScreen.virtualWidth * 0.05f, LineConnectScreen.virtualWidth * 0.05f, true, Touchable.disabled, false, 2);
        // Only queued here. render() advances the loading frame by frame.
        queueTextures(LineConnectScreen.assetDir, textureFiles, assets);
    }

    @Override
    public void resize(int width, int height) {
        this.stage.getViewport().update(width, height);
        this.stage.getCamera().position.x = 360.0f;
        this.stage.getCamera().position.y = 640.0f;
        this.stage.getCamera().update();
    }

    public void dispose() {
        if (this.uiGroup != null) {
            this.uiGroup.clear();
            this.uiGroup.remove();
        }
        if (this.bgGroup != null) {
            this.bgGroup.clear();
            this.bgGroup.remove();
        }
    }

    @Override
    public void render(float delta) {
        Platform.gl.clearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Platform.gl.clear(GL20.GL_COLOR_BUFFER_BIT);
        // While paused, both stages are still drawn but do not act, so actions and the
        // assets.update call wait.
        if (!paused) {
            LineConnectScreen.stage.act();
            this.stage.act();
            this.assets.update();
        }
        LineConnectScreen.stage.draw();
        this.stage.draw();
        // Runs 0 to 1. With 0.456 the label shows "45 % " because the cast truncates, and a
        // 345.6-wide bar (0.48 of 720) fills about 157.6.
        this.progress = this.assets.getProgress();
        if (this.statusLabel != null) {
            this.statusLabel.setText( (int) (this.progress * 100.0f) + " % ");
        }
        if (this.progressBar != null) {
            this.progressBar.setFill(this.progress * this.progressBar.getWidth(), this.progressBar.getY());
        }
        // The flag makes sure the fade and screen switch are scheduled only once, even though getProgress()
        // keeps returning 1.0 on later frames.
        if (this.assets.getProgress() == 1.0f && !this.transitionStarted) {
            this.transitionStarted = true;
            this.stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // uiGroup is emptied while the stage is faded out, before the menu screen is
                    // built on the same stage and assets.
                    LoadingScreen.getUiGroup(LoadingScreen.this).clear();
                    LineConnectScreen.instance.setScreen(new MainMenuScreen(LoadingScreen.getStage(LoadingScreen.this), LoadingScreen.getAssets(LoadingScreen.this)));
                }
            }), Actions.fadeIn(0.35f)));
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // No key is handled, and false is returned for all.
        return false;
    }
}

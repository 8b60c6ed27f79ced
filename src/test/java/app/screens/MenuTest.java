/*
 * Checks start-up loading, the main menu and its exit panel, the pack list, the level list and the
 * saving of settings, using taps, drags and back presses on a Phone. Progress and sound are seeded
 * or read through prefs, the store the game reads and writes. Screens are read on the render
 * thread through screen. Each test starts its own Phone, and close shuts it afterwards.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Color;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.LineConnectScreen;
import app.graphics.GameTexture;
import app.phone.Phone;

/**
 * The start, the main menu, the pack list, the level list and the settings, all through the
 * launcher on the phone's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The address the rate buttons must open; AdPopup.getRateUrl builds it from the running app's
     * package name.
     */
    static final String STORE = "market://details?id=app.lineconnect";
    Phone phone;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("linelink", Context.MODE_PRIVATE);
    }

    Phone start() {
        return phone = new Phone();
    }

    @After
    public void close() throws Exception {
        if (phone != null) phone.close();
    }

    Object screen() {
        return phone.onRenderThread(phone::screen);
    }

    @Test
    public void startLoadsEveryTextureThenShowsTheMenu() {
        start();
        assertTrue(screen() instanceof MainMenuScreen);
        // Every file that LoadingScreen lists must be loaded as a GameTexture under assetDir by
        // the time the menu shows.
        for (String file : LoadingScreen.textureFiles) {
            assertTrue(file, LineConnectScreen.instance.assets.isLoaded(LineConnectScreen.assetDir + file, GameTexture.class));
        }
        assertEquals(Arrays.asList("PLAY", "SOUND", "RATE", "EXIT"), phone.labels());
    }

    @Test
    public void menuPlaySoundAndRate() {
        start();
        phone.tap("son");
        assertTrue(LineConnectScreen.soundEnabled);
        // With sound on, soff is greyed with DARK_GRAY; turning sound off gives son the second
        // highlight colour instead.
        assertEquals(Color.DARK_GRAY, phone.onRenderThread(() -> phone.uiStage().getRoot().findActor("soff").getColor()));
        phone.tap("soff");
        assertFalse(LineConnectScreen.soundEnabled);
        assertEquals(LineConnectScreen.highlightColors[1], phone.onRenderThread(() -> phone.uiStage().getRoot().findActor("son").getColor()));
        phone.tap("Rate");
        assertEquals(STORE, phone.startedData());
        phone.tap("Play");
        assertTrue(screen() instanceof PackSelectScreen);
    }

    @Test
    public void exitPanelOpensAndCloses() {
        start();
        phone.tap("Exit");
        assertTrue(phone.labels().contains("Do You Want To Exit?"));
        phone.tap("not");
        assertFalse(phone.labels().contains("Do You Want To Exit?"));
        // The back key toggles the exit panel: it opens here, and the next back closes it.
        phone.back();
        assertTrue(phone.labels().contains("Do You Want To Exit?"));
        phone.back();
        assertFalse(phone.labels().contains("Do You Want To Exit?"));
        // A third back reopens the panel, so its rate button can be tapped.
        phone.back();
        phone.tap("rate");
        assertEquals(STORE, phone.startedData());
        assertFalse(phone.labels().contains("Do You Want To Exit?"));
        // Rating closes the panel without finishing the app; only yes in the panel finishes it.
        assertFalse(phone.finished());
        phone.tap("Exit");
        phone.tap("yes");
        assertTrue(phone.finished());
    }

    @Test
    public void packListShowsProgressAndReturnsToTheMenu() {
        // Progress 12 in pack 3 shows as 012/075 under 7X7 STAGE, while packs with no saved value
        // show 001.
        prefs().edit().putInt("open3", 12).commit();
        start();
        phone.tap("Play");
        List<String> labels = phone.labels();
        // The first two labels are skipped. From the third on, each pack name is followed by its
        // open levels over its level count, both padded to three digits.
        assertEquals(Arrays.asList("REGULAR", "- 001/150 -", "BONUS", "- 001/150 -", "6X6 STAGE", "- 001/075 -",
                "7X7 STAGE", "- 012/075 -", "8X8 STAGE", "- 001/075 -", "9X9 STAGE", "- 001/075 -",
                "10X STAGE", "- 001/075 -"), labels.subList(2, labels.size()));
        phone.tap("back");
        assertTrue(screen() instanceof MainMenuScreen);
        phone.tap("Play");
        // The back key leaves the pack list for the menu, as the back button does.
        phone.back();
        assertTrue(screen() instanceof MainMenuScreen);
        phone.tap("Play");
        phone.tap("1");
        assertTrue(screen() instanceof LevelSelectScreen);
        // The level list's second label names the pack that was tapped.
        assertEquals("- BONUS PACK -", phone.labels().get(1));
    }

    @Test
    public void levelListOpensTilesUpToProgress() {
        prefs().edit().putInt("open2", 3).commit();
        start();
        phone.tap("Play");
        phone.tap("2");
        // Only tiles up to the open count of 3 carry labels, so tapping 5 leaves the level list on
        // screen.
        assertEquals(Arrays.asList("Back", "- 6X6 STAGE PACK -", "1", "2", "3"), phone.labels());
        phone.tap("5");
        assertTrue(screen() instanceof LevelSelectScreen);
        phone.tap("back");
        assertTrue(screen() instanceof PackSelectScreen);
        phone.tap("2");
        phone.back();
        assertTrue(screen() instanceof PackSelectScreen);
        phone.tap("2");
        phone.tap("3");
        assertTrue(screen() instanceof LevelScreen);
        assertTrue(phone.labels().contains("003"));
    }

    @Test
    public void settingsAreSavedOnPauseAndReadOnResume() {
        // Values seeded before start are read at launch into openLevels and soundEnabled.
        prefs().edit().putInt("open4", 5).putBoolean("sound", true).commit();
        start();
        assertEquals(5, LineConnectScreen.openLevels[4]);
        assertTrue(LineConnectScreen.soundEnabled);
        // Pause writes sound, progress and scale back to the store.
        phone.pause();
        assertTrue(prefs().getBoolean("sound", false));
        assertEquals(5, prefs().getInt("open4", 0));
        // scale is saved as 1.8 although no value was seeded.
        assertEquals(1.8f, prefs().getFloat("scale", 0f), 1e-6f);
        prefs().edit().putBoolean("sound", false).putInt("open6", 9).commit();
        // Resume reads the store again, so edits made while paused reach sound and openLevels.
        phone.resume();
        assertFalse(LineConnectScreen.soundEnabled);
        assertEquals(9, LineConnectScreen.openLevels[6]);
        assertNull(phone.startedData());
    }
}

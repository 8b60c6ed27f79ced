/*
 * Keeps the libGDX services the game calls in static holders, each a small class whose methods
 * forward to the matching Gdx field. Every holder except prefs is built when the class loads. The
 * Gdx fields are only read when a method runs, so these calls work once the backend has started
 * the application. prefs starts null, and AndroidLauncher sets it before initialize so settings
 * can be read.
 */
package app.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

import app.audio.Sound;

/**
 * The services the game uses, each handing on to libGDX's Gdx. prefs is set by the launcher.
 */
public class Platform {

    /**
     * Opens a settings store by name; AndroidLauncher backs it with private SharedPreferences of
     * that name.
     */
    public interface Prefs {
        Settings getSettings(String name);
    }

    public static Prefs prefs;
    public static final Files files = new Files();
    public static final Audio sound = new Audio();
    public static final Graphics gl = new Graphics();
    public static final Input input = new Input();
    public static final App app = new App();
    public static final Browser browser = new Browser();

    public static class Files {
        public FileHandle resolve(String path) {
            return Gdx.files.internal(path);
        }
    }

    public static class Audio {
        public Sound newSound(FileHandle file) {
            return new Sound(Gdx.audio.newSound(file));
        }
    }

    public static class Graphics {
        public void clearColor(float r, float g, float b, float a) {
            Gdx.gl.glClearColor(r, g, b, a);
        }

        public void clear(int mask) {
            Gdx.gl.glClear(mask);
        }
    }

    public static class Input {
        public void setInputProcessor(InputProcessor processor) {
            Gdx.input.setInputProcessor(processor);
        }

        public void setCatchBackKey(boolean catchBack) {
            // With true, the BACK key reaches the game's input processors instead of going to the
            // system.
            Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, catchBack);
        }
    }

    public static class App {
        public void exit() {
            Gdx.app.exit();
        }
    }

    public static class Browser {
        public void openUrl(String url) {
            Gdx.net.openURI(url);
        }
    }
}

package app.platform;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * The libGDX application: each call goes to its on* method, and the base on* methods hand it on
 * to the current screen.
 */
public abstract class BaseGame implements ApplicationListener {

    private BaseScreen screen;

    public abstract void onCreate();

    @Override
    public void create() {
        onCreate();
    }

    @Override
    public void render() {
        onRender();
    }

    @Override
    public void resize(int width, int height) {
        onResize(width, height);
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void resume() {
        onResume();
    }

    /**
     * Renders the current screen with this frame's delta time.
     */
    public void onRender() {
        if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
    }

    public void onResize(int width, int height) {
        if (screen != null) screen.resize(width, height);
    }

    public void onPause() {
        if (screen != null) screen.pause();
    }

    public void onResume() {
        if (screen != null) screen.resume();
    }

    @Override
    public void dispose() {
        if (screen != null) screen.hide();
    }

    /**
     * Hides the old screen, then shows the new one and sizes it to the display.
     */
    public void setScreen(BaseScreen screen) {
        if (this.screen != null) this.screen.hide();
        this.screen = screen;
        if (screen != null) {
            screen.show();
            screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }
}

package app.platform;

/**
 * One screen of the game; BaseGame shows, renders, sizes, pauses, resumes and hides it.
 */
public abstract class BaseScreen {
    public abstract void show();
    public abstract void hide();
    public abstract void render(float delta);
    public abstract void resize(int width, int height);
    public abstract void pause();
    public abstract void resume();
}

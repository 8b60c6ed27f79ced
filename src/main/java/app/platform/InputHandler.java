/*
 * Lets an input processor implement keyDown alone. The other events listed here get defaults that
 * return false, which marks the event as not handled. A multiplexer such as InputBridge then hands
 * that event on to its next processor.
 */
package app.platform;

import com.badlogic.gdx.InputProcessor;

/**
 * An InputProcessor that only needs keyDown; every other event does nothing.
 */
public interface InputHandler extends InputProcessor {
    /**
     * keyDown has no default, so each implementation must say whether it used the key.
     */
    @Override
    boolean keyDown(int keycode);

    @Override
    default boolean keyUp(int keycode) { return false; }

    @Override
    default boolean keyTyped(char character) { return false; }

    @Override
    default boolean touchDown(int screenX, int screenY, int pointer, int button) { return false; }

    @Override
    default boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }

    @Override
    default boolean touchDragged(int screenX, int screenY, int pointer) { return false; }

    @Override
    default boolean mouseMoved(int screenX, int screenY) { return false; }

    @Override
    default boolean scrolled(float amountX, float amountY) { return false; }
}

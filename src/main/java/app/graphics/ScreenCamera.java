package app.graphics;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera of the given world size.
 */
public class ScreenCamera extends OrthographicCamera {
    public ScreenCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }
}

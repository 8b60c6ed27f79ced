package app.viewport;

import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Stretches the given world size over the whole screen.
 */
public class StageViewport extends StretchViewport {
    public StageViewport(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}

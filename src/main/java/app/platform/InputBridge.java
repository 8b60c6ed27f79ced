package app.platform;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * Hands each input event to the processors given, in order.
 */
public class InputBridge extends InputMultiplexer {
    public InputBridge(InputProcessor... processors) {
        super(processors);
    }
}

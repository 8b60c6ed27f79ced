package app.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * The game's texture, loaded by AssetLoader.
 */
public class GameTexture extends Texture {
    public GameTexture(FileHandle file) {
        super(file);
    }
}

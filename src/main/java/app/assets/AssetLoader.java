/*
 * Registers a synchronous loader on this AssetManager so GameTexture can be queued like any other
 * asset. Each load builds a GameTexture straight from the file the manager's resolver found, on
 * the thread that calls update or finishLoading.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.graphics.GameTexture;

/**
 * An AssetManager that also loads GameTexture.
 */
public class AssetLoader extends AssetManager {
    public AssetLoader() {
        setLoader(GameTexture.class, new SynchronousAssetLoader<GameTexture, AssetLoaderParameters<GameTexture>>(getFileHandleResolver()) {
            @Override
            public GameTexture load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<GameTexture> parameter) {
                // fileName and parameter are not used; the resolved handle alone makes the
                // texture.
                return new GameTexture(file);
            }

            @Override
            public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<GameTexture> parameter) {
                // Null tells the manager there is nothing to load before this texture.
                return null;
            }
        });
    }
}

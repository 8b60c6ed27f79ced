package app.platform;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.ads.AdPopup;
import app.game.LineConnectScreen;
import storage.SharedPrefs;

/**
 * The Android start: hands the game its settings store and its Popup, then starts it.
 */
public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.prefs = name -> new SharedPrefs(getSharedPreferences(name, MODE_PRIVATE));
        initialize(new LineConnectScreen(new AdPopup(this)), new AndroidApplicationConfiguration());
    }
}

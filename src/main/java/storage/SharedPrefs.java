/*
 * Adapts Android SharedPreferences to the Settings interface. Getters read prefs directly. Put
 * calls write into one Editor, created on first use, and return this for chaining. Written values
 * are neither visible nor stored until flush() applies that editor and drops it, so the next put
 * starts a new one.
 */
package storage;

import android.content.SharedPreferences;

import app.platform.Settings;

public class SharedPrefs implements Settings {
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    public SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private void ensureEditor() {
        if (editor == null) editor = prefs.edit();
    }

    @Override
    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    @Override
    public Settings putInt(String key, int value) {
        ensureEditor();
        editor.putInt(key, value);
        return this;
    }

    @Override
    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    @Override
    public Settings putBoolean(String key, boolean value) {
        ensureEditor();
        editor.putBoolean(key, value);
        return this;
    }

    @Override
    public Settings putFloat(String key, float value) {
        ensureEditor();
        editor.putFloat(key, value);
        return this;
    }

    @Override
    public void flush() {
        if (editor != null) {
            // apply() updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
            editor = null;
        }
    }
}

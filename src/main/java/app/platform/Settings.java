/*
 * Typed key-value settings store; put methods return the store so calls can be chained, and
 * LineConnectScreen calls flush after its puts.
 */
package app.platform;

public interface Settings {
    Settings putBoolean(String key, boolean value);
    Settings putFloat(String key, float value);
    boolean getBoolean(String key, boolean defaultValue);
    float getFloat(String key, float defaultValue);
    Settings putInt(String key, int value);
    int getInt(String key, int def);
    void flush();
}

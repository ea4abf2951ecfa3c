/*
 * Wraps the context's default SharedPreferences; each put is applied asynchronously, and each get
 * returns the stored value or a fixed default.
 */
package com.jalbetec.lazyly_videostatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small key-value store over the app's default SharedPreferences. Missing values read as "", 0
 * and false.
 */
public class TinyDB {

    private SharedPreferences preferences;

    /**
     * Every instance opens the same default preferences, so separate TinyDB objects see each
     * other's values.
     */
    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * apply changes the in-memory values at once and writes to disk later, so a get right after a
     * put already sees the new value.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

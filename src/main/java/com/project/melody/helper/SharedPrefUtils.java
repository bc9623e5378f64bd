/*
 * Reads and writes single values in the default SharedPreferences of LitePal's application
 * context, so callers pass no Context. Every write goes through apply(), which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.project.melody.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.litepal.LitePalApplication;

/**
 * Static access to the app's default SharedPreferences.
 */
public class SharedPrefUtils {

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(LitePalApplication.getContext());
    }

    public static void saveToPrefs(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void saveToPrefs(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue (which may be null) when nothing is stored under key.
     */
    public static String getFromPrefs(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static boolean getBooleanFromPrefs(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * Afterwards, reads for this key return the caller's default value.
     */
    public static void removeFromPrefs(String key) {
        getPrefs().edit().remove(key).apply();
    }
}

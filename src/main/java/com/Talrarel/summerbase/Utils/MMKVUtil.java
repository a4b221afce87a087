/*
 * Static key-value store over one private SharedPreferences file named "summerbase". For a missing
 * key the getters return "", 0 or false. The setters save with apply, which updates memory at once
 * and writes to disk in the background.
 */
package com.Talrarel.summerbase.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage of the app, kept in SharedPreferences. init must run first.
 */
public class MMKVUtil {
    /**
     * Null until init runs, so any getter or setter called before it throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("summerbase", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

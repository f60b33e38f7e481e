/*
 * Stores and reads text values in one private preferences file that every SDK caller shares.
 */
package com.obvifen.commonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps text values in the SDK's own preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "obvifen_sdk";

    public static void put(Context context, String key, Object value) {
        // Any value is stored as its String.valueOf text, and apply writes it in the background.
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The default is cast to String, so a default of any other type throws ClassCastException.
        return prefs(context).getString(key, (String) defaultObject);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

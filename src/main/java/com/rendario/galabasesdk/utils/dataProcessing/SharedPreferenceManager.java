/*
 * Reads and writes strings in the SDK's private SharedPreferences file gala_base_sdk. Each call
 * fetches the file from the given context.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in the SDK's own SharedPreferences file. */
public class SharedPreferenceManager {
    private static final String NAME = "gala_base_sdk";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply() writes to disk in the background, but getString on the same file sees the new
        // value at once.
        preferences(context).edit().putString(key, value).apply();
    }
}

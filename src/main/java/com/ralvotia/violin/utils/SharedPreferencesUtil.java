/*
 * Writes one string into the private share_data preferences file; apply stores it asynchronously
 * and returns at once.
 */
package com.ralvotia.violin.utils;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

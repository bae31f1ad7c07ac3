/*
 * Reads and writes key-value settings in one private SharedPreferences file. Every save goes
 * through apply, so the call returns at once and the write finishes in the background. Cm reaches
 * the same file through the package-private getPreferences.
 */
package com.lanbevia.driver.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved preferences of the app, all in one file.
 */
public class Helper {

    private static final String PREFS_NAME = "lanbevia_driver_prefs";

    static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferenceString(String key, String value, Context ctx) {
        getPreferences(ctx).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is unset.
     */
    public static String loadSavedPreferenceString(String key, Context ctx) {
        // The wrapper keeps the result non-null, so callers such as Cm.getLanguageCode can call
        // isEmpty on it directly.
        return getEmptyStringIfNullString(getPreferences(ctx).getString(key, ""));
    }

    public static void savePreferenceInteger(String key, int value, Context ctx) {
        getPreferences(ctx).edit().putInt(key, value).apply();
    }

    /**
     * Returns -1 when the key is unset.
     */
    public static Integer loadSavedPreferenceInteger(String key, Context ctx) {
        // A saved -1 and an unset key give the same result.
        return getPreferences(ctx).getInt(key, -1);
    }

    public static String getEmptyStringIfNullString(String value) {
        return Cm.enterEmptyIfNull(value);
    }
}

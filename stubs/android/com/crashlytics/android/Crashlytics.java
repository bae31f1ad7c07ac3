// Stand-in for Crashlytics: log() writes to the Android log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}

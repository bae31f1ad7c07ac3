// Stand-in for Play services' LocationSettingsStates: the states after the settings screen returns.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
    private LocationSettingsStates() {
    }

    /** Null when there is no result intent. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent == null ? null : new LocationSettingsStates();
    }
}

// Stand-in for Play services' LocationRequest: how often fixes are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** Fixes come from one provider at the set interval, so this has no effect. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /** Fixes always come from the GPS provider, so this has no effect. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

// Stand-in for Play services' LocationCallback: receives location fixes.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}

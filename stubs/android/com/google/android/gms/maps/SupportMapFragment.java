// Stand-in for Google Maps' SupportMapFragment (imported by the app, not used).
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}

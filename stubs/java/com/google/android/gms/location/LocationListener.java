// Stand-in for Google Play services' location LocationListener: the host app is not on these
// machines; fixes come from Android's own LocationManager (see FusedLocationProvider).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

// Stand-in for Google Play services' CameraUpdateFactory: the host app is not on these machines;
// it makes CameraUpdates for the placeholder GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves the camera to the target at the zoom. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom, 0f, 0f));
    }

    /** Moves the camera to the given position. */
    public static CameraUpdate a(CameraPosition position) {
        return new CameraUpdate(position);
    }
}

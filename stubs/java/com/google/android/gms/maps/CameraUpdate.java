// Stand-in for Google Play services' CameraUpdate: the host app is not on these machines; this
// is a camera move for the placeholder GoogleMap, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final Float tilt;     // null keeps the current tilt
    private final Float bearing;  // null keeps the current bearing

    CameraUpdate(LatLng target, float zoom, Float tilt, Float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /** The camera after this update is applied to current (null: not moved yet). */
    CameraPosition applyTo(CameraPosition current) {
        float newTilt = tilt != null ? tilt : (current != null ? current.tilt : 0f);
        float newBearing = bearing != null ? bearing : (current != null ? current.bearing : 0f);
        return new CameraPosition(target, zoom, newTilt, newBearing);
    }
}

// Stand-in for Google Play services' CameraUpdate: the host app is not on these machines; this
// is the camera position the placeholder GoogleMap moves to, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

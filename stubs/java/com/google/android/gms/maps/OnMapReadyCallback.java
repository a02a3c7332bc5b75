// Stand-in for Google Play services' OnMapReadyCallback: the host app is not on these machines;
// SupportMapFragment hands its placeholder GoogleMap to this.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}

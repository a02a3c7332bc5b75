// Stand-in for Google Play services' LocationServices: the host app is not on these machines;
// "a" is the Api token and "b" the fused provider, which relays Android's own LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    /** The location Api, for GoogleApiClient.Builder.a(Api). */
    public static final Api a = new Api("LocationServices");

    /** The fused location provider. */
    public static final FusedLocationProvider b = new FusedLocationProvider();

    private LocationServices() {
    }
}

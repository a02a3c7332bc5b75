// Stand-in for Google Play services' fused location provider: the host app is not on these
// machines; updates come from Android's own LocationManager (the phone's own fixes).
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProvider {

    /** One registration with LocationManager, kept so it can be removed. */
    private static final class Registration implements android.location.LocationListener {
        final LocationManager manager;
        final LocationListener listener;

        Registration(LocationManager manager, LocationListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private final Map<LocationListener, Registration> registrations = new HashMap<>();

    FusedLocationProvider() {
    }

    /**
     * Asks LocationManager for updates at the request's interval (GPS, or the best enabled
     * provider when GPS is off) and hands each fix to the listener. A listener already registered
     * is registered anew. The caller has checked the location permission.
     */
    @SuppressLint("MissingPermission")
    public void a(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        a(client, listener);
        LocationManager manager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.GPS_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            String best = manager.getBestProvider(new Criteria(), true);
            if (best != null) {
                provider = best;
            }
        }
        Registration registration = new Registration(manager, listener);
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, registration);
        registrations.put(listener, registration);
    }

    /** Removes the listener's updates, if any. */
    public void a(GoogleApiClient client, LocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.manager.removeUpdates(registration);
        }
    }
}

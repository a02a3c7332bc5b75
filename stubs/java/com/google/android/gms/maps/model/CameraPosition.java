// Stand-in for Google Play services' maps CameraPosition: the host app is not on these machines;
// this is only where the placeholder map's camera points.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target " + target + ", zoom " + zoom + ", tilt " + tilt + ", bearing " + bearing;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        /** Sets the target. */
        public Builder a(LatLng target) {
            this.target = target;
            return this;
        }

        /** Sets the zoom. */
        public Builder a(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Sets the bearing. */
        public Builder b(float bearing) {
            this.bearing = bearing;
            return this;
        }

        /** Sets the tilt. */
        public Builder c(float tilt) {
            this.tilt = tilt;
            return this;
        }

        /** Builds the CameraPosition. */
        public CameraPosition a() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}

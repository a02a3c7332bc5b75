// Stand-in for Google Play services' LocationRequest: the host app is not on these machines;
// this only carries the wanted update interval and priority.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = 10 * 60 * 1000L;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    /** Sets the update interval in milliseconds. */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** Sets the fastest update interval in milliseconds. */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** Sets the priority. */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

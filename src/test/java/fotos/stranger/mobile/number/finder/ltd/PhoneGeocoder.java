package fotos.stranger.mobile.number.finder.ltd;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's geocoding, which Robolectric's Geocoder can't answer for a new Geocoder: the places
 * a test lists, found by their city's name or by their coordinates.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {
    static final List<Address> places = new ArrayList<>();
    static boolean lookedUpOnMainThread;
    /** Where a test runs the app's AsyncTasks, whose lookups come here. */
    static final ExecutorService background = Executors.newSingleThreadExecutor();

    /** Lets the main thread, the background work it queued, then the main thread again finish. */
    static void settle() throws Exception {
        ShadowLooper.idleMainLooper();
        background.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    static void place(String city, double latitude, double longitude, String line) {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality(city);
        address.setAdminArea("Sindh");
        address.setCountryName("Pakistan");
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        lookedUpOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (place.getLocality().equals(name)) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        lookedUpOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (Math.abs(place.getLatitude() - latitude) < 0.01 && Math.abs(place.getLongitude() - longitude) < 0.01) {
                found.add(place);
            }
        }
        return found;
    }
}

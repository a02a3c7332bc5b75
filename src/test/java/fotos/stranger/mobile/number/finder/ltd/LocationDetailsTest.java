/*
 * Drives LocationDetails with location permissions granted, Geocoder replaced by PhoneGeocoder,
 * and AsyncTasks sent to PhoneGeocoder's single background thread. After a location update, either
 * simulated through LocationManager or passed straight to onLocationChanged, settle() waits for
 * the lookups. The tests then read back the coordinates, the reverse-geocoded address fields and
 * the marker text of the map fragment. They also check that no lookup ran on the main thread and
 * that the GPS-off dialog leads to the location settings.
 */
package fotos.stranger.mobile.number.finder.ltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import fotos.stranger.mobile.number.finder.ltd.Activity.LocationDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The device's own location, with its address and a marker. */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailsTest {
    Application app;

    @Before
    public void grantLocation() {
        // PhoneGeocoder keeps its places and its main-thread flag in statics, so both are reset
        // before each test.
        PhoneGeocoder.places.clear();
        PhoneGeocoder.lookedUpOnMainThread = false;
        // Because every AsyncTask goes to the one background thread, settle() can wait for it, and
        // lookedUpOnMainThread catches any lookup made on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(PhoneGeocoder.background);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    static String text(LocationDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void eachFixShowsItsPlaceAndMarker() throws Exception {
        PhoneGeocoder.place("Karachi", 24.86, 67.01, "Shahrah-e-Faisal");
        LocationDetails screen = Robolectric.buildActivity(LocationDetails.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.86);
        fix.setLongitude(67.01);
        // Delivered through the LocationManager shadow, so it reaches whatever listener the screen
        // registered during setup.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        PhoneGeocoder.settle();
        // The lookup for this update must have run on the background thread, not on the main
        // looper.
        assertFalse(PhoneGeocoder.lookedUpOnMainThread);

        // The coordinates are shown as plain decimals, so 24.86 appears exactly as 24.86.
        assertEquals("24.86", text(screen, R.id.latitude));
        assertEquals("67.01", text(screen, R.id.longitude));
        assertEquals("Karachi", text(screen, R.id.fieldCity));
        // State and country come from the fixed admin area and country that PhoneGeocoder.place
        // sets on every place.
        assertEquals("Sindh", text(screen, R.id.fieldState));
        assertEquals("Pakistan", text(screen, R.id.fieldCountry));
        assertEquals("Shahrah-e-Faisal", text(screen, R.id.fieldAddressLine));
        // In these tests the map fragment's view is a TextView that lists its markers, and it must
        // list exactly one, at the new position.
        String map = ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        assertTrue(map, map.contains("Markers: 1\n- My Current Location! at (24.86, 67.01)"));

        // Replacing the stored place and pressing reload must start a new lookup, so the address
        // line changes to the new street.
        PhoneGeocoder.places.clear();
        PhoneGeocoder.place("Karachi", 24.86, 67.01, "Clifton");
        screen.findViewById(R.id.reload_map).performClick();
        PhoneGeocoder.settle();
        assertEquals("Clifton", text(screen, R.id.fieldAddressLine));

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void aFixBeforeTheMapIsReadyStillShowsItsPlace() throws Exception {
        PhoneGeocoder.place("Karachi", 24.86, 67.01, "Saddar");
        // Only create() runs, so the map is never made ready, yet an update passed straight to
        // onLocationChanged must still fill in the address.
        LocationDetails screen = Robolectric.buildActivity(LocationDetails.class).create().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.86);
        fix.setLongitude(67.01);
        screen.onLocationChanged(fix);
        PhoneGeocoder.settle();
        assertEquals("Saddar", text(screen, R.id.fieldAddressLine));
    }

    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the screen opens a dialog during setup; its positive button must open the
        // location-source settings.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationDetails screen = Robolectric.buildActivity(LocationDetails.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // A second screen shows the same dialog, and its negative button must only dismiss it
        // without starting anything.
        screen = Robolectric.buildActivity(LocationDetails.class).setup().get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}

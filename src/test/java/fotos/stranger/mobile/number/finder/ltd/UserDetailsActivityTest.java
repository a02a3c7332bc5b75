/*
 * Opens UserDetailsActivity with a request type and the string extras that a search or a contact
 * would pass. The activity reads contacts from a cursor built from rows and places from
 * PhoneGeocoder, and the tests check the labels, the map marker, the expand toggle and the call
 * intent. Type 12, a searched number, gets its name by matching the number against contacts; type
 * 13 brings its own name extra.
 */
package fotos.stranger.mobile.number.finder.ltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import fotos.stranger.mobile.number.finder.ltd.Activity.UserDetailsActivity;
import fotos.stranger.mobile.number.finder.ltd.model.TelecomUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The details of a searched number and of a contact. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {

    @Before
    public void noKnownPlaces() {
        // The static places and flag in PhoneGeocoder are reset so that nothing carries over
        // between tests.
        PhoneGeocoder.places.clear();
        PhoneGeocoder.lookedUpOnMainThread = false;
        // AsyncTasks go to the single background thread, which lets open() wait for them through
        // settle().
        ShadowPausedAsyncTask.overrideExecutor(PhoneGeocoder.background);
    }

    /** The phone's contacts, one row each: name, number. */
    static void contacts(String... rows) {
        // The PHOTO_URI column is present for lookups that ask for it, and every row leaves it
        // null.
        MatrixCursor table = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI});
        // The arguments come as name and number pairs; an odd count would index past the end of
        // the array.
        for (int i = 0; i < rows.length; i += 2) {
            table.addRow(new Object[]{rows[i], rows[i + 1], null});
        }
        // The shadow resolver is given a BaseCursor that forwards only these four calls to the
        // matrix cursor.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToNext() {
                return table.moveToNext();
            }

            @Override
            public int getColumnIndex(String column) {
                return table.getColumnIndex(column);
            }

            @Override
            public String getString(int column) {
                return table.getString(column);
            }

            @Override
            public void close() {
                table.close();
            }
        });
    }

    /**
     * The type is passed in the static TelecomUtils.requestType, not in the intent, so it must be
     * set before the activity is built; extras come as key and value pairs.
     */
    static UserDetailsActivity open(int type, String... extras) throws Exception {
        TelecomUtils.requestType = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().visible().get();
        // Waits until the background lookups and the UI updates they post have finished, so the
        // labels and the map are final.
        PhoneGeocoder.settle();
        return details;
    }

    static String text(UserDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    static String map(UserDetailsActivity details) {
        return ((TextView) details.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void searchedNumberShowsPlaceNetworkContactAndMarker() throws Exception {
        PhoneGeocoder.place("Karachi", 24.86, 67.01, "Saddar");
        // The second contact's number is written with spaces yet must match the searched
        // +923001234567, while the first contact must not match.
        contacts("Bilal", "0321 7654321", "Ali Khan", "+92 300 1234567");
        UserDetailsActivity details = open(12, "phone", "+923001234567", "concode", "92",
                "onlyNumber", "3001234567", "locationn", "Karachi+Jazz");
        assertEquals("+923001234567", text(details, R.id.phonenumber));
        // location and mobNet are the two halves of locationn split at the plus, so Karachi+Jazz
        // gives the city and then the carrier.
        assertEquals("Karachi", text(details, R.id.location));
        assertEquals("Jazz", text(details, R.id.mobNet));
        assertEquals("Ali Khan", text(details, R.id.username));
        // The marker lies at the coordinates that the place lookup returned for Karachi; the
        // label's spelling must match the activity's text.
        assertTrue(map(details), map(details).contains("User Loaction at (24.86, 67.01)"));
        assertFalse(PhoneGeocoder.lookedUpOnMainThread);

        // expendClicked toggles: the first call hides toplay and midlelay, and the second shows
        // toplay again.
        details.expendClicked(null);
        assertEquals(View.GONE, details.findViewById(R.id.toplay).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.midlelay).getVisibility());
        details.expendClicked(null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.toplay).getVisibility());

        // The call is placed only after these permissions are granted, and it dials the number
        // from the phone extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
        details.phoneClicked(null);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+923001234567"), call.getData());

        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void contactShowsItsDetailsAndMarker() throws Exception {
        PhoneGeocoder.place("Lahore", 31.55, 74.34, "Mall Road");
        // No contacts cursor is set here, since the contact path shows the name it was given.
        UserDetailsActivity details = open(13, "name", "Sara", "phone", "+924235761234",
                "onlyNumber", "4235761234", "locationn", "Lahore+PTCL");
        assertEquals("Sara", text(details, R.id.username));
        assertEquals("+924235761234", text(details, R.id.phonenumber));
        assertEquals("Lahore", text(details, R.id.location));
        assertEquals("PTCL", text(details, R.id.mobNet));
        assertTrue(map(details), map(details).contains("User Loaction at (31.55, 74.34)"));
    }

    @Test
    public void otherDialCodeShowsTheCountryAndNoContactMatches() throws Exception {
        // With no Geocoder present, no place is found, so the map has no markers and the location
        // falls back to the country of dial code 971.
        ShadowGeocoder.setIsPresent(false);
        contacts("Bilal", "0321 7654321");
        UserDetailsActivity details = open(12, "phone", "+97150123456", "concode", "971",
                "onlyNumber", "50123456", "locationn", "");
        assertEquals("United Arab Emirates", text(details, R.id.location));
        // No contact carries this number, so the name falls back to Unknown.
        assertEquals("Unknown", text(details, R.id.username));
        assertTrue(map(details).contains("Markers: 0"));

        // No call permission is granted in this test, so tapping the phone button starts no
        // intent.
        details.phoneClicked(null);
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}

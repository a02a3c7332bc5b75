/*
 * Types a number into the text field of IntlPhoneInput, calls searchNumberClicked, and checks
 * either the intent that opens UserDetailsActivity or the toast that explains a refusal. It also
 * checks the city+carrier strings that getNumberLocation returns for several dial codes, and how
 * the SIM country makes TelecomUtils.getCountryCode pick the region for national numbers.
 */
package fotos.stranger.mobile.number.finder.ltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import fotos.stranger.mobile.number.finder.ltd.Activity.SearchNumberActivity;
import fotos.stranger.mobile.number.finder.ltd.Activity.UserDetailsActivity;
import fotos.stranger.mobile.number.finder.ltd.model.TelecomUtils;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Searching a number, and the lookups and checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchNumberActivityTest {
    /**
     * These are granted together for the successful search; refusedSearchesStayHere grants none of
     * them, so its valid number meets the permission check.
     */
    static final String[] SEARCH_PERMISSIONS = {"android.permission.READ_CONTACTS",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET"};

    static SearchNumberActivity searchFor(String number) {
        SearchNumberActivity search = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        IntlPhoneInput input = search.findViewById(R.id.phoneInput);
        ((EditText) input.getChildAt(1)).setText(number);
        search.searchNumberClicked(input);
        return search;
    }

    @Test
    public void validNumberOpensItsDetails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SEARCH_PERMISSIONS);
        SearchNumberActivity search = searchFor("+92 300 1234567");
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A search sets requestType to 12, and UserDetailsActivityTest uses 12 for a searched
        // number and 13 for a contact.
        assertEquals(12, TelecomUtils.requestType);
        // The extras hold the number in E.164 form, the dial code without its plus, the national
        // part, and the location as city and carrier joined by a plus.
        assertEquals("+923001234567", details.getStringExtra("phone"));
        assertEquals("92", details.getStringExtra("concode"));
        assertEquals("3001234567", details.getStringExtra("onlyNumber"));
        assertEquals("Karachi+Jazz", details.getStringExtra("locationn"));
    }

    @Test
    public void refusedSearchesStayHere() {
        // No permission is granted in this test, yet the short number gets the invalid-number
        // toast, so validation comes before the permission check.
        SearchNumberActivity invalid = searchFor("123");
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(invalid).getNextStartedActivity());

        SearchNumberActivity denied = searchFor("+92 300 1234567");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(denied).getNextStartedActivity());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the search ends with the connectivity toast and nothing is
        // started.
        SearchNumberActivity offline = searchFor("+92 300 1234567");
        assertEquals("Check your Internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void numberLocationByDialCode() {
        SearchNumberActivity search = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        // An unknown carrier prefix keeps the city and reports Carrier Unknown, which shows that
        // city and carrier are looked up separately.
        assertEquals("Karachi+Carrier Unknown", search.getNumberLocation("+92 390 1234567"));
        // The two Indian numbers begin with 94 yet map to different regions, so the lookup reads
        // more digits than the dial code; 99999 matches no entry.
        assertEquals("UTTAR PRADESH(WEST) & UTTARAKHAND+BSNL", search.getNumberLocation("+91 94123 45678"));
        assertEquals("ANDHRA PRADESH+BSNL", search.getNumberLocation("+91 94401 23456"));
        assertEquals("Unknown+Unknown", search.getNumberLocation("+91 99999 12345"));
        assertEquals("New York+Un Known", search.getNumberLocation("+1 212 555 0100"));
        assertEquals("London+Tesco Mobile", search.getNumberLocation("+44 7700 900123"));
        // A dial code with no table gives an empty string, and so does text that cannot be parsed,
        // instead of Unknown+Unknown.
        assertEquals("", search.getNumberLocation("+971 50 123 4567"));
        assertEquals("", search.getNumberLocation("not a number"));
    }

    @Test
    public void simCountryPicksTheDefaultRegion() {
        Context context = RuntimeEnvironment.getApplication();
        // With SIM country pk, the national number with a leading 0 parses as Pakistani and gives
        // the same result as the +92 form.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("pk");
        assertEquals("PK", TelecomUtils.getCountryCode(context));
        SearchNumberActivity search = Robolectric.buildActivity(SearchNumberActivity.class).setup().get();
        assertEquals("Karachi+Jazz", search.getNumberLocation("0300 1234567"));
    }
}

/*
 * Shared static state and helpers for the lookup screens. requestType and selectedType are global
 * mode flags: UserDetailsActivity reads requestType to decide which intent extras to expect and
 * whether to geocode. latitude and longitude hold shared coordinate strings. The helpers match the
 * SIM country against a resource array, expand one- and two-letter codes into carrier and region
 * names, and report whether Wi-Fi or mobile data is up. Because these fields are static and
 * mutable, the value set last by any screen decides how the next screen behaves.
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import fotos.stranger.mobile.number.finder.ltd.R;

public class TelecomUtils {

    public static int selectedType=0;
    /**
     * UserDetailsActivity reads this value: 12 and 13 choose how onCreate reads its extras, and 10
     * to 13 turn on the geocoder lookup in onMapReady.
     */
    public static int requestType=0;
    public static String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    /**
     * Coordinates are kept as strings and start at "0.0".
     */
    public static String latitude="0.0";
    public static String longitude="0.0";

    /**
     * Upper-cases the SIM's ISO country code and scans the CountryCodes string array. It returns
     * the second comma-separated field of the first entry where that field, trimmed, equals the
     * code. The field is returned as written, untrimmed, so an entry "x, GB" matches SIM "gb" and
     * returns " GB". Every entry needs at least one comma, or fields[1] throws. It returns "" when
     * no entry matches.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getSimCountryIso().toUpperCase();
        String[] entries = context.getResources().getStringArray(R.array.CountryCodes);
        for (String entry : entries) {
            String[] fields = entry.split(",");
            if (fields[1].trim().equals(countryCodeValue.trim())) {
                return fields[1];
            }
        }
        return "";
    }


    /**
     * Maps a one-letter operator code to a carrier name through chained exact, case-sensitive
     * equals checks. "-" gives "Not Allotted". Any other unlisted code, including a lowercase
     * letter such as "a", falls through to "LANDSLINE NUMBER". A null code throws
     * NullPointerException.
     */
    public static String getCarrierName(Context c, String cCode) {

        return cCode.equals("A") ? "AIRTEL" : cCode.equals("B") ? "BSNL" :
                cCode.equals("C") ? "AIRCEL LTD" :
                        cCode.equals("D") ? "VIDEOCON TELECOM" :
                                cCode.equals("E") ? "ETISALAT" :
                                        cCode.equals("I") ? "IDEA" :
                                                cCode.equals("L") ? "LOOP TELECOM LTD" :
                                                        cCode.equals("M") ? "MTNL (DOLPHIN)" :
                                                                cCode.equals("Q") ? "S. TEL LIMITED" :
                                                                        cCode.equals("R") ? "RELIANCE TELECOM PVT. LTD" :
                                                                                cCode.equals("S") ? "SPICE COMMUNICATIONS" :
                                                                                        cCode.equals("T") ? "TATA TELESERVICES" :
                                                                                                cCode.equals("U") ? "UNITECH WIRELESS" :
                                                                                                        cCode.equals("V") ? "VODAFONE" :
                                                                                                                cCode.equals("Y") ? "SISTEMA SHYAM TELESERVICES" :
                                                                                                                        cCode.equals("-") ? "Not Allotted" :
                                                                                                                                "LANDSLINE NUMBER";
    }

    /**
     * Uses the same pattern for two-letter region codes: an exact uppercase match gives the region
     * name, and anything else, such as "ap" or "XX", returns "India". A null code throws
     * NullPointerException.
     */
    public static String getStateName(Context c, String CState) {
        return CState.equals("AP") ? "ANDHRA PRADESH" : CState.equals("AS") ? "ASSAM" :
                CState.equals("BR") ? "BIHAR & JHARKHAND" :
                        CState.equals("CH") ? "CHENNAI" :
                                CState.equals("DL") ? "DELHI" :
                                        CState.equals("GJ") ? "GUJRAT" :
                                                CState.equals("HP") ? "HIMACHAL PRADESH" :
                                                        CState.equals("HR") ? "HARYANA" :
                                                                CState.equals("JK") ? "JAMMU & KASHMIR" :
                                                                        CState.equals("KL") ? "KERALA" :
                                                                                CState.equals("KN") ? "KARNATAKA" :
                                                                                        CState.equals("KO") ? "KOLKATA" :
                                                                                                CState.equals("MH") ? "MAHARASHTRA" :
                                                                                                        CState.equals("MP") ? "MADHYA PRADESH & CHHATTISGARH" :
                                                                                                                CState.equals("MU") ? "MUMBAI" :
                                                                                                                        CState.equals("NE") ? "NORTH EAST" :
                                                                                                                                CState.equals("OR") ? "ORISSA" :
                                                                                                                                        CState.equals("PB") ? "PUNJAB" :
                                                                                                                                                CState.equals("RJ") ? "RAJASTHAN" :
                                                                                                                                                        CState.equals("TN") ? "TAMILNADU" :
                                                                                                                                                                CState.equals("UE") ? "UTTAR PRADESH(EAST)" :
                                                                                                                                                                        CState.equals("UW") ? "UTTAR PRADESH(WEST) & UTTARAKHAND" :
                                                                                                                                                                                CState.equals("WB") ? "WEST BENGAL & ANDAMAN NIKOBAR" :
                                                                                                                                                                                        "India";
    }

    /**
     * Returns true only when an active network exists and is connected or connecting, and the
     * Wi-Fi or mobile network entry is also connected or connecting. So an active connection of
     * any other type, such as Ethernet, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            NetworkInfo wifiNetwork = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is checked first; the mobile entry is queried only when the Wi-Fi entry is
            // missing or down.
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                status = true;
            } else {
                NetworkInfo mobileNetwork = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetwork != null
                        && mobileNetwork.isConnectedOrConnecting()) {
                    status = true;
                }
            }
        }
        return status;
    }

}

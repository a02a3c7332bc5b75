/*
 * Shows details for one phone number chosen on an earlier screen: the number, a place name, a
 * network label, a map and, if a device contact matches, that contact's name and photo. onCreate
 * reads the intent extras according to the static TelecomUtils.requestType, 12 or 13. It either
 * splits a "place+network" extra itself or, for dial codes outside a fixed set, looks up the
 * country name in a bundled JSON asset. Either way the place name lands in locationQuery before
 * getMapAsync, because onMapReady geocodes it later. Banner and interstitial ads are set up first,
 * and back presses go through the interstitial object.
 */
package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.mikhaellopez.circularimageview.CircularImageView;

import fotos.stranger.mobile.number.finder.ltd.R;
import fotos.stranger.mobile.number.finder.ltd.model.CountryCode;
import fotos.stranger.mobile.number.finder.ltd.model.CountryCodeResponse;
import fotos.stranger.mobile.number.finder.ltd.model.TelecomUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    String simCountry = "";
    String conCode = "";
    String unusedText = "";
    String locationName = "";
    String imageUri = "";
    String latitude = "";
    String longitude = "";
    /**
     * Place name given to the geocoder in onMapReady; it keeps this initial value unless onCreate
     * or loadCountryCodes overwrites it.
     */
    String locationQuery = "00.00";
    String name = "";
    /**
     * Number from the "onlyNumber" extra; readContacts searches each contact number for it, with
     * spaces removed.
     */
    String onlyNumber = "";
    String phone = "";
    /**
     * expanded records whether expendClicked has hidden the top and middle layouts.
     */
    boolean expanded, ready;
    ImageView backButton, expandIcon;
    RelativeLayout topLayout;
    LinearLayout midLayout;
    CircularImageView profilePic;
    TextView usernameText, phoneNumberText, locationText, mobNetText;
    /**
     * Countries parsed from isdcodes.json by loadCountryCodes; null until that method runs.
     */
    List<CountryCode> isdCodes;
    private InterstitialAd interstitialAd;

    /**
     * Loads the banner into R.id.banner_ad and builds the interstitial from the FB_Intrestial
     * string resource. Of the listener callbacks, only e has a body: it finishes the activity.
     * onBackPressed relies on this when it hands control to the ad.
     */
    private void setupAds() {
        AdView mAdView = findViewById(R.id.banner_ad);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.FB_Intrestial));
        interstitialAd.a();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void a(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void b(Ad ad) {
            }

            @Override
            public void c(Ad ad) {
            }

            @Override
            public void d(Ad ad) {
            }

            @Override
            public void e(Ad ad) {
                finish();
            }
        });
    }

    /**
     * Walks every phone row in the device contacts. It stops at the first row whose raw number is
     * longer than 8 characters and whose space-free number contains onlyNumber with its spaces
     * removed. That row's photo and name are shown. If no row matches, the views keep what
     * onCreate set.
     */
    private void readContacts() {
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String imageUri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            Log.v("qwe", "Contact1 : " + name + ", Number " + phoneNumber + ", image_uri " + imageUri);
            // Rebuilt from onlyNumber on each row: trim, then replaceAll drops the inner spaces,
            // so " 98 76 " becomes "9876".
            String codeNumber = onlyNumber.trim();
            String strippedNumber = stripSpaces(phoneNumber);
            Log.v("uuu", strippedNumber);
            codeNumber = codeNumber.replaceAll(" ", "");
            // Length counts raw characters, including spaces and symbols, so "+1 555" (6
            // characters) is skipped. If onlyNumber is empty, contains is always true and the
            // first row longer than 8 characters matches.
            if (phoneNumber.length() > 8) {
                if (strippedNumber.contains(codeNumber)) {
                    if (imageUri != null) {
                        profilePic.setImageURI(Uri.parse(imageUri));
                    }
                    if (name != null) {
                        usernameText.setText(name);
                    }
                    // Keeps the first match only; the loop exits but the cursor is still closed
                    // below.
                    break;
                }
            }
        }
        phones.close();
    }

    /**
     * Copies every character except the ASCII space, so dashes, brackets and tabs remain: "(555)
     * 123-4567" becomes "(555)123-4567". A null argument throws NullPointerException at
     * s.length().
     */
    public String stripSpaces(String s) {
        String stripped = "";
        for (int x = 0; x < s.length(); x++) {
            if (s.charAt(x) != ' ')
                stripped += s.charAt(x);

        }
        return stripped;
    }

    /**
     * Stores the map and can add up to two markers, both at zoom 10. The first comes from the
     * latitude and longitude fields. The second comes from the geocoder lookup of locationQuery
     * when requestType is 10 to 13.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        if (latitude != null || !latitude.equals("")) {

            // Only latitude text longer than 3 characters is used; Double.parseDouble throws
            // NumberFormatException on text that is not a number.
            if (latitude.length() > 3) {
                this.googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))).a("User Loaction"));
                this.googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 10));
            }
        }

        // Asks the geocoder, in the background, for up to 5 matches, drops any without
        // coordinates and marks only the first that remains. With no geocoder or an IOException,
        // the map stays unmarked.
        if (TelecomUtils.requestType == 11 || TelecomUtils.requestType == 10 || TelecomUtils.requestType == 12 || TelecomUtils.requestType == 13) {
            if (Geocoder.isPresent()) {
                // Copied into a final local so the background task uses the value held when the
                // map became ready.
                final String location = locationQuery;
                Log.v("qwe", locationName);
                new AsyncTask<Void, Void, List<Address>>() {
                    @Override
                    protected List<Address> doInBackground(Void... args) {
                        try {
                            Geocoder geocoder = new Geocoder(UserDetailsActivity.this);
                            return geocoder.getFromLocationName(location, 5); // get the found Address Objects
                        } catch (IOException e) {
                            // lookup failed, no marker is shown
                            return new ArrayList<Address>();
                        }
                    }

                    @Override
                    protected void onPostExecute(List<Address> addresses) {
                        List<LatLng> coordinates = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
                        for (Address address : addresses) {
                            if (address.hasLatitude() && address.hasLongitude()) {
                                coordinates.add(new LatLng(address.getLatitude(), address.getLongitude()));
                            }
                        }
                        if (!coordinates.isEmpty()) {
                            googleMap.addMarker(new MarkerOptions()
                                    .position(coordinates.get(0)).a("User Loaction"));
                            googleMap.a(CameraUpdateFactory.newLatLngZoom(coordinates.get(0), 10));
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * True only for the exact strings "92", "91", "1" and "44"; "+92" or " 92" give false.
     * onCreate uses this result to choose between splitting the location extra and looking up the
     * country name in the JSON asset.
     */
    public boolean isLocalDialCode(String conCode) {
        if (conCode.equals("92") || conCode.equals("91") || conCode.equals("1") || conCode.equals("44")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the number, then reads the whole isdcodes.json asset as UTF-8. It takes the first
     * country whose dial_code equals "+" plus conCode, ignoring case, and puts that country name
     * into the location text and locationQuery. For example, conCode "49" matches "+49". With no
     * match, both keep their earlier values. It ends by calling readContacts for the name and
     * photo.
     */
    public void loadCountryCodes(String conCode) {

        phoneNumberText.setText(phone);
        String json;
        try {
            InputStream is = getAssets().open("isdcodes.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        }
        // The country array sits under the asset's top-level "name" key, as CountryCodeResponse
        // maps it.
        isdCodes = new Gson().fromJson(json, CountryCodeResponse.class).countries;

        for (int i = 0; i < isdCodes.size(); i++) {
            if (isdCodes.get(i).dialCode.equalsIgnoreCase("+" + conCode)) {
                locationText.setText(isdCodes.get(i).name);
                locationQuery = isdCodes.get(i).name;
                Log.v("ssaa", conCode + "   " + isdCodes.get(i).name);
                Log.v("ssaa", locationQuery);
                break;
            }
        }
        readContacts();
    }

    /**
     * Toggles expanded. Expanding hides the top and middle layouts with GONE and shows the
     * R.drawable.in icon; collapsing sets both back to VISIBLE with R.drawable.out.
     */
    public void expendClicked(View v) {
        if (expanded) {
            expanded = false;
            expandIcon.setImageResource(R.drawable.out);
            topLayout.setVisibility(View.VISIBLE);
            midLayout.setVisibility(View.VISIBLE);

        } else {
            expanded = true;
            expandIcon.setImageResource(R.drawable.in);
            topLayout.setVisibility(View.GONE);
            midLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Requests call, network-state and internet permissions through TedPermission. Once they are
     * granted, it dials phone directly with ACTION_CALL; a denial does nothing. CALL_PHONE is
     * checked again just before startActivity, so the call starts only while that permission is
     * held.
     */
    public void requestCallPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                if (ContextCompat.checkSelfPermission(UserDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        };
        TedPermission
                .with(this).setPermissionListener(permissionlistener)
                .a("Permission required")
                .c("Permission denied")
                .b("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .d("Setting")
                .setPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET).b();
    }

    /**
     * If the interstitial's b() check passes, c() is called and finishing is left to the ad
     * listener's e callback; otherwise the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.b()) {
            interstitialAd.c();
        } else {
            finish();
        }
    }

    /**
     * Order matters here: views are looked up before the request-type branches write to them, and
     * locationQuery is set before getMapAsync. For type 12, the location extra is split only when
     * the dial code passes isLocalDialCode; otherwise the country name comes from the JSON asset.
     * Type 13 takes the name and image from the extras and does not search contacts. Other request
     * types fill no views from extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_details);
        setupAds();
        phone = "";

        simCountry = TelecomUtils.getCountryCode(this);
        expanded = false;
        profilePic = findViewById(R.id.pic);
        mobNetText = findViewById(R.id.mobNet);
        ready = true;
        expandIcon = findViewById(R.id.inout);
        usernameText = findViewById(R.id.username);
        phoneNumberText = findViewById(R.id.phonenumber);
        locationText = findViewById(R.id.location);
        topLayout = findViewById(R.id.toplay);
        midLayout = findViewById(R.id.midlelay);

        if (TelecomUtils.requestType == 12) {
            phone = getIntent().getExtras().getString("phone");
            conCode = getIntent().getExtras().getString("concode");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");
            locationName = getIntent().getExtras().getString("locationn");

            if (isLocalDialCode(conCode)) {

                phoneNumberText.setText(phone);

                // The location extra must hold "place+network", split on a literal plus:
                // "Town+Net" gives ["Town", "Net"]. The first part is shown and geocoded, and the
                // second becomes the network label. Without a "+", index 1 throws
                // ArrayIndexOutOfBoundsException.
                String[] locationParts = locationName.split("\\+");
                locationQuery = locationParts[0];

                locationText.setText(locationParts[0]);
                mobNetText.setText(locationParts[1]);
                readContacts();

            } else {
                loadCountryCodes(conCode);
            }
        } else if (TelecomUtils.requestType == 13) {
            name = getIntent().getExtras().getString("name");
            phone = getIntent().getExtras().getString("phone");
            imageUri = getIntent().getExtras().getString("img");
            onlyNumber = getIntent().getExtras().getString("onlyNumber");

            phoneNumberText.setText(phone);

            locationName = getIntent().getExtras().getString("locationn");

            // An empty name keeps the layout's own text in usernameText.
            if (!name.equals("")) {
                usernameText.setText(name);
            }

            if (imageUri != null) {
                profilePic.setImageURI(Uri.parse(imageUri));
            }

            // Same "place+network" split as type 12, applied to every type 13 request regardless
            // of dial code.
            String[] locationParts = locationName.split("\\+");
            locationQuery = locationParts[0];

            locationText.setText(locationParts[0]);
            mobNetText.setText(locationParts[1]);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady runs later on the main thread, after locationQuery has been filled in above.
        mapFragment.getMapAsync(this);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen back button through onBackPressed, so it takes the same ad
                // path as the system back key.
                UserDetailsActivity.this.onBackPressed();
            }
        });
    }


    /**
     * Each tap runs the permission request again before dialing.
     */
    public void phoneClicked(View v) {
        requestCallPermission();
    }
}

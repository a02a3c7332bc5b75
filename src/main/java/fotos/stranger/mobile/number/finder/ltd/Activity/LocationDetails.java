/*
 * Shows the device's position on a Google map and, through reverse geocoding, as latitude,
 * longitude, city, state, country and address text, alongside a Facebook native banner and an
 * interstitial. onCreate loads the ads, builds the location request and the API client, and wires
 * the views; onStart and onStop call into the client, and onConnected starts updates, which then
 * arrive at onLocationChanged. Each fix is stored in the shared location field, which
 * fetchAddresses reads; the shared addresses field is written both by the background lookup and by
 * the post step, and buildAddressText reads it. Updates, the map and the two buttons depend on
 * fine or coarse location permission already being granted, since the activity does not request
 * it.
 */
package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fotos.stranger.mobile.number.finder.ltd.R;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves as connection callback, connection-failure listener and location listener,
 * so the same object is passed to the API client builder and to the LocationServices calls.
 */
public class LocationDetails extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Assigned in onCreate; the geocoding post step writes to them only when all six are non-null.
     */
    TextView latitudeText, longitudeText, cityText, stateText, countryText, addressLineText;
    /**
     * Looked up and given click listeners only when a location permission is held at onCreate.
     */
    ImageView backButton, reloadMapButton;

    /**
     * Built in onCreate only when SDK_INT is at least GINGERBREAD; onStart, onStop, onPause and
     * onResume use it without a null check.
     */
    GoogleApiClient apiClient;
    /**
     * Latest fix, null until the first onLocationChanged; fetchAddresses and updateLocationUi do
     * nothing while it is null.
     */
    Location location;
    String lastUpdateTime;
    LocationRequest locationRequest;

    /**
     * Result of the latest geocoder lookup, written by fetchAddresses on the background thread and
     * again in onPostExecute, then read by buildAddressText.
     */
    List<Address> addresses;
    Geocoder geocoder;
    LatLng latLng;
    /**
     * Request code sent with the location-settings intent started from the GPS dialog.
     */
    int gpsRequestCode = 1;
    boolean gpsRequested = true;
    /**
     * The geocoder is asked for at most this many results; only the first is ever read.
     */
    int maxAddressResults = 1;
    private boolean gpsEnabled = false;
    private boolean locationPermissionGranted = false;
    /**
     * Null until onMapReady runs; initMap and onLocationChanged both test it.
     */
    private GoogleMap map;

    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeAd;
    private LinearLayout nativeAdView, nativeAdContainer;

    /**
     * Fills the inflated banner layout from the ad's text fields and registers the title and the
     * call-to-action button as clickable; it is called only from the listener callback that checks
     * the ad is the current one.
     */
    private void showNativeAd(NativeBannerAd nativeAd) {
        nativeAd.v();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and added on the next line, so each call adds one more
        // child to the container.
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        TextView adTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.o());
        // INVISIBLE rather than GONE keeps the button's space in the layout when nativeAd.k() is
        // false.
        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeAd.m());
        adSocialContext.setText(nativeAd.p());
        sponsoredLabel.setText(nativeAd.q());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.a(nativeAdView, nativeAdIcon, clickableViews);
    }

    /**
     * Requests the map only while map is unset; the callback stores it and places a marker titled
     * Marker at latitude 0, longitude 0, before any fix is known.
     */
    private void initMap() {
        if (map == null) {
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    map = googleMap;
                    map.a(GoogleMap.MAP_TYPE_NORMAL);

                    LatLng origin = new LatLng(0, 0);
                    map.addMarker(new MarkerOptions()
                            .position(origin)
                            .a("Marker"));
                }
            });
        }
    }

    /**
     * Returns true only when the Play services check yields ConnectionResult.SUCCESS; for any
     * other code it shows what GooglePlayServicesUtil returns for that code, with request code 0,
     * and returns false.
     */
    private boolean checkGooglePlayServices() {
        boolean retval = false;
        int resultCode = GooglePlayServicesUtil.a(this);
        Log.d("LocationDetails", "onStart fired .google play .............");
        if (resultCode == ConnectionResult.SUCCESS) {
            retval = true;
        } else {
            GooglePlayServicesUtil.a(resultCode, this, 0).show();
        }
        return retval;
    }

    /**
     * Called from onCreate when the GPS provider is off; setCancelable(false) means the user must
     * answer Yes or No.
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Opens the system location settings screen with gpsRequestCode.
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), gpsRequestCode);
                                gpsRequested = true;
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // No only closes the dialog; the activity carries on and still
                                // builds its request and client.
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Does nothing until a first fix has set location, for example when reload is tapped early.
     * The geocoder runs in the background; all six text views, including latitude and longitude,
     * change afterwards, and only when it returns at least one address. latLng is refreshed
     * whenever location is set.
     */
    private void updateLocationUi() {
        Log.d("LocationDetails", "UI update initiated .............");
        if (null != location) {
            // Captured before the task starts, so the latitude and longitude shown are those of
            // the fix current at this call.
            final String lat = String.valueOf(location.getLatitude());
            final String lng = String.valueOf(location.getLongitude());
            new AsyncTask<Void, Void, List<Address>>() {
                @Override
                protected List<Address> doInBackground(Void... args) {
                    // Runs off the main thread because Geocoder.getFromLocation blocks on its
                    // lookup; the result is null when location is null or the geocoder throws
                    // IOException.
                    return fetchAddresses(getApplicationContext());
                }

                @Override
                protected void onPostExecute(List<Address> found) {
                    // Stored in the shared field because buildAddressText reads addresses rather
                    // than taking the list as an argument.
                    addresses = found;
                    if (null != addresses && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        String cityAddress = address.getLocality();
                        String countryAddress = address.getCountryName();
                        String stateAddress = address.getAdminArea();
                        // buildAddressText does not use its Context argument; it formats the first
                        // entry of the addresses field set just above.
                        String addressLine = buildAddressText(getApplicationContext());
                        if (latitudeText != null && longitudeText != null && cityText != null
                                && countryText != null && stateText != null && addressLineText != null) {
                            latitudeText.setText(lat);
                            longitudeText.setText(lng);
                            countryText.setText(countryAddress);
                            cityText.setText(cityAddress);
                            stateText.setText(stateAddress);
                            addressLineText.setText(addressLine);
                        }
                    }
                }
            }.execute();
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Starts the native banner load first, then creates the interstitial with the FB_Intrestial
     * placement id and calls a() on it; of the listener's callbacks only e does anything.
     */
    private void loadInterstitialAd() {
        loadNativeAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.FB_Intrestial));
        interstitialAd.a();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void a(Ad ad) {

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
                // When onBackPressed takes the interstitial branch it does not call finish itself,
                // so this callback is where the activity then finishes.
                finish();
            }
        });
    }

    /**
     * Creates the banner with the FB_Small_Native placement id, attaches the listener and then
     * calls i(); only the listener's a callback acts.
     */
    private void loadNativeAd() {
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.FB_Small_Native));
        nativeAd.a(new NativeAdListener() {
            @Override
            public void a(Ad ad) {
                // Ignores callbacks for any ad other than the current nativeAd, for example an
                // earlier instance if loadNativeAd ran again.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                showNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
        });
        nativeAd.i();
    }

    /**
     * Reverse-geocodes the current fix with the application context, asking for up to
     * maxAddressResults (1) entries, and both stores and returns the list, which may be empty. It
     * returns null when location is null or the lookup throws IOException; the context argument is
     * not used.
     */
    public List<Address> fetchAddresses(Context context) {
        if (null != location) {
            try {
                // Locale.ENGLISH makes the address parts come back in English whatever the device
                // locale.
                geocoder = new Geocoder(this.getApplicationContext(), Locale.ENGLISH);
                addresses = geocoder.getFromLocation(location.getLatitude(), location
                        .getLongitude(), maxAddressResults);
                Log.d("LocationDetails", "Address in Geocoder" + addresses);
                return addresses;
            } catch (IOException ioException) {
                Log.e("LocationDetails", "Impossible to connect to Geocoder", ioException);
            }
        }
        return null;
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * The UI refresh (its geocoder call in the background) starts before the map is redrawn. A fix
     * that comes before onMapReady has assigned map leaves the map as it is.
     */
    @Override
    public void onLocationChanged(Location updatedLocation) {
        Log.d("LocationDetails", "Firing onLocationChanged..............................................");
        location = updatedLocation;
        // Formatted with the default locale's time style.
        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateLocationUi();
        if (map == null) {
            return;
        }
        // Built from the fix itself; the latLng field that updateLocationUi sets from the same fix
        // is not read here.
        LatLng curr = new LatLng(location.getLatitude(), location.getLongitude());
        map.a();
        map.addMarker(new MarkerOptions()
                .position(curr)
                .a("My Current Location!"));


        map.b(CameraUpdateFactory.a(
                new CameraPosition.Builder()
                        .a(curr)      // Sets the center of the map to location user
                        .a(15)                // Sets the zoom
                        .c(15)
                        .b(20)
                        .a()));                   // Creates a CameraPosition from the builder
    }


    /**
     * Updates begin here once the client reports a connection; startLocationUpdates still checks
     * permission, so without it connecting starts nothing.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("LocationDetails", "onConnected - isConnected ...............: " + apiClient.j());
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The failure is only logged; nothing is retried and no updates start.
        Log.d("LocationDetails", "Connection failed: " + result.toString());
    }

    public String buildAddressText(Context context) {
        String addressText = null;
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            Map<String, String> addressDetails = new LinkedHashMap<String, String>();
            addressDetails.put("Address Line 0", address.getAddressLine(0));
            addressDetails.put("Address Line 1", address.getAddressLine(1));
            addressDetails.put("Address Line 2", address.getAddressLine(2));
            addressDetails.put("Address Line 3", address.getAddressLine(3));

            addressText = "";
            if (addressDetails.get("Address Line 0") != null) {
                addressText += addressDetails.get("Address Line 0");
            }
            if (addressDetails.get("Address Line 1") != null) {
                addressText += addressDetails.get("Address Line 1");
            }
            if (addressDetails.get("Address Line 2") != null) {
                addressText += addressDetails.get("Address Line 2");
            }
            if (addressDetails.get("Address Line 3") != null) {
                addressText += " [" + addressDetails.get("Address Line 3") + "].";
            }
        }
        return addressText;
    }

    /**
     * Sets the request's two values a and b to 1000 * 60L, which is 60 000, and its priority to
     * balanced power accuracy; onCreate calls this before the client or any update request exists.
     */
    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.a(1000 * 60L);
        locationRequest.b(1000 * 60L);
        locationRequest.a(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Passes apiClient and this listener to LocationServices.b; onPause calls it only when
     * apiClient.j() is true.
     */
    protected void stopLocationUpdates() {
        LocationServices.b.a(apiClient, this);
        Log.d("LocationDetails", "Location update stopped .......................");
    }

    /**
     * Passes apiClient, locationRequest and this listener to LocationServices.b only when fine or
     * coarse permission is granted; otherwise it returns silently with no log. locationRequest
     * already exists because onCreate always calls createLocationRequest.
     */
    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.b.a(apiClient, locationRequest, this);
            Log.d("LocationDetails", "Location update started ..............: ");
        }
    }

    @Override
    public void onBackPressed() {
        // interstitialAd was created in onCreate, so it is non-null here; when b() is true, c() is
        // called and the activity stays open until the listener's e callback.
        if (interstitialAd.b()) {
            interstitialAd.c();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);
        // Ad loading starts before any location setup, so interstitialAd exists before
        // onBackPressed can run.
        loadInterstitialAd();

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so the dialog appears even when other location sources
        // are on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }

        // createLocationRequest runs whichever way the check goes; the check's only effect is the
        // dialog it shows on failure.
        if (checkGooglePlayServices()) {
            createLocationRequest();
        } else {
            createLocationRequest();
        }
        // apiClient is assigned only in this branch, and the lifecycle methods below use it
        // unguarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            apiClient = new GoogleApiClient.Builder(this)
                    .a(LocationServices.a)
                    .a((GoogleApiClient.ConnectionCallbacks) this)
                    .a((GoogleApiClient.OnConnectionFailedListener) this)
                    .b();
        }

        latitudeText = findViewById(R.id.latitude);
        longitudeText = findViewById(R.id.longitude);
        cityText = findViewById(R.id.fieldCity);
        stateText = findViewById(R.id.fieldState);
        addressLineText = findViewById(R.id.fieldAddressLine);
        countryText = findViewById(R.id.fieldCountry);
        // The map and both buttons are set up only when a location permission is already granted
        // at creation; without one, the map stays unset and neither button responds.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initMap();
            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            reloadMapButton = findViewById(R.id.reload_map);
            reloadMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reload geocodes the stored fix again and does not request a new one.
                    updateLocationUi();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: both act only when apiClient.j() is true.
        if (apiClient.j()) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (apiClient.j()) {
            startLocationUpdates();
            Log.d("LocationDetails", "Location update resumed .....................");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("LocationDetails", "onStart fired ..............");
        // Called on every start; onStop makes the matching call g(), and onConnected is where
        // updates then begin.
        apiClient.e();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("LocationDetails", "onStop fired ..............");
        // j() is logged after g() so the client's state after stopping shows in the log.
        apiClient.g();
        Log.d("LocationDetails", "isConnected ...............: " + apiClient.j());
    }
}

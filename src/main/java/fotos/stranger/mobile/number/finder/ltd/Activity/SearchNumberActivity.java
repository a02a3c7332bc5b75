/*
 * Takes a phone number from an international phone input, checks it and network availability, and
 * after a TedPermission request opens UserDetailsActivity with the number, country code, national
 * number and a "place+carrier" location string. getNumberLocation parses the number with
 * libphonenumber against regionCode and chooses the lookup by country calling code: bundled JSON
 * assets for 92 and 91, fixed text for 1 and 44, and an empty string otherwise. An AdMob
 * interstitial is loaded in onCreate, loaded again from a listener callback, and shown after the
 * next screen starts; a Facebook native ad fills a banner container.
 */
package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import fotos.stranger.mobile.number.finder.ltd.R;
import fotos.stranger.mobile.number.finder.ltd.model.CarrierResponse;
import fotos.stranger.mobile.number.finder.ltd.model.NetworkResponse;
import fotos.stranger.mobile.number.finder.ltd.model.TelecomUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.rimoto.intlphoneinput.IntlPhoneInput;

public class SearchNumberActivity extends AppCompatActivity {

    ImageView backButton;
    IntlPhoneInput phoneInput;
    ProgressDialog progressDialog;
    /**
     * Default region that PhoneNumberUtil uses for numbers typed without a leading plus; onCreate
     * replaces it with TelecomUtils.getCountryCode.
     */
    String regionCode = "";
    /**
     * Set in searchNumberClicked from the selected country's c() value and read later by the
     * permission callback.
     */
    String countryCode;
    private InterstitialAd adMobInterstitial;
    private NativeAd facebookNativeAd;
    private LinearLayout nativeAdView, nativeAdContainer;

    /**
     * Inflates the native ad layout into the banner container, fills title, body, social context,
     * sponsored label and call-to-action, and registers the title and the button as clickable
     * together with the media and icon views.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.v();
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_intrestial_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        // Looked up on the activity rather than on nativeAdView, so the id must be present in the
        // activity's view tree once the add above has run.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.m());
        nativeAdBody.setText(nativeAd.n());
        nativeAdSocialContext.setText(nativeAd.p());
        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.o());
        sponsoredLabel.setText(nativeAd.q());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.a(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Starts the Facebook native ad first, then creates the AdMob interstitial with google_full_id
     * and requests an ad; the listener's c callback requests another through
     * reloadAdMobInterstitial.
     */
    private void loadAdMobInterstitial() {
        loadFacebookNativeAd();
        adMobInterstitial = new InterstitialAd(SearchNumberActivity.this);
        adMobInterstitial.setAdUnitId(getString(R.string.google_full_id));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                reloadAdMobInterstitial();
            }
        });
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebookNativeAd() {
        facebookNativeAd = new NativeAd(this, getResources().getString(R.string.FB_Native));
        facebookNativeAd.a(new NativeAdListener() {
            @Override
            public void a(Ad ad) {
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                showNativeAd(facebookNativeAd);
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
        facebookNativeAd.i();
    }

    private void showAdMobInterstitial() {
        // b() is called only when a() is true; otherwise nothing is shown and no new load starts
        // here.
        if (adMobInterstitial.a()) {
            adMobInterstitial.b();
        }
    }

    private void reloadAdMobInterstitial() {
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns "place+carrier" text, or an empty string on a parse failure or an unhandled country
     * code. Example: "+923001234567" parses to code 92 and national number 3001234567, giving
     * "Karachi+" plus getPakistanCarrier("3001234567").
     */
    public String getNumberLocation(String number) {

        String location = "";
        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, regionCode);
            // The calling code is turned into a string so it can be compared with the literals
            // below.
            String code = phoneNumber.getCountryCode() + "";
            // The national number is a long and has no trunk zero, which is why the Pakistan
            // lookup adds "0" before matching.
            long mobileNumber = phoneNumber.getNationalNumber();
            if (code.equals("92")) {//Pakistan
                location = "Karachi+" + getPakistanCarrier(mobileNumber + "");
            } else if (code.equals("91")) {//India
                location = getIndianNetworkInfo(mobileNumber + "");
                Log.v("qwe", location);
            } else if (code.equals("1")) {//USA
                location = "New York+Un Known";
            } else if (code.equals("44")) {//UK
                location = "London+Tesco Mobile";
            } else {
                Log.v("code", "code " + code);
                Log.v("code", "national number " + mobileNumber);
            }
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.v("code", "False" + number);
        }
        return location;
    }

    /**
     * Reads the whole indiannetworkinfo.json asset into a NetworkResponse and compares the first
     * four digits of the national number with each network's codeName. The first match returns the
     * state and carrier names resolved by TelecomUtils, joined by '+'; for example "9876543210" is
     * matched on "9876". Numbers of four or fewer digits use an empty key, and "Unknown+Unknown"
     * is returned when nothing matches or the asset cannot be read.
     */
    public String getIndianNetworkInfo(String nationalNumber) {
        try {
            InputStream stream = getAssets().open("indiannetworkinfo.json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            NetworkResponse networkResponse = gson.fromJson(json, NetworkResponse.class);
            String carrierCode = "";
            if (nationalNumber.length() > 4) {
                carrierCode = TextUtils.substring(nationalNumber, 0, 4);
            } else {
                carrierCode = "";
            }
            for (int i = 0; i < networkResponse.networks.size(); i++) {
                Log.v("lll", networkResponse.networks.get(i).codeName);
                if (networkResponse.networks.get(i).codeName.equals(carrierCode)) {
                    return TelecomUtils.getStateName(this, networkResponse.networks.get(i).cityName) + "+" + TelecomUtils.getCarrierName(this, networkResponse.networks.get(i).networkName);
                }
            }
            return "Unknown+Unknown";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Unknown+Unknown";
    }

    /**
     * Numbers shorter than three digits return "Carrier unavailable." without reading the asset.
     * Otherwise the first three digits, prefixed with "0", are compared with each carrierCode in
     * paknetwork.json; for example "3001234567" becomes "300" and then "0300". The result is
     * "Carrier Unknown" when nothing matches or the read throws.
     */
    String getPakistanCarrier(String carrierCode) {
        String carrier = "Carrier Unknown";
        if (carrierCode.length() < 3) {
            carrier = "Carrier unavailable.";
            return carrier;
        }

        try {
            InputStream stream = getAssets().open("paknetwork.json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            CarrierResponse carrierResponse = gson.fromJson(json, CarrierResponse.class);

            // The parameter is reused to hold the three-digit key.
            carrierCode = TextUtils.substring(carrierCode, 0, 3);
            for (int i = 0; i < carrierResponse.carriers.size(); i++) {
                Log.v("lll", carrierResponse.carriers.get(i).carrierCode);
                if (carrierResponse.carriers.get(i).carrierCode.equals("0" + carrierCode)) {
                    carrier = carrierResponse.carriers.get(i).carrier;
                    return carrier;
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return carrier;
    }

    /**
     * Asks through TedPermission for READ_CONTACTS, ACCESS_NETWORK_STATE and INTERNET, with its
     * rationale and denial texts. Only a grant sets TelecomUtils.requestType, starts
     * UserDetailsActivity with the extras and then tries to show the interstitial; a denial shows
     * a toast listing what was denied.
     */
    public void requestContactsPermission() {
        TedPermission.with(SearchNumberActivity.this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {


                TelecomUtils.requestType = 12;
                Intent intent = new Intent(SearchNumberActivity.this, UserDetailsActivity.class);
                intent.putExtra("phone", phoneInput.getNumber());
                intent.putExtra("concode", countryCode);
                intent.putExtra("onlyNumber", phoneInput.getPhoneNumber().getNationalNumber() + "");
                // The location string is computed here on the main thread, including the asset
                // read for codes 91 and 92.
                intent.putExtra("locationn", getNumberLocation(phoneInput.getNumber()));
                startActivity(intent);
                showAdMobInterstitial();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(SearchNumberActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        }).a("Permission required").c("Permission denied").b("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").d("Setting").setPermissions("android.permission.READ_CONTACTS", "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET").b();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step is inside this try, and any exception is caught without being reported,
        // so fields after the failing step keep their defaults.
        try {
            setContentView(R.layout.activity_search_number);
            loadAdMobInterstitial();
            regionCode = TelecomUtils.getCountryCode(SearchNumberActivity.this);
            phoneInput = findViewById(R.id.phoneInput);
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Searching");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);

            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        } catch (Exception error) {
            error.toString();
        }
    }

    public void searchNumberClicked(View view) {

        // Proceeds only when phoneInput.b() is true; otherwise it shows "Invalid Mobile Number.".
        if (phoneInput.b()) {

            if (TelecomUtils.isNetworkAvailable(SearchNumberActivity.this)) {
                // Stored before the permission request because the grant callback puts it into the
                // "concode" extra.
                countryCode = phoneInput.getSelectedCountry().c() + "";

                Log.v("qwe", phoneInput.getNumber() + " " + phoneInput.getSelectedCountry().c() + "  " + phoneInput.getText() + " " + phoneInput.getPhoneNumber().getNationalNumber());
                // With no network the else branch shows a toast and no permission request is made.
                requestContactsPermission();
            } else {
                Toast.makeText(this, "Check your Internet connection.", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(SearchNumberActivity.this, "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
        }


    }
}

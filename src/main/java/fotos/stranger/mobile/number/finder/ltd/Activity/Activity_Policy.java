/*
 * Shows the privacy page bundled in the app's assets in a WebView and prepares a full-screen ad
 * for leaving the screen. onCreate sets the layout, starts loading the interstitial, sets the
 * WebView up for zoom and fitting the page, then loads the page through refreshWebView. On back,
 * interstitialAd.b() runs when interstitialAd.a() returns true, otherwise the activity finishes;
 * the listener's c() callback also finishes it.
 */
package fotos.stranger.mobile.number.finder.ltd.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fotos.stranger.mobile.number.finder.ltd.R;

public class Activity_Policy extends AppCompatActivity {

    protected WebView webView;
    InterstitialAd interstitialAd;

    private void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void c() {
                finish();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is created in onCreate, so it is set before any back press can reach this
        // line.
        if (interstitialAd.a()) {
            interstitialAd.b();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        setupInterstitial();

        this.webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links loading inside this WebView instead of an outside
        // browser.
        this.webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        refreshWebView(this.webView);
    }

    public void refreshWebView(View v) {
        this.webView.loadUrl("file:///android_asset/app_privacy.html");
    }
}

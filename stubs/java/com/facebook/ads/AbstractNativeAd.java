// Stand-in for what the Facebook Audience Network's NativeAd and NativeBannerAd share: the SDK
// and its ad server are not on these machines; a load reports no fill, so every text is null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractNativeAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private View registeredView;
    private final List<View> clickableViews = new ArrayList<>();

    protected AbstractNativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Sets the listener. */
    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads: the listener (as set when the post runs) hears onError with no fill. */
    public void i() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AbstractNativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Unregisters the views registered for the ad. */
    public void v() {
        registeredView = null;
        clickableViews.clear();
    }

    /** Title text (null: no ad). */
    public String m() {
        return null;
    }

    /** Call-to-action text (null: no ad). */
    public String o() {
        return null;
    }

    /** Social context text (null: no ad). */
    public String p() {
        return null;
    }

    /** Sponsored label text (null: no ad). */
    public String q() {
        return null;
    }

    /** Whether the ad has a call to action: no. */
    public boolean k() {
        return false;
    }

    /** Remembers the ad's view and its clickable views. */
    protected void register(View adView, List<View> clickable) {
        v();
        registeredView = adView;
        if (clickable != null) {
            clickableViews.addAll(clickable);
        }
    }
}

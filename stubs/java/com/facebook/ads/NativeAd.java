// Stand-in for the Facebook Audience Network's NativeAd: the SDK and its ad server are not on
// these machines; see AbstractNativeAd (no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends AbstractNativeAd {

    public NativeAd(Context context, String placementId) {
    }

    /** Body text (null: no ad). */
    public String n() {
        return null;
    }

    /** Would register the ad's view, media view, icon view and clickable views; no ad fills. */
    public void a(View adView, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
    }
}

// Stand-in for the Facebook Audience Network's NativeBannerAd: the SDK and its ad server are not
// on these machines; see AbstractNativeAd (no ad ever fills).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends AbstractNativeAd {

    public NativeBannerAd(Context context, String placementId) {
    }

    /** Would register the ad's view, icon view and clickable views; no ad fills. */
    public void a(View adView, AdIconView iconView, List<View> clickableViews) {
    }
}

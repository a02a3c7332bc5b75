// Stand-in for Google Mobile Ads' banner AdView: the SDK and its ad server are not on these
// machines; the view stays empty, since no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /** Requests a banner: nothing fills, so nothing shows. */
    public void loadAd(AdRequest request) {
    }
}

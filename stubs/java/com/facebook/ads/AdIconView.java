// Stand-in for the Facebook Audience Network's AdIconView: the SDK and its ad server are
// not on these machines; this is an empty view where the ad icon would go.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

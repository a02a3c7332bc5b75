// Stand-in for the Facebook Audience Network's MediaView: the SDK and its ad server are
// not on these machines; this is an empty view where the ad media would go.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

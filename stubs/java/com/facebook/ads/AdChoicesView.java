// Stand-in for the Facebook Audience Network's AdChoicesView: the SDK and its ad server are not
// on these machines; this is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, AbstractNativeAd ad, boolean expandable) {
        super(context);
    }
}

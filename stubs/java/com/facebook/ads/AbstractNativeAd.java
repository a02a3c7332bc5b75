// Stand-in for what the Facebook Audience Network's NativeAd and NativeBannerAd share: the SDK
// and its ad server are not on these machines; a load reports no fill, so every text is null.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AbstractNativeAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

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

    /** Unregisters the ad's views: none are held, since no ad fills. */
    public void v() {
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
}

// Stand-in for Google Mobile Ads' AdListener: the SDK and its ad server are not on these
// machines; callers override the events they want. Only onAdFailedToLoad is ever called here.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad failed to load (here always: no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** A later ad event; never called, since no ad fills. */
    public void b() {
    }

    /** The shown ad was closed; never called, since no ad fills. */
    public void c() {
    }
}

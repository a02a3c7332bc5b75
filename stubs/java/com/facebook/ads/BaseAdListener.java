// Stand-in for the Facebook Audience Network's listener events shared by native and interstitial
// ads: the SDK and its ad server are not on these machines; only onError is ever called here.
package com.facebook.ads;

public interface BaseAdListener {

    /** The ad failed (here always: no fill). */
    void onError(Ad ad, AdError error);

    /** The ad loaded; never called, since no ad fills. */
    void a(Ad ad);

    /** A later ad event; never called. */
    void b(Ad ad);

    /** A later ad event; never called. */
    void c(Ad ad);

    /** A later ad event; never called. */
    void d(Ad ad);
}

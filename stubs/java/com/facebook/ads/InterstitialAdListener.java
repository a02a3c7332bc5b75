// Stand-in for the Facebook Audience Network's InterstitialAdListener: the SDK and its ad server
// are not on these machines; the events are those of BaseAdListener plus e (dismissed).
package com.facebook.ads;

public interface InterstitialAdListener extends BaseAdListener {

    /** The shown interstitial was dismissed; never called, since no ad fills. */
    void e(Ad ad);
}

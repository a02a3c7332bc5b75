// Stand-in for the Facebook Audience Network's NativeAdListener: the SDK and its ad server are
// not on these machines; the events are those of BaseAdListener.
package com.facebook.ads;

public interface NativeAdListener extends BaseAdListener {
}

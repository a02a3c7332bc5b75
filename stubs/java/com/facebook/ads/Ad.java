// Stand-in for the Facebook Audience Network's Ad: the SDK and its ad server are not on these
// machines; this only marks the ad objects that listeners are told about.
package com.facebook.ads;

public interface Ad {
}

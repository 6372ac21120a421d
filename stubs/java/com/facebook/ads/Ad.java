// Stand-in for the Facebook Audience Network's Ad: the ad a listener callback is about.
package com.facebook.ads;

public interface Ad {
}

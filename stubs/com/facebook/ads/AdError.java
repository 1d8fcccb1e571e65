// Stand-in in stubs/ for Audience Network's AdError: why an ad failed. The stand-in's ads never
// fail; the type is what InterstitialAdListener.onError takes.
package com.facebook.ads;

public class AdError {
}

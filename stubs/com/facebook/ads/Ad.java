// Stand-in in stubs/ for Audience Network's Ad: the common type of its ads, passed to listeners.
package com.facebook.ads;

/**
 * An Audience Network ad.
 */
public interface Ad {
}

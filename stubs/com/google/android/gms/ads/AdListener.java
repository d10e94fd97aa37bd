/*
 * Stand-in for the ad network's SDK (not served here): hears an interstitial being closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

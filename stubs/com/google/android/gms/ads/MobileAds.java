/*
 * Stand-in for the ad network's SDK (not served here): no ad server is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to start: the stand-in has no server. */
    public static void initialize(Context context) {
    }
}

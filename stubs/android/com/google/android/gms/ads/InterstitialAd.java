// Stand-in for the ad service, which is not served here: its full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad, which is not served here. It accepts a request and
 * serves no ad.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}

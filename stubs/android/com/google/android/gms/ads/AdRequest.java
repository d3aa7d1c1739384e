// Stand-in for the ad service, which is not served here: its ad request.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not served here: the banner and the full-screen
 * ad take one, and nothing is sent anywhere.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the interstitial ad of Facebook's Audience Network SDK, which is not served here.
// A load fills at once; a shown ad is no longer loaded. It shows nothing and reaches no server.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    /**
     * Context and placement ID are dropped here; the library's ad uses the placement ID to request
     * its ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads the ad. */
    public void loadAd() {
        loaded = true;
    }

    /** @return true while a loaded ad waits to be shown */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the ad: the stand-in shows nothing, and the ad is used up. */
    public void show() {
        loaded = false;
    }
}

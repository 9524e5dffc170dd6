/*
 * Keeps the process-wide interstitial in static fields. init() enables loading, loadInterstitialAd
 * makes and starts a new ad for the fixed placement, and getInterstitialAd hands out whichever was
 * made last. Tests call isAdLoaded on that object to tell whether a show used it up.
 */
package com.dorvivio.android.font.glad.love.util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the one interstitial of the ad SDK that the splash loads and FontPreview shows.
 */
public class AdManager {

    private static final String PLACEMENT_ID = "interstitial_font_preview";
    private static boolean initialized;
    private static InterstitialAd interstitialAd;

    /**
     * Allows loading. The SDK itself is started with AudienceNetworkAds.initialize(Context) first.
     */
    public static void init() {
        initialized = true;
    }

    /**
     * Makes a new interstitial and loads it; does nothing before init().
     */
    public static void loadInterstitialAd(Context context) {
        if (!initialized) {
            return;
        }
        // Each call drops the earlier ad, so a reference read before this call no longer matches
        // getInterstitialAd.
        interstitialAd = new InterstitialAd(context, PLACEMENT_ID);
        interstitialAd.loadAd();
    }

    /**
     * @return the last interstitial asked for, or null before the first load
     */
    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}

/*
 * Keeps one interstitial for the whole process in static fields. initialize() has to run before
 * loadInterstitialAd, each load replaces the previous ad with a new one, and callers read the
 * current one through getInterstitialAd.
 */
package com.dorvivio.android.font.glad.love.d;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial of the keyboard screen.
 */
public class AdManager {

    /**
     * False until initialize(); nothing resets it, so one call enables loads for the rest of the
     * process.
     */
    private static boolean initialized;
    private static InterstitialAd interstitialAd;

    /**
     * Allows loading.
     */
    public static void initialize() {
        initialized = true;
    }

    /**
     * @return the last interstitial asked for, or null before the first load
     */
    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Makes a new interstitial and loads it; does nothing before initialize().
     */
    public static void loadInterstitialAd(Context context) {
        if (!initialized) {
            return;
        }
        // The earlier ad is dropped, so a caller still holding it has an object that
        // getInterstitialAd no longer returns.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Keeps one rewarded ad in a static field. prepare() has to run before loadRewardedAd, which calls
 * the field directly.
 */
package com.dorvivio.android.font.glad.love.d;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds the rewarded ad that the keyboard screen offers before the input-method picker.
 */
public class RewardedAdHelper {

    private static final String AD_UNIT_ID = "rewarded_select_keyboard";
    private static RewardedAd rewardedAd;

    /**
     * Makes sure there is an ad to ask: a new, unloaded one replaces a missing or used-up one.
     */
    public static void prepare() {
        // A loaded ad is kept, so a fetched ad is not replaced; only a null or unloaded one is.
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            rewardedAd = new RewardedAd(AD_UNIT_ID);
        }
    }

    public static RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public static void loadRewardedAd(Activity activity) {
        // Requests whatever prepare() left in the field; called before any prepare() this throws
        // NullPointerException.
        rewardedAd.loadAd(new AdRequest.Builder().build());
    }
}

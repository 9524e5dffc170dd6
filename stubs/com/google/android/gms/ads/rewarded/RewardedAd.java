// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the members the app
// calls, with a load that fills at once and no server.
// Showing one opens it, earns the reward at once and closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private boolean loaded;

    public RewardedAd(String adUnitId) {
    }

    /**
     * Takes no load callback and fills at once; the library's loadAd also takes a
     * RewardedAdLoadCallback and reports later.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError("The ad is not loaded."));
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}

/*
 * Robolectric tests of the splash screen: the progress bar rises in steps to 90 before FontList
 * opens, and resuming loads a new interstitial only when a network is available.
 */
package com.dorvivio.android.font.glad.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.dorvivio.android.font.glad.love.util.AdManager;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void progressFillsInStepsThenFontListOpens() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ProgressBar bar = splash.findViewById(R.id.activity_splash_progress_bar);
        List<Integer> seen = new ArrayList<>();
        Intent[] next = new Intent[1];
        // Each poll records the progress when it has changed and stops once an activity start has
        // been recorded.
        Waiting.until(() -> {
            if (seen.isEmpty() || seen.get(seen.size() - 1) != bar.getProgress()) {
                seen.add(bar.getProgress());
            }
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        // At least five distinct values, each above the one before, so the bar moves in steps
        // rather than in one jump.
        assertTrue(seen.toString(), seen.size() >= 5);
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.toString(), seen.get(i) > seen.get(i - 1));
        }
        // 90, not 100, is the last value seen before FontList starts.
        assertEquals(90, (int) seen.get(seen.size() - 1));
        assertEquals(FontList.class.getName(), next[0].getComponent().getClassName());
        // The splash finishes itself, so back from FontList does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resumeWithNetworkLoadsAnInterstitial() {
        // Captured first; a new load replaces the static ad, so the reference must change.
        InterstitialAd before = AdManager.getInterstitialAd();
        Robolectric.setupActivity(SplashActivity.class);
        assertNotSame(before, AdManager.getInterstitialAd());
        // isAdLoaded is already true right after resume in this environment.
        assertTrue(AdManager.getInterstitialAd().isAdLoaded());
    }

    @Test
    public void resumeWithoutNetworkMakesNoAdCall() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must make no ad call at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InterstitialAd before = AdManager.getInterstitialAd();
        Robolectric.setupActivity(SplashActivity.class);
        // The same instance shows that no new interstitial was made.
        assertSame(before, AdManager.getInterstitialAd());
    }
}

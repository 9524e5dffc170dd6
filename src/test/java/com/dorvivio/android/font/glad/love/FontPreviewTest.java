/*
 * Robolectric tests of the font preview screen: it shows the font named in its intent and goes up
 * to FontList, and the visit counter in MyApp decides when the shared interstitial is shown.
 */
package com.dorvivio.android.font.glad.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import com.dorvivio.android.font.glad.love.util.AdManager;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontPreviewTest {

    private static FontPreview open() {
        // setup() runs create, start and resume, so any ad logic tied to opening has run by the
        // time this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontPreview.class)
                .putExtra("fontName", "DejaVu Sans Mono").putExtra("ttf", "DejaVuSansMono.ttf");
        return Robolectric.buildActivity(FontPreview.class, intent).setup().get();
    }

    @Test
    public void showsTheFontInFiveSamplesAndGoesUpToFontList() {
        FontPreview preview = open();
        ActionBar bar = preview.getSupportActionBar();
        assertEquals("DejaVu Sans Mono", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Loaded the same way the screen should load it; all five sample views must use this
        // typeface.
        Typeface font = Typeface.createFromAsset(preview.getAssets(), "fonts/DejaVuSansMono.ttf");
        for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5}) {
            assertEquals(font, ((TextView) preview.findViewById(id)).getTypeface());
        }
        assertEquals(FontList.class.getName(), NavUtils.getParentActivityName(preview));
        // clickMenuItem returns true only when the screen handled the up button.
        assertTrue(shadowOf(preview).clickMenuItem(android.R.id.home));
    }

    /** Visits FontPreview once; S when an ad was shown, - when counted without one, . when neither. */
    private static String visit() {
        // Read before opening, since a load during the visit would replace the object.
        InterstitialAd ad = AdManager.getInterstitialAd();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        int before = app.getCount();
        boolean loaded = ad.isAdLoaded();
        open();
        // A show uses up a loaded ad, so loaded before and not loaded after means the ad was
        // shown.
        boolean shown = loaded && !ad.isAdLoaded();
        return shown ? "S" : app.getCount() > before ? "-" : ".";
    }

    @Test
    public void interstitialCounterPacesAds() {
        AdManager.init();
        AdManager.loadInterstitialAd(RuntimeEnvironment.getApplication());
        // Showing at once uses the ad up, so the first visit finds none and gives a dot.
        AdManager.getInterstitialAd().show();
        String visits = visit();
        // Reloaded so the remaining twelve visits start with an ad ready.
        AdManager.loadInterstitialAd(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 12; i++) {
            visits += visit();
        }
        // After the first dot the ad is shown two visits in three and the third is counted without
        // it; the last visit neither shows nor counts.
        assertEquals(".SS-SS-SS-SS.", visits);
        // 11 equals the number of visits not marked with a dot, so visits that showed the ad are
        // counted too.
        assertEquals(11, ((MyApp) RuntimeEnvironment.getApplication()).getCount());
    }
}

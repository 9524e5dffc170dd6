/*
 * Robolectric tests for KeyboardActivityTwo, the keyboard set-up screen. They cover its link to
 * the input-method settings, its page indicator and banner, how often it shows interstitials, its
 * step views as the keyboard becomes enabled and default, the rewarded-ad offer before the picker,
 * and the rate dialog. PickerShadow replaces InputMethodManager for the whole class so that picker
 * requests are counted. setKeyboard feeds that shadow and the secure default-IME setting the
 * activity is expected to follow. Static state such as PickerShadow.pickers and the ads held by
 * AdManager and RewardedAdHelper is zeroed or set up by the tests that depend on it.
 */
package com.dorvivio.android.font.glad.love.fontkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvivio.android.font.glad.love.MyApp;
import com.dorvivio.android.font.glad.love.R;
import com.dorvivio.android.font.glad.love.d.AdManager;
import com.dorvivio.android.font.glad.love.d.RewardedAdHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardActivityTwoTest.PickerShadow.class)
public class KeyboardActivityTwoTest {

    /** Counts the input-method pickers asked for; the host has no picker of its own. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static and never reset by the shadow itself, so the rewarded-ad test zeroes it before
         * counting.
         */
        static int pickers;

        @Implementation
        protected void showInputMethodPicker() {
            // Replaces the framework call: only the counter changes, and no picker opens.
            pickers++;
        }
    }

    /**
     * Its ID is the flattened component, here com.dorvivio.android.font.glad.love/.Ime, which
     * setKeyboard writes as the default input method.
     */
    private static final InputMethodInfo OURS = new InputMethodInfo(
            "com.dorvivio.android.font.glad.love", "com.dorvivio.android.font.glad.love.Ime", "Fonts", null);

    /**
     * Makes our IME the only installed one; enabled puts it in the enabled list, and isDefault
     * picks between its ID and an unrelated ID for the secure default setting.
     */
    private static void setKeyboard(boolean enabled, boolean isDefault) {
        Context context = RuntimeEnvironment.getApplication();
        PickerShadow ime = (PickerShadow) shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        ime.setInputMethodInfoList(Collections.singletonList(OURS));
        ime.setEnabledInputMethodInfoList(enabled ? Collections.singletonList(OURS) : Collections.emptyList());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? OURS.getId() : "other/.Ime");
    }

    @Test
    public void setUpScreenShowsItsStepsImagesAndBanner() {
        KeyboardActivityTwo activity = Robolectric.setupActivity(KeyboardActivityTwo.class);
        // The set-up button must open the system's input method settings, matched by action.
        activity.findViewById(R.id.setupKeyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ViewPager pager = activity.findViewById(R.id.vp_keyboard_images);
        LinearLayout dots = activity.findViewById(R.id.view_pager_indicator);
        // Pager and indicator must agree: 7 pages give 7 dots, and after moving to page 3 only dot
        // 3 is selected.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        pager.setCurrentItem(3);
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 3, dots.getChildAt(i).isSelected());
        }
        // AdView.loadAd sets the text Ad, so this shows the activity loaded its banner.
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
    }

    /** Opens the screen once; S when an interstitial was shown, - when counted without one, L when one was loaded. */
    private static String visit() {
        InterstitialAd ad = AdManager.getInterstitialAd();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        int before = app.getCount();
        boolean loaded = ad.isLoaded();
        Robolectric.setupActivity(KeyboardActivityTwo.class);
        // Checked first: show() clears isLoaded, so a loaded ad that is no longer loaded was
        // shown, even if the counter also moved.
        if (loaded && !ad.isLoaded()) {
            return "S";
        }
        // If neither the counter rose nor AdManager handed out a new ad object, the visit is a
        // dot.
        return app.getCount() > before ? "-" : AdManager.getInterstitialAd() != ad ? "L" : ".";
    }

    @Test
    public void interstitialCounterPacesAds() {
        // Starts from a fresh, loaded interstitial so the first visit can show it.
        AdManager.initialize();
        AdManager.loadInterstitialAd(RuntimeEnvironment.getApplication());
        StringBuilder visits = new StringBuilder();
        for (int i = 0; i < 29; i++) {
            visits.append(visit());
        }
        // The exact sequence pins the pacing: after the first show every show is preceded by a
        // reload, - appears three times early on, and the 29th visit changes nothing.
        assertEquals("SLS-LSLS-LSLS-LSLSLSLSLSLSLS.", visits.toString());
        assertEquals(16, ((MyApp) RuntimeEnvironment.getApplication()).getCount());
    }

    @Test
    public void stepsFollowTheInputMethodStateOnFocus() {
        KeyboardActivityTwo activity = Robolectric.setupActivity(KeyboardActivityTwo.class);
        int[] ids = {R.id.setupKeyboard, R.id.ll_keyboard_enabled, R.id.selectKeyboard, R.id.ll_keyboard_active};
        // Each state is {enabled, default}. expected gives V or G for the setup button, enabled
        // mark, select button and active mark, in that order. For example, enabled but not default
        // gives GVVG: setup hidden, enabled mark and select shown, active mark hidden.
        boolean[][] states = {{false, false}, {true, false}, {true, true}};
        String[] expected = {"VGVG", "GVVG", "GVGV"};
        for (int s = 0; s < states.length; s++) {
            setKeyboard(states[s][0], states[s][1]);
            // The test fires the focus change itself after each settings change, and the views
            // must follow it without the activity being recreated.
            activity.onWindowFocusChanged(true);
            StringBuilder shown = new StringBuilder();
            for (int id : ids) {
                shown.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
            }
            assertEquals(expected[s], shown.toString());
        }
    }

    @Test
    public void selectOffersTheRewardedAdThenThePicker() {
        // Zeroed because the counter is static.
        PickerShadow.pickers = 0;
        KeyboardActivityTwo activity = Robolectric.setupActivity(KeyboardActivityTwo.class);
        RewardedAdHelper.prepare();
        // A rewarded ad is loaded before the click, so the offer has an ad behind it.
        RewardedAdHelper.loadRewardedAd(activity);
        activity.findViewById(R.id.selectKeyboard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.reward_ads_watch),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The first click only offers the ad; the picker waits for the answer.
        assertEquals(0, PickerShadow.pickers);
        // button1 is the dialog's positive button. RewardedAd.show runs open, reward and close at
        // once, and the picker follows.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(1, PickerShadow.pickers);

        activity.findViewById(R.id.selectKeyboard).performClick();
        // The second click reaches the picker with no dialog button pressed, and a rewarded ad is
        // loaded again afterwards.
        assertEquals(2, PickerShadow.pickers);
        assertTrue(RewardedAdHelper.getRewardedAd().isLoaded());
    }

    @Test
    public void rateDialogWhileDefaultAndNotRated() {
        setKeyboard(true, false);
        Robolectric.setupActivity(KeyboardActivityTwo.class);
        // Enabled but not the default: no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        setKeyboard(true, true);
        KeyboardActivityTwo activity = Robolectric.setupActivity(KeyboardActivityTwo.class);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work the click posted run before the preference and the started intent are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button stores isRated in MyPref and opens the app's Play Store page.
        assertTrue(activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("isRated", false));
        assertEquals("http://play.google.com/store/apps/details?id=com.dorvivio.android.font.glad.love",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears the recorded dialogs so the null check below sees only what the third launch
        // shows; with isRated now set, that is none.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(KeyboardActivityTwo.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

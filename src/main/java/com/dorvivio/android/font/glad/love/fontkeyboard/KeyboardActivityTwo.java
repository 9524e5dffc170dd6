/*
 * Shows keyboard preview images in a swipeable pager and walks the user through two steps:
 * enabling this app's input method in system settings, then choosing it in the system input method
 * picker. Each time the window regains focus, such as on return from settings or after the picker
 * closes, onWindowFocusChanged rechecks isKeyboardEnabled and isDefaultKeyboard and swaps which
 * prompts and status rows are visible. The select prompt may first offer a rewarded ad through
 * RewardedAdHelper, whose shared callback opens the picker once the ad ends with a reward or fails
 * to show. onCreate also runs a launch-count-gated interstitial and a banner, and onResume offers
 * a rate dialog while the keyboard is the default.
 */
package com.dorvivio.android.font.glad.love.fontkeyboard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.dorvivio.android.font.glad.love.MyApp;
import com.dorvivio.android.font.glad.love.R;
import com.dorvivio.android.font.glad.love.b.KeyboardImagesAdapter;
import com.dorvivio.android.font.glad.love.d.AdManager;
import com.dorvivio.android.font.glad.love.d.RateAppHelper;
import com.dorvivio.android.font.glad.love.d.RewardedAdHelper;
import com.dorvivio.android.font.glad.love.views.RewardDialog;

import java.util.List;

public class KeyboardActivityTwo extends AppCompatActivity {

    private ViewPagerIndicator pageIndicator;

    private ViewPager viewPager;
    /**
     * Setup opens the system input method settings and select opens the picker, possibly behind
     * the reward dialog; each stays visible while its step is pending and pulses with
     * slideAnimation when it is the next step.
     */
    private TextView
            setupKeyboardText, selectKeyboardText;

    /**
     * Status rows shown in place of the prompts once the matching step is done; activeLayout also
     * opens the picker when tapped, so the picker stays reachable after the keyboard is selected.
     */
    LinearLayout enabledLayout, activeLayout;
    private Toolbar toolbar;

    /**
     * Preview drawables handed to KeyboardImagesAdapter for the pager; the array has seven
     * entries.
     */
    int[] imageIds = new int[]{
            R.drawable.key1_, R.drawable.key2_, R.drawable.key3_, R.drawable.key4_,
            R.drawable.key5_, R.drawable.key6_, R.drawable.key7_
    };

    private KeyboardImagesAdapter imagesAdapter;

    /**
     * Loaded once in onCreate and shared by both prompts; onWindowFocusChanged clears it from one
     * prompt whenever it starts it on the other, so at most one prompt animates at a time.
     */
    Animation slideAnimation;

    //===============================
    // Ads
    //===============================
    private AdView adView;
    /**
     * Built once in onCreate with the watch text; its positive listener is replaced on every
     * select tap so it shows the ad fetched for that tap.
     */
    private RewardDialog rewardDialog;

    // Reward-Ad Callback
    RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {

        }

        // The picker opens only when the ad closes after a reward; closing early leaves the picker
        // shut and starts loading a new rewarded ad instead.
        @Override
        public void onRewardedAdClosed() {
            if(rewardEarned){
                rewardEarned = false;
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imeManager.showInputMethodPicker();
            }else{
                RewardedAdHelper.prepare();
                RewardedAdHelper.loadRewardedAd(KeyboardActivityTwo.this);
            }
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            // A failed show still gives the user the picker, so the select step is not blocked by
            // the ad; a new ad load is started first.
            super.onRewardedAdFailedToShow(adError);
            RewardedAdHelper.prepare();
            RewardedAdHelper.loadRewardedAd(KeyboardActivityTwo.this);

            InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imeManager.showInputMethodPicker();
        }

        // Only onUserEarnedReward sets this. The callback is one field reused for every show, so
        // onRewardedAdClosed clears it again.
        boolean rewardEarned = false;

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            rewardEarned = true;
        }
    };

    /**
     * Scans the enabled input methods for one whose package equals the literal package string
     * below; the loop does not stop at a hit, so the result only reflects whether any match
     * exists, and an empty list returns false.
     */
    private boolean isKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodInfo = imm.getEnabledInputMethodList();

        Log.i("Keyboard List", inputMethodInfo.toString());
        boolean enabled = false;
        for (InputMethodInfo method : inputMethodInfo) {
            Log.i("InputMethodInfo", method.getPackageName());
            if (method.getPackageName().equals("com.dorvivio.android.font.glad.love")) {
                enabled = true;
            }
        }
        Log.i("enabled", String.valueOf(enabled));
        return enabled;
    }

    /**
     * Binds the layout's AdView and starts a load; every listener override only calls super, so ad
     * events change nothing in this activity. It relies on setContentView having run, which is why
     * onCreate calls it last.
     */
    public void setupBannerAd() {

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Returns true only when the Secure DEFAULT_INPUT_METHOD setting equals the id of an installed
     * input method that also belongs to this app's package; a null resolver or list, or an empty
     * setting, gives false.
     */
    public boolean isDefaultKeyboard() {

        // Input method packages
        final ContentResolver resolver = getContentResolver();
        final PackageManager packageManager = getPackageManager();
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethodList = inputMethodManager.getInputMethodList();

        if (resolver == null || inputMethodList == null) {
            return false;
        }

        // Get currently set default input method from the Secure settings
        final String defaultInputMethod = Settings.Secure.getString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD);
        if (TextUtils.isEmpty(defaultInputMethod)) {
            // No default input method at all
            return false;
        }

        // Check whether default input method's PackageName matches with ours
        for (InputMethodInfo inputMethodInfo : inputMethodList) {
            // Both tests are needed: the id match finds the entry that is currently the default,
            // and the package check confirms that entry belongs to this app.
            if (defaultInputMethod.equals(inputMethodInfo.getId()) && inputMethodInfo.getPackageName().equals(getPackageName())) {
                return true;
            }
        }

        return false;
    }

    public KeyboardActivityTwo() {
        new DuET();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keyboard_details);

        // These lookups must follow setContentView, and the listeners, pager and
        // onWindowFocusChanged all use the views found here.
        toolbar = findViewById(R.id.toolbar);
        setupKeyboardText = findViewById(R.id.setupKeyboard);
        selectKeyboardText = findViewById(R.id.selectKeyboard);
        enabledLayout = findViewById(R.id.ll_keyboard_enabled);
        activeLayout = findViewById(R.id.ll_keyboard_active);

        viewPager = findViewById(R.id.vp_keyboard_images);
        pageIndicator = findViewById(R.id.view_pager_indicator);

        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);

        setupKeyboardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outcome is seen through onWindowFocusChanged when the user returns from
                // settings, not through a result callback.
                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivity(intent);
                return;
            }
        });

        // Viewpager Images
        imagesAdapter = new KeyboardImagesAdapter(this, imageIds);
        viewPager.setAdapter(imagesAdapter);

        // ViewPager Indicator
        pageIndicator.setupWithViewPager(viewPager);

        //--------------------------------------------------------------------------------------
        //  Ads
        //--------------------------------------------------------------------------------------
        String text = getResources().getString(R.string.reward_ads_watch);
        rewardDialog = new RewardDialog(this, text);

        // Select Keyboard
        selectKeyboardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cases in order: no ad object opens the picker directly; an ad not yet loaded
                // opens the picker and starts a load so a later tap may get one; a loaded ad shows
                // rewardDialog, and only its positive button plays the ad with rewardedAdCallback.
                // Any exception is printed and the tap does nothing more.
                RewardedAdHelper.prepare();
                try {
                    RewardedAd ad = RewardedAdHelper.getRewardedAd();
                    if (ad != null) {
                        if (!ad.isLoaded()) {
                            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            im.showInputMethodPicker();
                            RewardedAdHelper.prepare();
                            RewardedAdHelper.loadRewardedAd(KeyboardActivityTwo.this);

                        } else {
                            rewardDialog.setTitle(null);
                            // Set on each tap so the lambda captures this tap's ad instance.
                            rewardDialog.setPositiveListener(v1 -> {
                                ad.show(KeyboardActivityTwo.this, rewardedAdCallback);
                            });
                            rewardDialog.show();
                        }
                    } else {
                        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        im.showInputMethodPicker();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        activeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.showInputMethodPicker();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        //--------------------------------------------------------------------------------------
        //  Interstitial-Ad
        //--------------------------------------------------------------------------------------
        AdManager.initialize();

        MyApp app = (MyApp) getApplication();
        int launchCount = app.getCount();

        // Interstitials are considered only while the count is at most 15. Counts 2, 5 and 8 skip
        // the ad but still advance, e.g. 2 becomes 3. Other counts show a loaded ad and advance (3
        // becomes 4); an unloaded or null ad only starts a load and leaves the count, so the next
        // onCreate at the same count tries again.
        if(launchCount <= 15){
            try {
                InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                if(interstitialAd != null){
                    if (launchCount == 2 || launchCount == 5 || launchCount == 8) {
                        app.setCount(launchCount + 1);

                    } else {

                        if(!interstitialAd.isLoaded()){
                            AdManager.loadInterstitialAd(KeyboardActivityTwo.this);

                        }else{
                            interstitialAd.show();

                            app.setCount(launchCount + 1);
                        }
                    }

                }else{
                    AdManager.loadInterstitialAd(KeyboardActivityTwo.this);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        setupBannerAd();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rate Dialog
        if (isDefaultKeyboard()) {
            // Runs on every resume, so the rate dialog can reappear each time the activity returns
            // while the keyboard is default and the isRated flag is still false; a missing flag
            // counts as not rated.
            if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("isRated", false))
                RateAppHelper.showRateDialog(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only acts on gaining focus; losing focus to the picker or settings leaves the views as
        // they were.
        if (hasFocus) {
            if (isKeyboardEnabled()) {
                setupKeyboardText.clearAnimation();
                setupKeyboardText.setVisibility(View.GONE);
                enabledLayout.setVisibility(View.VISIBLE);

                // Both steps done: the active row replaces the select prompt and no prompt
                // animates.
                if (isDefaultKeyboard()) {
                    selectKeyboardText.clearAnimation();
                    activeLayout.setVisibility(View.VISIBLE);
                    selectKeyboardText.setVisibility(View.GONE);
                } else {
                    // Enabled but not default: the select prompt pulses as the next step.
                    selectKeyboardText.setVisibility(View.VISIBLE);
                    activeLayout.setVisibility(View.GONE);

                    selectKeyboardText.startAnimation(slideAnimation);
                }
            } else {
                // Nothing enabled: the setup prompt pulses while the select prompt stays visible
                // but still, so both steps show with the first highlighted.
                setupKeyboardText.setVisibility(View.VISIBLE);
                enabledLayout.setVisibility(View.GONE);

                selectKeyboardText.setVisibility(View.VISIBLE);
                activeLayout.setVisibility(View.GONE);

                setupKeyboardText.startAnimation(slideAnimation);
                selectKeyboardText.clearAnimation();
            }
        }
    }
}

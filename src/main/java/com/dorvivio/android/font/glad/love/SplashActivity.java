/*
 * Full-screen splash. It runs SplashLoadTask against its progress bar and, when the task reports
 * completion through LoadListener, starts FontList and finishes. On each resume it also
 * initializes the ads SDK and starts loading an interstitial ad, but only when the network is
 * available and the internet is reachable.
 */
package com.dorvivio.android.font.glad.love;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.facebook.ads.AudienceNetworkAds;
import com.dorvivio.android.font.glad.love.util.AdManager;
import com.dorvivio.android.font.glad.love.util.NetworkUtils;

public class SplashActivity extends AppCompatActivity implements SplashLoadTask.LoadListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		ProgressBar progressBar =(ProgressBar)findViewById(R.id.activity_splash_progress_bar);
		// This activity serves as both the listener and the activity argument.
		SplashLoadTask task = new SplashLoadTask(progressBar, this, this);
		task.execute(new String[0]);
	}

	private void finishSplash() {
		openFontList();
		finish();
	}

	private void openFontList() {
		Intent intent = new Intent(SplashActivity.this, FontList.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onLoadFinished() {
		finishSplash();
	}

	@Override
	protected void onResume() {
		super.onResume();
        if( NetworkUtils.isNetworkAvailable(this) ){
            if(NetworkUtils.isInternetReachable())
            {
                // Call Ads SDK for Splash
                AudienceNetworkAds.initialize(this);
                AdManager.init();
                AdManager.loadInterstitialAd(this);
                // A second load is requested straight away when the first has not yet produced a
                // loaded ad.
                if (!AdManager.getInterstitialAd().isAdLoaded())
                    AdManager.loadInterstitialAd(this);
            }
        }
	}

}

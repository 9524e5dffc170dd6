/*
 * Shows one font in five sample text views, titled with the font name from the launching intent.
 * The extras fontName and ttf must be present, as FontList sets them, and ttf is resolved under
 * the fonts asset folder. When the network is available and reachable, a counter kept on the MyApp
 * application object decides whether an interstitial ad is shown. The up button returns to the
 * parent activity.
 */
package com.dorvivio.android.font.glad.love;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.app.NavUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.dorvivio.android.font.glad.love.util.AdManager;
import com.dorvivio.android.font.glad.love.util.NetworkUtils;

import java.util.Random;

public class FontPreview extends AppCompatActivity {

	/**
	 * The null initializer applies only to sampleText5. The other fields start as null anyway, as
	 * fields do.
	 */
	TextView sampleText1,sampleText2,sampleText3,sampleText4,sampleText5 = null;

	public String getRandomSentence() {
	    Random r = new Random();
	    // An empty sentences array makes nextInt throw.
	    String[] sentences = getResources().getStringArray(R.array.sentences);
	    int i = r.nextInt(sentences.length);
	    return sentences[i] + "  ";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fonts_preview);

		sampleText1 = (TextView)findViewById(R.id.textView1);
		sampleText2 = (TextView)findViewById(R.id.textView2);
		sampleText3 = (TextView)findViewById(R.id.textView3);
		sampleText4 = (TextView)findViewById(R.id.textView4);
		sampleText5 = (TextView)findViewById(R.id.textView5);

		// get fontName extra
		Bundle bundle = getIntent().getExtras();
		Toolbar toolbar = (Toolbar) findViewById(R.id.tb_main);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		String fontName = bundle.getString("fontName");
		getSupportActionBar().setTitle(fontName);
		
		getRandomSentence();
		
		// set a font to the textview
		String ttf = bundle.getString("ttf");
		// A ttf extra of Abc.ttf loads the asset fonts/Abc.ttf.
		Typeface faceForSampleText = 
		 Typeface.createFromAsset(getAssets(),
				"fonts/"+ttf);
		sampleText1.setTypeface(faceForSampleText);
		sampleText2.setTypeface(faceForSampleText);
		sampleText3.setTypeface(faceForSampleText);
        sampleText4.setTypeface(faceForSampleText);
		sampleText5.setTypeface(faceForSampleText);

        if( NetworkUtils.isNetworkAvailable(this) ){
            if(NetworkUtils.isInternetReachable())
            {
                AdManager.init();
                // The count lives on the application object, so it carries across previews for as
                // long as the process lives.
                int count = ((MyApp) this.getApplication()).getCount();
                // Once the count passes 10, no ad is shown and none is loaded.
                if (count <= 10) {
                    try {
                        InterstitialAd interstitialAd = AdManager.getInterstitialAd();
                        if (interstitialAd != null) {
                            // Trace with ads loaded: counts 0, 1, 3, 4, 6, 7, 9 and 10 show an ad
                            // and add one. Counts 2, 5 and 8 skip the ad but still add one. So the
                            // count climbs from 0 to 11 over fourteen previews.
                            if (count==2||count==5||count==8) {
                                ((MyApp) this.getApplication()).setCount(count + 1);
                                return;
                            }
                            // A count is consumed only when an ad is shown or skipped. An ad that
                            // has not finished loading leaves the count unchanged and starts no
                            // new load.
                            if (!interstitialAd.isAdLoaded())
                                return;
                            interstitialAd.show();
                            ((MyApp) this.getApplication()).setCount(count + 1);
                        }

                        // Reached only when no ad object exists yet or after show() ran.
                        AdManager.loadInterstitialAd(this);
                    }catch (Exception e)
                    {
                        // Any ad failure is printed, and the preview stays open.
                        e.printStackTrace();
                    }
                }
            }
        }
	}
	
	
	
    @SuppressLint("NewApi")
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Application object holding an in-memory counter that FontPreview uses to pace interstitial ads.
 */
package com.dorvivio.android.font.glad.love;

import android.app.Application;

public class MyApp extends Application {

	private int count;
	
	public int getCount()
	{
		return count;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}
}

// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the members the app
// calls, with a load that fills at once and no server.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}

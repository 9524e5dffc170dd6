// Stand-in for the entry class of Facebook's Audience Network SDK, which is not served here.
// It keeps the name the app calls; it starts nothing and reaches no server.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Starts the SDK for this app. The stand-in has nothing to start.
     */
    public static void initialize(Context context) {
    }
}

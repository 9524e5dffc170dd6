/*
 * Two checks: isNetworkAvailable asks the system connectivity service about the current link,
 * while isInternetReachable tries a DNS lookup that blocks, so it belongs off the UI thread.
 */
package com.dorvivio.android.font.glad.love.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

/**
 * Network checks made before ads and remote lists are asked for.
 */
public class NetworkUtils {

    private static final String CHECK_HOST = "www.google.com";

    /**
     * @return true when there is an active network that is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return true when CHECK_HOST resolves; false on any failure. Blocks while it looks up.
     */
    public static boolean isInternetReachable() {
        try {
            // A name that does not resolve throws UnknownHostException, caught below and reported
            // as false.
            return InetAddress.getByName(CHECK_HOST) != null;
        } catch (Exception e) {
            return false;
        }
    }
}

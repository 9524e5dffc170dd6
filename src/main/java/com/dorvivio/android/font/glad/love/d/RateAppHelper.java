/*
 * Shows a two-button dialog; on agreement it records in shared preferences that the user has
 * rated, then opens the app's store page using its package name.
 */
package com.dorvivio.android.font.glad.love.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorvivio.android.font.glad.love.R;

/**
 * Asks the user to rate the app.
 */
public class RateAppHelper {

    /**
     * "Rate" stores isRated in MyPref and opens the app's store page; "Later" only closes.
     */
    public static void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_title)
                .setPositiveButton(R.string.rate_me, (dialog, which) -> {
                    // apply writes asynchronously, so the click does not wait on disk; the flag is
                    // set before the store page opens.
                    activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                            .putBoolean("isRated", true).apply();
                    // Built from getPackageName(), so the link follows the installed application
                    // id.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}

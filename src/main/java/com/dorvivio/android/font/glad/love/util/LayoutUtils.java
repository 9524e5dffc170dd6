/*
 * Small static helpers for views built in code.
 */
package com.dorvivio.android.font.glad.love.util;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Layout helpers for views built in code.
 */
public class LayoutUtils {

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * @return dp density-independent pixels in pixels of this screen, rounded
     */
    public static int dpToPx(Context context, int dp) {
        // The product is a float rounded to the nearest int: 64 dp at density 1.5 gives 96, and 16
        // dp at 2.75 gives 44.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

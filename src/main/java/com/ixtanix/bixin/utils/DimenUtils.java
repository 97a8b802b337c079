/*
 * Converts dp to whole pixels using the display density of the given context.
 */
package com.ixtanix.bixin.utils;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }
}

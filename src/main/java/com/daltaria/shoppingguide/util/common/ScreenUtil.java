/*
 * Pixel sizes taken from the system display metrics.
 */
package com.daltaria.shoppingguide.util.common;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(double dp) {
        // Adds 0.5 before truncating so the result rounds: 1.5dp at density 3.0 gives 4.5 + 0.5,
        // which becomes 5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}

package com.daltaria.shoppingguide.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.daltaria.shoppingguide.util.common.ScreenUtil;

public class StatusBarTintUtil {

    /** Makes the status bar see-through and pads the title bar below it, when asked. */
    public static void applyStatusBar(Activity activity, View titleBar, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content now draws under the bar, so the title bar is pushed down by its height; its
            // other paddings become 0.
            titleBar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        }
    }
}

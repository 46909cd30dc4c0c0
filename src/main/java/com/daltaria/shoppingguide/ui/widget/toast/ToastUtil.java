/*
 * Shows a short toast through the application context, so a caller needs no Activity at hand.
 */
package com.daltaria.shoppingguide.ui.widget.toast;

import android.widget.Toast;

import com.daltaria.shoppingguide.app.GuideApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(GuideApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds page event strings and passes them on, while page names are passed on unchanged.
 */
package com.daltaria.shoppingguide.util.track;

import android.content.Context;

import com.xckj.stat.sdk.b.i;

/**
 * Page records, sent through the analytics SDK.
 */
public class PageTrackUtil {

    public static void trackPage(Context context, String pageName) {
        i.b(pageName);
    }

    public static void trackPageEvent(Context context, String position, String module, String title, String value) {
        // For example, position top and module banner give the key page_top_banner.
        i.a(context, "page_" + position + "_" + module, title + ":" + value);
    }
}

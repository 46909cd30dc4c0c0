/*
 * Stores the latest search keyword in the app's shared preferences under one key, and reads it
 * back as an empty string when it was never set.
 */
package com.daltaria.shoppingguide.util.tools;

import com.daltaria.shoppingguide.data.prefs.AppPrefs;

/** The keyword of the latest search. */
public class KeywordUtil {

    public static String getCurrentKeyword() {
        return AppPrefs.prefs().getString("current_keyword", "");
    }

    public static void setCurrentKeyword(String keyword) {
        AppPrefs.prefs().edit().putString("current_keyword", keyword).apply();
    }
}

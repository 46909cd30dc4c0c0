/*
 * Keeps a single clipboard string in the private "clipboard" preferences file through static
 * calls. Each call looks the file up again from the context that GuideApplication stores in
 * onCreate, so none of these methods may run before that.
 */
package com.daltaria.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltaria.shoppingguide.app.GuideApplication;

/**
 * The last clipboard text that was looked up.
 */
public class ClipboardPrefs {

    private static SharedPreferences prefs() {
        return GuideApplication.getAppContext().getSharedPreferences("clipboard", Context.MODE_PRIVATE);
    }

    public static String getLastText() {
        // Gives the empty string when nothing has been saved yet or after clear.
        return prefs().getString("text", "");
    }

    public static void saveText(String text) {
        prefs().edit().putString("text", text).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}

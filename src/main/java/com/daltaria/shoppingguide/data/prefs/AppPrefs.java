/*
 * Static access to the "app_prefs" file for the last search keyword and the search history. The
 * history is one newline-joined string that is split on each read and rebuilt on each add.
 */
package com.daltaria.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daltaria.shoppingguide.app.GuideApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's settings; the search history (newest first, each word once). */
public class AppPrefs {

    public static SharedPreferences prefs() {
        return GuideApplication.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getLastKeyword() {
        return prefs().getString("last_keyword", "");
    }

    public static void setLastKeyword(String keyword) {
        prefs().edit().putString("last_keyword", keyword).apply();
    }

    public static List<String> getSearchHistory() {
        // Splitting the empty default gives a one-element list holding "", which is why the next
        // line is needed.
        List<String> words = new ArrayList<>(Arrays.asList(prefs().getString("search_history", "").split("\n")));
        // Drops that empty entry, so no saved history gives an empty list rather than [""].
        words.remove("");
        return words;
    }

    public static void addSearchHistory(String word) {
        List<String> words = getSearchHistory();
        // With history [b, a], adding a first removes the old a, then the next line puts it in
        // front, giving [a, b].
        words.remove(word);
        words.add(0, word);
        prefs().edit().putString("search_history", TextUtils.join("\n", words)).apply();
    }

    public static void clearSearchHistory() {
        prefs().edit().remove("search_history").apply();
    }
}

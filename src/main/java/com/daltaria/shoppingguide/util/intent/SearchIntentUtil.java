/*
 * Starts the search result screen, passing the origin, the tracking text and the hot word as
 * extras.
 */
package com.daltaria.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.page.search.SearchResultActivity;

public class SearchIntentUtil {

    public static void toSearchResult(Activity act, String from, String track, Goods_Search_Hot_New word) {
        Intent intent = new Intent(act, SearchResultActivity.class);
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_search_track", track);
        // The three extra keys are plain strings here, so the result screen must read exactly
        // these names.
        intent.putExtra("intent_search_word", word);
        act.startActivity(intent);
    }
}

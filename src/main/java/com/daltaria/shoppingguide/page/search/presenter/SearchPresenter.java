/*
 * Holds what both search presenters share: the host activity, the type set on every searched word,
 * and the bound edit box. bindSearchBox must run before any search, because searchKeyword hides
 * the keyboard from that box. A search saves the word to history and as the last keyword, makes it
 * the current keyword, and then opens the results screen.
 */
package com.daltaria.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daltaria.shoppingguide.data.prefs.AppPrefs;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.util.intent.SearchIntentUtil;
import com.daltaria.shoppingguide.util.tools.KeyboardUtil;
import com.daltaria.shoppingguide.util.tools.KeywordUtil;

/** Both search pages: a word goes into history, becomes the current keyword and opens its results. */
abstract class SearchPresenter {

    final Activity activity;
    /**
     * 0 for in-app search and 1 for whole-net search, as the subclasses pass it; copied onto every
     * word before it is searched.
     */
    private final int type;
    private EditText edit;

    SearchPresenter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    void bindSearchBox(EditText edit, View mark) {
        this.edit = edit;
        mark.setOnClickListener(v -> searchTyped());
        // Only the keyboard's search action starts a search and consumes the event; other actions
        // return false and keep their default handling.
        edit.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH && searchTyped());
    }

    private boolean searchTyped() {
        String key = edit.getText().toString().trim();
        if (!key.isEmpty()) {
            searchKeyword(word(key));
        }
        // Always returns true, so the editor action counts as handled even when the box is empty
        // and nothing is searched.
        return true;
    }

    public void searchKeyword(Goods_Search_Hot_New word) {
        KeyboardUtil.hideKeyboard(edit, 0);
        // Replaces any type the word already had, so hot, category, history and typed words all
        // carry this page's type.
        word.setType(type);
        AppPrefs.addSearchHistory(word.getName());
        KeywordUtil.setCurrentKeyword(word.getName());
        AppPrefs.setLastKeyword(word.getName());
        SearchIntentUtil.toSearchResult(activity, "intent_search_from_search", "", word);
    }

    /**
     * act 1 makes SearchResultActivity search the word by name rather than by category.
     */
    static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(name);
        word.setDescribe(name);
        return word;
    }
}

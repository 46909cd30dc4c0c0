/*
 * Whole-net search presenter built on SearchPresenter with type 1, so every word it searches is
 * sent with type 1. Its only view wiring is the search box and its search mark.
 */
package com.daltaria.shoppingguide.page.search.presenter;

import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.page.search.IAllSearchView;

/** Whole-net search: the typed word on the whole-net source. */
public class AllSearchPresenter extends SearchPresenter implements IAllSearchPresenter {

    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        super(view.getCurrentActivity(), 1);
        this.view = view;
    }

    @Override
    public void loadData() {
        bindSearchBox(view.getEditSearchKeyword(), view.getLinearRightIconSearchAll());
    }

    @Override
    public void searchPromptedKeyword(Goods_Search_Hot_New word) {
        searchKeyword(word);
    }
}

/*
 * Operations the in-app search page calls to load its tag lists, wire its search views, refresh
 * history and search a word.
 */
package com.daltaria.shoppingguide.page.search.presenter;

import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {

    void loadData();

    void initSearchViews();

    void refreshData();

    void searchKeyword(Goods_Search_Hot_New word);
}

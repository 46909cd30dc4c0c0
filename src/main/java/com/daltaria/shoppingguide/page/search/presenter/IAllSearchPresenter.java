/*
 * Operations the whole-net search page calls: wire its views, and search a typed or prompted word.
 */
package com.daltaria.shoppingguide.page.search.presenter;

import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {

    void loadData();

    void searchKeyword(Goods_Search_Hot_New word);

    void searchPromptedKeyword(Goods_Search_Hot_New word);
}

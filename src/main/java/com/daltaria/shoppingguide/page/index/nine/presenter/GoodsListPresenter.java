/*
 * Contract for a goods-list presenter: a prepare step and a load taking a code.
 */
package com.daltaria.shoppingguide.page.index.nine.presenter;

public interface GoodsListPresenter {

    void prepare();

    void loadData(int code);
}

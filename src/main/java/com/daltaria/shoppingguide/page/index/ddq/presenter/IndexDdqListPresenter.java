/*
 * Contract for a rush-buy round's goods-list presenter: bind the float position, set the list up,
 * and load by code.
 */
package com.daltaria.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    void setPosition(int position);

    void initList();

    void loadData(int code);
}

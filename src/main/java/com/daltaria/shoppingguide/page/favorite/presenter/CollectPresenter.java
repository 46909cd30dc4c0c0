/*
 * Favourites presenter contract: call init once, then load with a code.
 */
package com.daltaria.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    void loadCollectList(int code);
}

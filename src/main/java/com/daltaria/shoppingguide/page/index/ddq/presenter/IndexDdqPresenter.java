/*
 * Contract of the rush-buy screen's presenter: build its round pages.
 */
package com.daltaria.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void initPages();
}

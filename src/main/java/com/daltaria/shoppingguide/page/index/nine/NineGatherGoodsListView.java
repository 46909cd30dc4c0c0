/*
 * Views of a goods-list screen: the swipe layout and list, the float buttons with their current
 * and total number texts and to-top control, and the loading, message and error views with the
 * reload button.
 */
package com.daltaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineGatherGoodsListView {

    Activity getActivity();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getRecyclerView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();
}

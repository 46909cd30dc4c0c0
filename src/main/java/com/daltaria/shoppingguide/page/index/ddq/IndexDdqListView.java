/*
 * Contract each rush-buy list page exposes to its list presenter: the goods recycler and layout
 * manager, the round bean, swipe layout and status layouts. The float-button, coordinator and
 * app-bar getters are answered with views held by the host fragment, so one set of those views is
 * shared by every page.
 */
package com.daltaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daltaria.shoppingguide.model.RushBuyRoundBean;
import com.daltaria.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    BetterRecyclerView getGoodsRecycler();

    RushBuyRoundBean getRoundBean();

    /**
     * IndexDdqNewListFragment returns null for both header strings.
     */
    String getHeaderTitle();

    String getHeaderSubtitle();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    /**
     * Implementations may return null when the host fragment's view has not been inflated yet or
     * has been destroyed.
     */
    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    Activity getHostActivity();
}

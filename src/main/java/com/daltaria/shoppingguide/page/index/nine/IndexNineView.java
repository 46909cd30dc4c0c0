/*
 * What IndexNinePresenter needs from its screen: the activity and fragment manager hosting the
 * category pager, the tab strip, the navigation list, the swipe layout it stops refreshing, and
 * the loading and error layouts with the reload button.
 */
package com.daltaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daltaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {

    Activity getHostActivity();

    FragmentManager getSupportFragmentManager();

    ViewPager getViewPager();

    CustomTabLayout getTabLayout();

    FrameLayout getIndicatorBase();

    AppBarLayout getAppBarLayout();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getNavigationRecycler();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}

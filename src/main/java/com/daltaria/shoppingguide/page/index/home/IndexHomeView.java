/*
 * IndexHomePresenter reaches the home tab only through these getters: the pager and tab strip it
 * fills with category pages, the grid of page titles, the sign, message-dot and float-ad views it
 * shows or hides, and the error base whose reload button reruns the page load.
 */
package com.daltaria.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.MyGridView;
import com.daltaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * The home tab's views, as its presenter reaches them.
 */
public interface IndexHomeView {

    View getPlaceholderView();

    Activity getHostActivity();

    /**
     * Its child fragment manager holds the category pages.
     */
    Fragment getFragment();

    MyGridView getCategoryGrid();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    LinearLayout getStrategyLayout();

    RelativeLayout getSignBaseView();

    TextView getSearchRecommend();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    LinearLayout getSignBase();

    LinearLayout getFloatBase();

    LinearLayout getFloatCloseView();

    SuperDraweeView getFloatImageView();

    LinearLayout getNotSignBase();

    LinearLayout getErrorReloadBase();
}

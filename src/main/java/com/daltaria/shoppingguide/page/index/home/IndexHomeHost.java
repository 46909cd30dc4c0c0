/*
 * Views and Android handles the older home tab exposes to TodayClassifyManager, which uses the
 * activity and fragment manager, the pager, tab strip and grid it fills from its category list,
 * and the error layout it shows when a refresh fails.
 */
package com.daltaria.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.shoppingguide.ui.widget.DragFloatView;
import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.MyGridView;
import com.daltaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/** What the older home tab gives its classify manager. */
public interface IndexHomeHost {

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getTodayDeployGrid();

    TextView getSearchDesc();

    View getCutLineIndicator();

    LinearLayout getErrorReloadLayout();

    ImageView getFloatImage();

    DragFloatView getDragFloatView();

    LinearLayout getFloatCloseLayout();
}

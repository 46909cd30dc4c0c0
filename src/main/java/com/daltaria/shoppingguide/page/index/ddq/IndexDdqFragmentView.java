/*
 * Contract the rush-buy host fragment fulfils so its presenter can reach the tab strip, pager,
 * loading and error layouts, host activity and child fragment manager. IndexDdqNewFragment
 * implements it and passes itself to IndexDdqPresenterImpl.
 */
package com.daltaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqFragmentView {


    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    Activity getHostActivity();

    /**
     * Child manager, so page fragments created for the pager are owned by this fragment rather
     * than the activity.
     */
    FragmentManager getChildManager();

    RelativeLayout getTabBackLayout();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();


}

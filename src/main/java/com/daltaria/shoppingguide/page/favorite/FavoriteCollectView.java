/*
 * Exposes the favourites tab's widgets to CollectPresenterImpl. The presenter wires the listeners
 * and switches visibility through these getters rather than the screen doing it itself.
 */
package com.daltaria.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import common.ui.adapter.DataAdapter;

public interface FavoriteCollectView {

    /**
     * The presenter uses it as the layout manager's context and for building request arguments.
     */
    Activity getHostActivity();

    /**
     * Must return the same adapter on every call, because init captures it once while the load and
     * delete handlers fetch it again.
     */
    DataAdapter getAdapter();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * Its parent view is the page root, where the presenter looks up the float buttons.
     */
    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getNotLoginLayout();

    LinearLayout getCollectManageLayout();

    TextView getCollectManage();

    LinearLayout getCollectDelete();

    /**
     * Shown only in manage mode, together with the invalid row.
     */
    LinearLayout getAllBase();

    LinearLayout getAllCheckLayout();

    CheckBox getCheckboxCollectAll();

    TextView getCollectAllRemind();

    TextView getCollectAllBracket1();

    TextView getCollectAllNum();

    TextView getCollectAllBracket2();

    LinearLayout getInvalidBase();

    LinearLayout getInvalidCheckLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemind();

    TextView getInvalidBracket1();

    TextView getInvalidNum();

    TextView getInvalidBracket2();
}

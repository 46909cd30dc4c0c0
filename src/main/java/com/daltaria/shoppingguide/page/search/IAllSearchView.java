/*
 * Gives the whole-net search presenter the host activity and the search box widgets: the keyword
 * edit box, the tappable search mark and the keyword display pieces.
 */
package com.daltaria.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.shoppingguide.ui.widget.CleanableEditText;

public interface IAllSearchView {

    Activity getCurrentActivity();

    CleanableEditText getEditSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearchAll();
}

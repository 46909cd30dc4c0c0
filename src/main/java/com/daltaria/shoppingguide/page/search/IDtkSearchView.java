/*
 * Gives the in-app search presenter the host activity and its intent, the search box and search
 * mark, and the hot, category and history tag sections with their flow layouts. It also exposes
 * the clear-history control and the related-word panel with its list.
 */
package com.daltaria.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltaria.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public interface IDtkSearchView {

    Activity getCurrentActivity();

    Intent getActivityIntent();

    CleanableEditText getEditSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearch();

    /**
     * Each of these section layouts is hidden whenever its tag list is empty; the matching flow
     * layout inside holds the tags.
     */
    LinearLayout getLinearHotList();

    LinearLayout getLinearCategoryList();

    LinearLayout getLinearHistoryList();

    TagFlowLayout getFlowlayoutSearchHot();

    TagFlowLayout getFlowlayoutSearchCategory();

    TagFlowLayout getFlowlayoutSearchHistory();

    LinearLayout getLinearClearHistory();

    RelativeLayout getLayoutSearchWordRelative();

    ListView getListRelativeSearchWord();
}

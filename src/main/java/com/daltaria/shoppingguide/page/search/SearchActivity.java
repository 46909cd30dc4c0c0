/*
 * Shows two search fragments in one frame and switches between them with two tabs, hiding one and
 * showing the other. The fragments are looked up by the tags "search_page0" and "search_page1", so
 * a recreated activity reuses the ones the fragment manager put back. A page is only created the
 * first time its tab is chosen.
 */
package com.daltaria.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.ui.activity.base.BaseActivity;
import com.daltaria.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * The in-app and whole-net search pages, one shown at a time (the pages and the shown one are kept when
 * the screen is recreated); extra "searchFor" is searched at once in-app.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Index 0 is the in-app page and index 1 the whole-net page; a slot stays null until its tab
     * is first chosen or a restored fragment is found by tag.
     */
    private final BaseFragment[] pages = new BaseFragment[2];
    private View currentTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("search_page" + i);
        }
        findViewById(R.id.tv_search_tab_all).setOnClickListener(this);
        findViewById(R.id.tv_search_tab_dtk).setOnClickListener(this);
        // Picks the starting tab: the whole-net tab only when a restored whole-net page exists and
        // is not hidden, otherwise the in-app tab. currentTab is still null here, so onClick hides
        // nothing.
        onClick(findViewById(pages[1] != null && !pages[1].isHidden() ? R.id.tv_search_tab_all : R.id.tv_search_tab_dtk));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((DtkSearchFragment) pages[0]).searchFor(intent.getStringExtra("searchFor"));
    }

    @Override
    public void onClick(View tab) {
        // Tapping the tab that is already selected does nothing, so no empty transaction is
        // committed and the visibility hint is not sent again.
        if (tab == currentTab) {
            return;
        }
        // Any id other than the in-app tab maps to index 1.
        int index = tab.getId() == R.id.tv_search_tab_dtk ? 0 : 1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != null) {
            currentTab.setSelected(false);
            // With two slots, 1 - index is the other page; for example, choosing index 0 hides
            // pages[1] and clears its visibility hint.
            transaction.hide(pages[1 - index]);
            pages[1 - index].setUserVisibleHint(false);
        }
        if (pages[index] == null) {
            String title = ((TextView) tab).getText().toString();
            pages[index] = index == 0 ? DtkSearchFragment.newInstance(title) : AllSearchFragment.newInstance(title);
            // Added under its tag so that initViews finds it again after the screen is recreated.
            transaction.add(R.id.frame_search_content, pages[index], "search_page" + index);
        } else {
            transaction.show(pages[index]);
        }
        // BaseFragment loads lazily on this hint: right away if its view exists, otherwise when
        // the view is created.
        pages[index].setUserVisibleHint(true);
        tab.setSelected(true);
        currentTab = tab;
        // Committed at once so that pages[] and the fragment manager agree before the next tap;
        // allowing state loss lets a tap made after state was saved still switch pages.
        transaction.commitNowAllowingStateLoss();
    }
}

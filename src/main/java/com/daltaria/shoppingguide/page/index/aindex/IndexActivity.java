/*
 * Keeps one fragment per bottom tab in the fragments array and switches tabs with a single
 * hide/show transaction in selectTab, creating a tab only on its first visit. current holds the
 * visible index; it decides which button is selected, which tab's key check runs and which tab
 * gets a new intent. After re-creation, initViews rebuilds the array from the fragment tags
 * instead of adding duplicates.
 */
package com.daltaria.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.daltaria.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.daltaria.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.daltaria.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.daltaria.shoppingguide.ui.activity.base.BaseActivity;
import com.daltaria.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The launcher screen: four tabs (home, rush-buy, 9.9, favourites) shown one at a time. Hidden tabs
 * keep their state; each is told its visibility through setUserVisibleHint.
 */
public class IndexActivity extends BaseActivity {

    /** Set when a push intent arrives; the older home tab reads and clears it. */
    public static boolean pushPending = false;

    /**
     * Fragment tags in tab order; initViews finds tabs the system restored by these tags.
     */
    private static final String[] TAGS = {"tab_home", "tab_ddq", "tab_nine", "tab_collect"};
    /**
     * Tab buttons in the same index order as TAGS.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_nine, R.id.tv_index_tab_collect};

    /**
     * An entry stays null until its tab is first selected or restored; after that the same
     * fragment is only hidden and shown.
     */
    private final BaseChildFragment[] fragments = new BaseChildFragment[TAGS.length];
    /**
     * -1 means no tab yet, so selectTab has nothing to hide.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = (BaseChildFragment) getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // After re-creation the restored tab that is not hidden becomes current and its button
            // is selected again.
            if (fragments[i] != null && !fragments[i].isHidden()) {
                current = i;
                findViewById(TAB_IDS[i]).setSelected(true);
            }
        }
        // On a fresh start, or when no restored tab is visible, the home tab opens.
        if (current == -1) {
            selectTab(0);
        }
    }

    /**
     * Index 3 and any unknown index both give the favourites tab.
     */
    private BaseChildFragment newTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(TAGS[0]);
            case 1:
                return IndexDdqNewFragment.newInstance(TAGS[1]);
            case 2:
                return IndexNineNewFragment.newInstance(TAGS[2]);
            default:
                return IndexCollectFragment.newInstance(TAGS[3]);
        }
    }

    public void selectTab(int index) {
        // Tapping the current tab again does nothing, so the tab is neither re-added nor
        // re-hinted.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != -1) {
            transaction.hide(fragments[current]);
            fragments[current].setUserVisibleHint(false);
            findViewById(TAB_IDS[current]).setSelected(false);
        }
        // On a first visit the tab is added under its tag, so initViews can find it after
        // re-creation.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.frame_index_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Hide and show don't change the user-visible hint, so it is set by hand on both the old
        // and the new tab.
        fragments[index].setUserVisibleHint(true);
        findViewById(TAB_IDS[index]).setSelected(true);
        current = index;
        // Commits synchronously even after the state is saved, so the switch is done when this
        // returns.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to its tab index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first three tabs each get a static check of the key first, and a true answer
        // consumes it; the favourites tab and the other keys fall through to the activity.
        switch (current) {
            case 0:
                if (IndexHomeNewFragment.handleBackKey(keyCode, event)) {
                    return true;
                }
                break;
            case 1:
                if (IndexDdqNewFragment.isNotBackKey(keyCode, event)) {
                    return true;
                }
                break;
            case 2:
                if (IndexNineNewFragment.isNotBackKey(keyCode, event)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the intent so later getIntent calls return it and not the launch intent.
        setIntent(intent);
        // Set before forwarding, so the current tab can already read it inside onNewIntent.
        pushPending = true;
        // Only the visible tab is told; hidden tabs miss the intent, but the flag stays set.
        if (current != -1) {
            fragments[current].onNewIntent(intent);
        }
    }
}

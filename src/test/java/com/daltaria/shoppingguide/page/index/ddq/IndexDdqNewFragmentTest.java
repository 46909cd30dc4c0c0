package com.daltaria.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.daltaria.shoppingguide.model.GoodsBean;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.testing.TestEnv;

import common.ui.adapter.DataAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the rounds tab of IndexActivity against the server that TestEnv runs. It waits for the
 * four round labels and each round's goods page, then checks the labels, the starting round,
 * switching by label or by pager, empty and failed loads, pull to refresh and the float buttons.
 * The helpers return empty or null until a page exists, so each check polls through
 * TestEnv.idleUntil.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    private IndexDdqNewFragment tab;

    /**
     * Runs after every test, so a server left running does not carry into the next test.
     */
    @After
    public void stopServer() {
        TestEnv.stopServer();
    }

    private void openTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectTab(1);
        tab = (IndexDdqNewFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_ddq");
    }

    private boolean roundsShown() {
        // Ready once the indicator has an adapter and exactly four label children, one per round.
        return tab.getIndicatorView().getAdapter() != null && tab.getIndicatorView().getChildCount() == 4;
    }

    private IndexDdqNewListFragment page(int index) {
        for (Fragment f : TestEnv.fragments(tab.getChildManager())) {
            // Pages are matched by round id, which is the index plus one: index 1 finds the page
            // of round 2.
            if (f instanceof IndexDdqNewListFragment && ((IndexDdqNewListFragment) f).getRoundBean().getId() == index + 1) {
                return (IndexDdqNewListFragment) f;
            }
        }
        return null;
    }

    private List<String> titles(int index) {
        List<String> out = new ArrayList<>();
        IndexDdqNewListFragment page = page(index);
        // Gives an empty list while the page or its adapter is missing, so a polled size check
        // just keeps waiting.
        if (page != null && page.getGoodsRecycler().getAdapter() != null) {
            for (GoodsBean goods : ((DataAdapter) page.getGoodsRecycler().getAdapter()).getList()) {
                out.add(goods.getTitle());
            }
        }
        return out;
    }

    private TextView label(int index) {
        return (TextView) tab.getIndicatorView().getChildAt(index);
    }

    @Test
    public void listsTheRoundsAndOpensAtTheRoundOnNow() throws Exception {
        TestEnv.startServer();
        openTab();
        assertTrue(TestEnv.idleUntil(() -> roundsShown() && titles(1).size() == 5));
        assertEquals("08:00", label(0).getText().toString());
        assertEquals("20:00", label(3).getText().toString());
        // The tab opens on the second round, index 1, and marks that round's label selected.
        assertEquals(1, tab.getViewPager().getCurrentItem());
        assertTrue(label(1).isSelected());
        assertEquals("[Silk scarf, Summer dress, Running shoes, Ceramic mug, Green tea 100g]", titles(1).toString());

        // Clicking a label moves the pager to that round and loads its own goods list.
        label(2).performClick();
        assertTrue(TestEnv.idleUntil(() -> titles(2).size() == 4));
        assertEquals(2, tab.getViewPager().getCurrentItem());
        assertTrue(label(2).isSelected());
        assertEquals("[Wool socks, Cotton shorts, Notebook pack, Oat biscuits]", titles(2).toString());
    }

    @Test
    public void roundWithoutGoodsShowsTheEmptyLayout() throws Exception {
        TestEnv.startServer();
        openTab();
        assertTrue(TestEnv.idleUntil(this::roundsShown));
        // Round index 3 is expected to have no goods on the server.
        tab.getViewPager().setCurrentItem(3);
        assertTrue(TestEnv.idleUntil(() -> page(3) != null && page(3).getEmptyLayout().isShown()));
        assertEquals(0, page(3).getGoodsRecycler().getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshLoadsTheRoundAgain() throws Exception {
        TestEnv.startServer();
        openTab();
        assertTrue(TestEnv.idleUntil(() -> titles(1).size() == 5));
        IndexDdqNewListFragment page = page(1);
        ((DataAdapter) page.getGoodsRecycler().getAdapter()).setList(new ArrayList<>());
        page.getSwipeLayout().setRefreshing(true);
        page.onRefresh();
        assertTrue(TestEnv.idleUntil(() -> titles(1).size() == 5 && !page.getSwipeLayout().isRefreshing()));
    }

    @Test
    public void failedLoadShowsTheNetErrorAndReloadRecovers() throws Exception {
        TestEnv.startServer();
        // Stopping the server straight after starting it makes the first load fail.
        TestEnv.stopServer();
        openTab();
        assertTrue(TestEnv.idleUntil(() -> tab.getErrorReloadLayout().isShown()));
        assertEquals(View.GONE, tab.getLoadingLayout().getVisibility());

        TestEnv.restartServer();
        // Reloading against the restarted server must bring the rounds back and hide the error
        // layout.
        tab.getErrorReloadButton().performClick();
        assertTrue(TestEnv.idleUntil(this::roundsShown));
        assertEquals(View.GONE, tab.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void floatButtonsFollowTheRoundOnScreen() throws Exception {
        TestEnv.startServer();
        openTab();
        assertTrue(TestEnv.idleUntil(() -> titles(1).size() == 5));
        // The running round's manager is kept, so later checks read that page even after the pager
        // moves away.
        LinearLayoutManager running = page(1).getLayoutManager();
        page(1).getGoodsRecycler().scrollToPosition(4);
        // Once scrolling moves the first item out of view, the float buttons show.
        assertTrue(TestEnv.idleUntil(() -> running.findFirstVisibleItemPosition() > 0
                && IndexDdqNewFragment.getFloatButtonLayout().isShown()));

        tab.getViewPager().setCurrentItem(2);
        assertTrue(TestEnv.idleUntil(() -> titles(2).size() == 4));
        // On another round, which sits at its top, the float buttons are hidden. They come back
        // when round index 1, still scrolled, is shown again.
        assertEquals(View.GONE, IndexDdqNewFragment.getFloatButtonLayout().getVisibility());
        tab.getViewPager().setCurrentItem(1);
        assertTrue(TestEnv.idleUntil(() -> IndexDdqNewFragment.getFloatButtonLayout().isShown()));
        // The to-top button scrolls the running round back to its first item.
        IndexDdqNewFragment.getToTopLayout().performClick();
        assertTrue(TestEnv.idleUntil(() -> running.findFirstVisibleItemPosition() == 0));
    }
}

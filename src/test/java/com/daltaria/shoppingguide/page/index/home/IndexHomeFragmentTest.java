package com.daltaria.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.daltaria.shoppingguide.page.goods.GoodsPageFragment;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.page.search.SearchActivity;
import com.daltaria.shoppingguide.store.push.PushClassifyStore;
import com.daltaria.shoppingguide.testing.TestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Tests IndexHomeFragment on its own inside a plain FragmentActivity, against TestEnv's server. It
 * covers the category strip and pager, the drop-down grid, the search and footprint entries, a
 * pushed category id choosing the page, back closing only an open drop-down, and reload after a
 * failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    private FragmentActivity host;
    private IndexHomeFragment home;

    @After
    public void stopServer() {
        TestEnv.stopServer();
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = IndexHomeFragment.newInstance("home");
        // commitNow attaches the fragment at once, so its view exists when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    private boolean loaded() {
        // Five tabs mean the categories have arrived.
        return home.getTabLayout().getTabCount() == 5;
    }

    private GoodsPageFragment currentPage() {
        for (Fragment f : TestEnv.fragments(home.getChildFragmentManager())) {
            // The page whose user-visible hint is set is the one the pager shows.
            if (f != null && f.getUserVisibleHint()) {
                return (GoodsPageFragment) f;
            }
        }
        return null;
    }

    private boolean popShown() {
        return home.getView().findViewById(R.id.layout_today_pop).isShown();
    }

    @Test
    public void stripPagerDropDownSearchAndFoot() throws Exception {
        TestEnv.startServer();
        open();
        assertTrue(TestEnv.idleUntil(() -> loaded() && currentPage() != null
                && currentPage().getAdapter().getItemCount() > 0));
        // The first tab is hidden, though its page is the one shown: category value "0", with a
        // banner.
        assertEquals(View.GONE, home.getTabLayout().getTab(0).getVisibility());
        assertEquals("Women", home.getTabLayout().getTab(1).getText().toString());
        assertEquals("Food", home.getTabLayout().getTab(4).getText().toString());
        assertEquals("0", currentPage().getArguments().getString("value"));
        assertTrue(currentPage().getArguments().getBoolean("banner"));

        home.linearTodayDeploy.performClick();
        assertTrue(popShown());
        assertEquals(5, home.getTodayDeployGrid().getCount());
        assertEquals("Men", home.getTodayDeployGrid().getItemAtPosition(2));
        // Picking grid item 2, "Men", moves the pager to page 2, and the page shown then carries
        // value "2".
        home.getTodayDeployGrid().performItemClick(null, 2, 2);
        assertEquals(2, home.getViewPager().getCurrentItem());
        assertTrue(TestEnv.idleUntil(() -> "2".equals(currentPage().getArguments().getString("value"))));

        home.linearTitleSearchBac.performClick();
        // getNextStartedActivity takes the recorded intent off the list, so each check sees the
        // activity just started.
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        home.linearTitleFoot.performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the pushed cid and the pending flag, runs the selection and requires it to clear the
     * flag. Returns the page then shown.
     */
    private int push(String cid) {
        PushClassifyStore.setCid(cid);
        IndexActivity.pushPending = true;
        IndexHomeFragment.selectPushedPage();
        assertFalse(IndexActivity.pushPending);
        return home.getViewPager().getCurrentItem();
    }

    @Test
    public void pushedCidSelectsItsPageOtherwisePickPage() throws Exception {
        TestEnv.startServer();
        open();
        assertTrue(TestEnv.idleUntil(this::loaded));
        // cid "3" selects page 3, whose tab is "Home".
        assertEquals(3, push("3"));
        assertEquals("Home", home.getTabLayout().getTab(3).getText().toString());
        // cid "9" matches none of the five pages, so the pager goes to page 0.
        assertEquals(0, push("9"));
    }

    @Test
    public void backClosesOpenDropDownOnly() throws Exception {
        TestEnv.startServer();
        open();
        // With the drop-down closed, back is not consumed, so it is left to the activity.
        assertFalse(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
        home.linearTodayDeploy.performClick();
        // With the drop-down open, back is consumed and closes it.
        assertTrue(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
        // Lets main-thread work due within one second run, so the closing has finished before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popShown());
        assertFalse(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void failedLoadShowsErrorAndReloadRecovers() throws Exception {
        TestEnv.startServer();
        // Stopping the server before the fragment opens makes its first load fail.
        TestEnv.stopServer();
        open();
        assertTrue(TestEnv.idleUntil(() -> home.getErrorReloadLayout().isShown()));
        TestEnv.restartServer();
        home.btnErrorReload.performClick();
        assertTrue(TestEnv.idleUntil(this::loaded));
        assertEquals(View.GONE, home.getErrorReloadLayout().getVisibility());
    }
}

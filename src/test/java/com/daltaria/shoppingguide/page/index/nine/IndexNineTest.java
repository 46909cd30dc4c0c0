/*
 * Drives the nine tab of IndexActivity under Robolectric against a local server that each test
 * starts through TestEnv and that is stopped after every test. Each test waits for the tab to
 * load: its category tabs, the goods of the visible page and its navigation entries. It then
 * checks page switching, entry clicks that open NineGatherGoodsListActivity, push intents that
 * either pick a category page or open a URL, the release of the fragment's static views on
 * destroy, and recovery from a failed load. The helpers find the fragment, read the visible page's
 * goods and turn them into id lists, so every id comparison also checks each price.
 */
package com.daltaria.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.daltaria.shoppingguide.model.GoodsBean;
import com.daltaria.shoppingguide.page.goods.GoodsPageFragment;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.testing.TestEnv;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexNineTest {

    /**
     * Stops the server each test started so the next test can start its own; TestEnv.stopServer
     * skips the call when no server was ever started.
     */
    @After
    public void stopServer() {
        TestEnv.stopServer();
    }

    private static IndexNineNewFragment nine(IndexActivity activity) {
        // The test treats index 2 as the nine tab and then looks the fragment up by its tag; if
        // nothing has that tag the result is null and later calls on it throw.
        activity.selectTab(2);
        return (IndexNineNewFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_nine");
    }

    private static List<GoodsBean> currentGoods(IndexNineNewFragment nine) {
        // The child manager holds one GoodsPageFragment per category, and only the one whose
        // user-visible hint is set counts as the page being shown.
        for (Fragment f : TestEnv.fragments(nine.getChildFragmentManager())) {
            if (f instanceof GoodsPageFragment && f.getUserVisibleHint()) {
                return ((GoodsPageFragment) f).getAdapter().getList();
            }
        }
        // Returning an empty list, not null, lets loaded() and the id comparisons fail quietly so
        // idleUntil can retry while no page is visible yet.
        return new ArrayList<>();
    }

    private static List<Integer> ids(List<GoodsBean> goods) {
        List<Integer> ids = new ArrayList<>();
        for (GoodsBean g : goods) {
            // Asserting a price of at most 9.9 here means every id comparison in the tests also
            // enforces that cap on each item.
            assertTrue(g.getPrice() <= 9.9);
            ids.add(g.getId());
        }
        return ids;
    }

    private static boolean loaded(IndexNineNewFragment nine) {
        // Counts as loaded only when three category tabs, a non-empty visible page and three
        // navigation entries are all present in the same poll.
        return nine.getTabLayout().getTabCount() == 3 && !currentGoods(nine).isEmpty()
                && nine.getNavigationRecycler().getChildCount() == 3;
    }

    private static Intent gather(String title, String tag) {
        // Builds the same title and tag extras that the entry click in the first test is checked
        // to put on its intent.
        return new Intent().putExtra("intent_title", title).putExtra("intent_tag", tag);
    }

    @Test
    public void nineTabShowsEntriesAndOnePagePerCategory() throws Exception {
        TestEnv.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexNineNewFragment nine = nine(activity);
        // idleUntil returns false once its retries run out, so a load that never finishes fails
        // here rather than at a later assertion.
        assertTrue(TestEnv.idleUntil(() -> loaded(nine)));
        assertEquals("Women", nine.getTabLayout().getTab(0).getText().toString());
        assertEquals("Food", nine.getTabLayout().getTab(2).getText().toString());
        // The first category page is shown first, and the test expects it to hold the ids 2, 3 and
        // 5.
        assertEquals(List.of(2, 3, 5), ids(currentGoods(nine)));
        nine.getTabLayout().getTab(2).performClick();
        // The switch to the third tab loads its page asynchronously, so the ids are polled until
        // they read 15, 16 and 18.
        assertTrue(TestEnv.idleUntil(() -> ids(currentGoods(nine)).equals(List.of(15, 16, 18))));

        // The second navigation entry is itself the TextView, so its text is read directly from
        // the child view.
        View entry = nine.getNavigationRecycler().getChildAt(1);
        assertEquals("Daily use", ((TextView) entry).getText().toString());
        entry.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call would
        // not see it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Daily use", next.getStringExtra("intent_title"));
        assertEquals("daily", next.getStringExtra("intent_tag"));
    }

    @Test
    public void gatherScreenListsTheTagsGoodsUnderItsTitle() throws Exception {
        TestEnv.startServer();
        NineGatherGoodsListActivity screen = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                gather("Snacks", "snack")).setup().get();
        assertEquals("Snacks", screen.tvGoodsListTitle.getText().toString());
        assertTrue(TestEnv.idleUntil(() -> screen.recyclerGoodsList.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, screen.linearLoading.getVisibility());
        screen.linearLeftBack.performClick();
        assertTrue(screen.isFinishing());
    }

    private static Intent push(String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setUrl(url);
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void pushWithCategoryUrlSelectsItsPageOtherUrlsAreOpened() throws Exception {
        TestEnv.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexNineNewFragment nine = nine(controller.get());
        assertTrue(TestEnv.idleUntil(() -> loaded(nine)));
        // The push URL carries cid=3, and the test expects the pager at index 1 right away, before
        // any idling, so the switch must happen inside the new-intent handling.
        controller.newIntent(push("https://m.shopguide.example/nine?cid=3"));
        assertEquals(1, nine.getViewPager().getCurrentItem());
        assertTrue(TestEnv.idleUntil(() -> ids(currentGoods(nine)).equals(List.of(10, 11, 14))));

        // A URL without that category form is opened through an ACTION_VIEW intent instead, and
        // the pager stays on the page the previous push chose.
        controller.newIntent(push("https://m.shopguide.example/act?id=3"));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://m.shopguide.example/act?id=3", next.getDataString());
        assertEquals(1, nine.getViewPager().getCurrentItem());
    }

    @Test
    public void leftScreenIsNotHeldByTheTabsStaticViews() throws Exception {
        TestEnv.startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexNineNewFragment nine = nine(controller.get());
        assertTrue(TestEnv.idleUntil(() -> loaded(nine)));
        // Runs the full teardown so that the fragment's static view fields are expected to be
        // cleared; static references to views would otherwise keep the destroyed screen reachable.
        controller.pause().stop().destroy();
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNull(IndexNineNewFragment.coordinatorLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }

    @Test
    public void failedLoadShowsErrorAndReloadRecovers() throws Exception {
        TestEnv.startServer();
        // Starting and then stopping leaves TestEnv.server set with a known port, so both screens'
        // first loads fail and restartServer can later bring the server back on the port ApiClient
        // already uses.
        TestEnv.stopServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexNineNewFragment nine = nine(activity);
        NineGatherGoodsListActivity screen = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                gather("Snacks", "snack")).setup().get();
        // Both error layouts must be shown in the same poll, because the two screens load
        // independently of each other.
        assertTrue(TestEnv.idleUntil(() -> nine.getErrorReloadLayout().isShown() && screen.linearErrorReload.isShown()));

        TestEnv.restartServer();
        // Each reload button retries only its own screen's load; once they succeed, both error
        // layouts are expected to be GONE.
        nine.getErrorReloadButton().performClick();
        screen.btnErrorReload.performClick();
        assertTrue(TestEnv.idleUntil(() -> loaded(nine) && screen.recyclerGoodsList.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, screen.linearErrorReload.getVisibility());
    }
}

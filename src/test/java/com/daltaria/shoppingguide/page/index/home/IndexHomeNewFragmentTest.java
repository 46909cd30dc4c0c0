package com.daltaria.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.daltaria.shoppingguide.page.goods.GoodsPageFragment;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.daltaria.shoppingguide.page.personal.msg.MessageActivity;
import com.daltaria.shoppingguide.page.search.SearchActivity;
import com.daltaria.shoppingguide.testing.TestEnv;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Tests the home tab of a full IndexActivity against TestEnv's server. It covers the categories,
 * the recommended search word, the sign-in and message states, the float ad, the category
 * drop-down with back handling, reload after a failure, push intents and a page coming back into
 * view. Push intents go through the ActivityController's newIntent, which delivers them to the
 * running activity.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {

    private ActivityController<IndexActivity> controller;
    private IndexHomeNewFragment home;

    @After
    public void tearDown() {
        TestEnv.stopServer();
    }

    private void launch() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        home = (IndexHomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab_home");
    }

    private boolean pagesShown() {
        // Five category tabs with the error layout gone mean the categories have loaded.
        return home.getTabLayout().getTabCount() == 5 && home.getErrorReloadBase().getVisibility() == View.GONE;
    }

    private GoodsPageFragment page0() {
        // The first child fragment, which is expected to be page 0 once any child exists.
        return (GoodsPageFragment) TestEnv.fragments(home.getChildFragmentManager()).get(0);
    }

    @Test
    public void showsCategoriesWordSignMessagesAndAd() throws Exception {
        TestEnv.startServer();
        launch();
        assertTrue(TestEnv.idleUntil(() -> pagesShown() && !TestEnv.fragments(home.getChildFragmentManager()).isEmpty() && page0().getAdapter().getItemCount() == 20
                && "Ceramic mug".equals(home.getSearchRecommend().getText().toString()) && home.getFloatBase().isShown()));
        assertEquals("Women", home.getTabLayout().getTab(1).getText().toString());
        // Signed out, the not-signed-in area shows and the unread-message dot is hidden; tapping
        // the sign area starts login.
        assertTrue(home.getNotSignBase().isShown());
        assertFalse(home.getMsgPointView().isShown());
        home.getSignBaseView().performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        TestEnv.signIn();
        // Hiding the tab and showing it again after sign-in makes it pick up the signed-in state.
        // While it is hidden, the draggable float ad is hidden too.
        home.setUserVisibleHint(false);
        assertFalse(IndexHomeNewFragment.getDragFloatViewAd().isShown());
        home.setUserVisibleHint(true);
        assertTrue(TestEnv.idleUntil(() -> home.getSignBase().isShown() && home.getMsgPointView().isShown()));
        assertFalse(home.getNotSignBase().isShown());
        home.linear_index_home_msg_base.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getSerializableExtra("intentBean") instanceof IntentDataBean);

        // Closing the float hides its whole area.
        home.getFloatCloseView().performClick();
        assertFalse(home.getFloatBase().isShown());

        home.linear_index_home_search_base.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dropDownSelectsAPageAndClosesWithBack() throws Exception {
        TestEnv.startServer();
        launch();
        assertTrue(TestEnv.idleUntil(this::pagesShown));
        // The pop-up is looked up in the activity, not in the fragment's view.
        View pop = controller.get().findViewById(com.dataoke.shoppingguide.app1161225.R.id.index_home_category_pop_base);
        home.linear_index_home_category_pick_open.performClick();
        assertTrue(pop.isShown());
        assertEquals(5, home.getCategoryGrid().getAdapter().getCount());
        home.getCategoryGrid().performItemClick(null, 2, 2);
        assertEquals(2, home.getViewPager().getCurrentItem());
        // Picking item 2 moves the pager to page 2, and the pop-up is closed once one second of
        // main-thread work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pop.isShown());

        home.linear_index_home_category_pick_open.performClick();
        // Back sent to onKeyDown with the pop-up open is consumed and only closes it; the activity
        // keeps running.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pop.isShown());
        assertFalse(controller.get().isFinishing());

        // With the pop-up closed, a full back press, down then up, reaches default handling and
        // finishes the activity.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void failedLoadShowsNetErrorAndReloadRecovers() throws Exception {
        TestEnv.startServer();
        TestEnv.stopServer();
        launch();
        assertTrue(TestEnv.idleUntil(() -> home.getErrorReloadBase().isShown()));
        // A type-13 push is delivered while the error layout shows; the reload after the restart
        // must still bring the pages.
        controller.newIntent(push(13, null));
        TestEnv.restartServer();
        home.btnErrorReload.performClick();
        assertTrue(TestEnv.idleUntil(this::pagesShown));
    }

    /**
     * Builds the intent a push opens the activity with: source "push" plus an IntentDataBean of
     * the given type and URL.
     */
    private Intent push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void pushOpensItsUrlOrGoesToPageZero() throws Exception {
        TestEnv.startServer();
        launch();
        assertTrue(TestEnv.idleUntil(() -> pagesShown() && !TestEnv.fragments(home.getChildFragmentManager()).isEmpty() && page0().getAdapter().getItemCount() == 20));
        // Type 6 with a URL starts an ACTION_VIEW intent for that URL.
        controller.newIntent(push(6, "https://promo.shop.invalid/spring"));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://promo.shop.invalid/spring", started.getDataString());

        GoodsPageFragment page0 = page0();
        home.getViewPager().setCurrentItem(1, false);
        // Page 0 is kept and emptied, and the pager is left on page 1. So a type-13 push must both
        // move the pager back to page 0 and reload its 20 goods.
        page0.getAdapter().setList(new ArrayList<>());
        controller.newIntent(push(13, null));
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertTrue(TestEnv.idleUntil(() -> page0.getAdapter().getItemCount() == 20));
    }

    @Test
    public void aPageShownAgainListsItsGoods() throws Exception {
        TestEnv.startServer();
        launch();
        assertTrue(TestEnv.idleUntil(this::pagesShown));
        // Moves to page 4 without animation and back again, so page 1 is left and then shown
        // again; its 7 goods must be listed.
        home.getViewPager().setCurrentItem(4, false);
        home.getViewPager().setCurrentItem(1, false);
        GoodsPageFragment women = (GoodsPageFragment) ((FragmentStatePagerAdapter) home.getViewPager().getAdapter()).getItem(1);
        assertTrue(TestEnv.idleUntil(() -> women.getAdapter().getItemCount() == 7));
    }
}

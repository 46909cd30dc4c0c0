package com.daltaria.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.daltaria.shoppingguide.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the favourites tab of IndexActivity against TestEnv's server, which is started before
 * each test and stopped after it. Signed out, the tab asks for sign-in. Signed in, it lists six
 * favourites, deletes the two invalid ones in manage mode and still shows four after a refresh.
 * After a failed load, its reload button recovers.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    private IndexCollectFragment fragment;

    @Before
    public void startServer() throws Exception {
        TestEnv.startServer();
    }

    @After
    public void stopServer() {
        TestEnv.stopServer();
    }

    private IndexActivity openTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.selectTab(3);
        fragment = (IndexCollectFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_collect");
        return activity;
    }

    private View find(int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * True once the adapter holds count items and the loading layout is gone, waiting as long as
     * idleUntil allows.
     */
    private boolean listed(int count) {
        return TestEnv.idleUntil(() -> fragment.adapter.getItemCount() == count
                && find(R.id.linear_loading).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void signedOutAsksForSignIn() {
        IndexActivity activity = openTab();
        assertTrue(TestEnv.idleUntil(() -> find(R.id.linear_not_login).isShown()));
        // Opening the tab while signed out also starts the login activity on its own, with no
        // click.
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsAndDeletesFavourites() throws Exception {
        TestEnv.signIn();
        openTab();
        assertTrue(listed(6));
        find(R.id.linear_collect_manage).performClick();
        // Manage mode shows the count of all goods and of invalid ones: 6 and 2 here.
        assertEquals("6", text(R.id.tv_collect_all_num));
        assertEquals("2", text(R.id.tv_collect_invalid_num));
        // Checking "invalid" checks exactly the two invalid goods, which delete then removes: 6 −
        // 2 leaves 4, none of them invalid.
        find(R.id.checkbox_collect_invalid).performClick();
        assertEquals(2, fragment.adapter.getCheckedGoods().size());
        find(R.id.linear_collect_delete).performClick();
        assertTrue(listed(4));
        assertEquals("4", text(R.id.tv_collect_all_num));
        assertEquals("0", text(R.id.tv_collect_invalid_num));
        fragment.mSwipeToLoadLayout.setRefreshing(true);
        // A refresh still gives 4, so the delete reached the server and not only the adapter.
        fragment.onRefresh();
        assertTrue(TestEnv.idleUntil(() -> !fragment.mSwipeToLoadLayout.isRefreshing()));
        assertEquals(4, fragment.adapter.getItemCount());
    }

    @Test
    public void failedLoadOffersReload() throws Exception {
        TestEnv.signIn();
        // The token is stored before the server stops, so the tab tries to load and fails instead
        // of asking for sign-in.
        TestEnv.stopServer();
        openTab();
        assertTrue(TestEnv.idleUntil(() -> find(R.id.linear_net_error_reload).isShown()));
        TestEnv.restartServer();
        // Sign-in is repeated against the restarted server before reloading.
        TestEnv.signIn();
        find(R.id.btn_net_error_reload).performClick();
        assertTrue(listed(6));
        assertEquals(View.GONE, find(R.id.linear_net_error_reload).getVisibility());
    }
}

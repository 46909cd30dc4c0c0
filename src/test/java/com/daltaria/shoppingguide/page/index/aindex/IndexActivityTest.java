package com.daltaria.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dataoke.shoppingguide.app1161225.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that the activity starts with its tab bar and all four tab labels visible and the home
 * tab selected. It then checks that clicking the favourites tab selects it and hides the home
 * fragment, clearing its user-visible hint.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void comesUpWithItsTabBarOnTheHomeTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.linear_index_tab_bar).isShown());
        for (int id : new int[]{R.id.tv_index_tab_home, R.id.tv_index_tab_ddq, R.id.tv_index_tab_nine, R.id.tv_index_tab_collect}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(activity.findViewById(R.id.tv_index_tab_home).isSelected());
        // Fragments are looked up by the tags the activity gives them, here "tab_home".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_home").getUserVisibleHint());

        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        assertTrue(activity.findViewById(R.id.tv_index_tab_collect).isSelected());
        // Switching tabs both hides the home fragment and clears its hint, so code that checks
        // either one sees it as off screen.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab_home").getUserVisibleHint());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_home").isHidden());
    }
}

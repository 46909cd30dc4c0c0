package com.daltaria.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dataoke.shoppingguide.app1161225.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void comesUpWithItsTabBar() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View bar = activity.findViewById(R.id.linear_index_tab_bar);
        assertTrue(bar.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_index_content).getVisibility());
    }
}

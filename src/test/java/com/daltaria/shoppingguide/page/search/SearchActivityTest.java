/*
 * Exercises SearchActivity and SearchResultActivity under Robolectric, with a local server started
 * before each test and stopped after it. The tests cover hot words, related words, history,
 * category tags and the two search pages. Each search shows up as a SearchResultActivity intent
 * carrying a Goods_Search_Hot_New extra, which started() takes off the shadow's queue. results()
 * then builds the result screen from that word and waits for its list. The two pages are children
 * of one content frame, and the second one is added only when its tab is first chosen.
 */
package com.daltaria.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.ui.adapter.DataAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Set up fresh in open() before each test; tests that need another intent or a recreation
     * reassign activity, and only the recreation goes through controller.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void open() throws Exception {
        TestEnv.startServer();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        TestEnv.stopServer();
    }

    /**
     * Child 0 is the in-app page and child 1 the whole-net page; getChildAt gives null for a child
     * not yet added, which wholeNetFindsWhatInAppDoesNot checks.
     */
    private View page(int index) {
        return ((ViewGroup) activity.findViewById(R.id.frame_search_content)).getChildAt(index);
    }

    private static String texts(ViewGroup flow) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Joins the child texts with commas and no spaces; for example, two chips T-shirt and
            // mug give T-shirt,mug.
            out.append(i == 0 ? "" : ",").append(((TextView) flow.getChildAt(i)).getText());
        }
        return out.toString();
    }

    private Goods_Search_Hot_New started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // Also asserts the target class, and it consumes the intent so that each call sees the
        // next search started.
        return (Goods_Search_Hot_New) next.getSerializableExtra("intent_search_word");
    }

    private String results(Goods_Search_Hot_New word, int count) {
        Intent intent = new Intent(activity, SearchResultActivity.class).putExtra("intent_search_word", word);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView recycler = (RecyclerView) result.findViewById(R.id.recycler_search_result);
        // Waits for exactly count items, then appends each title followed by ';', so one item
        // gives Silk scarf; as the result.
        assertTrue(TestEnv.idleUntil(() -> recycler.getAdapter().getItemCount() == count));
        StringBuilder out = new StringBuilder();
        ((DataAdapter) recycler.getAdapter()).getList().forEach(g -> out.append(g.getTitle()).append(';'));
        return out.toString();
    }

    @Test
    public void inAppSearchOpensResultsAndKeepsHistory() {
        ViewGroup hot = (ViewGroup) activity.findViewById(R.id.flowlayout_search_hot);
        assertTrue(TestEnv.idleUntil(() -> hot.getChildCount() > 0));
        assertEquals("T-shirt,Green tea,Mug,Scarf,Chocolate,Running shoes", texts(hot));
        hot.getChildAt(0).performClick();
        Goods_Search_Hot_New word = started();
        assertEquals("T-shirt", word.getName());
        // A hot-word click is expected to give type 0, while a search from the whole-net page
        // gives type 1.
        assertEquals(0, word.getType());

        EditText edit = (EditText) activity.findViewById(R.id.edt_search_keyword);
        edit.setText("mug");
        ListView related = (ListView) activity.findViewById(R.id.list_relative_search_word);
        // Typing alone triggers the related-word lookup, so the list is polled until its two
        // suggestions arrive.
        assertTrue(TestEnv.idleUntil(() -> related.getCount() == 2));
        assertEquals("Ceramic mug", related.getItemAtPosition(0));
        assertTrue(activity.findViewById(R.id.layout_search_word_relative).isShown());
        // The IME search action searches the typed text, mug, not the first suggestion in the
        // list.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("mug", started().getName());
        // Searching T-shirt a second time is expected not to add it twice, because history later
        // reads T-shirt,mug.
        hot.getChildAt(0).performClick();
        started();

        // The test expects the history view to show these searches only after a pause and resume.
        controller.pause().resume();
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.flowlayout_search_history);
        assertEquals("T-shirt,mug", texts(history));
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void wholeNetFindsWhatInAppDoesNot() {
        EditText edit = (EditText) page(0).findViewById(R.id.edt_search_keyword);
        edit.setText("scarf");
        page(0).findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("Silk scarf;", results(started(), 1));

        // The whole-net page does not exist until its tab is clicked for the first time.
        assertNull(page(1));
        activity.findViewById(R.id.tv_search_tab_all).performClick();
        assertEquals(View.GONE, page(0).getVisibility());
        ((EditText) page(1).findViewById(R.id.edt_search_keyword)).setText("scarf");
        page(1).findViewById(R.id.linear_right_icon_search_all).performClick();
        Goods_Search_Hot_New word = started();
        assertEquals(1, word.getType());
        assertEquals("Silk scarf;Wool scarf;", results(word, 2));
    }

    @Test
    public void emptyBoxSearchesNothing() {
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("   ");
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void searchForExtraSearchesAtOnce() {
        // With the searchFor extra, a newly built screen starts the search at once without any
        // click.
        Intent intent = new Intent().putExtra("searchFor", "Chocolate");
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("Chocolate", started().getName());
    }

    @Test
    public void categoryTagListsItsCategoryWithCoupons() {
        ViewGroup categories = (ViewGroup) activity.findViewById(R.id.flowlayout_search_category);
        assertTrue(TestEnv.idleUntil(() -> categories.getChildCount() == 4));
        categories.getChildAt(3).performClick();
        assertEquals("Green tea 100g;Mixed nuts 500g;Honey jar;", results(started(), 3));
    }

    @Test
    public void recreatedScreenKeepsTheChosenPage() {
        activity.findViewById(R.id.tv_search_tab_all).performClick();
        // recreate builds a new activity instance, so the field must be reassigned because page()
        // reads views through it.
        activity = controller.recreate().get();
        // After recreation both pages exist again, the chosen whole-net page is still shown and
        // its tab is selected.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.frame_search_content)).getChildCount());
        assertEquals(View.GONE, page(0).getVisibility());
        assertTrue(page(1).isShown());
        assertTrue(activity.findViewById(R.id.tv_search_tab_all).isSelected());
        activity.findViewById(R.id.tv_search_tab_dtk).performClick();
        assertTrue(page(0).isShown());
        assertEquals(View.GONE, page(1).getVisibility());
    }
}

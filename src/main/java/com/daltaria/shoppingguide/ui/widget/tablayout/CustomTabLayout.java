/*
 * Shows a pager's page titles as a row of text tabs inside a horizontal scroll view. setViewPager
 * registers a page listener and builds the tabs. notifyDataSetChanged rebuilds them from the
 * pager's adapter, and updateTabs restyles each tab from the pager's current item. On each page
 * selection the chosen tab is restyled and scrolled to; a pager must be set before
 * notifyDataSetChanged runs.
 */
package com.daltaria.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;

/**
 * A scrolling strip of the pager's page titles. Tapping a title selects its page; the selected
 * title stands out and scrolls into view at the scroll offset.
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child. It holds one TextView per page in page order, which getTab and
     * getTabCount rely on.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Sizes are in sp, and both are 14 until setTabTextSize changes them.
     */
    private float selectedTextSize = 14;
    private float normalTextSize = 14;
    /**
     * Pixels added to the tab's left edge when scrolling. At 0 the tab's left edge lines up with
     * the view's left edge.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Before setViewPager there are no tabs, so the new sizes take effect when the tabs are built.
     */
    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        updateTabs();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                scrollToTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the titles again from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter yields an empty strip. The tabs are rebuilt from scratch on
        // each call, so their listeners and styles are fresh.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12dp of side padding converted to pixels for this display; for example 36px at
            // density 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps to the page without the slide animation.
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    public TextView getTab(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    private void updateTabs() {
        // -1 matches no tab, so without a pager every tab gets the normal style.
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = getTab(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_theme : R.color.color_text));
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls only horizontally. A missing child, such as a page index past the last tab,
            // is ignored.
            smoothScrollTo(tab.getLeft() + scrollOffset, 0);
        }
    }
}

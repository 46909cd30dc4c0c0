package com.daltaria.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The float buttons of a goods list: while the list scrolls they show its first visible position
 * of its total; when it rests, the to-top button, which scrolls the list back up.
 */
public class FloatCounter {

    /**
     * The list must use a LinearLayoutManager, which onScrolled casts to.
     */
    public static void bind(final RecyclerView recycler, final View floatBtn, final View numLayout,
                            final TextView current, final TextView total, final View toTop,
                            final Runnable onToTop) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When idle, hide the count and show to-top; while scrolling, the reverse.
                boolean resting = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(resting ? View.GONE : View.VISIBLE);
                toTop.setVisibility(resting ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                show(recyclerView, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(),
                        floatBtn, current, total);
            }
        });
        bindToTop(recycler, floatBtn, toTop, onToTop);
    }

    /** The to-top button scrolls this list back up and hides the float buttons, then runs onToTop. */
    public static void bindToTop(final RecyclerView recycler, final View floatBtn, View toTop, final Runnable onToTop) {
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation.
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
                if (onToTop != null) {
                    onToTop.run();
                }
            }
        });
    }

    /** Shows first (the list's first visible position) of the list's total; hidden at the top or with no list. */
    public static void show(RecyclerView recycler, int first, View floatBtn, TextView current, TextView total) {
        int count = recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
        // Hidden at position 0 and at -1, the first position of an empty list.
        floatBtn.setVisibility(first > 0 && first < count ? View.VISIBLE : View.GONE);
        // first is 0-based: position 9 of a 40-item list reads 10 of 40.
        current.setText(String.valueOf(first + 1));
        total.setText(String.valueOf(count));
    }
}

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

    public static void bind(final RecyclerView recycler, final View floatBtn, final View numLayout,
                            final TextView current, final TextView total, final View toTop,
                            final Runnable onToTop) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean resting = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(resting ? View.GONE : View.VISIBLE);
                toTop.setVisibility(resting ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                floatBtn.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
                current.setText(String.valueOf(first + 1));
                total.setText(String.valueOf(recyclerView.getAdapter().getItemCount()));
            }
        });
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
                if (onToTop != null) {
                    onToTop.run();
                }
            }
        });
    }
}

/*
 * Keeps a horizontal list of text labels in step with a ViewPager. setViewPager records the
 * current page, listens for page changes, and installs an adapter over the given labels. selected
 * is the one state that binding reads, and each page change rebinds every label and scrolls the
 * chosen one into view.
 */
package com.daltaria.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.util.common.ScreenUtil;

import java.util.List;

/**
 * A strip of labels, one per page of a pager: tapping a label selects its page; the label of the
 * selected page is highlighted.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * Index of the pager's current page. It is set before the adapter exists and updated on each
     * page selection.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /**
     * Meant to be called once per pager, because every call adds another page listener and
     * replaces the adapter.
     */
    public void setViewPager(final ViewPager pager, final List<String> labels) {
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // Rebinding all labels moves the bold, larger style from the old label to the new
                // one.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView label = new TextView(parent.getContext());
                // Each label is a fixed 80dp wide and as tall as the strip.
                label.setLayoutParams(new LayoutParams(ScreenUtil.dp2px(80), LayoutParams.MATCH_PARENT));
                label.setGravity(Gravity.CENTER);
                label.setTextColor(getResources().getColorStateList(R.color.color_tab_text));
                return new ViewHolder(label) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView label = (TextView) holder.itemView;
                label.setText(labels.get(position));
                label.setSelected(position == selected);
                label.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
                label.setTextSize(position == selected ? 18 : 15);
                // The holder's position is read at tap time, so the click selects the page the
                // label currently stands for.
                label.setOnClickListener(v -> pager.setCurrentItem(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return labels.size();
            }
        });
        scrollToPosition(selected);
    }
}

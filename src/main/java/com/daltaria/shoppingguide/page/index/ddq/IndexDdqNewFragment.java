/*
 * Host fragment for the rush-buy section: it inflates a layout holding a tab strip, a pager and
 * shared float buttons, then asks its presenter to build the pages once it is both prepared and
 * lazily loaded. Float-button, coordinator and app-bar views are kept in static fields so list
 * page fragments can read them through static getters. The app bar's vertical offset is copied
 * into the static scrollOffset, which the list pages read when deciding whether a downward drag
 * refreshes or expands the header. All statics are set in inflateView and cleared in
 * onDestroyView, so they are null outside that window.
 */
package com.daltaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.daltaria.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.daltaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.track.PageTrackUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqFragmentView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;


    /* 浮动按钮布局 */
    private static RelativeLayout floatButtonLayout;
    /**
     * Static so list pages can reach them without a reference to this fragment; only one live host
     * instance can own them at a time.
     */
    private static LinearLayout floatNumLayout, toTopLayout;
    private static TextView floatNumCurrent, floatNumTotal;

    /**
     * Read directly by IndexDdqNewListFragment to expand the header on a downward drag.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    private IndexDdqPresenter presenter;

    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative as it collapses, for
     * example -120 after scrolling the header up 120 pixels.
     */
    public static int scrollOffset = 0;

    /**
     * True for every key code except back.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }


    /**
     * Stores the tag under "tag" in the arguments bundle.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has produced the view, so the annotated fields refer to views
        // in the returned hierarchy.
        ButterKnife.bind(this, view);
        // One of the two flags loadData requires; the other is set in onLazyLoad.
        isPrepared = true;
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static views are found with findViewById here because ButterKnife binds only the
        // instance fields.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);// 浮动按钮布局
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);// 浮动按钮计数布局
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);// 浮动按钮 返回顶部布局
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current); // 浮动按钮当前位置
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total); // 浮动按钮一共数量
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onLazyLoad() {
        // Keeps scrollOffset current for the list pages' touch handling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                scrollOffset = offset;
            }
        });

        // Set before loadData so its flag check can pass on this call.
        isLazyLoaded = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        this.presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Both the view and the lazy-load trigger must have happened; whichever comes second lets
        // the pages be built.
        if (isPrepared && isLazyLoaded) {
            try {
                // A missing adapter means pages were never built, so repeat calls do not rebuild
                // them.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.initPages();
                }
            } catch (Exception e) {
                // Any failure while building the pages is logged and the fragment stays on its
                // current layouts.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void trackPageShow() {
        super.trackPageShow();
        // Tracks the page with an empty name.
        PageTrackUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears the statics so they do not keep the destroyed view alive and so list pages see
        // null rather than stale views.
        floatButtonLayout = null;
        floatNumLayout = toTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBackLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}

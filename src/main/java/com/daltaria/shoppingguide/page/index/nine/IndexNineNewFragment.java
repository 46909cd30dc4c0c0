/*
 * Builds a page from a top navigation recycler, a custom tab strip and a view pager, and exposes
 * these views through getters to IndexNinePresenter, which is created with this fragment and does
 * the loading and refreshing. inflateView inflates the layout and stores the swipe layout,
 * coordinator and app bar in static fields; ButterKnife then fills the remaining views in
 * onCreateView. initViews sets up the tab strip, float buttons and refresh rule, then triggers the
 * first load. Pull-to-refresh is allowed only while the app bar is fully expanded. The static
 * views and the presenter are shared through static members and are nulled in onDestroyView.
 */
package com.daltaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.daltaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.common.ScreenUtil;
import com.daltaria.shoppingguide.util.net.NetSettingUtil;
import com.daltaria.shoppingguide.util.track.PageTrackUtil;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment  extends BaseChildFragment implements View.OnClickListener
        , OnRefreshListener, IndexNineView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Static so that other classes can reach the refresh layout. It is set in inflateView and
     * nulled in onDestroyView, so it points at the view of the most recently inflated instance.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Shared static presenter: initPresenter replaces it, onNewIntent and onRefresh call through
     * it, and onDestroyView sets it to null.
     */
    private static IndexNinePresenter presenter;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar. It is 0 when the bar is fully expanded and negative as
     * it collapses, for example -120 after it has scrolled 120 pixels up.
     */
    public static int verticalOffset = 0; // 标记AppBarLayout 偏移量
    private CustomTabLayout tabLayout;
    /**
     * The float button views are static and reachable through static getters from outside this
     * fragment. They are looked up in initViews and cleared in onDestroyView.
     */
    private static RelativeLayout floatBtnLayout; //悬浮按钮父布局 RelativeLayout
    private static LinearLayout floatBtnNumLayout;// 数量布局 LinearLayout
    private static LinearLayout floatBtnToTopLayout; // 快速到顶部布局 LinearLayout
    private static TextView floatBtnNumCurrent; // 当前数量 TextView
    private static TextView floatBtnNumTotal; // 合计数量 TextView
    private LinearLayout topBaseLayout;
    private String jumpUrl = "";
    /**
     * Set when a push intent carries a jump target, and cleared as soon as the presenter has been
     * asked to open it.
     */
    private boolean hasPendingJump = false;

    /**
     * 返回事件拦截拦截器
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key; every other key code yields true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * 标准模板方法
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag is stored as the "tag" argument, so it survives when the framework recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields. indicatorBase, viewpager and the error views are assigned
        // nowhere else in this class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
        //获取数据
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the source type and the serialized IntentDataBean must be present; otherwise the
        // intent is only logged. When both are there, the URL goes to the presenter at once and
        // the pending flag is cleared again.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean jumpObj = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && jumpObj != null) {
            jumpUrl = jumpObj.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (hasPendingJump) {
                presenter.jumpPage(jumpUrl);
                hasPendingJump = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    protected void initViews() {
        //tab指示器初始化
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab strip lives inside the indicator layout just added, so it can only be found
        // after addView has attached that layout to indicatorBase.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        //设置偏移
        tabLayout.setScrollOffset(5);


        // swipeToLoadLayout and appBarLayout are assigned in inflateView, which must have run
        // first. Refresh starts out disabled, and the offset listener below turns it on once the
        // app bar reports that it is expanded.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);

        // 悬浮按钮初始化
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current); // 当前数量 TextView
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total); // 合计数量 TextView
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetChange) {
                verticalOffset = verticalOffsetChange;
                // An offset of 0 means the bar is fully expanded, so refresh is enabled. Any
                // negative offset, such as -40 while the bar is partly collapsed, disables
                // refresh.
                if (verticalOffset >= 0) {// AppBarLayout展开状态
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {// AppBarLayout折叠状态
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // isPrepared must be set before loadData, whose guard also needs isVisible. If the
        // fragment is not yet visible, nothing loads from this call.
        isPrepared = true;
        loadData();
        setNetErrorListener();
    }


    @Override
    public void initPresenter() {
        // Created with this fragment as its view and kept in the static field that onNewIntent and
        // onRefresh use.
        presenter = new IndexNinePresenter(this);
    }

    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            try {
                // Only the first load asks the presenter, passing 70002. Once the pager has an
                // adapter, later calls do not reload.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        // A top padding equal to the status bar height keeps the top area below the status bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);
        // These three views go into static fields, so only the latest inflated instance can be
        // reached through them.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageTrackUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLazyLoaded) {
        }
    }

    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        // Callers asking for a fragment manager get this fragment's child manager, so the
        // fragments they add are tied to this fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the @Bind fields. The static fields are cleared by hand below, because
        // ButterKnife does not touch them and they would otherwise keep holding this destroyed
        // view.
        ButterKnife.unbind(this);
        swipeToLoadLayout = null;
        presenter = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh, possible only while the app bar is expanded, is forwarded to the
        // shared presenter.
        presenter.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

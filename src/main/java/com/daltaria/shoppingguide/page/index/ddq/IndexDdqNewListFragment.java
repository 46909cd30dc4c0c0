/*
 * One rush-buy round's goods list, shown as a page in the host fragment's pager. The round bean
 * and page index arrive through arguments; createRootView reads them, initListeners sets up the
 * recycler and then tries lazyLoad, which hands list building and loading to
 * IndexDdqListPresenterImpl. A touch listener on the swipe layout reads the host's static
 * scrollOffset and app bar, so a downward drag first expands a collapsed header and only allows
 * refresh once it is fully open. Float-button and app-bar getters delegate to the host fragment's
 * statics, and visibleFlag records resume and pause across all instances.
 */
package com.daltaria.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.RushBuyRoundBean;
import com.daltaria.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.daltaria.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.daltaria.shoppingguide.ui.fragment.base.BaseFragment;
import com.daltaria.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.recycler.SpaceItemDecoration;
import com.daltaria.shoppingguide.util.track.PageTrackUtil;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /* 空空如也 */
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager; // 显示位置管理类
    /**
     * Static, so it reflects whichever page last resumed or paused: 1 after onResume, 0 after
     * onPause.
     */
    public static int visibleFlag = 0; // 0-不可见
    private String roundShow;
    private int pageIndex;

    /**
     * Raw screen coordinates of the previous touch event, used to work out drag direction.
     */
    int lastX = 0;
    int lastY = 0;

    /**
     * Replaced in createRootView by the bean from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private IndexDdqListPresenter presenter;
    private int lastPosition = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        // Stored as a boxed Integer; getInt in createRootView still reads it back because Bundle
        // unboxes it.
        args.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Arguments must come from newInstance; without them getArguments returns null and this
        // throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initListeners() {
        recyclerGoodsList.setHasFixedSize(true); // 如果RecyclerView的item高度是一样的，那开启这个对RecyclerView进行优化，会提高效率提升性能。
        this.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(this.layoutManager); // 设置LayoutManager，这里用的是线性布局管理器，所以一排只有一个
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(this.getActivity().getApplicationContext(), 10018, 15));
        // Marks the view ready before lazyLoad checks it; the swipe listeners below are set
        // whether or not loading started.
        viewPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Only raw y movement matters. From y 400 to 430 the offset is +30 (finger moving down);
        // if scrollOffset is -120 the header is expanded and refresh disabled, so this drag opens
        // the header instead of refreshing. With scrollOffset 0 refresh is allowed.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastX;
                        int offsetY = y - lastY;
                        // Updated on every move, so each offset is measured from the previous
                        // event, not from the touch-down point.
                        lastX = x;
                        lastY = y;
                        if (offsetY > 0) {

                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        break;
                }
                // Returns false so the swipe layout still handles the touch itself.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (visible) {
            if (roundBean.getRound_show() != null) {
            }
        }
    }


    @Override
    protected void lazyLoad() {
        // Runs only once the page is visible-triggered and its view is ready; the first run builds
        // the list and loads with code 70004, later runs only pass the first visible item position
        // to the presenter.
        if (isLazyLoaded && viewPrepared) {// 加载后刷新数据
            // Reset to 1 first, then overwritten below when an adapter already exists.
            presenter.setPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // Skipped if the fragment is no longer attached.
                if (activity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }


    @Override
    public BetterRecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    /**
     * No header text for this list; callers get null.
     */
    @Override
    public String getHeaderTitle() {
        return null;
    }

    @Override
    public String getHeaderSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    /**
     * These five delegate to the host's statics, which are null before its view is inflated and
     * after it is destroyed.
     */
    @Override
    public RelativeLayout getFloatButtonLayout() {
        return IndexDdqNewFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexDdqNewFragment.getToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (visible) {
            // Restores the round data from arguments if the bean was lost; a non-null bean is kept
            // as is.
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            // String concatenation turns a null roundShow into the text "null" rather than
            // failing.
            PageTrackUtil.trackPage(getContext(), roundShow + "");
            // The page index is reported one-based, so index 0 is sent as "1".
            PageTrackUtil.trackPageEvent(getContext(), (pageIndex + 1) + "", "", roundShow, roundShow + "");
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter with code 70001, distinct from the initial
        // 70004.
        presenter.loadData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below to track whether any page is in the foreground.
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }
}

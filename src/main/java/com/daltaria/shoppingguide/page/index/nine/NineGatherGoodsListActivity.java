/*
 * Shows a titled, pull-to-refresh goods list with float buttons, a loading layout and a network
 * error layout, and leaves the data work to NineGatherGoodsListPresenter. The activity exposes its
 * ButterKnife-bound views through the NineGatherGoodsListView getters, so the presenter, which is
 * built with this activity, can reach them. initViews reads the title from the intent and sets up
 * the listeners. loadInitialData prepares the presenter and requests the first load only while the
 * list has no adapter, and each pull-to-refresh requests data again.
 */
package com.daltaria.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.index.nine.presenter.GoodsListPresenter;
import com.daltaria.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.daltaria.shoppingguide.ui.activity.base.BaseActivity;
import com.daltaria.shoppingguide.util.net.NetSettingUtil;
import com.daltaria.shoppingguide.util.statusbar.StatusBarTintUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherGoodsListView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent; // 当前数量 TextView
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal; // 合计数量 TextView
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Replaced in initViews by the intent_title extra, and it becomes null when that extra is
     * absent.
     */
    private String pageTitle = "Title"; // 标题

    /**
     * Typed as the general GoodsListPresenter; initPresenter supplies a
     * NineGatherGoodsListPresenter.
     */
    private GoodsListPresenter presenter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        pageTitle = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself handles this click in onClick, where it finishes the screen.
        linearLeftBack.setOnClickListener(this); // 返回按钮
        tvGoodsListTitle.setText(pageTitle);
        setNetErrorListener();
        StatusBarTintUtil.applyStatusBar(NineGatherGoodsListActivity.this, ll_title_bar, true);
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    /**
     * Meets the view interface by returning this activity itself.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public void onRefresh() {
        // A refresh passes 70001, unlike the first load in loadInitialData, which passes 70002.
        presenter.loadData(70001);
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsListPresenter(this);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void loadInitialData() {
        // An existing adapter means the list was already filled, so prepare and the first load run
        // only while there is none, and prepare always runs before loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            presenter.loadData(70002);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back: // 返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPageTag() {
        // The tag gets a leading underscore: an intent_tag of nine gives _nine. Without the extra,
        // string concatenation yields _null.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the network settings from this activity when the hint text is tapped.
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}

/*
 * Fills one rush-buy round's goods list from the server and keeps the loading, empty, error and
 * refresh states in step with each request. initList must run first: it attaches the single
 * adapter that results go into and wires the float counter and the reload controls. loadData then
 * requests the round's goods off the main thread and hands the reply, on the main thread, to
 * showGoods or showError. setPosition points the shared float buttons at this list when its page
 * comes on screen.
 */
package com.daltaria.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.GoodsBean;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.page.index.ddq.IndexDdqListView;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.net.NetSettingUtil;
import com.daltaria.shoppingguide.util.recycler.FloatCounter;
import com.dtk.lib_net.params.ParamsUtil;

import common.ui.adapter.DataAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the goods of one rush-buy round. Load codes: 70004 first load (shows the loading layout),
 * 70001 pull to refresh (ends the spinner).
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    /**
     * The only adapter the list uses; initList attaches it and showGoods fills it.
     */
    private final DataAdapter adapter = new DataAdapter();

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    /** The round on screen takes the shared float buttons: they show its position, to-top scrolls its list. */
    @Override
    public void setPosition(int position) {
        View numLayout = view.getFloatNumLayout();
        FloatCounter.show(view.getGoodsRecycler(), position, view.getFloatButtonLayout(),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total));
        FloatCounter.bindToTop(view.getGoodsRecycler(), view.getFloatButtonLayout(), view.getToTopLayout(),
                () -> view.getAppBarLayout().setExpanded(true, true));
    }

    @Override
    public void initList() {
        final RecyclerView recycler = view.getGoodsRecycler();
        recycler.setAdapter(adapter);
        View numLayout = view.getFloatNumLayout();
        FloatCounter.bind(recycler, view.getFloatButtonLayout(), numLayout,
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total),
                view.getToTopLayout(), () -> view.getAppBarLayout().setExpanded(true, true));
        // A reload from the error screen counts as a first load, so the loading layout shows
        // again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70004));
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(v -> NetSettingUtil.openNetSetting(view.getHostActivity()));
    }

    @Override
    public void loadData(final int code) {
        // Any earlier error layout is hidden before the new request; only code 70004 shows the
        // loading layout, so a pull to refresh keeps the list visible under its spinner.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (code == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("ddq/goods"));
        // The round id comes from the view, so the view must hold its round bean before any load.
        args.put("round", String.valueOf(view.getRoundBean().getId()));
        ApiClient.getApi(ApiClient.BASE_URL).getGoodsList(ParamsUtil.build(args, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Status 0 is success; any other status, like a failed request, ends in
                    // showError with the message logged.
                    if (result.getStatus() == 0) {
                        showGoods(result.getData().getList());
                    } else {
                        showError(result.getMsg());
                    }
                }, throwable -> showError(throwable.toString()));
    }

    private void showGoods(List<GoodsBean> goods) {
        view.getLoadingLayout().setVisibility(View.GONE);
        // Refreshing is ended on every outcome, whichever code started the load.
        view.getSwipeLayout().setRefreshing(false);
        adapter.setList(goods);
        // An empty reply, e.g. zero goods in a round, shows the empty layout rather than the error
        // layout.
        view.getEmptyLayout().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showError(String msg) {
        LogUtil.error("IndexDdqListPresenter-goods-->" + msg);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // The adapter keeps whatever list it last had; only the error layout's visibility changes.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }
}

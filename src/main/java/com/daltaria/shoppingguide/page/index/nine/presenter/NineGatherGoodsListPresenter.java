/*
 * Loads one goods list from the server's "nine/goods" route, using the tag in the host screen's
 * intent, and shows it in the view's RecyclerView. prepare attaches the adapter, the floating
 * counter and the reload button, so it must run before loadData. loadData sends the request on an
 * IO thread and handles the reply on the main thread. Success and failure both end in done, which
 * resets the loading, refresh and error states.
 */
package com.daltaria.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.page.index.nine.NineGatherGoodsListView;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.recycler.FloatCounter;
import com.dtk.lib_net.params.ParamsUtil;

import common.ui.adapter.DataAdapter;

import java.util.HashMap;
import java.util.Map;

/** The goods of one 9.9 tag (the screen's intent_tag). */
public class NineGatherGoodsListPresenter implements GoodsListPresenter {

    private final NineGatherGoodsListView view;
    private final DataAdapter adapter = new DataAdapter();

    public NineGatherGoodsListPresenter(NineGatherGoodsListView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(view.getActivity()));
        view.getRecyclerView().setAdapter(adapter);
        FloatCounter.bind(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(), view.getFloatBtnToTopLayout(), null);
        // The reload button passes 70002, which is not 70001, so the full loading layout shows
        // again while the retry runs.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
    }

    @Override
    public void loadData(int code) {
        // Only code 70001 skips showing the loading layout; done hides it afterwards either way.
        if (code != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("nine/goods"));
        args.put("tag", ParamsUtil.encode(view.getActivity().getIntent().getStringExtra("intent_tag")));
        ApiClient.getApi(ApiClient.BASE_URL).getGoodsList(ParamsUtil.build(args, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero status leaves the adapter's earlier list in place and shows the
                    // error layout, the same as a request error does.
                    boolean ok = result.getStatus() == 0;
                    if (ok) {
                        adapter.setList(result.getData().getList());
                    }
                    done(ok);
                }, e -> {
                    LogUtil.error("NineGatherGoodsListPresenter-load-->" + e);
                    done(false);
                });
    }

    /**
     * Called from both the success and the error callback, so the loading overlay and the
     * pull-to-refresh spinner stop after every finished request.
     */
    private void done(boolean ok) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorLayout().setVisibility(ok ? View.GONE : View.VISIBLE);
    }
}

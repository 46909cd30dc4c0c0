/*
 * Drives the favourites tab entirely through FavoriteCollectView getters. init wires the recycler,
 * float buttons and click handlers once; loadCollectList then fetches favorite/list and fills the
 * adapter. In manage mode checked goods go to favorite/delete and leave the adapter only after the
 * server answers status 0. showCounts recomputes the totals and unchecks both boxes after every
 * list change and mode switch. Answers are observed on the main thread, so the callbacks may touch
 * views directly.
 */
package com.daltaria.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.GoodsBean;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.page.favorite.FavoriteCollectView;
import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.net.NetSettingUtil;
import com.daltaria.shoppingguide.util.recycler.FloatCounter;
import com.dtk.lib_net.params.ParamsUtil;

import common.ui.adapter.DataAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the signed-in user's favourites into the tab and deletes the goods checked in manage mode.
 */
public class CollectPresenterImpl implements CollectPresenter {

    /**
     * The presenter's only state; every widget and the adapter are reached through it.
     */
    private final FavoriteCollectView view;

    public CollectPresenterImpl(FavoriteCollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // The listeners below capture this instance, so it must be the same adapter the load and
        // delete handlers get from the view.
        final DataAdapter adapter = view.getAdapter();
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // The float buttons sit in the loading layout's parent, the page root, so they are
        // searched for from there.
        View page = (View) view.getLoadingLayout().getParent();
        // Passes no extra go-to-top action, whereas the goods pages pass one that expands their
        // app bar.
        FloatCounter.bind(view.getRecyclerGoodsList(), page.findViewById(R.id.relative_float_btn),
                page.findViewById(R.id.linear_float_btn_num),
                (TextView) page.findViewById(R.id.tv_float_btn_num_current),
                (TextView) page.findViewById(R.id.tv_float_btn_num_total),
                page.findViewById(R.id.linear_float_btn_to_top), null);
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(
                v -> v.getContext().startActivity(new Intent(v.getContext(), UserLoginActivity.class)));
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(
                v -> NetSettingUtil.openNetSetting(v.getContext()));
        // 70002 is the one code that shows the loading layout before the request, so a retry after
        // an error is visible.
        view.getErrorReloadButton().setOnClickListener(v -> loadCollectList(70002));
        // Toggles manage mode: the label flips, the all and invalid rows show only while managing,
        // and showCounts starts each session with both boxes unchecked.
        view.getCollectManageLayout().setOnClickListener(v -> {
            boolean manage = !adapter.isManageMode();
            adapter.setManageMode(manage);
            view.getCollectManage().setText(manage ? R.string.collect_done : R.string.collect_manage);
            view.getAllBase().setVisibility(manage ? View.VISIBLE : View.GONE);
            view.getInvalidBase().setVisibility(manage ? View.VISIBLE : View.GONE);
            showCounts();
        });
        // Reads the checkbox after the click has toggled it, so the adapter gets the new state.
        view.getCheckboxCollectAll().setOnClickListener(v -> adapter.checkAll(view.getCheckboxCollectAll().isChecked()));
        view.getInvalidCheckBox().setOnClickListener(v -> adapter.checkInvalid(view.getInvalidCheckBox().isChecked()));
        view.getCollectDelete().setOnClickListener(v -> delete());
    }

    @Override
    public void loadCollectList(int code) {
        // Any other code loads without the loading layout.
        if (code == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("favorite/list"));
        // favorite/list answers in the same GoodsListData shape, so it reuses getGoodsList.
        ApiClient.getApi(ApiClient.BASE_URL).getGoodsList(ParamsUtil.build(args, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Runs first in both handlers, so the loading, error and refresh indicators
                    // stop whatever the outcome.
                    loaded();
                    // Status 10001 shows the sign-in prompt and any other status hides it; only
                    // status 0 replaces the list, so other statuses keep the old one.
                    view.getNotLoginLayout().setVisibility(result.getStatus() == 10001 ? View.VISIBLE : View.GONE);
                    if (result.getStatus() == 0) {
                        view.getAdapter().setList(result.getData().getList());
                        showCounts();
                    }
                }, throwable -> {
                    loaded();
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    LogUtil.error("CollectPresenter-load-->" + throwable);
                });
    }

    /**
     * Also hides the error layout, so a success clears an earlier error; the error handler shows
     * it again right after calling this.
     */
    private void loaded() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void delete() {
        // Kept for the answer handler, which removes exactly these goods from the adapter.
        final List<GoodsBean> checked = view.getAdapter().getCheckedGoods();
        // Joins goods_id values with commas and no trailing comma: ids a1 and b2 give "a1,b2", and
        // nothing checked gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (GoodsBean goods : checked) {
            ids.append(ids.length() > 0 ? "," : "").append(goods.getGoods_id());
        }
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("favorite/delete"));
        args.put("ids", ParamsUtil.encode(ids.toString()));
        ApiClient.getApi(ApiClient.BASE_URL).deleteFavorite(ParamsUtil.build(args, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The adapter changes only after the server confirms with status 0; a failure
                    // is only logged and the list stays as it was.
                    if (result.getStatus() == 0) {
                        view.getAdapter().removeGoods(checked);
                        showCounts();
                    }
                }, throwable -> LogUtil.error("CollectPresenter-delete-->" + throwable));
    }

    /**
     * Counts invalid goods in one pass over the adapter list and takes the total from
     * getItemCount: three goods with one invalid show 3 and 1.
     */
    private void showCounts() {
        int invalid = 0;
        for (GoodsBean goods : view.getAdapter().getList()) {
            invalid += goods.isInvalid() ? 1 : 0;
        }
        view.getCollectAllNum().setText(String.valueOf(view.getAdapter().getItemCount()));
        view.getInvalidNum().setText(String.valueOf(invalid));
        // Both boxes are cleared after every reload, deletion or mode switch, so a stale check
        // never carries over.
        view.getCheckboxCollectAll().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
    }
}

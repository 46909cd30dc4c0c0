/*
 * Fetches the rush-buy rounds, then builds a pager with one goods-list fragment per round and a
 * labelled indicator above it. initPages shows the loading layout and requests the rounds off the
 * main thread; on success showPages builds the pages, and on any failure showError shows the error
 * layout and wires its buttons back to initPages. The round list received is captured by the pager
 * adapter and is its only data.
 */
package com.daltaria.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.RushBuyRoundBean;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.page.index.ddq.IndexDdqFragmentView;
import com.daltaria.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.net.NetSettingUtil;
import com.dtk.lib_net.params.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the rush-buy rounds and makes one page per round, opened at the round on now.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private final IndexDdqFragmentView view;

    public IndexDdqPresenterImpl(IndexDdqFragmentView view) {
        this.view = view;
    }

    @Override
    public void initPages() {
        // Hidden first so a retry from the error screen starts clean.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("ddq/rounds"));
        ApiClient.getApi(ApiClient.BASE_URL).getDdqRounds(ParamsUtil.build(args, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == 0) {
                        showPages(result.getData());
                    } else {
                        showError(result.getMsg());
                    }
                }, throwable -> showError(throwable.toString()));
    }

    private void showPages(final List<RushBuyRoundBean> rounds) {
        view.getLoadingLayout().setVisibility(View.GONE);
        List<String> labels = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            labels.add(rounds.get(i).getRound_show());
            // The last round with status 1 wins, and with none the pager opens at page 0; e.g.
            // statuses 2, 1, 0 give current 0, then 1, then stay 1.
            current = rounds.get(i).getStatus() == 1 ? i : current;
        }
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its round and its own position.
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Set without animation, before the indicator is attached to the pager.
        view.getViewPager().setCurrentItem(current, false);
        view.getIndicatorView().setViewPager(view.getViewPager(), labels);
    }

    private void showError(String msg) {
        LogUtil.error("IndexDdqPresenter-rounds-->" + msg);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Listeners are set again on each error, each replacing the last, so a retry reruns the
        // whole round load.
        view.getErrorReloadButton().setOnClickListener(v -> initPages());
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(v -> NetSettingUtil.openNetSetting(view.getHostActivity()));
    }
}

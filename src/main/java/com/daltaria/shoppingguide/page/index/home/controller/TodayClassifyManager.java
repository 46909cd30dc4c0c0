/*
 * Keeps the older home tab's category list, caches it in shared preferences, and drives the pager,
 * tab strip and category grid from it. loadClassifies reads the cached copy; refreshClassifies
 * asks the server, saves the reply and redraws the tabs and grid; initPager attaches the adapter
 * whose pages read the shared static list at the moment they are asked for. Because the list is
 * static, every manager and pager sees the last list assigned.
 */
package com.daltaria.shoppingguide.page.index.home.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.app.GuideApplication;
import com.daltaria.shoppingguide.model.db.Today_Classify;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.page.goods.GoodsPageFragment;
import com.daltaria.shoppingguide.page.index.home.IndexHomeHost;
import com.daltaria.shoppingguide.page.search.SearchActivity;
import com.dtk.lib_net.params.ParamsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older home tab's categories. todayClassifyList holds the pick page (cid 0) then the saved
 * categories, so its positions are the pager's, the strip's and the grid's.
 */
public class TodayClassifyManager {

    /**
     * Starts with just the pick entry, so before any load the pager has one page.
     */
    public static List<Today_Classify> todayClassifyList = withPick(new ArrayList<Today_Classify>());

    private final IndexHomeHost host;

    public TodayClassifyManager(IndexHomeHost host) {
        this.host = host;
    }

    private static SharedPreferences prefs() {
        // All reads and writes of the cached list go through the file named today_classify, under
        // the key list.
        return GuideApplication.getAppContext().getSharedPreferences("today_classify", Context.MODE_PRIVATE);
    }

    private static List<Today_Classify> withPick(List<Today_Classify> classifies) {
        List<Today_Classify> list = new ArrayList<>();
        // The pick entry is always at index 0, ahead of the given categories.
        list.add(new Today_Classify(0, GuideApplication.getAppContext().getString(R.string.home_pick)));
        list.addAll(classifies);
        return list;
    }

    public void loadClassifies() {
        // With nothing saved yet the default "[]" parses to an empty list, leaving only the pick
        // page.
        todayClassifyList = withPick(new Gson().<List<Today_Classify>>fromJson(prefs().getString("list", "[]"),
                new TypeToken<List<Today_Classify>>() { }.getType()));
    }

    public void refreshClassifies() {
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("index/category"));
        ApiClient.getApi(ApiClient.BASE_URL).getCategories(ParamsUtil.build(args, host.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Any non-zero status counts as failure, like a thrown error.
                    if (result.getStatus() != 0) {
                        showError();
                        return;
                    }
                    host.getErrorReloadLayout().setVisibility(View.GONE);
                    // The reply is saved before the tabs are redrawn, so the next loadClassifies
                    // starts from it.
                    prefs().edit().putString("list", new Gson().toJson(result.getData())).apply();
                    todayClassifyList = withPick(result.getData());
                    updateTabs();
                    bindGridAdapter();
                }, throwable -> showError());
    }

    private void showError() {
        View error = host.getErrorReloadLayout();
        error.setVisibility(View.VISIBLE);
        // The retry listener replaces any earlier one and reruns the whole refresh.
        error.findViewById(R.id.btn_error_reload).setOnClickListener(v -> refreshClassifies());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        return names;
    }

    public void updateTabs() {
        PagerAdapter adapter = host.getViewPager().getAdapter();
        // Before initPager there is no adapter and nothing to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            host.getTabLayout().notifyDataSetChanged();
            // Tab 0 belongs to the pick page and is hidden again after each redraw.
            host.getTabLayout().getTab(0).setVisibility(View.GONE);
        }
    }

    public void initPager() {
        host.getViewPager().setAdapter(new FragmentStatePagerAdapter(host.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the pick page, the only one passed true; the list is read at
                // call time, so pages made after a refresh use the new list.
                return GoodsPageFragment.newInstance("index/goods", "cid",
                        "" + todayClassifyList.get(position).getCid(), position == 0);
            }

            @Override
            public int getCount() {
                return todayClassifyList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so pages follow the new list.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names().get(position);
            }
        });
        host.getTabLayout().setViewPager(host.getViewPager());
        updateTabs();
    }

    public void bindGridAdapter() {
        // The grid lists every name, the pick entry included, in pager order.
        host.getTodayDeployGrid().setAdapter(new ArrayAdapter<>(host.getHostActivity(),
                android.R.layout.simple_list_item_1, names()));
    }

    public void openSearch() {
        host.getHostActivity().startActivity(new Intent(host.getHostActivity(), SearchActivity.class));
    }
}

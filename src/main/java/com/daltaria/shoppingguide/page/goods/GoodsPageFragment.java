/*
 * Each page is one lazily loaded goods list. Its route, filter key and value, and banner flag
 * travel in the fragment arguments. reload turns them into an r=route&key=value request through
 * getGoodsList and replaces the adapter's list on status 0. When the parent fragment's layout has
 * the float buttons, the recycler is bound to them, and go-to-top also expands the parent's app
 * bar. Loading starts from onLazyLoad or a new intent, not from view creation.
 */
package com.daltaria.shoppingguide.page.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.BannerBean;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.ui.fragment.base.BaseFragment;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.intent.UrlJumpUtil;
import com.daltaria.shoppingguide.util.recycler.FloatCounter;
import com.dtk.lib_net.params.ParamsUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

import common.ui.adapter.DataAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager page listing the goods of one server route and filter (one category, one tag), with the
 * banner above them when asked. Its scrolling drives the float buttons of the fragment that hosts
 * the pager.
 */
public class GoodsPageFragment extends BaseFragment {

    private RecyclerView recycler;
    private SuperDraweeView bannerView;
    /**
     * Created with the fragment, so a host can reach it through getAdapter before the view exists.
     */
    private final DataAdapter adapter = new DataAdapter();

    /**
     * Everything the page needs goes into arguments, which the system keeps across re-creation.
     * For example, route index/goods, key cid and value 5 make reload request r=index/goods&cid=5.
     */
    public static GoodsPageFragment newInstance(String route, String key, String value, boolean withBanner) {
        Bundle args = new Bundle();
        args.putString("route", route);
        args.putString("key", key);
        args.putString("value", value);
        args.putBoolean("banner", withBanner);
        GoodsPageFragment fragment = new GoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DataAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_page, container, false);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler_goods_page);
        bannerView = (SuperDraweeView) rootView.findViewById(R.id.img_goods_page_banner);
    }

    @Override
    protected void initListeners() {
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // The float buttons are searched for in the parent fragment's view; a page without a
        // parent, or whose host has no relative_float_btn, skips the binding.
        View host = getParentFragment() == null ? null : getParentFragment().getView();
        if (host != null && host.findViewById(R.id.relative_float_btn) != null) {
            // May be null, so the go-to-top action checks it before expanding.
            final AppBarLayout appBar = (AppBarLayout) host.findViewById(R.id.app_bar_layout);
            FloatCounter.bind(recycler, host.findViewById(R.id.relative_float_btn),
                    host.findViewById(R.id.linear_float_btn_num),
                    (TextView) host.findViewById(R.id.tv_float_btn_num_current),
                    (TextView) host.findViewById(R.id.tv_float_btn_num_total),
                    host.findViewById(R.id.linear_float_btn_to_top), new Runnable() {
                        @Override
                        public void run() {
                            if (appBar != null) {
                                appBar.setExpanded(true, true);
                            }
                        }
                    });
        }
        // Set last, after the recycler has its adapter and bindings.
        viewPrepared = true;
    }

    @Override
    protected void onLazyLoad() {
        // The list is fetched only when the base class triggers the lazy load.
        super.onLazyLoad();
        reload();
    }

    @Override
    public void onNewIntent(Intent intent) {
        reload();
    }

    /** Loads the goods again, and the banner when the page has one. */
    public void reload() {
        // Banner and goods are separate requests that don't wait for each other, so they may
        // answer in either order.
        if (getArguments().getBoolean("banner")) {
            loadBanner();
        }
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode(getArguments().getString("route")));
        // The key name is used as stored and only its value is encoded.
        args.put(getArguments().getString("key"), ParamsUtil.encode(getArguments().getString("value")));
        ApiClient.getApi(ApiClient.BASE_URL).getGoodsList(ParamsUtil.build(args, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero status keeps the current list; errors are only logged.
                    if (result.getStatus() == 0) {
                        adapter.setList(result.getData().getList());
                    }
                }, throwable -> LogUtil.error("GoodsPageFragment-load-->" + throwable));
    }

    public void loadBanner() {
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("index/banner"));
        ApiClient.getApi(ApiClient.BASE_URL).getBanner(ParamsUtil.build(args, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only the first banner is used; a non-zero status or an empty list leaves the
                    // banner view untouched.
                    if (result.getStatus() == 0 && !result.getData().isEmpty()) {
                        final BannerBean banner = result.getData().get(0);
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setImageURI(banner.getImage());
                        // Each load sets a new listener, so the click opens the banner from the
                        // latest successful load.
                        bannerView.setOnClickListener(v -> UrlJumpUtil.openUrl(activity, banner.getUrl()));
                    }
                }, throwable -> LogUtil.error("GoodsPageFragment-banner-->" + throwable));
    }
}

/*
 * Drives the nine screen: a navigation list whose entries open goods-list screens, and a pager
 * with one goods page per category under a tab strip. loadData sends two independent requests,
 * both delivered on the main thread, and only the category request controls the loading, error and
 * refresh states. The categories field is the adapter's data, so it is filled in place and the
 * pager told to rebuild rather than given a new adapter. jumpPage reads the same list to turn a
 * link into a page change.
 */
package com.daltaria.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.daltaria.shoppingguide.model.db.Today_Classify;
import com.daltaria.shoppingguide.model.NineNavBean;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.network.ApiService;
import com.daltaria.shoppingguide.page.goods.GoodsPageFragment;
import com.daltaria.shoppingguide.page.index.nine.IndexNineView;
import com.daltaria.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.common.ScreenUtil;
import com.daltaria.shoppingguide.util.intent.UrlJumpUtil;
import com.dtk.lib_net.params.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexNinePresenter {

    private final IndexNineView view;
    /**
     * Cleared and refilled on each successful load; the adapter, made once, keeps reading this
     * same list.
     */
    private final List<Today_Classify> categories = new ArrayList<>();

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /** Loads the navigation entries and the categories (one pager page each). */
    public void loadData(int code) {
        // Code 70001, the pull refresh, skips the loading layout; any other code shows it.
        if (code != 70001) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Set on every load, replacing the last listener; a retry uses 70002, which shows the
        // loading layout.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
        ApiService api = ApiClient.getApi(ApiClient.BASE_URL);
        api.getNineNav(args("nine/nav")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == 0) {
                        // A new adapter for each successful reply; a failed nav request only logs,
                        // leaving any old list.
                        view.getNavigationRecycler().setAdapter(new NavAdapter(result.getData()));
                    }
                }, e -> LogUtil.error("IndexNinePresenter-nav-->" + e));
        api.getCategories(args("nine/category")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showCategories(result.getStatus() == 0 ? result.getData() : null),
                        e -> showCategories(null));
    }

    /** Pages are made again on every change, so the current one loads anew. */
    public void refresh() {
        loadData(70001);
    }

    // A URL names a category of the pager by its query parameter cid=<cid> (e.g. https://x.example/nine?cid=3).
    public void jumpPage(String url) {
        for (int i = 0; i < categories.size(); i++) {
            // The trailing (&.*)? keeps cid=3 from matching cid=30: ?cid=30 fails for category 3,
            // while ?cid=3&x=1 passes.
            if (url.matches(".*[?&]cid=" + categories.get(i).getCid() + "(&.*)?")) {
                // The first matching category wins.
                view.getViewPager().setCurrentItem(i);
                return;
            }
        }
        // Links naming no listed category, including every link before the categories load, open
        // through UrlJumpUtil.
        UrlJumpUtil.openUrl(view.getHostActivity(), url);
    }

    private Map<String, String> args(String route) {
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode(route));
        return ParamsUtil.build(args, view.getHostActivity());
    }

    private void showCategories(List<Today_Classify> list) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // The error layout shows exactly when the load failed; loading and refreshing end either
        // way.
        view.getErrorReloadLayout().setVisibility(list == null ? View.VISIBLE : View.GONE);
        if (list == null) {
            // On failure the old categories and pages stay.
            return;
        }
        categories.clear();
        categories.addAll(list);
        ViewPager pager = view.getViewPager();
        // Only the first success creates the adapter and binds the tab strip; later ones notify
        // both.
        if (pager.getAdapter() == null) {
            pager.setAdapter(new FragmentStatePagerAdapter(view.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    String cid = String.valueOf(categories.get(position).getCid());
                    // Every page here passes false as the last argument.
                    return GoodsPageFragment.newInstance("nine/goods", "cid", cid, false);
                }

                @Override
                public int getCount() {
                    return categories.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return categories.get(position).getName();
                }

                @Override
                public int getItemPosition(Object object) {
                    // Without it, pages already made would keep their old cid after the list
                    // changes, because the pager would treat each as unchanged.
                    return PagerAdapter.POSITION_NONE;
                }
            });
            view.getTabLayout().setViewPager(pager);
        } else {
            pager.getAdapter().notifyDataSetChanged();
            view.getTabLayout().notifyDataSetChanged();
        }
    }

    private class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<NineNavBean> list;

        NavAdapter(List<NineNavBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            // Each row is a centred text 44 dp tall, as wide as the list.
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(44)));
            title.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(title) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The click reads this bound entry, so a rebound holder gets a listener for its new
            // entry.
            final NineNavBean nav = list.get(position);
            ((TextView) holder.itemView).setText(nav.getTitle());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", nav.getTitle());
                // The target screen gets the title and tag as the intent_title and intent_tag
                // extras.
                intent.putExtra("intent_tag", nav.getTag());
                view.getHostActivity().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}

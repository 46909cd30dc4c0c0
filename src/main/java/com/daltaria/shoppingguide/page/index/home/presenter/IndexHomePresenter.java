/*
 * Loads the home tab's content and state from the server and applies it to the view: the search
 * word, the category pages, the float ad, the sign state and the unread-message dot. Every request
 * goes through call, which runs it on the io scheduler and delivers both outcomes on the main
 * thread, while args adds the route to the common parameters. initPageLayout builds the pager, and
 * the pages and titles it keeps are what getPageFragment and loadCategoryGrid read afterwards, so
 * before it succeeds they see empty lists.
 */
package com.daltaria.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.db.Today_Classify;
import com.daltaria.shoppingguide.model.response.BaseResult;
import com.daltaria.shoppingguide.model.response.HomeStateData;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.network.ApiService;
import com.daltaria.shoppingguide.page.goods.GoodsPageFragment;
import com.daltaria.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.daltaria.shoppingguide.page.index.home.IndexHomeView;
import com.daltaria.shoppingguide.page.search.SearchActivity;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.intent.UrlJumpUtil;
import com.dtk.lib_net.params.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads what the home tab shows. Its pages: page 0 (all goods, banner above) and one per category.
 */
public class IndexHomePresenter {

    private final IndexHomeView view;
    /**
     * Replaced whole, never changed in place, by each successful category load.
     */
    private List<GoodsPageFragment> pages = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Map<String, String> args(String route) {
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode(route));
        // The route is encoded into r before build adds the shared parameters.
        return ParamsUtil.build(args, view.getHostActivity());
    }

    private static <T> void call(Observable<BaseResult<T>> call, Consumer<BaseResult<T>> ok, Consumer<Throwable> err) {
        // Both callbacks run on the main thread, so they may touch views directly.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ok, err);
    }

    private ApiService api() {
        return ApiClient.getApi(ApiClient.BASE_URL);
    }

    /** Loads the recommended word and the categories, which become the pages. */
    public void initPageLayout() {
        view.getErrorReloadBase().setVisibility(View.GONE);
        // The reload button reruns this whole method, both requests included.
        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> initPageLayout());
        call(api().getHomeState(args("index/search-word")), result -> {
            // The word is optional: a bad status leaves the old text, and an error is only logged.
            if (result.getStatus() == 0) {
                view.getSearchRecommend().setText(result.getData().getWord());
            }
        }, throwable -> LogUtil.error("IndexHomePresenter-word-->" + throwable));
        call(api().getCategories(args("index/category")), result -> {
            if (result.getStatus() == 0) {
                showPages(result.getData());
            } else {
                // Any failure of the category request shows the error base; pages already shown
                // stay.
                view.getErrorReloadBase().setVisibility(View.VISIBLE);
            }
        }, throwable -> view.getErrorReloadBase().setVisibility(View.VISIBLE));
    }

    private void showPages(List<Today_Classify> categories) {
        final List<GoodsPageFragment> newPages = new ArrayList<>();
        final List<String> newTitles = new ArrayList<>();
        // Page 0 always queries cid 0 and is the only page made with true.
        newPages.add(GoodsPageFragment.newInstance("index/goods", "cid", "0", true));
        newTitles.add(view.getHostActivity().getString(R.string.home_page_all));
        for (Today_Classify category : categories) {
            newPages.add(GoodsPageFragment.newInstance("index/goods", "cid", String.valueOf(category.getCid()), false));
            newTitles.add(category.getName());
        }
        // The adapter reads the local copies, so a later load replaces these fields without
        // changing an adapter already attached.
        pages = newPages;
        titles = newTitles;
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return newPages.get(position);
            }

            @Override
            public int getCount() {
                return newPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return newTitles.get(position);
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());
        // Page 0 is the pick bar's, outside the strip.
        view.getTabLayout().getTab(0).setVisibility(View.GONE);
        // Marks the home as loaded once the pages are in place.
        IndexHomeNewFragment.isLoaded = true;
    }

    /** The home's own banner: the float ad over the pages (page 0 loads the top banner itself). */
    public void loadBanner() {
        // Closing only hides the float base; the next successful load shows it again.
        view.getFloatCloseView().setOnClickListener(v -> view.getFloatBase().setVisibility(View.GONE));
        call(api().getFloatAd(args("index/float-ad")), result -> {
            if (result.getStatus() == 0) {
                view.getFloatImageView().setImageURI(result.getData().getImage());
                // The click opens the URL from this reply through openUrl.
                view.getFloatImageView().setOnClickListener(v -> openUrl(result.getData().getUrl()));
                view.getFloatBase().setVisibility(View.VISIBLE);
            }
        }, throwable -> LogUtil.error("IndexHomePresenter-float-ad-->" + throwable));
    }

    /** Signed state when the signed-in user has signed today; else (or signed out) the not-signed state. */
    public void loadSignState() {
        // The user/sign reply reuses the search word's response type and is read by its signed
        // field, where 1 means signed.
        call(api().getHomeState(args("user/sign")),
                result -> showSigned(result.getStatus() == 0 && result.getData().getSigned() == 1),
                throwable -> showSigned(false));
    }

    private void showSigned(boolean signed) {
        view.getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    public void loadMessageState() {
        // The dot shows only for status 0 with a positive unread count, e.g. unread 3; unread 0, a
        // bad status or an error hide it.
        call(api().getHomeState(args("user/msg")),
                result -> view.getMsgPointView().setVisibility(result.getStatus() == 0 && result.getData().getUnread() > 0 ? View.VISIBLE : View.GONE),
                throwable -> view.getMsgPointView().setVisibility(View.GONE));
    }

    /**
     * Reloads both the sign and the message state, each as its own request.
     */
    public void checkVisibleState() {
        loadSignState();
        loadMessageState();
    }

    public void resumeFloatView() {
        // Acts on the float view held by IndexHomeNewFragment, not on this view's float base.
        IndexHomeNewFragment.getDragFloatViewAd().setVisibility(View.VISIBLE);
    }

    public void pauseFloatView() {
        IndexHomeNewFragment.getDragFloatViewAd().setVisibility(View.GONE);
    }

    public void loadCategoryGrid() {
        // Uses the titles of the last category load, page 0's included, and is empty before one; a
        // later load replaces the field rather than this list, so the grid keeps its old titles
        // until this runs again.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    /** Opens the search screen. */
    public void toSearch() {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SearchActivity.class));
    }

    public void openUrl(String url) {
        UrlJumpUtil.openUrl(view.getHostActivity(), url);
    }

    /** The page at position, or null before the pages exist. */
    public GoodsPageFragment getPageFragment(int position) {
        // E.g. with 5 pages, position 4 gives the last page and position 5 gives null.
        return position < pages.size() ? pages.get(position) : null;
    }
}

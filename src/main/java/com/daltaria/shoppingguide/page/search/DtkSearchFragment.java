/*
 * Shows a search layout with hot, category and history flow layouts, and passes its bound views to
 * a DtkSearchPresenter created in initPresenter. The layout comes from createRootView, views are
 * bound in onCreateView and released in onDestroyView. The presenter reaches the views, the host
 * activity and its intent through the getters. initListeners wires the back button, marks the view
 * prepared and calls lazyLoad, which runs the first load and view setup once per instance; every
 * onResume then asks the presenter to refresh.
 */
package com.daltaria.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.daltaria.shoppingguide.page.search.presenter.IDtkSearchPresenter;
import com.daltaria.shoppingguide.ui.fragment.base.BaseFragment;
import com.daltaria.shoppingguide.ui.widget.CleanableEditText;
import com.daltaria.shoppingguide.util.tools.KeyboardUtil;
import com.xckj.stat.sdk.b.i;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IDtkSearchView {

    private static String TAG = DtkSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;
    private IDtkSearchPresenter presenter;
    /**
     * Set by the first lazyLoad that loads data, so later lazyLoad calls do nothing. It is never
     * reset in this class.
     */
    private boolean dataLoaded = false;

    public static DtkSearchFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        // Kept as an argument under "category_tag", so it comes back if the system recreates the
        // fragment.
        bundle.putString("category_tag", title);
        DtkSearchFragment tabFragment = new DtkSearchFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first included, with no visibility check, so presenter must
        // already exist by then.
        presenter.refreshData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageStarted)
            i.d();
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: the page is visible, the views were prepared by initListeners, and
        // nothing is loaded yet. loadData comes before initSearchViews, and dataLoaded is set only
        // after both, so a failure in either leaves the flag false.
        if (visible && viewPrepared && !dataLoaded) {
            presenter.loadData();
            presenter.initSearchViews();
            dataLoaded = true;
        }
    }

    @Override
    protected void initListeners() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard only while the edit text is still bound, then finishes the
                // host activity.
                if (edtSearchKeyword != null)
                    KeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
                activity.finish();
            }
        });
        // Set before lazyLoad, so a page that is already visible loads as soon as its listeners
        // exist.
        viewPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenter(this);
    }

    public String getSearchKeyword() {
        // Returns the trimmed edit text, so " shoes " becomes "shoes". Returns "" when the view is
        // not bound.
        String key_arg = "";
        if (edtSearchKeyword != null) {
            key_arg = key_arg + edtSearchKeyword.getText().toString();
            key_arg = key_arg.trim();
        }
        return key_arg;
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public Intent getActivityIntent() {
        // Dereferences activity directly, so it may only be called while activity is set.
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getEditSearchKeyword() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getLinearSearchTvBac() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getTvSearchKeyword() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getLinearRightIconSearch() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getLinearHotList() {
        return linearHotList;
    }

    @Override
    public LinearLayout getLinearCategoryList() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the nineteen @Bind fields through DtkSearchFragment$$ViewBinder. The view getters
        // return null once onDestroyView has unbound them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override // 2.Fragment和Activity建立关联的时候调用。
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getLinearHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHot() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchCategory() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHistory() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getLinearClearHistory() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getLayoutSearchWordRelative() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getListRelativeSearchWord() {
        return list_relative_search_word;
    }

    @Override
    public void onStart() {
        super.onStart();
        i.b(TAG);
    }

    @Override // 1.初始化Fragment。可通过bundle额外传入参数。
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // 3.为Fragment加载布局时调用
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, and handed to the base class through rootView.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // 6.在onDetach()方法中完成去关联。
    public void onDetach() {
        super.onDetach();
    }

    public void searchFor(String word) {
        // Null or empty words are ignored, and the views must be bound. For "shoes", both keyword
        // views show it, the cursor lands at index 5 after the last letter, and the presenter
        // searches a Goods_Search_Hot_New with act 1 and "shoes" as both name and describe.
        if (word != null && !word.equals("") && word.length() > 0) {
            Goods_Search_Hot_New searchKey = new Goods_Search_Hot_New();
            searchKey.setAct(1);
            searchKey.setName(word);
            searchKey.setDescribe(word);
            edtSearchKeyword.setText(word);
            tvSearchKeyword.setText(word);
            edtSearchKeyword.setSelection(word.length());
            presenter.searchKeyword(searchKey);
        }
    }
}

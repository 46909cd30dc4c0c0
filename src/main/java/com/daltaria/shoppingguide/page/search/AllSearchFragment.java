/*
 * Shows the whole-web search page and hands its bound views and user actions to an
 * AllSearchPresenter created in initPresenter. The layout is inflated in createRootView, bound in
 * onCreateView and released in onDestroyView, and the presenter reads the views through the
 * getters. initListeners wires the back button, marks the view prepared and calls lazyLoad. On
 * start, and on a resume that follows a start, promptSavedKeyword compares the keyword kept in
 * AppPrefs with the one from KeywordUtil and may offer it in a dialog.
 */
package com.daltaria.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.data.prefs.AppPrefs;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.daltaria.shoppingguide.page.search.presenter.IAllSearchPresenter;
import com.daltaria.shoppingguide.ui.fragment.base.BaseFragment;
import com.daltaria.shoppingguide.ui.widget.CleanableEditText;
import com.daltaria.shoppingguide.ui.widget.dialog.CustomDialog;
import com.daltaria.shoppingguide.util.tools.KeyboardUtil;
import com.daltaria.shoppingguide.util.tools.KeywordUtil;
import com.xckj.stat.sdk.b.i;

/**
 * 全网搜索
 */
public class AllSearchFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IAllSearchView {

    private static String TAG = AllSearchFragment.class.getSimpleName();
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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;
    private IAllSearchPresenter presenter;
    /**
     * Set in onStart and cleared in onInvisible. onResume re-checks the saved keyword only while
     * it is set.
     */
    private boolean isResumed = false;

    /**
     * 上次搜索的关键词与当前不同，则于搜索时询问是否要搜索
     */
    private void promptSavedKeyword() {
        // Only a non-empty word_saved that differs from word_now opens the dialog, and it is then
        // written to AppPrefs so the same keyword is not offered twice. Example: AppPrefs holds
        // "shoes" and KeywordUtil returns "bag", so the dialog offers "bag" and AppPrefs becomes
        // "bag".
        String word_now = AppPrefs.getLastKeyword();
        String word_saved = KeywordUtil.getCurrentKeyword();
        if (!word_now.equals(word_saved)) {
            if (word_saved != null && !word_saved.equals("")) {
                showSearchDialog(word_saved);
                AppPrefs.setLastKeyword(word_saved);
            }
        }
    }

    public static AllSearchFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        // Kept as an argument under "category_tag", so it comes back if the system recreates the
        // fragment.
        bundle.putString("category_tag", title);
        AllSearchFragment tabFragment = new AllSearchFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * 创建提示窗口
     */
    private void showSearchDialog(final String keyword) {
        // Nothing is shown while the fragment has no activity to build the dialog on.
        if (activity != null) {
            String allString = "" + keyword + "";
            SpannableString ss = new SpannableString(allString);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, allString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    // 设置颜色
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(ss);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming builds a Goods_Search_Hot_New with act 1 and the keyword as both
                    // name and describe, the same shape searchFor builds. It passes this to the
                    // presenter if one exists. The negative button only closes the dialog.
                    Goods_Search_Hot_New hc = new Goods_Search_Hot_New();
                    hc.setAct(1);
                    hc.setName(keyword);
                    hc.setDescribe(keyword);
                    if (presenter != null)
                        presenter.searchPromptedKeyword(hc);
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after onInvisible until the next onStart sets isResumed again.
        if (isResumed) {
            promptSavedKeyword();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageStarted)
            i.d();
        isResumed = false;
    }

    @Override
    protected void lazyLoad() {
        // There is no once-only flag here, so loadData runs each time lazyLoad is called while
        // both conditions hold. presenter must already exist.
        if (visible && viewPrepared) {
            presenter.loadData();
        }
    }

    @Override
    protected void initListeners() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view may already be unbound, so the keyboard is hidden only if the edit text
                // still exists, and then the host activity is finished.
                if (edtSearchKeyword != null)
                    KeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
                activity.finish();
            }
        });
        // viewPrepared must be set before lazyLoad; otherwise this call would never load data for
        // a page that is already visible.
        viewPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new AllSearchPresenter(this);
    }

    public String getSearchKeyword() {
        // Returns the trimmed edit text, so "  bag " gives "bag". Returns "" when the view is not
        // bound.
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
    public LinearLayout getLinearRightIconSearchAll() {
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root the base class returned. They stay non-null until
        // onDestroyView unbinds them.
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
    public void onStart() {
        super.onStart();
        promptSavedKeyword();
        // Set after the prompt, so the onResume that follows checks again. By then AppPrefs
        // already matches, so no second dialog appears.
        isResumed = true;
        i.b(TAG);
    }

    @Override // 1.初始化Fragment。可通过bundle额外传入参数。
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // 3.为Fragment加载布局时调用
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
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
        // Null or empty words are ignored, and the views must be bound. For "bag", both keyword
        // views show "bag", the cursor moves to index 3 at the end, and the presenter receives a
        // Goods_Search_Hot_New with act 1.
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

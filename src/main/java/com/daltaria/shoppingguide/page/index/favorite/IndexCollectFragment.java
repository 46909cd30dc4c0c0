/*
 * Shows a list of collected goods with select-all, invalid-item and delete controls, and lets a
 * presenter do the loading and view updates. inflateView builds the layout, and onCreateView binds
 * the annotated fields against the root view. initPresenter creates a CollectPresenterImpl with
 * this fragment as its view, and initViews registers pull-to-refresh and asks the presenter to
 * init and make a first load with code 70002. After that the presenter reaches every widget
 * through the FavoriteCollectView getters, while onVisible, onResume and onRefresh reload with
 * code 70001. onVisible also redirects a logged-out user to the login screen, at most once per
 * instance.
 */
package com.daltaria.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.page.favorite.FavoriteCollectView;
import com.daltaria.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.daltaria.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.daltaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.daltaria.shoppingguide.util.common.LoginUtils;
import com.daltaria.shoppingguide.util.common.ScreenUtil;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.track.PageTrackUtil;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener, FavoriteCollectView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;

    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;

    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;

    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;

    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;

    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;

    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;

    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;

    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;

    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;

    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;

    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;

    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /**
     * Created anew each time inflateView runs and exposed to the presenter through getAdapter.
     * This class itself never attaches it to recyclerGoodsList.
     */
    protected common.ui.adapter.DataAdapter adapter;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;

    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initViews replaces this before setting the header text, so the placeholder value never
     * reaches the screen.
     */
    private String title = "Title";
    /**
     * Set by the first checkLogin call whether or not the user is logged in. This makes the login
     * check and its redirect happen at most once per fragment instance, since nothing here resets
     * it.
     */
    private boolean loginChecked = false;
    private LinearLayout topBase;
    /**
     * Null until initPresenter runs. initViews, onVisible, onResume and onRefresh all call it
     * without a null check.
     */
    private CollectPresenter presenter;

    /**
     * Called from onVisible. When LoginUtils reports no logged-in user, it starts
     * UserLoginActivity from the host activity, which needs getActivity() to be non-null at that
     * moment.
     */
    private void checkLogin() {
        if (!loginChecked) {
            boolean userIsLogin = LoginUtils.isLogin(getContext());
            if (!userIsLogin) {
                // 需要登录
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                // 用户已登录
                loginChecked = true;
            }
        }
    }

    /**
     * Puts tag into the arguments bundle under the key "tag", so the value travels with the
     * fragment when the platform re-creates it from its arguments.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment indexCollectFragment = new IndexCollectFragment();
        indexCollectFragment.setArguments(bundle);
        return indexCollectFragment;
    }

    /**
     * These getters hand the bound views to the presenter. Each returns null before onCreateView
     * binds and after onDestroyView unbinds, so the presenter may only use them while the view
     * exists.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    /**
     * Binding needs the root view, so it must come after super.onCreateView. The returned view is
     * the one the binder resolves all of its ids against.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onNewIntent(Intent intent) {}

    /**
     * Requires presenter to be set, so initPresenter must already have run. isPrepared is set
     * first so that the guard in loadData can pass. The first load uses code 70002, while all
     * later reloads in this class use 70001.
     */
    @Override
    protected void initViews() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        presenter.init();
        presenter.loadCollectList(70002);
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Does nothing until initViews has set isPrepared and the fragment is also marked visible.
     */
    @Override
    protected void loadData() {
        if (!isPrepared || !isVisible) {
            return;
        }
        try {
            isVisible = true;
        } catch (Exception error) {
            LogUtil.error("IndexFragments-error-->" + error.toString());
        }
    }

    /**
     * Inflates with attachToRoot false, so the caller decides where the view goes. rootView is
     * assigned here, and topBase is padded by the status bar height so the top bar sits below the
     * status bar.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        adapter = new common.ui.adapter.DataAdapter();
        topBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * isViewCreated keeps this from touching the presenter and views before they exist. Each time
     * the tab becomes visible, it reloads with 70001, then runs the one-time login check, then
     * records a page view.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            presenter.loadCollectList(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            checkLogin();
            PageTrackUtil.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * Unbinding nulls every bound view field, so presenter callbacks that arrive after this point
     * get null from the getters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called by mSwipeToLoadLayout after a pull, because initViews registered this fragment as its
     * listener. It uses the same reload code as onVisible and onResume.
     */
    @Override
    public void onRefresh() {
        presenter.loadCollectList(70001);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public LinearLayout getInvalidCheckLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    /**
     * Reloads on every resume once the view exists. Coming back from the UserLoginActivity that
     * checkLogin started therefore refreshes the list with the new login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {
            presenter.loadCollectList(70001);
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public LinearLayout getAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckLayout() {
        return linear_all_cbx;
    }

    @Override
    public common.ui.adapter.DataAdapter getAdapter() {
        return adapter;
    }
}

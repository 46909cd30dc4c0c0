/*
 * Builds the home screen: a title bar with search and footprint entries, a category tab strip over
 * a pager, and a drop-down grid of categories that can be opened over the pager. inflateView fills
 * a set of static view fields from the layout, and onCreateView then binds the @Bind fields.
 * initPresenter creates the shared TodayClassifyManager, and initViews uses both groups of views
 * together with that manager to build the tabs and pager and to attach the listeners. The static
 * methods and getters let other classes reach the pager and the drop-down through whichever layout
 * was inflated last. popState and toggleTodayPop keep the drop-down's open or closed state in step
 * with its animations.
 */
package com.daltaria.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.db.Today_Classify;
import com.daltaria.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.page.index.home.controller.TodayClassifyManager;
import com.daltaria.shoppingguide.store.push.PushClassifyStore;
import com.daltaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.daltaria.shoppingguide.ui.widget.DragFloatView;
import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.MyGridView;
import com.daltaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.daltaria.shoppingguide.util.track.PageTrackUtil;
import com.daltaria.shoppingguide.util.common.ScreenUtil;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.b.i;

import java.util.List;

/**
 * Implements IndexHomeHost by handing out its views through the getters below. It is also its own
 * click listener for the two title-bar rows that initViews registers.
 */
public class IndexHomeFragment extends BaseChildFragment implements IndexHomeHost, View.OnClickListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    /**
     * Set in initViews from the tab layout that is inflated into the tab frame. It stays null
     * until then, so getTabLayout returns null if called earlier.
     */
    private CustomTabLayout tabLayout;

    /**
     * Public and static, so other classes can drive the pager without holding the fragment. Each
     * inflateView replaces it with the pager of the new layout.
     */
    public static HackyViewPager viewPager;

    private IndexHomeFragment.OnVisibilityListener visibilityListener;

    /**
     * These statics are filled in inflateView and keep the last inflated layout. The static methods
     * below will throw if they run before inflateView.
     */
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static View viewCutLine;
    /**
     * Set by selectPushedPage to record whether a push was pending while the drop-down layout
     * existed. It is reset to false in onDestroyView.
     */
    public static boolean todayPopShown = false;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;
    private static Animation rotateAnimation;
    private static Animation popAnimation;
    private static Animation layoutDismissAnimation;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    private static int popState;//下拉弹出框状态  0:关闭 1:打开
    private static LinearLayout linearTitleTodayNew;
    /**
     * Static and shared. Each call to initPresenter replaces it, so the static methods always work
     * through the manager of the most recently initialised fragment.
     */
    private static TodayClassifyManager classifyManager;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;

    /**
     * Like the other static getters below, this returns a view from the last layout that
     * inflateView filled in. It is null before the first inflation.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Throws if initPresenter has not run yet, because classifyManager is set only there.
     */
    public static void refreshTodayList() {
        classifyManager.refreshClassifies();
    }

    /*重新加载分类信息*/
    public static void reloadClassifyData() {
        // Runs the same manager sequence as initViews but leaves out initPager. It reuses the
        // existing pager and only reloads the categories and tabs.
        classifyManager.loadClassifies();
        classifyManager.refreshClassifies();
        classifyManager.refreshClassifies();
        classifyManager.updateTabs();
    }

    /*推送消息过来的情况*/
    public static void selectPushedPage() {
        // Only runs when the drop-down layout exists and IndexActivity has flagged a pending push.
        // Otherwise nothing below runs and the pending flag is left untouched.
        todayPopShown = (layoutTodayPop != null) && IndexActivity.pushPending;
        if (todayPopShown) {
            toggleTodayPop(false);
            // The size log that follows throws if the static list is null. The null check after it
            // comes too late to prevent that.
            List<Today_Classify> todayClassifyList = TodayClassifyManager.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = PushClassifyStore.getCid();
                // The loop has no break, so if several categories match, the last one wins.
                // Example: cid "12" with category ids 5, 12, 30 gives currentPage 1. With no
                // match, currentPage stays 0 and the first page is shown.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Concatenating with an empty string turns getCid's value into text, so the
                    // comparison with the stored cid is a string match.
                    if (("" + todayClassifyList.get(i).getCid()).equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // The flag is cleared before the pager moves, so one push is handled only once.
            IndexActivity.pushPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    private void selectPage(int position) {
        // The drop-down is closed first so the page change is not hidden behind it.
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);  //滚动到对应页面

    }

    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // handled starts as true, so keys other than back are reported as handled. For back, it
        // returns true only when an open drop-down was closed. It returns false when the drop-down
        // is hidden, which lets the caller go on with its own back handling.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /*下拉框网格点击*/
    private void setupGridClick() {
        // Called each time the drop-down opens, so the grid adapter is bound again and the item
        // listener below replaces the previous one.
        classifyManager.bindGridAdapter();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the pager index. This assumes the grid and
                // the pager list the categories in the same order.
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /*查询页面点击打开搜索*/
    private void onSearchClick() {
        i.a(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        classifyManager.openSearch();
    }

    /*点击打开浏览足迹页面*/
    private void onFootClick() {
        i.a(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is stored under the key "tag" in the arguments bundle so it survives fragment
        // recreation.
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opening always plays the show animations. Closing does nothing unless the drop-down layout
     * is currently shown, so repeated close calls are harmless.
     */
    private static void toggleTodayPop(boolean showTodayPop) {
        if (showTodayPop) {
            // rotateAnimation must already be non-null here. The deploy-row click handler in
            // initViews assigns it just before calling this method with true.
            rotateAnimation.reset();
            // This method is static, so activity must be a static field inherited from the base
            // class. It is the context of whichever fragment set it last.
            rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnimation);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnimation);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            if (layoutTodayPop.isShown()) {
                rotateAnimation.reset();
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnimation);
                layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout is hidden only when the grid's dismiss animation ends. Hiding it at
                // once would cut the animation off.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // popState is set to 0 straight away, before the dismiss animation finishes. A tap
                // on the deploy row during that animation therefore takes the open path.
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the manager's host. initViews and every static method that
        // touches classifyManager need this call to have run first.
        classifyManager = new TodayClassifyManager(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        i.b(getClass().getSimpleName() + "_" + "首页");
        PageTrackUtil.trackPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        // The null check lets the fragment run with no listener registered.
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);
        // pageStarted comes from the base class. The end-page stat is sent only when a start was
        // recorded, which keeps the calls paired.
        if (pageStarted) {
            i.d();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getTodayDeployGrid() {
        return gridTodayDeployPop;
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base inflates the layout through inflateView. Views bound with
        // @Bind are null before this point.
        ButterKnife.bind(this, rootView);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return rootView;
    }

    @Override
    public TextView getSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    protected void initViews() {


        // Inflating with attachToRoot set to false and then calling addView applies the frame's
        // layout parameters and adds the tab view exactly once.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));

        tabLayout = ((CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab));
        tabLayout.setTabTextSize(14, 14);

        // The offset is given in dp and converted to pixels, so it scales with screen density. At
        // a density of 2 it becomes -56 px.
        tabLayout.setScrollOffset(-ScreenUtil.dp2px(28));
        // These calls come after tabLayout is assigned, so anything that reads getTabLayout during
        // them gets the new strip rather than null.
        classifyManager.loadClassifies();
        classifyManager.refreshClassifies();
        classifyManager.updateTabs();
        classifyManager.initPager();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        // Reset because popState is static and may still hold 1 from an earlier view.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow rotation is loaded and set here before the drop-down opens. This
                // guarantees rotateAnimation is non-null when toggleTodayPop resets it.
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnimation);
                // popState chooses the branch: 0 opens the drop-down and 1 closes it. Any other
                // value does nothing.
                if (popState == 0) {
                    setupGridClick();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // setOnPageChangeListener holds a single listener, so this call replaces any listener set
        // earlier on the same pager, including one set during initPager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the pick tab, so its label gets one colour while it is selected and
                // the other colour on every other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getContext().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getContext().getResources().getColor(R.color.color_big_title));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start so the first tab is visible, then moves
                // the pager to page 0.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the base class's rootView and the static views from the same layout. The @Bind
        // fields are not filled until onCreateView binds them afterwards.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);

        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears only the @Bind fields. The static views and viewPager keep pointing at
        // this destroyed layout until the next inflateView replaces them.
        ButterKnife.unbind(this);
        // Resets the stored push category id and todayPopShown so state from this view does not
        // carry over into a recreated one.
        PushClassifyStore.setCid("-1");
        todayPopShown = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        // Only the two title rows registered in initViews are handled. Clicks from any other view
        // fall through the switch without effect.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;

            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    /**
     * Receives true from onVisible and false from onInvisible, whenever a listener has been set.
     */
    public interface OnVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }
}

/*
 * Hosts the home page: a top bar with search, sign-in and message entries, a custom tab strip
 * paired with a swipeable pager, a pop-up category grid, floating navigation and ad views, and a
 * no-network layout. The fragment builds and binds its views, wires click and page listeners, and
 * hands loading and layout work to a static IndexHomePresenter, which reads the views back through
 * the IndexHomeView getters. Many views are kept in static fields so that static helpers such as
 * handleBackKey and toggleCategoryPop, and the public static getters, work without an instance.
 * Those fields are filled in inflateView and cleared in onDestroyView, so the helpers need a live
 * view. The category pop-up's open state lives in categoryPopState and categoryOpen.
 */
package com.daltaria.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.core.stats.StatisticsManager;
import com.daltaria.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.daltaria.shoppingguide.page.personal.msg.MessageActivity;
import com.daltaria.shoppingguide.page.point.SignInActivity;
import com.daltaria.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.daltaria.shoppingguide.ui.widget.HackyViewPager;
import com.daltaria.shoppingguide.ui.widget.MyGridView;
import com.daltaria.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.daltaria.shoppingguide.util.common.LoginUtils;
import com.daltaria.shoppingguide.util.common.ScreenUtil;
import com.daltaria.shoppingguide.util.net.NetSettingUtil;
import com.daltaria.shoppingguide.util.track.PageTrackUtil;
import com.daltaria.shoppingguide.util.track.event.report.TrackEventBuilder;
import com.daltaria.shoppingguide.util.track.event.report.TrackEventReporter;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener,
        IndexHomeView {

    //首页主布局
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;//首页搜索模块
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;//首页搜索模块推荐词
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;//首页签到模块
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//首页未签到
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//首页未签到图片
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//首页未签到文字
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//首页签到
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//首页签到图

    /**
     * Static so that other classes can reach these bars through the static getters; they are set
     * in inflateView and nulled in onDestroyView. Base3 follows the pager page through
     * setBacNor1Alpha, and base4 follows the category pop-up through setBacNor2Alpha.
     */
    public static LinearLayout pickFixationBase2;//随便看看栏base2
    public static LinearLayout pickFixationBase3;//随便看看栏base3
    public static LinearLayout pickFixationBase4;//随便看看栏base4

    /**
     * Returns null before inflateView has run and after onDestroyView.
     */
    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;//首页消息容器
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//首页消息红点
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;//随便看看栏
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;//分类选择开关
    /**
     * Static because the static toggleCategoryPop shows, hides and re-skins them.
     */
    private static LinearLayout categoryPickRemind;//分类选择提示
    private static ImageView categoryPickPic;//分类选择按钮
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;//首页固定栏
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;//首页固定栏
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;//首页固定栏
    public static LinearLayout pickFixationBase1;//随便看看栏base1

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    private static View lineSnapTop;//列表吸附顶部线
    private static View lineSnapBottom;//列表吸附底部线
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    /**
     * Refers to the same view as the bound index_home_strategy_base field. inflateView looks it up
     * again into this static field so that static code and getStrategyLayout can use it.
     */
    private static LinearLayout strategyBase;//吸附菜单和置顶按钮容器
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//吸附菜单按钮
    private static LinearLayout categoryPopBase;//分类列表容器
    private static MyGridView categoryGrid;//分类列表
    private static View categoryPopClose;//分类列表关闭区域
    @Bind(R.id.v_p_holder)
    View v_p_holder;//占位控件
    private static RelativeLayout floatBtn;//悬浮导航按钮
    private static LinearLayout floatBtnNum;//悬浮导航按钮-页码
    private static TextView floatNumCurrent;//悬浮导航按钮-当前页
    private static TextView floatNumTotal;//悬浮导航按钮-总页
    private static LinearLayout floatBtnToTop;//悬浮导航按钮-向上箭头

    //主要
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    private CustomTabLayout tabLayout;
    /**
     * Public and static so that code outside the fragment can switch pages. selectPage,
     * onNewIntent and the page listener set in initViews all act on it.
     */
    public static HackyViewPager viewPager;//页面滑动控件

    //变量
    private static int categoryPopState = 0;//分类列表打开开关
    private static Animation categoryAnimation;//分类列表动画
    /**
     * Static so that refreshPresenter can call it without an instance. It is created in
     * initPresenter and set to null in onDestroyView, so refreshPresenter must not run outside
     * that span.
     */
    private static IndexHomePresenter presenter;

    private LinearLayout topBase;//外层顶部View
    public static View allBacBanner;//透明背景色
    public static View allBacNor;//普通背景色
    public static View allBacNor1;//普通背景色
    public static View allBacNor2;//普通背景色


    /**
     * isLoaded is cleared to false in onDestroyView. categoryOpen holds the last show value given
     * to toggleCategoryPop.
     */
    public static boolean isLoaded = false;
    public static boolean categoryOpen = false;
    private VisibilityListener visibilityListener;

    /**
     * Reports the page view, then lets the presenter recheck its visible state and restart the
     * floating view. The try block ignores any exception, including a null presenter before
     * initPresenter or after onDestroyView, so the visibility listener below is still told.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageTrackUtil.trackPage(getContext(), "");

        try {
            presenter.checkVisibleState();
            presenter.resumeFloatView();
        } catch (Exception e) {
        }

        if (visibilityListener != null) visibilityListener.onVisibilityChanged(true);
    }

    /**
     * Mirrors onVisible in reverse order: the listener is told first, then the floating view is
     * paused, and any presenter failure is ignored.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
        try {
            presenter.pauseFloatView();
        } catch (Exception e) {
        }
        if (isLazyLoaded)
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * 系统返回键或虚拟按键
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true, meaning the key is consumed, when back closes an open category pop-up. It
        // returns false for back while the pop-up is hidden, so the caller can handle it, and true
        // for every other key code. Example: KEYCODE_BACK while the grid is showing closes the
        // grid and returns true. categoryPopBase is static and null after onDestroyView, so this
        // must only run while the view exists.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (categoryPopBase.isShown()) {
                IndexHomeNewFragment.toggleCategoryPop(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Inflates the home layout with attachToRoot false, pads the top bar down by the status bar
     * height, and stores the views that the static helpers need in static fields. setBacNor1Alpha
     * and setBacNor2Alpha run only after allBacNor1, allBacNor2, pickFixationBase3 and
     * pickFixationBase4 are assigned. Called earlier, they would hit null, the exception would be
     * swallowed and the overlays would keep the visibility the layout declares.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();//顶部状态栏高度
        topBase.setPadding(0, statusBarHeight, 0, 0);


        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        setBacNor1Alpha(0);
        setBacNor2Alpha(0);

        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        //分类菜单
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        //pager内容
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        //广告
        dragFloatViewAd = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }


    //获取各个控件
    public static View getAllBacBanner() {
        return allBacBanner;
    }

    public static View getAllBacNor() {
        return allBacNor;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    /**
     * Package-private static field, assigned at the end of inflateView. toggleCategoryPop hides
     * and shows it together with the pop-up.
     */
    static LinearLayout dragFloatViewAd;

    public static LinearLayout getDragFloatViewAd() {
        return dragFloatViewAd;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Rebuilds the page layout through the static presenter; it throws if called before
     * initPresenter or after onDestroyView, when presenter is null.
     */
    public static void refreshPresenter() {
        presenter.initPageLayout();
    }

    /**
     * Creates the fragment with the tag stored in its arguments under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Works on bound views and on the static presenter, so ButterKnife.bind and initPresenter must
     * both have happened first. It inflates the tab strip into frame_index_home_tab_base, asks the
     * presenter to lay out the page and to load the banner, sign-in state and message state, then
     * wires the listeners.
     */
    @Override
    protected void initViews() {
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        //设置tab文字大小
        tabLayout.setTabTextSize(14.0F, 14.0F);
        //设置tab滚动偏移
        int offset = -ScreenUtil.dp2px(28.0);
        // dp2px converts 28dp to pixels for the screen density, about 84px at density 3, and the
        // value is negated before it is handed to the tab layout.
        tabLayout.setScrollOffset(offset);

        //初始化各个View的样式和内容
        presenter.initPageLayout();
        //轮播
        presenter.loadBanner();
        //首页签到
        presenter.loadSignState();
        //调用消息列表接口
        presenter.loadMessageState();

        //通用事件绑定
        linear_index_home_search_base.setOnClickListener(this);
        // Only these three views use this fragment as their listener; onClick dispatches on their
        // ids.
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starts in the closed state with the open icon, so the first tap on the category button
        // opens the grid.
        categoryPopState = 0;

        // Tapping either the close area or the pop-up container closes the grid.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });

        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });

        //选择分类弹窗打开
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening reloads the grid and reinstalls its item listener each time, so the grid
                // reflects the presenter's current data. Closing also makes the pager
                // non-focusable.
                if (categoryPopState == 0) {
                    //未显示，开启
                    initCategoryGrid();
                    toggleCategoryPop(true);
                } else if (categoryPopState == 1) {
                    //显示，关闭
                    toggleCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 gets full-white fixation text, with the nor1 overlay and
                // pickFixationBase3 hidden. Any other page dims the text to color_white_70 and
                // shows both at full alpha; for example, swiping to page 3 calls
                // setBacNor1Alpha(1).
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setBacNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setBacNor1Alpha(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //固定栏回到首页
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls the tab strip back to its start, then closes the grid and animates the
                // pager to the first page.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        //签到gif图
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        //绑定网络错误重新布局点击事件
        bindNetErrorAction();
    }

    /**
     * 收起分类列表并切换到指定页
     */
    private void selectPage(int position) {
        // Closing first means a page picked from the grid leaves the pop-up dismissed; passing
        // true to setCurrentItem animates the swipe.
        toggleCategoryPop(false);
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Acts only when both the INTENT_FROM_TYPE string and the serialized intentBean are
        // present. Type 6 closes the grid and opens the bean's URL through the presenter. Type 13
        // jumps to page 0 without animation and forwards the intent to that page's fragment, if
        // the presenter returns one. Other types are ignored.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            switch (type) {
                case 6:
                    String stringUrl = intentDataBean.getUrl();
                    toggleCategoryPop(false);
                    presenter.openUrl(stringUrl);
                    break;
                case 13:
                    viewPager.setCurrentItem(0, false);
                    if (presenter.getPageFragment(0) != null) {
                        presenter.getPageFragment(0).onNewIntent(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化分类列表
     */
    private void initCategoryGrid() {
        // Grid positions map one to one onto pager pages: tapping item 2 selects page 2 and also
        // hides the floating navigation button.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Closes the grid, reports a click event, and builds an event route from the same builder. A
     * logged-in user gets MessageActivity with the route carried in an IntentDataBean under the
     * "intentBean" extra; otherwise UserLoginActivity opens with no extras.
     */
    private void onMessageClick() {
        toggleCategoryPop(false);

        //点击事件上报
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setEventType("click");
        trackEventBuilder.setEventId("");
        trackEventBuilder.setEventSubId("");
        trackEventBuilder.setEventDesc("normal");
        TrackEventReporter.report(getActivity().getApplicationContext(),
                trackEventBuilder.getEventType(), trackEventBuilder.getEventId(), trackEventBuilder.getEventSubId(), trackEventBuilder.getEventDesc(), trackEventBuilder.getEventExtra());
        String eventRoute = TrackEventReporter.buildEventRoute(false, trackEventBuilder.getEventSubId(), trackEventBuilder.getEventId());

        //判断是否登录
        if (LoginUtils.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();
            intentBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            // activity is the base fragment's host reference; it must be static, since the static
            // toggleCategoryPop also uses it.
            activity.startActivity(intent);
        } else {
            //未登录
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void onSearchClick() {
        toggleCategoryPop(false);
        presenter.toSearch();
    }

    /**
     * Follows the same close-and-report steps as onMessageClick. A logged-in user gets
     * SignInActivity with no extras; otherwise UserLoginActivity opens.
     */
    private void onSignClick() {
        toggleCategoryPop(false);

        //点击事件上报
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setEventType("click");
        trackEventBuilder.setEventId("");
        trackEventBuilder.setEventSubId("");
        trackEventBuilder.setEventDesc("normal");
        TrackEventReporter.report(getActivity().getApplicationContext(),
                trackEventBuilder.getEventType(), trackEventBuilder.getEventId(), trackEventBuilder.getEventSubId(), trackEventBuilder.getEventDesc(), trackEventBuilder.getEventExtra());
        TrackEventReporter.buildEventRoute(false, trackEventBuilder.getEventSubId(), trackEventBuilder.getEventId());

        //判断是否登录
        if (LoginUtils.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            //未登录
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 收起或展开分类列表
     */
    private static void toggleCategoryPop(boolean show) {
        // categoryOpen is set even when closing finds nothing to hide. Showing sets state 1, swaps
        // the icon to close, plays the show animation on the grid, and hides the floating button
        // and the ad. Closing always restores the open icon, but does the rest only when
        // categoryPopBase.isShown(), which needs the view and all its ancestors to be visible.
        categoryOpen = show;
        if (show) {
            setBacNor2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            //显示分类选择提示
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtn.setVisibility(View.GONE);
            //广告位隐藏
            dragFloatViewAd.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // The state drops to 0 at once, but the container only goes GONE in onAnimationEnd, so
            // it stays visible and tappable during the dismiss animation. The hint is hidden as
            // the animation starts.
            if (categoryPopBase.isShown()) {

                setBacNor2Alpha(0);
                dragFloatViewAd.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        //隐藏分类选择提示
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }
                });
                categoryPopState = 0;
            }
        }
    }

    /**
     * Only 0 and 1 change visibility; any other value, such as 0.5, only sets alpha and leaves the
     * current visibility. The catch hides the NullPointerException raised when the views are not
     * assigned yet or were cleared in onDestroyView.
     */
    private static void setBacNor1Alpha(float alphaValue) {

        try {
            if (alphaValue == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alphaValue == 0) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alphaValue);
            pickFixationBase3.setAlpha(alphaValue);
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same rule as setBacNor1Alpha to the nor2 overlay and pickFixationBase4, which
     * follow the category pop-up rather than the pager.
     */
    private static void setBacNor2Alpha(float alphaValue) {
        try {
            if (alphaValue == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alphaValue == 0) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alphaValue);
            pickFixationBase4.setAlpha(alphaValue);
        } catch (Exception e) {
        }
    }

    /**
     * These IndexHomeView getters let the presenter reach the fragment's views; the bound ones
     * return null after ButterKnife.unbind.
     */
    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Returns the static strategyBase rather than the bound index_home_strategy_base field; both
     * come from the same id.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public RelativeLayout getSignBaseView() {
        return relative_index_home_sign_base;
    }

    @Override
    public TextView getSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMessageClick();
                break;
            default:
                break;
        }
    }


    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    /**
     * Floating ad views, handed to the presenter through getFloatBase, getFloatCloseView and
     * getFloatImageView.
     */
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;//悬浮广告容器
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//悬浮广告关闭区域
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;//悬浮广告图

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    /**
     * 获取悬浮广告图
     */
    @Override
    public SuperDraweeView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    /**
     * Creates the static presenter with this fragment as its view; a newer fragment instance
     * calling this replaces it for all static callers.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The super call produces the root view, and ButterKnife.bind then fills every @Bind field
        // through the binder class; those fields stay null until this point.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void onDestroyView() {
        // After unbinding, every static view reference is cleared so the class no longer holds the
        // destroyed layout, and the presenter is dropped. From here on, the static helpers and
        // refreshPresenter would throw. The current statistics page is set to "-1" and isLoaded is
        // reset.
        super.onDestroyView();
        ButterKnife.unbind(this);
        allBacBanner = allBacNor = allBacNor1 = allBacNor2 = lineSnapTop = lineSnapBottom = categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        categoryPickRemind = strategyBase = categoryPopBase = floatBtnNum = floatBtnToTop = dragFloatViewAd = null;
        categoryPickPic = null;
        categoryGrid = null;
        floatBtn = null;
        floatNumCurrent = floatNumTotal = null;
        viewPager = null;
        presenter = null;
        StatisticsManager.setCurrentPage("-1");
        isLoaded = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }


    /**
     * Bound no-network views; the layout itself reaches the presenter through getErrorReloadBase.
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//无网络布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * 获取网络错误布局
     */
    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    /**
     * 网络错误布局中去设置网络的点击事件绑定
     */
    public void bindNetErrorAction() {
        // Binds only the go-to-settings text, which opens the system network settings through
        // NetSettingUtil.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }
}

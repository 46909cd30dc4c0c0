package com.daltaria.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages inside a pager (rush-buy rounds, search pages, goods pages). The subclass
 * inflates its root view in createRootView and binds its views after super.onCreateView;
 * initListeners runs once they are bound. The first time the page shows, onLazyLoad runs, after
 * that lazyLoad; then onVisible each time it shows. The hint that setUserVisibleHint gave stands
 * over the one a pager's saved state puts back.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    protected boolean viewPrepared;
    protected boolean visible;
    protected boolean isLazyLoaded;
    protected boolean pageStarted;
    private boolean viewCreated;
    /**
     * True once setUserVisibleHint has run; onViewCreated then keeps that hint over the restored
     * one.
     */
    private boolean hintGiven;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        createRootView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // A pager's saved state may put back an older hint; an explicit one given earlier wins.
        if (!hintGiven) {
            visible = getUserVisibleHint();
        }
        initListeners();
        if (visible) {
            showPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        hintGiven = true;
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            showPage();
        } else {
            onInvisible();
        }
    }

    private void showPage() {
        // The first show goes through onLazyLoad, which marks the page loaded and calls lazyLoad;
        // later shows call lazyLoad directly, so it runs every show.
        if (!isLazyLoaded) {
            onLazyLoad();
        } else {
            lazyLoad();
        }
        onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        viewPrepared = false;
        // A new view starts the first-load cycle over; hintGiven is kept, so the given hint still
        // stands.
        isLazyLoaded = false;
    }

    protected abstract void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initListeners() {
    }

    public void initPresenter() {
    }

    /**
     * Overrides must call super, or isLazyLoaded stays false and this runs on every show.
     */
    protected void onLazyLoad() {
        isLazyLoaded = true;
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        pageStarted = true;
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}

/*
 * Fragment base whose hooks run in the order initPresenter, inflateView, then initViews. After
 * that, each move to visible runs onLazyLoad (the first time only) and then onVisible, and each
 * move to hidden runs onInvisible. The visibility hint can arrive before or after the view exists.
 * Before, it is only recorded and then applied in onViewCreated; after, it takes effect at once.
 */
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
 * Base of the index tabs. The subclass inflates its root view in inflateView and binds its views
 * after super.onCreateView; initViews runs once they are bound. Visibility comes from
 * setUserVisibleHint: the first time the tab shows, onLazyLoad runs, then onVisible each time.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so every instance shares one reference to the activity attached most recently.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isLazyLoaded;
    protected boolean isViewCreated;
    protected boolean pageStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared activity only if it is still this fragment's own, so detaching one
        // fragment does not wipe out an activity that another fragment attached later.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        // inflateView must set rootView, since rootView is what gets returned to the framework.
        inflateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Picks up a hint given before the view existed, because setUserVisibleHint returned early
        // at that time.
        isVisible = getUserVisibleHint();
        initViews();
        // Set after initViews, so a hint that arrives during initViews is only recorded and not
        // acted on before the views are ready.
        isViewCreated = true;
        if (isVisible) {
            showPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Before the view exists the hint is only stored; onViewCreated applies it.
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            showPage();
        } else {
            onInvisible();
        }
    }

    private void showPage() {
        if (!isLazyLoaded) {
            onLazyLoad();
        }
        onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isPrepared = false;
        // Reset so that a newly created view loads its data again the first time it shows.
        isLazyLoaded = false;
    }

    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    public void initPresenter() {
    }

    /**
     * An override must set this flag or call super; otherwise every show runs the first load
     * again.
     */
    protected void onLazyLoad() {
        isLazyLoaded = true;
        loadData();
    }

    protected void loadData() {
    }

    protected void onVisible() {
        trackPageShow();
    }

    protected void trackPageShow() {
        pageStarted = true;
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}

/*
 * Fixes the creation order for every screen: keep the intent, set the page tag, inflate the
 * layout, bind views, create the presenter, set up views, then load data. Subclasses override
 * these hooks rather than onCreate, so views are bound before initViews runs and the presenter
 * exists before both.
 */
package com.daltaria.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.daltaria.shoppingguide.ui.widget.dialog.global.promo.SearchProDialogHelper;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs the subclass's hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before any hook runs, so subclasses can read intent in initViews, as
        // SearchResultActivity does.
        intent = getIntent();
        initPageTag();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        loadInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back to a screen runs the clipboard
        // dialog check again.
        SearchProDialogHelper.showClipboardDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    protected void initPageTag() {
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public abstract void initViews(Bundle savedInstanceState);

    protected void loadInitialData() {
    }
}

/*
 * Gives simple screens a shared layout whose title comes from getTitleRes and whose back control
 * closes the screen; a subclass only has to supply the title.
 */
package com.daltaria.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;

/**
 * The plainest screen: a title bar with the screen's name and a back button.
 */
public abstract class PlainActivity extends BaseActivity {

    protected abstract int getTitleRes();

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(getTitleRes());
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Other ids are ignored here; subclasses that add buttons handle them first, as
        // UserLoginActivity does.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}

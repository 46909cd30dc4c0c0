/*
 * A plain titled screen that shows the sign-in title; its layout, back control and clicks come
 * from PlainActivity.
 */
package com.daltaria.shoppingguide.page.point;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.ui.activity.base.PlainActivity;

public class SignInActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_sign_title;
    }
}

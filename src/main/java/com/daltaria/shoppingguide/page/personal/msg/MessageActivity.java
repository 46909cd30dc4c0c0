/*
 * A plain titled screen that shows the message title; its layout, back control and clicks come
 * from PlainActivity.
 */
package com.daltaria.shoppingguide.page.personal.msg;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.ui.activity.base.PlainActivity;

public class MessageActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.home_msg_title;
    }
}

package com.daltaria.shoppingguide.util.intent.jump;

import android.app.Activity;

import com.daltaria.shoppingguide.util.intent.UrlJumpUtil;
import com.dtk.lib_base.entity.JumpBean;

public class JumpUtil {

    /** Jump type 2 opens the URL of the jump (the only type the server sends). */
    public static void jump(Activity activity, JumpBean bean, String from) {
        // Any other jump type does nothing; bean must not be null.
        if (bean.getJump_type() == 2) {
            UrlJumpUtil.openUrl(activity, bean.getJump_value());
        }
    }
}

/*
 * One shared instance that answers whether a given screen is excluded.
 */
package com.daltaria.shoppingguide.ui.activity.base;

import android.app.Activity;

import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;

/**
 * Which screens skip the clipboard check: the sign-in screen.
 */
public class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The check uses instanceof, so subclasses of the login screen are excluded too.
     */
    public boolean isExcluded(Activity activity) {
        return activity instanceof UserLoginActivity;
    }
}

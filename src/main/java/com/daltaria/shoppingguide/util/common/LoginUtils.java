/*
 * Keeps the login token in private shared preferences and treats any non-empty token as signed in.
 * checkLogin builds on that to send a signed-out user to the login screen.
 */
package com.daltaria.shoppingguide.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daltaria.shoppingguide.page.personal.login.UserLoginActivity;

/**
 * The signed-in state: the token that the login screen stored.
 */
public class LoginUtils {

    private static final String PREFS = "user_login";
    private static final String KEY_TOKEN = "token";

    public static String getToken(Context context) {
        // Defaults to an empty string, so a token that was never saved reads as signed out.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    public static boolean isLogin(Context context) {
        return !getToken(context).isEmpty();
    }

    /**
     * Opens the login screen and returns false when signed out.
     */
    public static boolean checkLogin(Activity activity) {
        if (isLogin(activity)) {
            return true;
        }
        activity.startActivity(new Intent(activity, UserLoginActivity.class));
        return false;
    }
}

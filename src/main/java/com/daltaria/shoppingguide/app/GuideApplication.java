package com.daltaria.shoppingguide.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the app context for the static helpers that take none.
 */
public class GuideApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once here. getAppContext returns null if anything calls it before onCreate has run.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

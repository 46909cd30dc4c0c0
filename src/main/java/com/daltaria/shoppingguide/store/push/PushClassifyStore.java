package com.daltaria.shoppingguide.store.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltaria.shoppingguide.app.GuideApplication;

/** The category cid a push asked the older home tab to show. */
public class PushClassifyStore {

    private static SharedPreferences prefs() {
        return GuideApplication.getAppContext().getSharedPreferences("push_classify", Context.MODE_PRIVATE);
    }

    public static String getCid() {
        // "-1" until a push has set a cid.
        return prefs().getString("cid", "-1");
    }

    public static void setCid(String cid) {
        // apply writes in the background; the new value reads back at once in this process.
        prefs().edit().putString("cid", cid).apply();
    }
}

package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which can't be had: it only logs its events and page records.
 */
public class i {

    private static final String TAG = "StatSdk";

    /** An event with its id and label. */
    public static void a(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }

    /** A page starts. */
    public static void b(String page) {
        Log.i(TAG, "page start " + page);
    }

    /** The current page ends. */
    public static void d() {
        Log.i(TAG, "page end");
    }
}

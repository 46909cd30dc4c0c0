package com.daltaria.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlJumpUtil {

    /**
     * Opens the URL with an ACTION_VIEW intent.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an Activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app can view the URL.
        context.startActivity(intent);
    }

    /**
     * True when the URL can be opened now; nothing has to be prepared first here, so onReady is never needed.
     */
    public static boolean checkBeforeOpen(Activity activity, OnReadyListener listener) {
        return true;
    }

    public static void openUrl(Activity activity, String url, int fromType) {
        openUrl(activity, url);
    }

    public interface OnReadyListener {
        void onReady();
    }
}

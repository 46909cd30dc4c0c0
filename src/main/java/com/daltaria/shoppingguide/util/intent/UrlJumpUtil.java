package com.daltaria.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlJumpUtil {

    /**
     * Opens the URL with an ACTION_VIEW intent.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

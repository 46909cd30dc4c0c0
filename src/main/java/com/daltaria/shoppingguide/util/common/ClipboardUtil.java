/*
 * Reads and writes plain text on the system clipboard through the application context.
 */
package com.daltaria.shoppingguide.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.daltaria.shoppingguide.app.GuideApplication;

/**
 * The system clipboard's plain text.
 */
public class ClipboardUtil {

    private static ClipboardManager manager() {
        return (ClipboardManager) GuideApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getText() {
        ClipData clip = manager().getPrimaryClip();
        // With no clip this returns an empty string. Otherwise only the first item is read, and
        // coerceToText turns a URI or intent item into text as well.
        return clip == null ? "" : clip.getItemAt(0).coerceToText(GuideApplication.getAppContext()).toString();
    }

    public static void setText(String text) {
        manager().setPrimaryClip(ClipData.newPlainText("", text));
    }
}

/*
 * Downloads and decodes the picture on a new thread for each call, then hands the bitmap to the
 * main thread. Only a bitmap for the newest requested URL is put on screen.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that loads its picture from a URL on a background thread.
 */
public class SuperDraweeView extends ImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest requested URL, so a download that finishes after a newer call is dropped.
     */
    private String url;

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(final String imageUrl) {
        // Recorded before the empty check, so a null or empty URL still stops any download already
        // running from being shown.
        url = imageUrl;
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a reused row asks for A, then B; if A finishes last, A no
                            // longer equals url and its bitmap is dropped.
                            if (imageUrl.equals(url)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Keeps the placeholder background when the picture can't be had.
                }
            }
        }).start();
    }
}

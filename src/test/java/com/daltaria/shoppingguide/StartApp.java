/*
 * Runs as a single Robolectric test on a fixed 360x640dp xhdpi screen with native graphics, so
 * drawing the window gives real pixels for the PNG.
 */
package com.daltaria.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daltaria.shoppingguide.page.index.aindex.IndexActivity;
import com.daltaria.shoppingguide.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server on 127.0.0.1, launches IndexActivity
 * as Android would, optionally signs in and picks a tab (-Dtab=0..3), and writes what the screen
 * shows to target/screen.png (or -Dscreen=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.startServer();
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        if (Boolean.getBoolean("login")) {
            TestEnv.signIn();
        }
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        if (System.getProperty("tab") != null) {
            activity.selectTab(Integer.getInteger("tab"));
        }
        // The condition never holds, so this idles for as long as idleUntil allows before the
        // screen is drawn.
        TestEnv.idleUntil(() -> false);
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which setup has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
        TestEnv.stopServer();
    }
}

package com.daltaria.shoppingguide.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.util.common.LoginUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server on 127.0.0.1 at a free port and points ApiClient at it; runs the main
 * looper until the app's answers have arrived.
 */
public final class TestEnv {

    public static StubServer server;

    public static StubServer startServer() throws Exception {
        // Port 0 lets the system choose a free port.
        server = StubServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Starts the server again on the port it had (after stopServer), from its data. */
    public static void restartServer() throws Exception {
        // The same port is needed because the app already holds the old base url.
        server = StubServer.start(server.port());
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The manager's fragments; the support library answers null before the first one is added. */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        return fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    /** Idles the main looper until the condition holds (at most about ten seconds). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep give the timeout of about ten seconds, plus the idle time.
        for (int i = 0; i < 500; i++) {
            // Idles before checking so that answers posted to the main looper during the sleep are
            // handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Signs the demo user in through the server's login route. */
    public static void signIn() throws Exception {
        // Calls the login route directly, without the UI, and expects the token under data.token
        // in the JSON.
        String json = new String(new java.net.URL(server.baseUrl() + "?r=user%2Flogin").openStream().readAllBytes(), "UTF-8");
        String token = new com.google.gson.JsonParser().parse(json).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        // Stored where LoginUtils reads it, so LoginUtils.isLogin reports signed in.
        LoginUtils.saveToken(RuntimeEnvironment.getApplication(), token);
    }
}

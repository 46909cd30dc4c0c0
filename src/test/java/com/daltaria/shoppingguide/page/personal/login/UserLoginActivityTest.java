/*
 * Checks UserLoginActivity's one-tap sign-in under Robolectric. With the local server running, a
 * click on the login button must finish the screen and store a token. With the server stopped, the
 * click must show a failure toast and leave the user signed out. LoginUtils.checkLogin on a plain
 * activity must send a signed-out user to this screen.
 */
package com.daltaria.shoppingguide.page.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.testing.TestEnv;
import com.daltaria.shoppingguide.util.common.LoginUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @After
    public void stopServer() {
        TestEnv.stopServer();
    }

    @Test
    public void oneTapSignsInThroughTheServer() throws Exception {
        TestEnv.startServer();
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        assertFalse(LoginUtils.isLogin(activity));
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(TestEnv.idleUntil(activity::isFinishing));
        assertTrue(LoginUtils.isLogin(activity));
        // The token saved from the server's answer is expected to be exactly 32 characters long.
        assertEquals(32, LoginUtils.getToken(activity).length());
    }

    @Test
    public void failedSignInKeepsTheScreen() throws Exception {
        TestEnv.startServer();
        // Starting and stopping leaves ApiClient pointed at a port where nothing listens, so the
        // sign-in request fails.
        TestEnv.stopServer();
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(TestEnv.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(LoginUtils.isLogin(activity));
    }

    @Test
    public void checkLoginOpensTheLoginScreenWhenSignedOut() {
        // No server is started: checkLogin is expected to decide from stored state alone,
        // returning false and starting the login screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(LoginUtils.checkLogin(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

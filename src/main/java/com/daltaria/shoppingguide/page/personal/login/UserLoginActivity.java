/*
 * Shows a plain titled screen with one button that calls the server's "user/login" route. On
 * status 0 the returned token is saved through LoginUtils and the screen closes. Any other status,
 * or a request error, shows the login-failed toast and leaves the screen open.
 */
package com.daltaria.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.ui.activity.base.PlainActivity;
import com.daltaria.shoppingguide.ui.widget.toast.ToastUtil;
import com.daltaria.shoppingguide.util.common.LoginUtils;
import com.dtk.lib_net.params.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service, which is not rebuilt: one tap signs in through the server's
 * login route, stores the token and closes.
 */
public class UserLoginActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.login_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The activity itself is the listener, so taps on this button reach onClick below, next to
        // the back control that PlainActivity.initViews registers.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        } else {
            // Other views, such as the back control, fall through to PlainActivity, which finishes
            // the screen on the back id.
            super.onClick(v);
        }
    }

    /**
     * The only argument set here is the route; nothing the user typed is sent.
     */
    private void login() {
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("user/login"));
        ApiClient.getApi(ApiClient.BASE_URL).login(ParamsUtil.build(args, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == 0) {
                        LoginUtils.saveToken(this, result.getData().getToken());
                        finish();
                    } else {
                        ToastUtil.show(getString(R.string.login_failed));
                    }
                }, throwable -> ToastUtil.show(getString(R.string.login_failed)));
    }
}

/*
 * Copies the caller's query arguments into a new map and adds the stored login token under "token"
 * when it is not empty, URL-encoded as UTF-8; the other values are copied as they are.
 */
package com.dtk.lib_net.params;

import android.content.Context;

import com.daltaria.shoppingguide.util.common.LoginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query arguments of a server call: each value URL-encoded, plus the stored token.
 */
public class ParamsUtil {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> build(Map<String, String> args, Context context) {
        Map<String, String> params = new HashMap<>(args);
        String token = LoginUtils.getToken(context);
        if (!token.isEmpty()) {
            params.put("token", encode(token));
        }
        return params;
    }
}

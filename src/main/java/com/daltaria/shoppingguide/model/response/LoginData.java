/*
 * Login answer with the token and user name, filled by Gson.
 */
package com.daltaria.shoppingguide.model.response;

public class LoginData {

    private String token;
    private String name;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }
}

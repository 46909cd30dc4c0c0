package com.daltaria.shoppingguide.model.response;

/**
 * The server's answer: status 0 with data, another status on failure.
 */
public class BaseResult<T> {

    /**
     * Check status before data. When the answer carries no data, Gson leaves it null.
     */
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

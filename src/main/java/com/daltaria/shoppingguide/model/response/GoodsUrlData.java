package com.daltaria.shoppingguide.model.response;

/**
 * The answer of ddq/goods-miu: the goods' page URL.
 */
public class GoodsUrlData {

    /**
     * Null when the server answer has no url field.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}

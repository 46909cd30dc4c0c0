/*
 * Carries goods data into the detail screen as one Serializable extra. Callers fill it with
 * setters and GoodsDetailActivity reads back the picture, name, price and coupon. Price and coupon
 * are kept as ready-made text rather than numbers.
 */
package com.daltaria.shoppingguide.model;

import java.io.Serializable;

/**
 * What the goods detail screen is opened with.
 */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private String image;
    private int fromType;
    private String goodsName;
    /**
     * Shown after a ¥ sign on the detail screen, so it should hold only the number text.
     */
    private String price;
    /**
     * Used as the format argument of the goods_detail_coupon string.
     */
    private String coupon_value;
    private String origin;
    private String intentFromStr;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setIntentFromStr(String intentFromStr) {
        this.intentFromStr = intentFromStr;
    }
}

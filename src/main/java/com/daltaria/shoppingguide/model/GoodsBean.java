package com.daltaria.shoppingguide.model;

import java.util.List;

/**
 * One goods as the server answers it.
 */
public class GoodsBean {

    private int id;
    private String goods_id;
    private String title;
    private String image;
    private double price;
    private double original_price;
    private double coupon_value;
    private int cid;
    private int round;
    private List<String> tags;
    private String share_code;
    private String origin;
    private boolean invalid;

    public int getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getCid() {
        return cid;
    }

    public int getRound() {
        return round;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getOrigin() {
        return origin;
    }

    public boolean isInvalid() {
        return invalid;
    }
}

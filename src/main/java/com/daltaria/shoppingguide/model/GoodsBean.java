/*
 * Read-only record that Gson fills from a goods list answer; the field names are the JSON keys.
 */
package com.daltaria.shoppingguide.model;

/**
 * One goods as the server answers it.
 */
public class GoodsBean {

    private int id;
    /**
     * The string id that the favourites deletion joins with commas, separate from the int id.
     */
    private String goods_id;
    private String title;
    private String image;
    private double price;
    private double coupon_value;
    /**
     * The favourites tab counts goods with this set for its invalid total.
     */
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

    public double getCoupon_value() {
        return coupon_value;
    }

    public boolean isInvalid() {
        return invalid;
    }
}

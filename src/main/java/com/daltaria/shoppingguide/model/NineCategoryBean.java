package com.daltaria.shoppingguide.model;

public class NineCategoryBean {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}

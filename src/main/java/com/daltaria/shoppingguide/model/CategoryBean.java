package com.daltaria.shoppingguide.model;

public class CategoryBean {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}

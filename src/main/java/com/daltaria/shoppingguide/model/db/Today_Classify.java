package com.daltaria.shoppingguide.model.db;

/** A goods category of the older home tab. */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}

package com.daltaria.shoppingguide.model.db;

/** A goods category: one page of a home pager. */
public class Today_Classify {

    /**
     * Immutable. Both values are set once through the constructor, and there are no setters.
     */
    private int cid;
    private String name;

    public Today_Classify(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}

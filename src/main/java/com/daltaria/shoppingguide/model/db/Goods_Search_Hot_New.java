package com.daltaria.shoppingguide.model.db;

import java.io.Serializable;

/** A search word; type is the search source: 0 in-app, 1 whole-net; act 2 is a category tag, its cid in assign. */
public class Goods_Search_Hot_New implements Serializable {

    private String name;
    private String describe;
    /**
     * act and assign go together: assign holds a category cid only when act is 2.
     */
    private int act;
    private int type;
    private int assign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * describe has no getter here. It is only ever set.
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }
}

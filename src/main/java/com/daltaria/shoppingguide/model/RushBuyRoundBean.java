package com.daltaria.shoppingguide.model;

import java.io.Serializable;

/**
 * One rush-buy round as the server answers it; status 1 is the round on now.
 */
public class RushBuyRoundBean implements Serializable {

    private int id;
    private String round_show;
    /**
     * Compare against 1 to find the current round. Other values are not interpreted here.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}

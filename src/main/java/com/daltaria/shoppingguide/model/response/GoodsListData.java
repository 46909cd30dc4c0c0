/*
 * Holds the goods array of a list answer. Every goods list call wraps it in BaseResult.
 */
package com.daltaria.shoppingguide.model.response;

import com.daltaria.shoppingguide.model.GoodsBean;

import java.util.List;

/**
 * A page of goods.
 */
public class GoodsListData {

    private List<GoodsBean> list;

    public List<GoodsBean> getList() {
        return list;
    }
}

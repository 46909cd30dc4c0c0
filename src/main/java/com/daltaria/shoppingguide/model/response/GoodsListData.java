package com.daltaria.shoppingguide.model.response;

import com.daltaria.shoppingguide.model.GoodsBean;

import java.util.List;

/**
 * A page of goods: the list, the total and, for favourites, the number of invalid goods.
 */
public class GoodsListData {

    private List<GoodsBean> list;
    private int total;
    private int page;
    private int invalid_num;

    public List<GoodsBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getInvalid_num() {
        return invalid_num;
    }
}

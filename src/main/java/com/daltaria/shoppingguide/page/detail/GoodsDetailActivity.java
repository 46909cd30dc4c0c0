/*
 * Fills the detail layout once, in initViews, from the bean passed in the start intent. The price
 * gets a ¥ prefix and the coupon value is formatted into a string resource; nothing is loaded from
 * the server.
 */
package com.daltaria.shoppingguide.page.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.IntentGoodsDetailBean;
import com.daltaria.shoppingguide.ui.activity.base.PlainActivity;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * The goods detail screen: the picture, name, price and coupon it is opened with.
 */
public class GoodsDetailActivity extends PlainActivity {

    /**
     * Starters must put an IntentGoodsDetailBean under this key, since initViews reads the extra
     * without checking it.
     */
    public static final String EXTRA_GOODS = "intent_goods";

    @Override
    protected int getTitleRes() {
        return R.string.goods_detail_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The intent field comes from the base class; the extra is cast back from Serializable, so
        // it must be this bean type.
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) intent.getSerializableExtra(EXTRA_GOODS);
        ((SuperDraweeView) findViewById(R.id.img_goods_pic)).setImageURI(bean.getImage());
        ((TextView) findViewById(R.id.tv_goods_name)).setText(bean.getGoodsName());
        ((TextView) findViewById(R.id.tv_goods_price)).setText("¥" + bean.getPrice());
        ((TextView) findViewById(R.id.tv_goods_coupon)).setText(getString(R.string.goods_detail_coupon, bean.getCoupon_value()));
    }
}

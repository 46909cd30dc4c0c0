/*
 * Supplies only its title resource and inherits everything else from PlainActivity.
 */
package com.daltaria.shoppingguide.page.footprint;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.ui.activity.base.PlainActivity;

/** The goods the user has browsed. */
public class BrowseGoodsActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.browse_goods_title;
    }
}

/*
 * Opens the goods detail screen, with the bean attached as an extra under the detail screen's own
 * key.
 */
package com.daltaria.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.daltaria.shoppingguide.model.IntentGoodsDetailBean;
import com.daltaria.shoppingguide.page.detail.GoodsDetailActivity;

public class DetailIntentUtil {

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.EXTRA_GOODS, bean));
    }
}

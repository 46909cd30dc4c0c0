/*
 * Builds a dialog from the shared tip layout that offers one action on copied text. The builder
 * holds every option until create() inflates the layout, fills in either goods or keyword content,
 * and wires the confirm and close buttons to the listeners. Each listener gets the dialog with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.daltaria.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.dtk.lib_base.entity.SearchProData;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Asks to act on a copied text: a goods (setGoods: picture, title, price, coupon) or a keyword to search.
 */
public class ConfirmDialog extends AppCompatDialog {

    /**
     * Package-private, so code outside this package gets a dialog through Builder.create().
     */
    ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable;
        private OnClickListener confirmListener;
        private boolean showClose;
        private OnClickListener closeListener;
        private String keyword;
        private SearchProData.SearchDialogGoodsBean goods;

        public Builder(Context context) {
            this.context = context;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setOnConfirmListener(OnClickListener listener) {
            confirmListener = listener;
        }

        public void setCloseButton(boolean show, OnClickListener listener) {
            showClose = show;
            closeListener = listener;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setGoods(SearchProData.SearchDialogGoodsBean goods) {
            this.goods = goods;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentView(R.layout.dialog_tip);
            dialog.setCancelable(cancelable);
            TextView title = (TextView) dialog.findViewById(R.id.tv_tip_title);
            TextView content = (TextView) dialog.findViewById(R.id.tv_tip_content);
            Button confirm = (Button) dialog.findViewById(R.id.btn_tip_confirm);
            // A set goods takes priority over the keyword. Only in that case is the picture made
            // visible and the goods strings used.
            if (goods != null) {
                SuperDraweeView image = (SuperDraweeView) dialog.findViewById(R.id.img_tip);
                image.setVisibility(View.VISIBLE);
                image.setImageURI(goods.getImage());
                title.setText(R.string.dialog_goods_title);
                // The format string receives the title, the price as a double, and the coupon
                // value converted from its Number to a double; for example a title, 19.9 and 5.0.
                content.setText(context.getString(R.string.dialog_goods_text, goods.getTitle(),
                        goods.getPrice(), goods.getCoupon_value().doubleValue()));
                confirm.setText(R.string.dialog_goods_confirm);
            } else {
                title.setText(R.string.dialog_search_title);
                // In keyword mode the raw keyword becomes the content, and a null keyword shows
                // empty text.
                content.setText(keyword);
                confirm.setText(R.string.dialog_search_confirm);
            }
            // The listener field is read when the button is tapped, not at create(), and it
            // receives this dialog with BUTTON_POSITIVE.
            confirm.setOnClickListener(v -> confirmListener.onClick(dialog, BUTTON_POSITIVE));
            View close = dialog.findViewById(R.id.btn_tip_close);
            // The close button is shown only when setCloseButton asked for it, but its click
            // listener is attached either way.
            close.setVisibility(showClose ? View.VISIBLE : View.GONE);
            close.setOnClickListener(v -> closeListener.onClick(dialog, BUTTON_NEGATIVE));
            return dialog;
        }
    }
}

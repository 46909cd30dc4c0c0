/*
 * Builds a tip dialog from the shared tip layout that always shows a drawable resource, a title, a
 * text, one action button and the close button. The setters only store values. create() inflates
 * the layout and applies them, and the two buttons call their listeners with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.daltaria.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;

/**
 * A tip with a picture, a title, a text, one button and a close button.
 */
public class ImageTipDialog extends AppCompatDialog {

    /**
     * Package-private, so other packages get a dialog through Builder.create().
     */
    ImageTipDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable;
        /**
         * Drawable resource id; it stays 0 when never set.
         */
        private int imageRes;
        /**
         * Kept as a CharSequence, so styled text keeps its spans.
         */
        private CharSequence title;
        private String content;
        private String buttonText;
        private OnClickListener buttonListener;
        private OnClickListener closeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setOnButtonClickListener(OnClickListener listener) {
            buttonListener = listener;
        }

        public void setOnCloseClickListener(OnClickListener listener) {
            closeListener = listener;
        }

        public ImageTipDialog create() {
            ImageTipDialog dialog = new ImageTipDialog(context);
            dialog.setContentView(R.layout.dialog_tip);
            dialog.setCancelable(cancelable);
            ImageView image = (ImageView) dialog.findViewById(R.id.img_tip);
            // Always made visible here, unlike the confirm dialog, which shows this image only for
            // goods.
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageRes);
            ((TextView) dialog.findViewById(R.id.tv_tip_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_tip_content)).setText(content);
            Button button = (Button) dialog.findViewById(R.id.btn_tip_confirm);
            button.setText(buttonText);
            // Listeners are read from the builder at tap time, so one set after create() still
            // takes effect.
            button.setOnClickListener(v -> buttonListener.onClick(dialog, BUTTON_POSITIVE));
            View close = dialog.findViewById(R.id.btn_tip_close);
            // Close is always shown here, while the confirm dialog makes it optional.
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> closeListener.onClick(dialog, BUTTON_NEGATIVE));
            return dialog;
        }
    }
}

/*
 * Reuses the tip dialog's layout and arguments with fixed string resources. After the base view is
 * built, it relabels the confirm button and shows the close button, whose clicks go to the
 * listener set here.
 */
package com.dtk.lib_view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.app.GuideApplication;

/**
 * Asks to help cut the price of a copied cut-price link; it has a close button.
 */
public class CutPriceDialogFragment extends CommonTipDialogFragment {

    public static CutPriceDialogFragment newInstance() {
        // The application context is used because a new fragment has no context of its own until
        // it is attached.
        Context context = GuideApplication.getAppContext();
        return with(new CutPriceDialogFragment(), context.getString(R.string.cut_price_title),
                context.getString(R.string.cut_price_content), true);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.btn_tip_confirm)).setText(R.string.cut_price_confirm);
        view.findViewById(R.id.btn_tip_close).setVisibility(View.VISIBLE);
    }
}

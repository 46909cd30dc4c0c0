/*
 * Shows a dialog whose title and text travel in the fragment's argument Bundle, so onCreateView
 * reads them back, also after the system recreates the fragment. Its buttons forward clicks to
 * listeners the caller sets, and dismissal is passed on to the dismiss listener. Subclasses reuse
 * the same layout and arguments through with().
 */
package com.dtk.lib_view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161225.R;

/**
 * A tip with a title, a text and a confirm button.
 */
public class CommonTipDialogFragment extends AppCompatDialogFragment {

    private View.OnClickListener confirmListener;
    /**
     * Package-private with no setter in this class, so only code in this package, such as a
     * subclass, assigns it.
     */
    View.OnClickListener closeListener;
    private DialogInterface.OnDismissListener dismissListener;

    public static CommonTipDialogFragment newInstance(String title, String content, boolean cancelable) {
        return with(new CommonTipDialogFragment(), title, content, cancelable);
    }

    /**
     * Generic in the fragment type so a subclass factory gets its own type back. The cancelable
     * flag decides whether the back key or a touch outside may dismiss the dialog.
     */
    static <T extends CommonTipDialogFragment> T with(T fragment, String title, String content, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_tip_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.btn_tip_confirm).setOnClickListener(v -> confirmListener.onClick(v));
        view.findViewById(R.id.btn_tip_close).setOnClickListener(v -> closeListener.onClick(v));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal before the listener is
        // told.
        super.onDismiss(dialog);
        dismissListener.onDismiss(dialog);
    }
}

/*
 * EditText that shows a clear icon as its end compound drawable only while it holds text, and
 * treats touches on the icon area as a clear. The icon is sized once, to the text size, when the
 * view is built.
 */
package com.daltaria.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An edit box with a clear mark at its end while it has text; tapping the mark empties it. */
public class CleanableEditText extends AppCompatEditText {

    private final Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Runs on every change, including setText(""), so clearing the text also removes the icon.
        setCompoundDrawables(null, null, text.length() > 0 ? clear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end drawable. The hit area runs from the right edge across the right
        // padding and the icon. Touches there are consumed even before release, so they do not
        // move the cursor.
        if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

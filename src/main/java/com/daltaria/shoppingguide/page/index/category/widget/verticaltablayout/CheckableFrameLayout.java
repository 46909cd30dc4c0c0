/*
 * Abstract FrameLayout base that leaves all Checkable methods to subclasses and offers only the
 * single-Context constructor.
 */
package com.daltaria.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {
    public CheckableFrameLayout(Context context) {
        super(context);
    }
}

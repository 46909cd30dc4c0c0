/*
 * Callback contract with one no-argument method, extending the shared Callback type.
 */
package com.daltaria.shoppingguide.page.personal.register.callback;

import com.daltaria.shoppingguide.base.Callback;

public interface RegisterCallback extends Callback {
    /**
     * Passes no data, so implementers get no result details.
     */
    void onRegister();
}

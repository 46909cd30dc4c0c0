package com.daltaria.shoppingguide.base;

/**
 * Base contract of the app's callbacks.
 */
public interface Callback {
}

/*
 * Declares a single callback, onBackPressed, for implementers to react to a back press.
 */
package com.zaldetia.mycheckup.ui.core.listeners;

public interface OnBackPressedListener {
    void onBackPressed();
}

/*
 * Implemented by callers; onAction takes no arguments and returns nothing.
 */
package com.prirevik.greedforglory.ui2;

/**
 * Single-method callback run by the info popup's action button.
 */
public interface InfoPopupActionCallback {
    public void onAction();
}

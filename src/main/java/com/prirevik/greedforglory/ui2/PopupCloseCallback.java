/*
 * Notified by PopupWindow.close, which then drops its reference.
 */
package com.prirevik.greedforglory.ui2;

public interface PopupCloseCallback
{
    public void onDismiss();
}

/*
 * Receives a sale popup's outcome: onConfirmed from continue, onDismissed from hide.
 */
package com.prirevik.greedforglory.ui2;

public abstract interface SalePopupCallback
{
    public abstract void onDismissed();

    public abstract void onConfirmed();
}

/*
 * Callbacks that RequestToggleListener fires when a request's toggle button becomes checked or
 * unchecked.
 */
package com.prirevik.greedforglory.ui2;

public interface RequestListener
{
    void onRequestSelected( TroopRequestWidget request );

    void onRequestDeselected( TroopRequestWidget request );
}

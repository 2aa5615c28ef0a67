/*
 * Receives SlidePanel state changes: true once it is open, false once closed.
 */
package com.prirevik.greedforglory.ui2;

public interface PanelListener {
    public void onStateChanged(boolean open);
}

/*
 * Callback run when a banner's division button fires a change event.
 */
package com.prirevik.greedforglory.ui2;

public interface DivisionClickHandler {
    void onClicked();
}

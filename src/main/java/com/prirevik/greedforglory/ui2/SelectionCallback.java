/*
 * Callback receiving the trap type picked by a selection.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.TrapType;

public interface SelectionCallback {
    void onSelected(TrapType trapType);
}

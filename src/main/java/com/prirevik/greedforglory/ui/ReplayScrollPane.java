/*
 * Recycling scroll pane for the replay list that keeps a reference to its replays screen and adds
 * no behaviour of its own.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.common.scroll.RecyclingScrollPane;

class ReplayScrollPane extends RecyclingScrollPane {
    final WarReplaysScreen2 screen;

    ReplayScrollPane(WarReplaysScreen2 screen, RecyclingAdapter adapter) {
        super(adapter);
        this.screen = screen;
    }
}

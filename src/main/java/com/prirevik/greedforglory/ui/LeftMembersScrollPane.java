/*
 * Recycling scroll pane for the left member list that hides the shared member popup on any nonzero
 * vertical scroll, because the popup was placed from a row's position.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.common.scroll.RecyclingScrollPane;

class LeftMembersScrollPane extends RecyclingScrollPane {
    final WarSummaryScreen2 summary;

    LeftMembersScrollPane(WarSummaryScreen2 summary, RecyclingAdapter adapter) {
        super(adapter);
        this.summary = summary;
    }

    @Override
    protected void scrollY(float pixels) {
        super.scrollY(pixels);
        if(pixels != 0.0F) {
            this.summary.kingdomPopup.setVisible(false);
        }

    }
}

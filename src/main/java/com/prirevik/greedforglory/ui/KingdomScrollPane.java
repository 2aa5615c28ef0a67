/*
 * Member list scroll pane that hides the member popup on any nonzero vertical scroll. The popup is
 * placed at the tapped row's stage position, so it would no longer line up with that row.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.common.scroll.RecyclingScrollPane;

class KingdomScrollPane extends RecyclingScrollPane {
    final KingdomViewPopup           kingdomView;

    KingdomScrollPane(KingdomViewPopup view, RecyclingAdapter adapter) {
        super(adapter);
        this.kingdomView = view;
    }

    @Override
    protected void scrollY(float amount) {
        super.scrollY(amount);
        if (amount != 0.0F) {
            this.kingdomView.memberPopup.setVisible(false);
        }

    }
}

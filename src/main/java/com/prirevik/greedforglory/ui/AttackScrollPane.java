/*
 * Scrolls the attack list as its parent pane does and hides the screen's user info popup on any
 * nonzero vertical scroll; a zero delta leaves the popup as it is.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.common.scroll.RecyclingScrollPane;

class AttackScrollPane extends RecyclingScrollPane {

    final WarSummaryScreen screen;
    
    AttackScrollPane(WarSummaryScreen screen, RecyclingAdapter attackAdapter) {
        super(attackAdapter);
        this.screen = screen;
    }
    
    @Override
    protected void scrollY(float pixelsY) {
        super.scrollY(pixelsY);
        
        if (pixelsY != 0) {
            // Hide user info popup
            screen.attackPopup.setVisible(false);
        }
    }
}

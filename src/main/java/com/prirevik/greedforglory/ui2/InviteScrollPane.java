/*
 * Recycling scroll pane for the battle log window that hides the window's action menu whenever a
 * vertical scroll actually moves the content. A zero-pixel scroll leaves the menu as it was.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.prirevik.common.scroll.RecyclingAdapter;
import com.prirevik.common.scroll.RecyclingScrollPane;

class InviteScrollPane extends RecyclingScrollPane {
    final BattleLogWindow owner;

    InviteScrollPane(BattleLogWindow owner, RecyclingAdapter adapter, ScrollPane.ScrollPaneStyle style) {
        super(adapter, style);
        this.owner = owner;
    }

    @Override // com.prirevik.common.scroll.RecyclingScrollPane
    protected void scrollY(float pixelsY) {
        super.scrollY(pixelsY);
        if (pixelsY != 0.0f) {
            this.owner.actionMenu.setVisible(false);
        }
    }
}

/*
 * Click handler for a war chat request row. When the player's city state reports a match id of 0,
 * meaning no current match, a tap pushes a new FindWarMatchScreen; otherwise the tap does nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.ui.FindWarMatchScreen;

class ChatRequestClickListener extends ClickListener {
    
    final WarChatRequestPanel panel;

    ChatRequestClickListener(final WarChatRequestPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        // push the find war match screen if we are not in a match.
        if (this.panel.game.getCityState().getMatchId() == 0L) {
            this.panel.game.pushScreen(new FindWarMatchScreen(this.panel.game, 0L, 0L), true);
        }
    }
}

/*
 * Dismisses a tournament reward popup when it is clicked in its upper-left region. Other clicks do
 * nothing.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TournamentRewardClickListener extends ClickListener {
    
    final TournamentRewardPopup popup;
    
    TournamentRewardClickListener(TournamentRewardPopup tournamentRewardPopup) {
        super();
        this.popup = tournamentRewardPopup;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A click in the upper-left corner dismisses the message
        if (x < popup.getWidth() * 0.25f && y > popup.getHeight() * 0.75) {
            popup.dismiss(true);
            return;
        }
        
    }
}

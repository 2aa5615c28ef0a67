/*
 * Hands a change on the join button to KingdomView.switchKingdom, which picks the unlock screen,
 * an immediate LeagueRewards call, or a confirm popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SwitchKingdomListener extends ChangeListener {
    final KingdomView kingdomView;

    SwitchKingdomListener(KingdomView kingdomView) {
        this.kingdomView = kingdomView;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        kingdomView.switchKingdom();
    }
}

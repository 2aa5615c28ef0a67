/*
 * Sends a change on the surrender button to KingdomView.showSurrenderPopup; refresh shows that
 * button only to ruling-rank members of the viewed kingdom while it is at war.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SurrenderWarListener extends ChangeListener {
    final KingdomView kingdomView;

    SurrenderWarListener(KingdomView kingdomView) {
        this.kingdomView = kingdomView;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        kingdomView.showSurrenderPopup();
    }
}

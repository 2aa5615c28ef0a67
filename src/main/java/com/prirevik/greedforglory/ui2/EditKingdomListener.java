/*
 * When the edit button changes, pushes a KingdomEditScreen built from the game and the kingdom the
 * view shows; refresh shows that button only to royal members of that kingdom.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui.KingdomEditScreen;

class EditKingdomListener extends ChangeListener {
    final KingdomView kingdomView;

    EditKingdomListener(KingdomView kingdomView) {
        this.kingdomView = kingdomView;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        kingdomView.game.pushScreen(new KingdomEditScreen(kingdomView.game, kingdomView.kingdom), true);
    }
}

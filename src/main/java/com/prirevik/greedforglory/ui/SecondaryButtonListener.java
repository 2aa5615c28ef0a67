/*
 * Sends the player to the home screen through the game each time the attached widget fires a
 * change event.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SecondaryButtonListener extends ChangeListener {
	
	final TabbedKingdomScreen host;

    SecondaryButtonListener(TabbedKingdomScreen sc) {
        host = sc;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        host.game.goHome();
    }

}

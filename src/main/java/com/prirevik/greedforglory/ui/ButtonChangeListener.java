/*
 * Closes the game's current screen each time the widget this listener is attached to fires a
 * change event.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ButtonChangeListener extends ChangeListener {
	
	final TabbedKingdomScreen host;

    ButtonChangeListener(TabbedKingdomScreen sc) {
        host = sc;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        host.game.closeScreen();
    }

}

/*
 * On a change event, pushes a KingdomFlagSelectScreen and passes this edit screen to it.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class OpenPanelListener extends ChangeListener {
	final KingdomEditScreen screen;

	OpenPanelListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
		this.screen.game.pushScreen(new KingdomFlagSelectScreen(this.screen.game, this.screen), true);
	}
}

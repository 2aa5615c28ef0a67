/*
 * Sends the top bar's close button to the game's back navigation rather than the plain popScreen
 * that the back button on the same bar uses.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TopBarCloseListener extends ChangeListener {
	final TopBarScreen screen;

	TopBarCloseListener(TopBarScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.screen.game.handleBackNavigation();
	}
}

/*
 * Pops the current screen off the game when the top bar's back button changes, the same step
 * TopBarScreen.onBackPressed takes for the Back key.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class TopBarBackListener extends ChangeListener {
	final TopBarScreen screen;

	TopBarBackListener(TopBarScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.screen.game.popScreen();
	}
}

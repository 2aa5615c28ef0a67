/*
 * Builds a fresh AboutArtifactsPopup from the screen's game and skin on every change of the top
 * bar's info button, then shows it on the game.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.prirevik.greedforglory.ui2.AboutArtifactsPopup;

class TopBarInfoListener extends ChangeListener {
	final TopBarScreen screen;

	TopBarInfoListener(TopBarScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		new AboutArtifactsPopup(this.screen.game, this.screen.skin)
				.show(this.screen.game);
	}
}

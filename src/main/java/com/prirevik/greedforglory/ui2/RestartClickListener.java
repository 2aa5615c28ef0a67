package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.MainGame;

/**
 * Hides the popup and restarts the game when the restart button is pressed
 */
class RestartClickListener extends ChangeListener {

	final AttackCountdownPopup popup;
	/**
	 * Keeps the popup so the listener can hide it before restarting.
	 */
	RestartClickListener(AttackCountdownPopup popup){
		this.popup = popup;
	}

	/** {@inheritDoc} */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The popup is hidden first, then the running application listener is cast to MainGame and
		// restarted; the cast assumes MainGame is the application listener.
		popup.hide();
		MainGame game = (MainGame) Gdx.app.getApplicationListener();
		game.restartGame();
	}

}

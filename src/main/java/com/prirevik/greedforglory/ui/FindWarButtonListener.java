/*
 * Opens the kingdom war confirmation popup when the find-war button fires a change. The popup uses
 * the screen's skin, a width of 0.9 times the screen's long side and the full short side as
 * height, and is shown on the game's stage.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.ui2.ConfirmKingdomWarPopup;

class FindWarButtonListener extends ChangeListener {
	final FindWarMatchScreen screen;

	FindWarButtonListener(FindWarMatchScreen screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		ConfirmKingdomWarPopup popup = new ConfirmKingdomWarPopup(screen.skin, BaseScreen.getScreenLongSide() * 0.9f, BaseScreen.getScreenShortSide());    			
		 popup.showOnStage(screen.game.getStage(), screen.game);
	}
	
}

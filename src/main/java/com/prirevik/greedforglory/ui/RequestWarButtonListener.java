/*
 * Sends a WarRequest when the request button fires a change. It then stores the local current time
 * as the city's last war request time and puts the button into the disabled, pressed-looking state
 * with the WAR_REQUESTED text. FindWarMatchScreen.buildRequest shows that same state while the
 * stored time is recent.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.message.WarRequest;
import com.prirevik.greedforglory.terrain.Localizer;

class RequestWarButtonListener extends ChangeListener {
	final FindWarMatchScreen screen;
	final Button button;
	final Label label;

	RequestWarButtonListener(FindWarMatchScreen screen, Button button, Label label) {
		this.screen = screen;
		this.button = button;
		this.label = label;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		WarRequest msg = new WarRequest();
		screen.game.getNetwork().send(msg);
		
		// This stored time is what keeps the button disabled if the request layout is built again.
		screen.game.getCityState().setLastWarRequestTime(System.currentTimeMillis());
		
		button.setDisabled(true);
		button.setStyle(new Button.ButtonStyle(screen.skin.getDrawable("war/button_red_down"), null, null));
		label.setText(Localizer.getGenericString("WAR_REQUESTED"));
	}
	
}

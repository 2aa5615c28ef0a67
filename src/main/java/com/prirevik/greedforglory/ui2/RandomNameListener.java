/*
 * Replaces the name field's text with a random name from Localizer; nothing is sent or charged
 * until the buy is confirmed.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.terrain.Localizer;

class RandomNameListener extends ChangeListener {

	final NameChangePopup popup;

	RandomNameListener(NameChangePopup popup) {
		this.popup = popup;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		popup.nameField.setText(Localizer.generateRandomName());
	}

}

/*
 * Handles the buy tap: it trims the typed name, then opens a new confirmation popup on the game
 * stage whose NameChangeConfirmListener carries this listener's popup and diamond cost.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.terrain.Localizer;

class NameChangeListener extends ChangeListener {

	final NameChangePopup popup;
	final int diamondCost;
	final Skin skin;

	NameChangeListener(NameChangePopup popup, Skin skin, int diamondCost) {
		this.popup = popup;
		this.skin = skin;
		this.diamondCost = diamondCost;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Trimming first makes the confirmation text and the later length check see the same name.
		popup.nameField.setText(popup.nameField.getText().trim());
		final ConfirmPopup ConfirmPopup = new ConfirmPopup(popup.game, Localizer.getGenericString("NAME_CHANGE_CONFIRMATION_TITLE"), skin, "popup_info",
				Localizer.getFormattedString("NAME_CHANGE_CONFIRMATION_INFO", popup.nameField.getText()));
		ConfirmPopup.setListener(new NameChangeConfirmListener(this, ConfirmPopup));
		ConfirmPopup.show(popup.game.getStage());
	}

}

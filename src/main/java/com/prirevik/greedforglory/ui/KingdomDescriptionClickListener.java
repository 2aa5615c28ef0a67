/*
 * On click, opens a TextInputDialog on the game's stage with the value 200 and the description
 * label's current text. Its KingdomDescriptionCallback writes the submitted text back to the
 * screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.greedforglory.ui2.TextInputDialog;

class KingdomDescriptionClickListener extends ClickListener {
	final KingdomEditScreen screen;

	KingdomDescriptionClickListener(KingdomEditScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		new TextInputDialog(this.screen.skin, new KingdomDescriptionCallback(this), 200, this.screen.descriptionLabel.getText().toString()).showOnScreen(this.screen.game.getStage(), this.screen.game);
	}
}

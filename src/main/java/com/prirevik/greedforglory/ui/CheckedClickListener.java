/*
 * Marks the clicked button as checked and hides the screen's tutorial hint when one exists.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CheckedClickListener extends ClickListener {

	final AttackScreen screen;

	CheckedClickListener(final AttackScreen screen) {
		this.screen = screen;
	}

	/**
	 * The listener's actor is cast to Button, so this listener must only be added to buttons.
	 */
	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		((Button) event.getListenerActor()).setChecked(true);
		if (screen.tutorialHint != null) {
			screen.tutorialHint.setVisible(false);
		}
	}
}

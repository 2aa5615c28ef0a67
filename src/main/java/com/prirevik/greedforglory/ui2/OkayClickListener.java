/*
 * Closes the AttackedWindow it was given when the listened-to button fires a change event;
 * AttackedWindow attaches it to its okay button.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class OkayClickListener extends ChangeListener {

	final AttackedWindow window;

	OkayClickListener(AttackedWindow win) {
		window = win;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		window.close();
	}
}

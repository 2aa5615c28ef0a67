/*
 * Handles a tap on one language button: it reports the button's language to the popup's listener
 * when one is set, then always closes the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.errors.Language;

class LanguageButtonListener extends ChangeListener {

	final LanguagePopup parent;
	final Language language;

	LanguageButtonListener(LanguagePopup parent, Language language) {
		this.parent = parent;
		this.language = language;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if (parent.listener != null)
			parent.listener.onLanguageSelected(language);
		parent.hide();

	}

}

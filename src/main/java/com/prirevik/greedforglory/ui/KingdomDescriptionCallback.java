/*
 * Takes text from the description dialog, shows it in the edit screen's description label and
 * stores it in the static placeholderDescription shared by KingdomEditScreen.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.ui2.TextSubmitCallback;

class KingdomDescriptionCallback implements TextSubmitCallback {
	final KingdomDescriptionClickListener listener;

	KingdomDescriptionCallback(KingdomDescriptionClickListener kingdomDescriptionClickListener) {
		this.listener = kingdomDescriptionClickListener;
	}

	@Override
	public void onSubmit(String text) {
		this.listener.screen.descriptionLabel.setText(text);
		KingdomEditScreen.placeholderDescription = text;
	}
}

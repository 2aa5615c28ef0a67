/*
 * A one-button message popup: the CommonPopup base gets the title and background, then the body
 * shows the message in dark brown with an orange confirm button below it. The button's
 * ConfirmClickListener is given this popup; listener is package-private, so code in this package
 * can read it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.UiUtils;

public class ConfirmMessagePopup extends CommonPopup {
	
	protected TextButton confirmButton;
	/**
	 * Null until setListener is called.
	 */
	ChoiceListener listener;

	public ConfirmMessagePopup(MainGame game, CharSequence title, CharSequence message, CharSequence buttonLabel, Skin skin, String bg) {
		super(game, title, skin, bg);
		
		// The title appears both in the window header, through super, and again as a label in the
		// content area.
		contentTable.add(new Label(title, skin, "popup-title"));
		
		Label content = new Label(message, new LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown")));
		
		bodyTable.add(content).padTop(UiUtils.scale(20));
		bodyTable.row();

		// The second row() call adds no spacing; the gap comes from the button's top padding.
		bodyTable.row();
		
		// buttonLabel is converted with toString(), so a null label throws here.
		confirmButton = new TextButton(buttonLabel.toString(), skin, "orange_button");
		
		bodyTable.add(confirmButton).padTop(UiUtils.scale(30)).padBottom(UiUtils.scale(30));
		
		confirmButton.addListener(new ConfirmClickListener(this));
	}

	/**
	 * Without a listener, the confirm button does nothing, and it never closes the popup by
	 * itself.
	 */
	public void setListener(ChoiceListener listener) {
		this.listener = listener;
	}
}

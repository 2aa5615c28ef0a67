/*
 * Name-change popup with a wrapped description, a text field that starts with the city's current
 * name, and two buttons. The random button fills the field with a generated name. The buy button
 * starts confirmation through NameChangeListener, which reads nameField directly.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.tutorial.NameReferralPopup;

public class NameChangePopup extends CommonPopup {

	MarkedTextField nameField;
	protected TextButton buyButton;

	public NameChangePopup(MainGame game, Skin skin, String title, String description, int diamondCost) {
		super(game, title, skin, "popup_info");

		contentTable.add(new Label(title, skin, "popup-title"));
		Label descrip = new Label(description, skin, "diamond-upsale");
		descrip.setWrap(true);
		descrip.setAlignment(Align.center, Align.center);
		// bodyTable has two columns for the buttons, so the full-width rows span both.
		bodyTable.add(descrip).width(getPrefWidth() * 0.9f).colspan(2);
		bodyTable.row();

		// The style object is the skin's own, so other fields given the kingdom_descrip style also
		// get this side padding.
		TextFieldStyle textfieldStyle = skin.get("kingdom_descrip", TextFieldStyle.class);
		textfieldStyle.background.setLeftWidth(UiUtils.scale(5f));
		textfieldStyle.background.setRightWidth(UiUtils.scale(5f));
		nameField = new MarkedTextField(game.getCityState().getName(), textfieldStyle);
		nameField.setTextFieldFilter(NameReferralPopup.createNameFilter());
		// Names can be twenty characters at most, and only what NameReferralPopup's filter
		// accepts.
		nameField.setMaxLength(20);
		bodyTable.add(nameField).fillX().padLeft(UiUtils.scale(30f)).padRight(UiUtils.scale(30f)).colspan(2);
		bodyTable.row();
		TextButton randomButton = new TextButton(Localizer.getGenericString("RANDOM"), skin, "orange_button");
		// The button text is the diamond cost, formatted with the popup's decimalFormat.
		buyButton = new TextButton(decimalFormat.format(diamondCost), skin, "diamond_buy_button");

		bodyTable.add(randomButton).padTop(30f);
		bodyTable.add(buyButton).padTop(30f);

		randomButton.addListener(new RandomNameListener(this));
		buyButton.addListener(new NameChangeListener(this, skin, diamondCost));
	}

	@Override
	protected boolean isPositionedAtTop() {
		return true;
	}

}

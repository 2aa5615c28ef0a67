/*
 * Asks the user to rate the app with review and not now buttons, and adds a never button only
 * after more than five app opens. Each button gets its own listener, and all three share the same
 * callback. Every listener hides this popup before calling the callback.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class RateAppPopup extends CommonPopup {

	protected TextButton neverButton;
	protected TextButton reviewButton;
	protected TextButton notNowButton;

	public RateAppPopup(MainGame game, Skin skin, final int appOpens, final RateAppCallback callback) {
		super(game, Localizer.getGenericString("RATE_APP"), skin, "popup_info");

		contentTable.add(new Label(Localizer.getGenericString("RATE_APP"), skin, "popup-title"));

		Label content = new Label(Localizer.getGenericString("RATE_APP_INFO_NO_DIAMONDS"), skin, "diamond-upsale");
		content.setWrap(true);
		content.setAlignment(Align.center, Align.center);

		reviewButton = new TextButton(Localizer.getGenericString("REVIEW"), skin, "orange_button");
		// With appOpens above five, not now turns orange like review and red is left to never. For
		// example, 6 opens gives an orange not now plus a never row, while 5 opens gives a red not
		// now and no never row.
		String notNowStyle = appOpens > 5 ? "orange_button" : "red_button";
		notNowButton = new TextButton(Localizer.getGenericString("NOT_NOW"), skin, notNowStyle);
		neverButton = new TextButton(Localizer.getGenericString("NEVER"), skin, "red_button");

		bodyTable.add(content).width(getPrefWidth() * 0.9f).colspan(2);
		bodyTable.row();
		bodyTable.add(notNowButton).padTop(UiUtils.scale(15)).expandX().right().padRight(UiUtils.scale(5));
		bodyTable.add(reviewButton).padTop(UiUtils.scale(15)).expandX().left().padLeft(UiUtils.scale(5));

		if(appOpens > 5)
		{
			bodyTable.row();
			bodyTable.add(neverButton).padTop(UiUtils.scale(5)).colspan(2);
		}

		reviewButton.addListener(new ReviewListener(this, callback));

		notNowButton.addListener(new NotNowListener(this, callback));

		// The listener is attached even when neverButton was not added to the table, in which case
		// it cannot be clicked.
		neverButton.addListener(new NeverListener(this, callback));
	}

}

/*
 * Lists every Language as a button labeled with that locale's own display name, inside a
 * vertically scrolling pane. Each button gets a LanguageButtonListener, which reports the pick to
 * the listener set by setListener and closes the popup.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.errors.Language;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Locale;

public class LanguagePopup extends CommonPopup {

	LanguageSelectListener listener;

	public LanguagePopup(MainGame game, Skin skin, String title) {
		super(game, title, skin, "popup_info");

		contentTable.add(new Label(title, skin, "popup-title"));
		Table languageTable = new Table(skin);
		for (Language language : Language.values()) {
			Locale locale = Localizer.getLocale(language);

			// getDisplayName(locale) names each language in that language itself, so readers can
			// find their own whatever the current language is.
			TextButton button = new TextButton(locale.getDisplayName(locale), skin, "orange_button");
			languageTable.add(button).padBottom(UiUtils.scale(12f)).padRight(UiUtils.scale(10));
			// Right-to-left languages get a second-column label with the beta prompt title.
			if (language.isRightToLeft()) {
				languageTable.add(
						new Label(Localizer.getGenericString("BETA_PROMPT_TITLE"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")))).fill()
						.center().padBottom(UiUtils.scale(12f));

			}
			button.addListener(new LanguageButtonListener(this, language));
			languageTable.row();
		}

		ScrollPane pane = new ScrollPane(languageTable, skin, "battlelog_window");
		// Horizontal scrolling is off and vertical is on, with the scroll bars kept visible.
		pane.setScrollingDisabled(true, false);
		pane.setFadeScrollBars(false);
		bodyTable.add(pane).expandX().fillX().padBottom(UiUtils.scale(20)).padTop(UiUtils.scale(30));
	}

	public void setListener(LanguageSelectListener listener) {
		this.listener = listener;
	}

}

/*
 * Troop request banner: a tappable banner button under a non-touchable row with an icon, a status
 * text, a count and a progress bar. setProgress sets the count and the bar, and setState sets the
 * text and whether the banner button shows. The two calls are independent, so callers update both.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class TroopRequestButton extends Stack {
	private Button bannerButton;
	private Label statusLabel;
	private Label countLabel;
	private Image progressImage;
	private Table progressTable;
	private Drawable progressBackground;

	public TroopRequestButton(FallbackSkin skin) {
		bannerButton = new Button(skin.getDrawable("kingdom/kingdom_banner_button"), skin.getDrawable("kingdom/kingdom_banner_button_down"), skin.getDrawable("kingdom/kingdom_banner_button_down"));
		Image iconImage = new Image(skin.getDrawable("play/button_icon_castle_request"));
		statusLabel = new Label(" ", new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
		countLabel = new Label(" ", new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));

		// stretchX lets the fill image take whatever width its cell is given.
		progressImage = new Image(skin.getDrawable("chat/chat_sendtroops_progress"), Scaling.stretchX);
		Stack progressStack = new Stack();
		progressTable = new Table();
		// Starts empty, and setProgress sets this cell's width; the 2-unit left pad plus the 4
		// subtracted there inset the bar by 2 scaled units on each side.
		progressTable.add(progressImage).expandX().left().width(0f).padLeft(UiUtils.scale(2f));
		progressBackground = skin.getDrawable("chat/chat_sendtroops_progress_bg");
		Image progressBGImage = new Image(progressBackground);
		progressStack.add(progressBGImage);
		progressStack.add(progressTable);

		Table textTable = new Table().padRight(UiUtils.scale(5f));
		textTable.add(statusLabel).expandX().left();
		textTable.add(countLabel);
		textTable.row();
		textTable.add(progressStack).colspan(2).padTop(UiUtils.scale(5f));

		Table components = new Table();
		// Disabled so touches fall through to the banner button.
		components.setTouchable(Touchable.disabled);
		components.add(iconImage);
		components.add(textTable).expandX().fillX();

		add(bannerButton);
		add(components);
		// A new button shows 2/5 and the start text until a caller sets its own values.
		setProgress(2, 5);
		setState(TroopRequestState.REQUESTING_TROOPS, 0, 0);
	}

	public void setProgress(int current, int total) {
		countLabel.setText(current + "/" + total);
		// The width is the filled fraction of the background less the inset: 2 of 5 on a 104-wide
		// background gives 0.4 × 100 = 40, taking scale(4) as 4. total must be above zero.
		progressTable.getCell(progressImage).width((float) current / (float) total * (progressBackground.getMinWidth() - UiUtils.scale(4f)));
		// Invalidating makes the table apply the new cell width on the next layout.
		progressTable.invalidate();
	}

	public Button getButton() {
		return bannerButton;
	}

	public void setState(TroopRequestState state, int donated, int total) {
		switch (state) {
		case REQUESTING_TROOPS:
			bannerButton.setVisible(true);
			statusLabel.setText(Localizer.getGenericString("TROOP_DONATE_BUTTON_START"));
			break;
		case TROOPS_DONATED:
			bannerButton.setVisible(true);
			statusLabel.setText(Localizer.getFormattedString("TROOP_DONATE_BUTTON_PROGRESS", donated, total));
			break;
		case THANKS:
			// THANKS hides the banner button, so nothing is left to tap, while the text row stays
			// visible.
			bannerButton.setVisible(false);
			statusLabel.setText(Localizer.getGenericString("TROOP_DONATE_BUTTON_DONE"));
			break;
		default:
			break;
		}
	}
}

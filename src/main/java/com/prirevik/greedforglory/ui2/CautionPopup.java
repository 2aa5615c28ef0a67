/*
 * Shows a caution banner: a background image with a localized orange heading over a wrapped white
 * note. A parent sets the group's size, and layout then places the background and the text table
 * inside it.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class CautionPopup extends WidgetGroup {

	private Table contentTable;
	private Image backgroundImage;

	public CautionPopup(FallbackSkin skin) {

		backgroundImage = new Image(skin, "battle/battle_caution_bg");
		addActor(backgroundImage);

		contentTable = new Table();
		Label topLabel = new Label(Localizer.getGenericString("WORD_OF_CAUTION"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("light-orange")));
		Label bottomLabel = new Label(Localizer.getGenericString("CAUTION_NOTE"), new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white")));
		bottomLabel.setAlignment(Align.center, Align.center);
		bottomLabel.setWrap(true);

		contentTable.add(topLabel);
		contentTable.row();
		// The note row takes the remaining space, so its text wraps across the background's width
		// less the small side padding.
		contentTable.add(bottomLabel).padLeft(UiUtils.scale(3)).padRight(UiUtils.scale(3)).expand().fill();
		addActor(contentTable);
	}

	/**
	 * Every size query returns the current size, so parent layouts keep whatever size was last set
	 * on this group.
	 */
	@Override
	public float getPrefWidth() {
		return getWidth();
	}

	@Override
	public float getPrefHeight() {
		return getHeight();
	}

	@Override
	public float getMinWidth() {
		return getWidth();
	}

	@Override
	public float getMinHeight() {
		return getHeight();
	}

	@Override
	public float getMaxWidth() {
		return getWidth();
	}

	@Override
	public float getMaxHeight() {
		return getHeight();
	}

	@Override
	public void layout() {
		// Centered on the screen width, not the group's: a 300-wide background on a 1000-pixel
		// screen starts at x 350.
		float x = (Gdx.graphics.getWidth() - backgroundImage.getPrefWidth()) / 2f;
		backgroundImage.setBounds(x, 0, backgroundImage.getPrefWidth(), backgroundImage.getPrefHeight());
		// With y pointing up, the text table covers the background from 44% of its height to the
		// top edge: a 200-high background gives a table at y 88, 112 high.
		float topPadding = backgroundImage.getPrefHeight() * 0.44f;
		contentTable.setBounds(x, 0 + topPadding, backgroundImage.getPrefWidth(), backgroundImage.getPrefHeight() - topPadding);
	}

}

/*
 * Draws a resource bar by hand in draw(): the track drawable at the preferred width, an icon at
 * the left or right end, and a value label right-aligned beside the icon. The size is fixed: the
 * min and preferred width come from the constructor and the height from the track drawable, so
 * layouts cannot shrink the bar. An empty string passed to the constructor still yields an empty
 * label, while an empty string passed to setValueText removes the label. The next non-empty text
 * then builds a new label with any colour stored by setLabelColor.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ResourceBarWidget2 extends Widget {
	private Drawable background;
	private Drawable icon;
	private boolean iconOnLeft = true;
	private Skin skin;
	private Skin labelSkin;
	private Color labelColor;
	/**
	 * A horizontal shift added to the icon's x position; nothing shown here changes it from 0.
	 */
	private float iconOffset = 0;

	private Label valueLabel;

	private float prefWidth;

	public ResourceBarWidget2(Skin skin, Skin labelSkin, String icon, boolean isIconOnLeft, String valueText, String prefix, float width) {
		this.icon = skin.getDrawable(icon);
		this.background = skin.getDrawable("play/bar_bg_nobevel");
		this.skin = skin;
		this.labelSkin = labelSkin;
		this.iconOnLeft = isIconOnLeft;
		// Both branches create a label, so valueLabel is never null right after construction.
		if (valueText.length() > 0) {
			this.valueLabel = new Label(valueText, labelSkin, "resource-current");
		} else {
			this.valueLabel = new Label("", labelSkin, "resource-current");
		}
		this.prefWidth = width;
	}

	public void setLabelColor(Color color){
		this.labelColor = color;
		if (this.valueLabel != null)
			this.valueLabel.setColor(color);
	}

	public void setValueText(String valueText) {
		// valueText must not be null, because length() is called on it.
		if (valueText.length() > 0) {
			if (this.valueLabel == null) {
				this.valueLabel = new Label(valueText, labelSkin, "resource-current");
				if (labelColor != null)
					this.valueLabel.setColor(labelColor);
			}
			valueLabel.setText(valueText);
		} else {
			// With the label dropped, draw skips it until text arrives again.
			valueLabel = null;
		}
	}

	@Override
	public float getMinWidth() {
		return this.getPrefWidth();
	}

	@Override
	public float getMinHeight() {
		return this.getPrefHeight();
	}

	@Override
	public float getPrefWidth() {
		return this.prefWidth;
	}

	@Override
	public float getPrefHeight() {
		return background != null ? background.getMinHeight() : 0;
	}

	public boolean isIconOnLeft() {
		return iconOnLeft;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Validating first makes the getWidth and getHeight values used below reflect the latest
		// layout.
		validate();

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		float xPos = getX();
		float yPos = getY();

		if (background != null)
			background.draw(batch, xPos, yPos, prefWidth, background.getMinHeight());
		if (icon != null) {
			if (iconOnLeft)
				icon.draw(batch, xPos + iconOffset, yPos + (this.getHeight() - icon.getMinHeight()) / 2, icon.getMinWidth(), icon.getMinHeight());
			else
				icon.draw(batch, xPos + iconOffset + this.getWidth() - icon.getMinWidth() + 5, yPos + (this.getHeight() - icon.getMinHeight()) / 2, icon.getMinWidth(),
						icon.getMinHeight());
		}
		if (valueLabel != null) {
			// if icon on right, shift the label to left a bit
			if (!iconOnLeft)
				valueLabel.setPosition(xPos + this.prefWidth - this.icon.getMinWidth() - valueLabel.getPrefWidth() - 5, yPos + (this.getHeight() - valueLabel.getHeight()) / 2);
			else
				valueLabel.setPosition(xPos + this.prefWidth - valueLabel.getPrefWidth() - 5, yPos + (this.getHeight() - valueLabel.getHeight()) / 2);

			// The label is not a child actor, so its position is recomputed and it is drawn
			// directly on every frame.
			valueLabel.draw(batch, parentAlpha);
		}
	}
}

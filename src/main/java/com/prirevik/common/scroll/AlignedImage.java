/*
 * An Image that sizes its drawable with its own Scaling and places it inside its bounds by its
 * align bits. layout() computes the drawn size and a whole-pixel offset into fields that draw()
 * reads, and draw() calls validate() first so these stay current.
 */
package com.prirevik.common.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

public class AlignedImage extends Image {
	/**
	 * Used by layout() to compute the drawn size; it starts as fill while the constructor gives
	 * the superclass none.
	 */
	protected Scaling scaling = Scaling.fill;
	protected int align = 1; // center

	/**
	 * Written by layout() and read by draw(): where the image sits inside the actor and how large
	 * it is drawn.
	 */
	protected float offsetX, offsetY;
	protected float drawnWidth, drawnHeight;

	public AlignedImage(Drawable drawable) {
		super(drawable);
		super.setScaling(Scaling.none);
	}

	@Override
	public void setScaling(Scaling scaling) {
		this.scaling = scaling;
		super.setScaling(scaling);
	}

	@Override
	public void setAlign(int align) {
		super.setAlign(align);
		this.align = align;
	}

	@Override
	public float getPrefWidth() {
		float scaleX = this.getScaleX();
		// A scale of 2 doubles the preferred width, so containers reserve room for the scaled
		// image.
		if (scaleX == 1) {
			return super.getPrefWidth();
		} else {
			return super.getPrefWidth() * getScaleX();
		}
	}


	@Override
	public float getPrefHeight() {
		float scaleY = this.getScaleX();
		if (scaleY == 1) {
			return super.getPrefHeight();
		} else {
			return super.getPrefHeight() * getScaleX();
		}
	}

	@Override
	public void layout () {
		Drawable drawable = getDrawable();
		if (drawable == null) return;
		float regionWidth = drawable.getMinWidth(), regionHeight = drawable.getMinHeight();
		float width = getWidth(), height = getHeight();
		Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
		drawnWidth = size.x;
		drawnHeight = size.y;

		// Offsets are truncated to whole pixels; with width 100 and drawn width 30, centring gives
		// (int)(50 - 15) = 35 and right alignment gives 70.
		if ((align & 8) != 0) // left
			offsetX = 0;
		else if ((align & 16) != 0) // right
			offsetX = (int)(width - drawnWidth);
		else
			offsetX = (int)(width / 2 - drawnWidth / 2);

		if ((align & 2) != 0) // top
			offsetY = (int)(height - drawnHeight);
		else if ((align & 4) != 0) // bottom
			offsetY = 0;
		else
			offsetY = (int)(height / 2 - drawnHeight / 2);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		validate();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float x = getX(), y = getY(), scaleX = 1, scaleY = 1;
		Drawable drawable = this.getDrawable();
		if (drawable == null) {
			return;
		}
		// Only an exact TextureRegionDrawable is drawn from its region, with rotation about the
		// origin taken relative to the offset image; any other drawable draws itself.
		if (drawable.getClass() == TextureRegionDrawable.class) {
			TextureRegion region = ((TextureRegionDrawable)drawable).getRegion();
			float rotation = getRotation();
			if (scaleX == 1 && scaleY == 1 && rotation == 0)
				batch.draw(region, x + offsetX, y + offsetY, drawnWidth, drawnHeight);
			else
				batch.draw(region, x + offsetX, y + offsetY, getOriginX() - offsetX, getOriginY() - offsetY, drawnWidth, drawnHeight,
						scaleX, scaleY, rotation);
		} else
			drawable.draw(batch, x + offsetX, y + offsetY, drawnWidth * scaleX, drawnHeight * scaleY);
	}
}

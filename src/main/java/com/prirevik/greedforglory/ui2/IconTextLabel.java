/*
 * Lays out one Label and up to two icon Images inside a box whose size the owner sets. It picks a
 * font from the family's size table so that the text and any icons fit. Setters store settings and
 * raise dirty. getCacheKey turns those settings plus the current size into a string, and layout
 * reruns fitting only when that string differs from the one saved after the last fit. Wrapped mode
 * takes the icon size from the drawables and pins icons to the edges. Single-line mode sizes icons
 * from the text height and centers icons and text as one group.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.terrain.SizeTables;
import com.prirevik.greedforglory.terrain.UiUtils;

/**
 * Used to display a label [Text] with optional left and right icons,
 * picking the largest font size that fits.
 * 
 * 
 */
public class IconTextLabel extends WidgetGroup {

	
	
	/**
	 * Starts with a placeholder style; fitting replaces the style with one built from the chosen
	 * family size and color.
	 */
	private Label label;

	private Image leftIcon;
	private Image rightIcon;
	private Image overlay;
	private Image labelOverlay;

	/**
	 * Holds only the settings part of the key; the size is added on each read.
	 */
	private String cacheKey;

	private Skin skin;

	private float iconScale = 1.0f;

	private FontFamily fontFamily;
	private String text;
	private boolean wrap;
	private Color color;
	/**
	 * Integer.MAX_VALUE lets every entry of the size table be tried.
	 */
	private int maxFontSize = Integer.MAX_VALUE;
	/**
	 * Key of the last completed fit; it is null until the first fit, so the first layout always
	 * fits.
	 */
	private String lastLayoutKey = null;
	
	
	private int horizontalAlign = Align.center;
	private int verticalAlign = Align.center;
	/**
	 * Starts true so the first getCacheKey builds the settings string.
	 */
	private boolean dirty = true;

	/**
	 * Create the label
	 * 
	 * @param skin
	 *            skin
	 * @param fontFamily
	 *            font family
	 * @param text
	 *            text
	 */
	public IconTextLabel(Skin skin, FontFamily fontFamily, String text) {
		this.skin = skin;
		this.fontFamily = fontFamily;
		this.text = text;
	
		LabelStyle style = new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"));
		label = new Label("",style);
		addActor(label);


		rightIcon = new Image();
		rightIcon.setScaling(Scaling.fit);
		addActor(rightIcon);

		leftIcon = new Image();
		leftIcon.setScaling(Scaling.fit);
		addActor(leftIcon);

		// Touch events are not delivered to this group or its children.
		this.setTouchable(Touchable.disabled);

	}

	public IconTextLabel(Skin skin) {
		// With null text and family, layout keeps the widget hidden until both are set.
		this(skin,null,null);
	}

	public void setFontFamily(FontFamily family) {

		// dirty is raised only when the value changes. invalidate is called every time, but layout
		// then does nothing because the key is the same.
		if (fontFamily != family || (fontFamily != null && !fontFamily.equals(family))) {
			fontFamily = family;
			dirty = true;
		}

		invalidate();

	}

	/**
	 * The color is kept in this class's field and is not passed to the actor's own color; it
	 * reaches the text only through the LabelStyle built during fitting.
	 */
	@Override
	public void setColor(Color color) {

		if (this.color != color || (this.color != null && !this.color.equals(color))) {
			this.color = color;
			dirty = true;
		}

		invalidate();

	}

	public void setText(String text) {
		if (this.text != text || (this.text != null && !this.text.equals(text))) {
			this.text = text;
			dirty = true;
		}

		invalidate();

	}

	public void setRightIcon(Drawable icon) {

		// Drawables are compared by reference, so passing the same drawable object again does not
		// change the key.
		if (rightIcon.getDrawable() != icon) {
			rightIcon.setDrawable(icon);
			dirty = true;
		}

		invalidate();

	}

	public void setLeftIcon(Drawable icon) {

		if (leftIcon.getDrawable() != icon) {
			leftIcon.setDrawable(icon);
			dirty = true;
		}

		invalidate();

	}

	public void setIconScale(float scale) {
		if (iconScale != scale) {
			iconScale = scale;
			dirty = true;
		}

		invalidate();

	}

	/**
	 * Wrap sets dirty, since wrap is part of the cache key, so the next rebuilt key differs;
	 * wrapped text is centered and single-line text is left aligned.
	 */
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		dirty = true;
		label.setWrap(wrap);
		
		// Single-line layout never resets the label's alignment, so the left alignment set here
		// remains. Wrapped layout overrides it with the stored alignment.
		if (wrap)
		{
			label.setAlignment(Align.center, Align.center);
		}
		else
		{
			label.setAlignment(Align.left, Align.left);
		}
		invalidate();

	}
	
	

	public void setMaxFontSize(int size) {

		if (maxFontSize != size) {
			maxFontSize = size;
			dirty = true;
		}

		invalidate();

	}
	

	public void setAlignment(int horizontal,int vertical) {

		if ((horizontalAlign != horizontal
				|| verticalAlign != vertical)) {
			horizontalAlign = horizontal;
			verticalAlign = vertical;
			dirty = true;
		}

		invalidate();

	}

	@Override
	public float getPrefWidth() {
		// The preferred, min and max sizes all return the current size, so a parent layout never
		// resizes this widget to fit its content.
		return this.getWidth();
	}

	@Override
	public float getPrefHeight() {
		return this.getHeight();
	}

	@Override
	public float getMinWidth() {
		return this.getWidth();
	}

	@Override
	public float getMinHeight() {
		return this.getHeight();
	}

	@Override
	public float getMaxWidth() {
		return this.getWidth();
	}

	@Override
	public float getMaxHeight() {
		return this.getHeight();
	}

	/**
	 * @return caching key
	 */
	public String getCacheKey() {
		// The settings part of the key is rebuilt only when dirty, then cached until a setter marks
		// it dirty again; the current size is appended on every call.
		if (dirty) {
			// The key joins text, family, color, both drawables, iconScale, wrap, maxFontSize and
			// both alignments with commas; any change in one of them gives a different key.
			cacheKey = text + "," + fontFamily + "," + color + "," + rightIcon.getDrawable() + ","
					+ leftIcon.getDrawable() + "," + iconScale + "," + wrap + "," + maxFontSize
			+ ","+horizontalAlign + "," + verticalAlign ;
			dirty = false;
		}

		// Size is appended on every call, so resizing from 200x30 to 200x40 changes the key and
		// forces a refit even when dirty is false.
		return cacheKey + "," + getWidth() + "," + getHeight();
	}

	/** The name some callers use for getLabel(). */
	public Label getTextLabel() {
		return getLabel();
	}

	/** A font size asked for: the label uses it as the largest size of its family it may take. */
	public void setFontSize(int size) {
		setMaxFontSize(size);
	}

	/** Without icons, the text alone fills the label: both icons are cleared. */
	public void setShowIcon(boolean show) {
		// Passing true leaves the current icons unchanged.
		if (!show) {
			setLeftIcon(null);
			setRightIcon(null);
		}
	}

	/**
	 * @return the label
	 */
	public Label getLabel() {
		return label;
	}

	@Override
	public void layout() {
		// The widget hides itself with no text or no family and skips fitting.
		if (text == null || fontFamily == null ) {
			setVisible(false);
			return;
		} else {
			setVisible(true);
		}
	
		// When the key equals lastLayoutKey, nothing is refit.
		if (lastLayoutKey == null || !getCacheKey().equals(lastLayoutKey)) {
			this.label.setText(text);
			if (wrap)
			{
				layoutWrapped();
			}
			else
			{
				layoutSingleLine();
			}
		}

	}

	/**
	 * Fits the text as wrapped lines. Icons are sized from their drawables and pinned to the box
	 * edges.
	 */
	private void layoutWrapped() {
		/* Get the right size list */
		int[] sizes = null;
		String fontPrefix = null;
		// Each of the three families maps to its own size table and font-name prefix. Any other
		// family leaves sizes null, so nothing is positioned and lastLayoutKey is not updated.
		if (fontFamily == FontFamily.MYRIAD) {
			sizes = SizeTables.mediumSizes;
			fontPrefix = "myriad-";

		}
		if (fontFamily == FontFamily.PB) {
			sizes = SizeTables.smallSizes;
			fontPrefix = "pb-";
		}
		if (fontFamily == FontFamily.PB_SHADOW) {
			sizes = SizeTables.largeSizes;
			fontPrefix = "pb-shadow-";

		}
		if (sizes !=null && fontPrefix != null) {
			
		
		
		int size = sizes.length;
		float iconHeight = 0;
		// Sizes are tried in table order, and the first one that fits stops the loop. If none
		// fits, the label keeps the last size tried that was not above maxFontSize. If every entry
		// is above it, no style is set and iconHeight stays 0.
		for (int i = 0; i < size; i++) {
			int fontSize = sizes[i];
			if (fontSize > maxFontSize)
				continue;

			LabelStyle labelStyle = new LabelStyle(
					skin.getFont(fontPrefix + fontSize), color);
			label.setStyle(labelStyle);
			// The icon side comes from drawable min widths, the smaller one when both icons are
			// set, times iconScale. With 32 and 24 at scale 0.5 the side is 12, and with both
			// icons the label gets width minus 24.
			if (this.rightIcon.getDrawable() != null)
				iconHeight = this.rightIcon.getDrawable().getMinWidth();
			if (this.leftIcon.getDrawable() != null)
				iconHeight = this.leftIcon.getDrawable().getMinWidth();
			if (this.rightIcon.getDrawable() != null && this.leftIcon.getDrawable() != null)
				iconHeight = Math.min(this.rightIcon.getDrawable().getMinWidth(), this.leftIcon.getDrawable().getMinWidth());

			iconHeight *= iconScale;
			
			
			if (rightIcon.getDrawable() == null && leftIcon.getDrawable() == null)
				label.setWidth(this.getWidth());
			// if there's a left and right
			else if (rightIcon.getDrawable() != null && leftIcon.getDrawable() != null)
				label.setWidth(this.getWidth() - iconHeight*2);
			else if (rightIcon.getDrawable() != null || leftIcon.getDrawable() != null)
				label.setWidth(this.getWidth() - iconHeight);
			label.setHeight(this.getHeight());
			// These two calls apply the stored alignment to the label, replacing what setWrap set.
			label.setAlignment(verticalAlign, horizontalAlign);
			label.setAlignment(horizontalAlign);
			label.invalidate();
			label.validate();
			// Select the best font
			if (rightIcon.getDrawable() == null && leftIcon.getDrawable() == null) {
				if (label.getPrefWidth() < this.getWidth() && label.getPrefHeight() < this.getHeight()) {
					break;
				}
			} else if (rightIcon.getDrawable() != null && leftIcon.getDrawable() != null) {
				
				if ((label.getPrefWidth() + (iconHeight*2) + UiUtils.scale(2) ) < this.getWidth() && label.getPrefHeight() < this.getHeight()) {
					break;
				}
			} else {
				if ((label.getPrefWidth() + iconHeight + UiUtils.scale(1)) < this.getWidth()
						&& label.getPrefHeight() < this.getHeight()) {
					break;
				}
			}

		}

		// Set sizing of our things
		if (overlay != null) {
			overlay.setWidth(this.getWidth());
			overlay.setHeight(this.getHeight());
			overlay.setColor(1, 1, 1, 0.5f);

			overlay.invalidate();
			overlay.validate();
		}

		// Set the padding of the label
		if (rightIcon.getDrawable() == null && leftIcon.getDrawable() == null) {
			label.setX(0);
		} else if (rightIcon.getDrawable() != null && leftIcon.getDrawable() != null) {
			label.setX(iconHeight);
			rightIcon.setX(this.getWidth() - iconHeight);
			leftIcon.setX(0);
		}
		// set things if there's only the right icon
		else if (rightIcon.getDrawable() != null) {
			label.setX(0);
			rightIcon.setX(this.getWidth() - iconHeight);
		} 
		else if (leftIcon.getDrawable() != null) {
			label.setX(iconHeight);
			leftIcon.setX(0);
		}

		// Set the size of the label
		label.setY(0);

		label.setHeight(this.getHeight());
		label.invalidate();
		label.validate();
		
		// Set the sizes of the icons
		
	
		
		switch(verticalAlign)	{
		case Align.center:
			rightIcon.setY((this.getHeight()-iconHeight)/2 - iconHeight*0.1f);
			leftIcon.setY((this.getHeight() - iconHeight)/2  - iconHeight*0.1f);
			break;
		case Align.top:
			rightIcon.setY(this.getHeight()-label.getTextBounds().height/2 - iconHeight);
			leftIcon.setY(this.getHeight()-label.getTextBounds().height/2 -iconHeight );
			break;
		case Align.bottom:
			rightIcon.setY(label.getTextBounds().height/2 - iconHeight/2);
			leftIcon.setY(label.getTextBounds().height/2 -iconHeight/2 );
			break;
		}
		// Both icons are square with side iconHeight, even when a drawable is absent.
		rightIcon.setWidth(iconHeight);
		rightIcon.setHeight(iconHeight);
		rightIcon.invalidate();
		rightIcon.validate();

		leftIcon.setWidth(iconHeight);
		leftIcon.setHeight(iconHeight);
		leftIcon.invalidate();
		leftIcon.validate();

		if (labelOverlay != null) {
			labelOverlay.setWidth(label.getWidth());
			labelOverlay.setHeight(label.getHeight());
			labelOverlay.setX(label.getX());
			labelOverlay.setY(label.getY());
			labelOverlay.setColor(1, 1, 1, 0.5f);

			labelOverlay.invalidate();
			labelOverlay.validate();
		}

		// Saving the key makes later layout calls skip work until a setting or the size changes.
		lastLayoutKey = this.getCacheKey();
		}


	}
	/**
	 * Fits the text on one line. Icons are sized from the text height, and text and icons are
	 * centered as one group.
	 */
	private void layoutSingleLine() {
		/* Get the right size list */
		int[] sizes = null;
		String fontPrefix = null;
		if (fontFamily == FontFamily.MYRIAD) {
			sizes = SizeTables.mediumSizes;
			fontPrefix = "myriad-";

		}
		if (fontFamily == FontFamily.PB) {
			sizes = SizeTables.smallSizes;
			fontPrefix = "pb-";
		}
		if (fontFamily == FontFamily.PB_SHADOW) {
			sizes = SizeTables.largeSizes;
			fontPrefix = "pb-shadow-";

		}
		if (sizes !=null && fontPrefix != null) {
			
		
		
		int size = sizes.length;
		float iconHeight = 0;
		for (int i = 0; i < size; i++) {
			int fontSize = sizes[i];
			if (fontSize > maxFontSize)
				continue;
			LabelStyle labelStyle = new LabelStyle(
					skin.getFont(fontPrefix + fontSize), color);
			label.setStyle(labelStyle);
			label.setWidth(this.getWidth());
			label.setHeight(this.getHeight());
			label.invalidate();
			label.validate();
			
			
			// The icon side follows the text height of each size tried, so icons shrink along with
			// the font.
			iconHeight = label.getTextBounds().height * iconScale;
			
	
			// Select the best font
			if (rightIcon.getDrawable() == null && leftIcon.getDrawable() == null) {
				if (label.getPrefWidth() < this.getWidth() && label.getPrefHeight() < this.getHeight()) {
					break;
				}
			} else if (rightIcon.getDrawable() != null && leftIcon.getDrawable() != null) {
				
				if ((label.getPrefWidth() + (iconHeight*2) + UiUtils.scale(2) ) < this.getWidth() && label.getPrefHeight() < this.getHeight()) {
					break;
				}
			} else {
				if ((label.getPrefWidth() + iconHeight + UiUtils.scale(1)) < this.getWidth()
						&& label.getPrefHeight() < this.getHeight()) {
					break;
				}
			}

		}

		// Set sizing of our things
		if (overlay != null) {
			overlay.setWidth(this.getWidth());
			overlay.setHeight(this.getHeight());
			overlay.setColor(1, 1, 1, 0.5f);

			overlay.invalidate();
			overlay.validate();
		}

		// Set the padding of the label
		if (rightIcon.getDrawable() == null && leftIcon.getDrawable() == null) {
			// Without icons, the label's X follows horizontalAlign using its preferred width. Any
			// other value leaves X unchanged.
			switch(horizontalAlign)	{
			case Align.center:
				label.setX((this.getWidth() - label.getPrefWidth())/2);
				break;
			case Align.left:
				label.setX(0);
				break;
			case Align.right:
				label.setX(this.getWidth()- label.getPrefWidth());
				break;	
			}

		} else if (rightIcon.getDrawable() != null && leftIcon.getDrawable() != null) {
			
			// If scale(n) returns n, then with width 200, preferred width 100 and side 20: left
			// icon at 29, label at 50, right icon at 151, so the group ends at 171 and leaves 29
			// on each side.
			leftIcon.setX((this.getWidth()-(label.getPrefWidth() + (iconHeight*2) + UiUtils.scale(2) ))/2);
			label.setX(leftIcon.getX() + iconHeight + UiUtils.scale(1));
			rightIcon.setX(label.getX()+label.getPrefWidth() + UiUtils.scale(1));

		}
		// set things if there's only the right icon
		else if (rightIcon.getDrawable() != null) {
			label.setX((this.getWidth() - (label.getPrefWidth() + iconHeight + UiUtils.scale(1)) ) / 2);
			rightIcon.setX(label.getX() + label.getPrefWidth() + UiUtils.scale(1));
		}
		else if (leftIcon.getDrawable() != null) {
			leftIcon.setX((this.getWidth() - (label.getPrefWidth() + iconHeight + UiUtils.scale(1)) ) / 2);
			label.setX(leftIcon.getX() + iconHeight + UiUtils.scale(1));
		}

		// Set the size of the label
		label.setY(0);

		// The label width is set to the box width minus twice its X, so it stays symmetric. X = 50
		// in a 200-wide box gives a width of 100.
		label.setWidth(this.getWidth()-label.getX()*2);
		label.setHeight(this.getHeight());
		label.invalidate();
		label.validate();
		
		// Set the sizes of the icons
		
	

		rightIcon.setY((this.getHeight()-iconHeight)/2 - iconHeight*0.1f);

		rightIcon.setWidth(iconHeight);
		rightIcon.setHeight(iconHeight);
		rightIcon.invalidate();
		rightIcon.validate();

		leftIcon.setY((this.getHeight() - iconHeight)/2  - iconHeight*0.1f);
		leftIcon.setWidth(iconHeight);
		leftIcon.setHeight(iconHeight);
		leftIcon.invalidate();
		leftIcon.validate();

		if (labelOverlay != null) {
			labelOverlay.setWidth(label.getWidth());
			labelOverlay.setHeight(label.getHeight());
			labelOverlay.setX(label.getX());
			labelOverlay.setY(label.getY());
			labelOverlay.setColor(1, 1, 1, 0.5f);

			labelOverlay.invalidate();
			labelOverlay.validate();
		}

		// Saving the key makes later layout calls skip work until a setting or the size changes.
		lastLayoutKey = this.getCacheKey();
		}


	}
}

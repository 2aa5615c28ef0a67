/*
 * Builds a horizontal progress bar from skin drawables as stacked layers: a full-width track, a
 * fill made of a left cap, a stretchable middle and a right cap, an optional overlay icon, a value
 * label and a max label. setValue records a target and either applies it at once or animates it
 * with an IntValueAction; the action calls setCurrent each frame, and updateBar resizes the middle
 * piece and rewrites the label. A rise with an overlay present also starts a pulse of the
 * overlay's scale, which a SaleRefreshTask ends after one second.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.greedforglory.terrain.Localizer;

import java.text.DecimalFormat;

public class ProgressBarWidget extends Stack {
    /**
     * Shared by every bar. It formats with the default locale's grouping, for example 12345 as
     * "12,345" in an English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * While true, setMax changes the limit without rewriting the max label.
     */
    private boolean maxLocked = false;
    private Drawable trackBackground;
    private Drawable leftCap;
    private Drawable rightCap;
    private Drawable midFill;
    private FillDirection fillDirection;
    private Table fillTable;
    private Image fillImage;
    private int max;
    /**
     * current is the value drawn right now and moves during an animation, while shownValue is the
     * last target passed to setValue, which setMax reapplies.
     */
    private int current;
    private int shownValue;
    /**
     * One fifth of the overlay drawable's min width, used to pad the track and the fill; for
     * example, 10 for a 50-wide overlay, and 0 without an overlay.
     */
    private float overlayInset;
    private Drawable overlayDrawable;
	private Label currentLabel;
	private Label maxLabel;
	private float barWidth;
	/**
	 * Kept so that a later setValue can remove a running animation before starting another.
	 */
	private IntValueAction valueAction;
	/**
	 * The pending task that ends the pulse; it is cancelled and replaced on each rising animated
	 * setValue.
	 */
	private Task pulseTask;
	/**
	 * Package-private so SaleRefreshTask can read the overlay's scale and clear pulsing.
	 */
	Image overlayImage;
	boolean pulsing;
	
	/**
	 * barImageName is a prefix, so the skin must contain drawables named with the prefix plus
	 * "left", "right" and "mid", as well as play/bar_bg_nobevel. startValue becomes the first
	 * shownValue, which setMax draws at the end of the constructor.
	 */
	public ProgressBarWidget(Skin skin, Skin labelSkin, String barImageName, float width, FillDirection fillDirection, String overlayImageName, 
			float overlayInset, int startValue,
			int max, String labelStyle, String maxLabelStyle) {
		trackBackground = skin.getDrawable("play/bar_bg_nobevel");
		leftCap = skin.getDrawable(barImageName + "left");
		rightCap = skin.getDrawable(barImageName + "right");
		midFill = skin.getDrawable(barImageName + "mid");
		if (overlayImageName != null) {
			overlayDrawable = skin.getDrawable(overlayImageName);
		}
		this.barWidth = width;
		this.fillDirection = fillDirection;
		this.shownValue = startValue;
		
		currentLabel = new Label(numberFormat.format(startValue), labelSkin, labelStyle);
		maxLabel = new Label(Localizer.getGenericString("MAX"), labelSkin, maxLabelStyle);
		// The overlayInset argument is replaced here by the value derived from the overlay
		// drawable.
		overlayInset = overlayDrawable != null ? overlayDrawable.getMinWidth() / 5f : 0;
		this.overlayInset = overlayInset;
		Stack s = new Stack();

		// background track. always full size.
		Table background = new Table();
		Table trackImage = new Table();
		background.add(trackImage).width(width);
		// The track is narrowed by the inset and shifted right by the same amount, so its right
		// edge stays at width.
		trackImage.add(new Image(trackBackground)).width(width - overlayInset).padLeft(overlayInset);
		
		// table allowing only part to be drawn to simulate progress
		fillTable = new Table();
		Table fillTableHolder = new Table();
		// The holder fixes the outer width so the fill table can shrink inside it while staying
		// anchored left.
		fillTableHolder.add(fillTable).left().width(width);
		if (fillDirection == FillDirection.FILL_FROM_LEFT) {
			fillTable.add(new Image(leftCap)).left().padLeft(overlayInset);
			fillImage = new Image(midFill);
			// The middle piece starts at the full span between the caps, for example 200 - 10 - 10
			// = 180; updateBar later narrows it to show progress.
			fillTable.add(fillImage).width(width - leftCap.getMinWidth() - rightCap.getMinWidth()).left();
			fillTable.add(new Image(rightCap)).left().expandX();				
		} else {
			// With the left cap's cell taking the spare space and every piece right-aligned,
			// narrowing the middle makes the fill shrink toward the right edge.
			fillTable.add(new Image(leftCap)).right().expandX().padLeft(-1);
			fillImage = new Image(midFill);
			fillTable.add(fillImage).width(width - leftCap.getMinWidth() - rightCap.getMinWidth()).right();
			fillTable.add(new Image(rightCap)).right();
		}

		s.add(background);
		s.add(fillTableHolder);
		
		add(s);
		
		if (overlayDrawable != null) {
			Table overlay = new Table();
			overlayImage = new Image(overlayDrawable);
			if (fillDirection == FillDirection.FILL_FROM_LEFT) {
				overlay.add(overlayImage).expand().left().padLeft(0);
			} else {
				// The negative right padding pushes the overlay past the bar's right end by a
				// fifth of its width.
				overlay.add(overlayImage).expand().right().padRight(-(overlayDrawable.getMinWidth() / 5f));
			}
			add(overlay);
		}
		
		Table labelTable = new Table();
		if (fillDirection == FillDirection.FILL_FROM_RIGHT) {
			if (overlayDrawable != null) {
				// The label is padded by the overlay's full width so that it sits clear of the
				// icon.
				labelTable.add(currentLabel).expand().right().padRight(overlayDrawable.getMinWidth());
			} else {
				labelTable.add(currentLabel).expand().right().padRight(10);
			}
		} else {
			if (overlayDrawable != null) {
				labelTable.add(currentLabel).expand().left().padLeft(overlayDrawable.getMinWidth());
			} else {
				labelTable.add(currentLabel).expand().left().padLeft(10);
			}
		}
		add(labelTable);
	
		Table maxTable = new Table();
		Cell<Label> maxCell = maxTable.add(maxLabel).expand().bottom().left();
		// The padding is half of the track's height plus the stack's current preferred height; for
		// example, (20 + 30) / 2 = 25 lifts the MAX label above the bar.
		float maxPadY = (background.getPrefHeight() + getPrefHeight()) / 2;
		maxCell.padBottom(maxPadY);
		add(maxTable);
		
		// setMax writes the max label and draws the starting value through setCurrent.
		setMax(max);
	}
	
	public void setMaxColor(Color color){
		this.maxLabel.setColor(color);
	}
	
	@Override
	public float getPrefWidth() {
		return barWidth;
	}

	/**
	 * Progress is current/max clamped to the range 0..1; for example, current 50 of max 200 with
	 * 180 pixels between the caps gives ceil(0.25 * 180) = 45. A max of 0 gives Infinity, which
	 * fills the bar fully, or gives NaN when current is also 0, which hides the fill.
	 */
	void updateBar() {
		float progress = Math.min(1f, Math.max(0, (float) current / (float) max));
		// At zero or below, the whole fill table is hidden, because a zero-width middle would
		// still show both caps; the label then reads 0 even when current is negative.
		if (progress > 0) {
			currentLabel.setText(numberFormat.format(current));
			fillTable.setVisible(true);
			float width = (float) Math.ceil(progress * (barWidth - leftCap.getMinWidth() - rightCap.getMinWidth()));
			fillTable.getCell(fillImage).width(width);
			// Both invalidations are needed so that the new cell width takes effect on the next
			// layout pass.
			fillTable.invalidate();
			fillTable.invalidateHierarchy();
		} else {
			currentLabel.setText(numberFormat.format(0));
			fillTable.setVisible(false);
		}
		// New scale actions start only from the exact resting scales 1 and 1.1, so no action is
		// added while the overlay is between them; repeated updateBar calls during an animation
		// swing the overlay back and forth.
		if(pulsing){
			if(overlayImage.getScaleX() == 1){
				overlayImage.addAction(createScaleAction(1.1f));
				overlayImage.invalidate();
			}
			if(overlayImage.getScaleX() == 1.1f){
				overlayImage.addAction(createScaleAction(1.0f));
				overlayImage.invalidate();
			}
		}
	}
	
	public PopScaleAction createScaleAction(float amount) {
		PopScaleAction action = Actions.action(PopScaleAction.class);
		action.setEndScale(amount, amount);
		action.setDuration(0.2f);
		action.setInterpolation(Interpolation.linear);
		return action;
	}
	
	/**
	 * A value equal to the last target is ignored, so repeated calls do not restart the animation.
	 * A new animation starts from the currently drawn value, because IntValueAction reads
	 * getCurrent in its begin step.
	 */
	public void setValue(int value, boolean animate) {
		if (value != shownValue) {
			if (valueAction != null) {
				removeAction(valueAction);
				valueAction = null;
			}
			int previousValue = shownValue;
			shownValue = value;
			if (animate) {
				valueAction = Actions.action(IntValueAction.class);
				valueAction.setEndValue(value);
				valueAction.setDuration(1);
				valueAction.setInterpolation(Interpolation.linear);
				addAction(valueAction);
				// The pulse runs only for rises and only when there is an overlay to scale; it is
				// stopped after one second, the same length as the animation.
				if (this.overlayImage != null && value > previousValue){
					pulsing = true;
					if(pulseTask != null){
						pulseTask.cancel();
					}
					pulseTask = new SaleRefreshTask(this);
					Timer.schedule(pulseTask, 1f);
				}
				invalidate();
			} else {
				setCurrent(value);
			}
		}
	}
	
	/**
	 * Reapplying shownValue through setCurrent snaps the bar to the target with the new max; a
	 * running animation overwrites this on its next frame.
	 */
	public void setMax(int max) {
		if (!maxLocked) {
			maxLabel.setText(Localizer.getGenericString("MAX") + " " + numberFormat.format(max));
		}
		this.max = max;
		setCurrent(shownValue);
	}

	public void setCurrent(int current) {
		this.current = current;
		updateBar();
	}
	
	public int getCurrent() {
		return current;
	}
}

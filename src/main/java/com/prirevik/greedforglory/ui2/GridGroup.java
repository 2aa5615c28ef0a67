/*
 * Places child widget groups on a grid with a fixed number of columns, filling each row left to
 * right and starting at the top. The preferred size comes from the widest and tallest child, and
 * adding an actor makes the parents ask for that size again.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.greedforglory.terrain.UiUtils;

class GridGroup extends WidgetGroup {
	final UserInfoPopup owner;
	private int columns = 3;
	private float rowSpacing = UiUtils.scale(7.f);
	private float columnSpacing = UiUtils.scale(7.f);

	public GridGroup(UserInfoPopup owner, int columns) {
		this.owner = owner;
		this.columns = columns;
	}

	@Override
	public float getPrefWidth() {
		if (getChildren().size == 0) {
			return 0;
		}

		float maxWidth = 0;

		for (Actor action : getChildren()) {
			WidgetGroup child = (WidgetGroup) action;
			maxWidth = Math.max(child.getPrefWidth(), maxWidth);
		}

		// Each column gets the widest child's width plus the spacing. For example, 3 columns with
		// a widest child of 50 and spacing of 7 give 3 * 57 = 171.
		return columns * (maxWidth + columnSpacing);
	}

	@Override
	public float getPrefHeight() {
		if (getChildren().size == 0) {
			return 0;
		}

		float maxHeight = 0;

		for (Actor action : getChildren()) {
			WidgetGroup child = (WidgetGroup) action;
			maxHeight = Math.max(child.getPrefHeight(), maxHeight);
		}

		// Don't forget to take into account a partial row at the end
		int rows = getChildren().size / columns;
		if (getChildren().size % columns != 0) {
			rows++;
		}

		// For example, 7 children in 3 columns give 7 / 3 = 2 rows, plus 1 for the leftover child,
		// so the height is 3 * (maxHeight + rowSpacing).
		return rows * (maxHeight + rowSpacing);
	}

	@Override
	public void layout() {
		int numAdded = 0;
		float x = 0;
		// Placement starts at the top because scene2d's y axis points up. Each child's top edge
		// sits at y, and y drops by one row step at every column wrap.
		float y = getPrefHeight();

		for (Actor action : getChildren()) {
			WidgetGroup child = null;
			if (action instanceof WidgetGroup) {
				child = (WidgetGroup) action;
			} else {
				continue;
			}

			// check for "new row"
			if (numAdded % columns == 0 && numAdded > 0) {
				// The row step uses the first child's height, not the tallest child in the row.
				y -= getChildren().items[0].getHeight() + rowSpacing;
				x = 0;
			}

			// Within a row, x moves by each child's own preferred width, not by the widest child's
			// width used in getPrefWidth.
			child.setSize(child.getPrefWidth(), child.getPrefHeight());
			child.setPosition(x, y - child.getHeight());

			x += child.getWidth() + columnSpacing;

			numAdded++;
		}
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);

		// The preferred size grows with every child, so ancestors have to lay out again.
		invalidateHierarchy();
	}
}

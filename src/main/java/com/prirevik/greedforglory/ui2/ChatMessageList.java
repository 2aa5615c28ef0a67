/*
 * Stacks chat rows and other widgets vertically, with the last child added at the top, and reports
 * the summed height as its own height so a scrolling parent can size to it. Adding or removing
 * children invalidates the hierarchy, which brings a new layout pass that remeasures and
 * repositions each widget child.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class ChatMessageList extends WidgetGroup {
	private float contentHeight = 0;
	private boolean instant = false;

	public ChatMessageList(boolean instant) {
		this.instant = instant;
		setFillParent(true);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		// Rows added once the list has a parent fade in over half a second, unless the list was
		// built as instant; fadeOut(0) first drops the alpha to zero.
		if (!instant) {
			if (hasParent() && actor instanceof ChatMessageRow) {
				actor.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.5f)));
			}
		}
	}

	@Override
	protected void childrenChanged() {
		invalidateHierarchy();
	}

	@Override
	public void layout() {
		float height = getHeight();
		float contentHeight = 0f;

		Actor[] children = getChildren().items;
		for (int i = 0; i < children.length; i++) {
			Actor child = children[i];
			if (child instanceof WidgetGroup) {
				WidgetGroup group = (WidgetGroup) child;
				group.invalidate();
				group.validate();
				contentHeight += group.getPrefHeight();
			} else if (child instanceof Widget) {
				Widget widget = (Widget) child;
				widget.invalidate();
				widget.validate();
				contentHeight += widget.getPrefHeight();
			}
		}

		// Placement starts at the larger of the parent's height and the list's last measured
		// height and moves down, last child first.
		float y = hasParent() ? Math.max(getParent().getHeight(), height) : height;
		float usedHeight = 0;
		for (int i = children.length - 1; i >= 0; i--) {
			Actor child = children[i];
			if (child instanceof ChatMessageRow) {
				ChatMessageRow group = (ChatMessageRow) child;
				group.setSize(getWidth(), group.getPrefHeight());
				group.setPosition(0, y - group.getPrefHeight());
				// Only odd-indexed rows show their content: with three 40-high rows under a
				// 300-high parent, index 2 sits at y 260, index 1 at 220 with content shown, and
				// index 0 at 180.
				group.setContentVisible(i % 2 == 1);
				y -= group.getPrefHeight();
				usedHeight += group.getPrefHeight();
			} else if (child instanceof WidgetGroup) {
				WidgetGroup group = (WidgetGroup) child;
				group.setSize(getWidth(), group.getPrefHeight());
				group.setPosition(0, y - group.getPrefHeight());
				y -= group.getPrefHeight();
				usedHeight += group.getPrefHeight();
			} else if (child instanceof Widget) {
				Widget widget = (Widget) child;
				widget.setSize(getWidth(), widget.getPrefHeight());
				widget.setPosition(0, y - widget.getPrefHeight());
				y -= widget.getPrefHeight();
				usedHeight += widget.getPrefHeight();
			}

		}

		// getHeight and getPrefHeight both return this total, so the height read at the start of
		// layout is the previous pass's total.
		this.contentHeight = usedHeight;
	}

	@Override
	public float getHeight() {
		return getPrefHeight();
	}

	@Override
	public float getPrefWidth() {
		return 200;
	}

	@Override
	public float getPrefHeight() {
		return contentHeight;
	}

}

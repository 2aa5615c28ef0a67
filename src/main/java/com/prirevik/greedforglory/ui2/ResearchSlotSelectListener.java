/*
 * Responds to a change event on a slot button by showing the trap research window's details for
 * the trap held by the button's parent widget.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ResearchSlotSelectListener extends ChangeListener {
	final TrapResearchWindow panel;

	ResearchSlotSelectListener(TrapResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The listener must sit on a direct child of a TrapTrainWidget, or this cast throws
		// ClassCastException.
		TrapTrainWidget widget = (TrapTrainWidget) event.getListenerActor().getParent();
		panel.showTrapDetails(widget.getTrap());
	}
}

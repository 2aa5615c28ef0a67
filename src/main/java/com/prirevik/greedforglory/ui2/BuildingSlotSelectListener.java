/*
 * Responds to a change event on a slot button by showing the research panel's upgrade details for
 * the hero type held by the button's parent widget.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class BuildingSlotSelectListener extends ChangeListener {
	final ResearchWindow panel;

	BuildingSlotSelectListener(ResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The listener must sit on a direct child of a UnitTrainWidget, or this cast throws
		// ClassCastException.
		UnitTrainWidget slotWidget = (UnitTrainWidget) event.getListenerActor()
				.getParent();
		panel.showUpgradeDetails(slotWidget.getHeroType());
	}
}

/*
 * Closes the research panel's upgrade details whenever the actor it listens on fires a change
 * event. Nothing else on the panel changes.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ConstructionRefreshListener extends ChangeListener {
	final ResearchWindow panel;

	ConstructionRefreshListener(ResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		panel.cancelUpgradeDetails();
	}

}

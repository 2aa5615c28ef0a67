/*
 * Shows the trap research window's research panel whenever the actor it listens on fires a change
 * event.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ResearchRefreshListener extends ChangeListener {
	final TrapResearchWindow panel;

	ResearchRefreshListener(TrapResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		panel.showResearchPanel();
	}

}

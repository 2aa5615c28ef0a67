/*
 * Reacts to pending events for the research panel. Only a research-end event does anything: it
 * refreshes the panel's state, then closes any open upgrade details.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.entity.PendingEventType;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.EventHandler;

class ConstructionEndListener implements EventHandler<EventData> {
	final ResearchWindow panel;

	ConstructionEndListener(ResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void handle(EventData data) {
		if (data.getType() == PendingEventType.RESEARCH_END_TIME) {
			panel.refreshState();
			panel.cancelUpgradeDetails();
		}

	}

}

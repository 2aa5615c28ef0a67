/*
 * Handles pending events for the trap research window. On a research-end event it refreshes the
 * window and then shows its research panel; every other event type is ignored.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.game.entity.PendingEventType;
import com.prirevik.greedforglory.game.events.EventData;
import com.prirevik.greedforglory.game.events.EventHandler;

class ResearchEndListener implements EventHandler<EventData> {
	final TrapResearchWindow panel;

	ResearchEndListener(TrapResearchWindow panel) {
		this.panel = panel;
	}

	@Override
	public void handle(EventData data) {
		if (data.getType() == PendingEventType.RESEARCH_END_TIME) {
			panel.refresh();
			panel.showResearchPanel();
		}

	}
}

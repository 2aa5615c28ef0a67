/*
 * Handles KINGDOM_WAR resource events for FindWarMatchScreen by pushing a new screen. If the city
 * state holds an active war id above 0, it pushes a WarSummaryScreen2 with summary, attack,
 * replays and info tabs; otherwise it pushes a fresh FindWarMatchScreen with the stored match id
 * and start time. Other event types are ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;

class WarMatchListener implements EventHandler<ResourceEvent> {
	final FindWarMatchScreen screen;
	final MainGame context;
	final long matchId;
	final long startTime;

	WarMatchListener(FindWarMatchScreen screen, MainGame context, long matchId, long startTime) {
		this.screen = screen;
		this.context = context;
		this.matchId = matchId;
		this.startTime = startTime;
	}

	@Override
	public void handle(ResourceEvent event) {
		switch (event.getType()) {
			case KINGDOM_WAR:
				if (screen.game.getCityState().getActiveWarId() > 0) {
					screen.game.pushScreen(new WarSummaryScreen2(context, screen.game.getCityState().getActiveWarId(), 0, MenuTab.SUMMARY, MenuTab.ATTACK, MenuTab.REPLAYS, MenuTab.INFO), false);
				} else {
					screen.game.pushScreen(new FindWarMatchScreen(context, matchId, startTime), false);
				}    			
    			break;
			default:
				break;
		}
	}

}

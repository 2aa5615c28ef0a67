package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ShopInfoEvent;
import com.prirevik.greedforglory.ui2.ShopInfoPopup;

/**
 * Opens a shop info popup on the game stage for ShopInfoEvents aimed at this screen's game.
 */
class ScreenEventListener implements EventHandler<ShopInfoEvent> {
	final BaseScreen screen;

	ScreenEventListener(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(ShopInfoEvent e) {
		// Opens the popup only when the event's target id equals the game's pending count.
		if (screen.game.getPendingCount() == e.getTargetId()) {
			new ShopInfoPopup(screen.game, screen.skin, e.getItem()).open(
					screen.game.getStage());
		}
	}
}

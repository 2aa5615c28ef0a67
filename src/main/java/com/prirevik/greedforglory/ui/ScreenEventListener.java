package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ArtifactTypeEvent;
import com.prirevik.greedforglory.ui2.ShopInfoPopup;

/**
 * Opens a shop info popup on the game stage for ArtifactTypeEvents aimed at this screen's game.
 */
class ScreenEventListener implements EventHandler<ArtifactTypeEvent> {
	final BaseScreen screen;

	ScreenEventListener(BaseScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(ArtifactTypeEvent e) {
		// Opens the popup only when the event's target id equals the game's pending count.
		if (screen.game.getPendingCount() == e.getCount()) {
			new ShopInfoPopup(screen.game, screen.skin, e.getArtifactType()).open(
					screen.game.getStage());
		}
	}
}

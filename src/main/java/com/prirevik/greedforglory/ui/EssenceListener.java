/*
 * Keeps the artifact list screen's essence label current. On a ResourceEvent of type ESSENCE it
 * recomputes the artifact bits from the game's city state, casts them to long, formats them and
 * sets the label text; other event types are ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.terrain.UiUtils;

class EssenceListener implements EventHandler<ResourceEvent> {
	final MainGame context;
	final ArtifactListScreen owner;
	
	EssenceListener(ArtifactListScreen owner, MainGame context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void handle(ResourceEvent e) {
		switch (e.getType()) {
			case ESSENCE:
				owner.essenceLabel.setText(UiUtils.formatNumber((long) ArtifactHelper.getArtifactBits(context.getCityState())));
				break;
			default:
				break;
		}
		
	}
	
}

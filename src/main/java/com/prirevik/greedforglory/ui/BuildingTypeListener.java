/*
 * Plays a visual effect on a TutorialOrcAttackScreen when an EntityFloatEvent arrives, choosing
 * the effect from the state of the building that sent it.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EntityFloatEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class BuildingTypeListener implements EventHandler<EntityFloatEvent> {

	final TutorialOrcAttackScreen screen;
	
	BuildingTypeListener(TutorialOrcAttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(EntityFloatEvent event) {
		// The entity must be a Building or the cast throws ClassCastException; any building state
		// not listed below plays no effect.
		Building building = (Building) event.getEntity();
		switch (building.getState()) {

			case TOWN_CENTER:
			case GOLD_HOARD:
			case GOLD_MINE:
				screen.playDeathEffect(building);
				break;
			case IRON_QUARRY:
			case IRON_PIT:
				screen.playHitEffect(building);
				break;
			case MITHRIL_STORAGE:
			case MITHRIL_MINE:
				screen.playCritEffect(building);
				break;
		}
	}
}

/*
 * Turns entity-killed events into queued unit deaths while the attack screen is active. Only
 * barracks targets count: their rally state, grid position, unit type and unit count go into a
 * UnitDeathMessage held by BattleResults.addPendingUnit. Other targets are ignored, and so are
 * events that arrive while the screen is inactive.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.message.UnitDeathMessage;

class BuildingEventListener implements EventHandler<EntityKilledEvent> {

	final AttackScreen screen;

	BuildingEventListener(final AttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(final EntityKilledEvent event) {
		if (screen.isActive()) {
			final BuildingView target = event.getTarget();
			if (target instanceof BarracksBuilding) {
				final BarracksBuilding barracksTarget = (BarracksBuilding) target;
				final UnitDeathMessage msg = new UnitDeathMessage();
				// isAttacking records whether the barracks was rallying when it died.
				msg.isAttacking = barracksTarget.isRallying();
				msg.position = ProtoConverters.toGridPosition((barracksTarget).getPosition());
				msg.unit.type = barracksTarget.getUnitType();
				msg.unit.count = barracksTarget.getUnitCount();
				BattleResults.addPendingUnit(msg);
			}
		}
	}
}

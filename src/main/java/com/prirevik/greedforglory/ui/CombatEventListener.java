/*
 * Records combat amounts while the attack screen is active: for a barracks target,
 * BattleResults.addUnitStat gets its unit type, the event amount and whether it was rallying;
 * other targets are skipped.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TargetAmountEvent;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;

class CombatEventListener implements EventHandler<TargetAmountEvent> {

	final AttackScreen screen;

	CombatEventListener(final AttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(final TargetAmountEvent event) {
		if (screen.isActive()) {
			final BuildingView target = event.getTarget();
			if (target instanceof BarracksBuilding) {
				BattleResults.addUnitStat(((BarracksBuilding) target).getUnitType(), event.getAmount(),
						((BarracksBuilding) target).isRallying());
			}
		}
	}
}

/*
 * Applies revive reductions while the attack screen is active: each army unit whose type equals
 * the event's mode and that is a TimedBuilding gets heal sleep at the event's scale.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TypedStateEvent;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.message.KingdomBonusType;

class ReviveEventListener implements EventHandler<TypedStateEvent> {

	final AttackScreen screen;

	ReviveEventListener(final AttackScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handle(final TypedStateEvent event) {
		if (screen.isActive()) {
			for (final BattleUnit unit : screen.armyUnits) {
				if (unit.getUnitType() == event.getMode() && unit instanceof TimedBuilding) {
					// The factor is 1 minus the HERO_DECREASE_REVIVE bonus for that unit type, so
					// a bonus of 0.2 passes 0.8.
					final float reviveBonus = ArtifactHelper.getBonusValue(screen.battle, KingdomBonusType.HERO_DECREASE_REVIVE,
							unit.getUnitType());
					HeroActions.applyHealSleep((TimedBuilding) unit, event.getScale(), false, 1f - reviveBonus);
				}
			}
		}
	}
}

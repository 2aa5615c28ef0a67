/*
 * Passes a summon event's barracks and enabled flag to every unit, building and trap in the battle
 * by calling EntityBehaviors.onTargetChanged once for each of them. The three collections are
 * handled in that order, each through the array returned by IterableUtils.copyOf, walked from its
 * last index down to 0.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.terrain.IterableUtils;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.SummonEvent;
import com.prirevik.greedforglory.ai.EntityBehaviors;

class RefreshAllUnitsListener implements EventHandler<SummonEvent> {
	final BattleScreen scene;
	
	RefreshAllUnitsListener(BattleScreen scene) {
		this.scene = scene;
	}
	
	@Override
	public void handle(SummonEvent event) {
		BarracksBuilding barracks = event.getSubject();
		boolean enabled = event.isEnabled();
		Array<?> units = IterableUtils.copyOf(this.scene.battle.getUnits()); int last = units.size - 1;
		
		for (int i = last; i >= 0; i--) {
			// Each element is cast to BuildingView, so every list must hold only BuildingView
			// instances or the cast throws.
			EntityBehaviors.onTargetChanged((BuildingView)units.get(i), barracks, enabled);
		}
		
		Array<?> buildings = IterableUtils.copyOf(this.scene.battle.getBuildings()); last = buildings.size - 1;
		
		for (int i = last; i >= 0; i--) {
			EntityBehaviors.onTargetChanged((BuildingView)buildings.get(i), barracks, enabled);
		}
		
		Array<?> traps = IterableUtils.copyOf(this.scene.battle.getTraps()); last = traps.size - 1;
		
		for (int i = last; i >= 0; i--) {
			EntityBehaviors.onTargetChanged((BuildingView)traps.get(i), barracks, enabled);
		}
	}
}

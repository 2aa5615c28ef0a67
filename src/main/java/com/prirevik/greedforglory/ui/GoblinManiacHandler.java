/*
 * Handles a spawn event during an active battle. For a spawned barracks entity it plays a heal
 * particle and a voice line when the unit type is goblin maniac. It then passes the unit to every
 * defending unit through onEnemyRemoved and to every attacking unit through onAllyRemoved. Events
 * that arrive while the battle is inactive, or that carry other entity types, do nothing.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ai.EntityBehaviors;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.SpawnEvent;
import com.prirevik.greedforglory.terrain.SoundEffect;

class GoblinManiacHandler implements EventHandler<SpawnEvent> {

	final BattleScreen battle;
	
	GoblinManiacHandler(BattleScreen battleScreen) {
		this.battle = battleScreen;
	}

	@Override
	public void handle(SpawnEvent event) {
		if (!battle.isActive()) return;
		BuildingView entity = event.getEntity();
		if (entity instanceof BarracksBuilding) {
			BarracksBuilding unit = (BarracksBuilding) entity;
			switch(unit.getUnitType()) {
				case GOBLIN_MANIAC: {
					ParticleEffectPool.PooledEffect healEffect = BaseGameplayScreen.healPool.obtain();
					Vector3 pos = unit.getPosition();
					healEffect.setPosition(pos.x, pos.y, pos.z);
					battle.world.addEffect(healEffect);
					battle.sounds.playVoice(SoundEffect.GOBLIN_MANIAC_SPAWN);
					break;
				}
				default: {
					break;
				}
			}
			// Walking from the last index down keeps the remaining indices valid if a callback
			// shrinks the list.
			for (int i = battle.battle.getDefendingUnits().size - 1; i >= 0; i--) {
				EntityBehaviors.onEnemyRemoved((BuildingView) battle.battle.getDefendingUnits().get(i), unit);
			}
			for (int i = battle.battle.getAttackingUnits().size - 1; i >= 0; i--) {
				EntityBehaviors.onAllyRemoved((BuildingView) battle.battle.getAttackingUnits().get(i), unit);
			}
		}
	}
}

/*
 * Handles a projectile event whose subject is a battle unit. The unit's view is attached using the
 * theme carried in event.skin, and further feedback depends on the unit type. Bats play the summon
 * sound, plus the bat tower sound when the event's origin matches BAT_TOWER. Skeletons get a spawn
 * particle effect that is removed one second later.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ProjectileEvent;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.terrain.SoundEffect;

class UnitSpawnListener implements EventHandler<ProjectileEvent> {
	final BattleScreen scene;

	UnitSpawnListener(BattleScreen scene) {
		this.scene = scene;
	}

	@Override
	public void handle(ProjectileEvent event) {
		BattleUnit unit = (BattleUnit)event.getSubject();
		this.scene.animationManager.attachUnitViewWithTheme(unit, this.scene.skin, this.scene.uiGroup, LoadType.FULL, event.skin);
		switch (unit.getUnitType()) {
			case BAT:
				this.scene.audioSettings.playSound(SoundEffect.UNIT_SUMMON);
				if (BuildingStats.matchesBuilding(event.origin, BuildingType.BAT_TOWER)) {
					this.scene.audioSettings.playSound(SoundEffect.BAT_TOWER_BATS);
				}
				break;
			case SKELETON: {
				ParticleEffectPool.PooledEffect effect = this.scene.animationManager.getSkeletonSpawnPool().obtain();
				// The effect is placed at the unit's x and z but at a fixed height of 1;
				// SkeletonEffectRemoveCallback removes it when the pause sequence completes.
				effect.setPosition(unit.getPosition().x, 1.0F, unit.getPosition().z);
				this.scene.battle.addEffect(effect);
				Timeline.createSequence().pushPause(1.0F).setCallback(new SkeletonEffectRemoveCallback(this, effect)).start(this.scene.ticker);
				break;
			}
			default:
				break;
		}
	}
}

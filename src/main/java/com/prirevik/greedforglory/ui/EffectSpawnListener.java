/*
 * Shows a short revive effect on a tower. Each revive event is handled only while the screen is
 * active and the tower is present: it takes an effect from the revive pool, places it at the
 * tower's position, adds it to the battle and schedules its removal on the screen's ticker.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.game.entity.TowerBuilding;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ReviveEvent;

class EffectSpawnListener implements EventHandler<ReviveEvent> {
	final BattleScreen scene;
	
	EffectSpawnListener(BattleScreen scene) {
		this.scene = scene;
	}
	
	@Override
	public void handle(ReviveEvent event) {
		if (this.scene.isActive()) {
			TowerBuilding tower = event.getSubject();
			if (tower != null) {
				ParticleEffectPool.PooledEffect effect = this.scene.animationManager.getRevivePool().obtain();
				effect.setPosition(tower.getPosition().x, tower.getPosition().y, tower.getPosition().z);
				this.scene.battle.addEffect(effect);
				// remove the effect again after a short pause
				Timeline.createSequence().pushPause(0.3F).setCallback(new EffectRemoveCallback(this, effect)).start(this.scene.ticker);
			}
			
		}
	}
}

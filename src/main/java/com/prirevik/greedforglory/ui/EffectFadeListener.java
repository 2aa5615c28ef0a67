/*
 * Handles a clone event by attaching a clone-pool particle effect to the cloned building's effect
 * group. It then starts a one-second pause sequence on the screen's ticker, whose completion
 * callback is an EffectRemovalListener built from this listener and the effect.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.Timeline;
import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.CloneEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;

class EffectFadeListener implements EventHandler<CloneEvent> {
	final BattleScreen scene;

	EffectFadeListener(BattleScreen scene) {
		this.scene = scene;
	}

	@Override
	public void handle(CloneEvent event) {
		Building building = (Building)event.getSubject();
		ParticleEffectGroup group = building.getEffectGroup();
		ParticleEffectPool.PooledEffect effect = this.scene.animationManager.getClonePool().obtain();
		// The effect sits at the building's x and z with a height of 0, and addEffect then
		// receives an offset of 0, 25, 0.
		effect.setPosition(building.getPosition().x, 0.0F, building.getPosition().z);
		group.addEffect(this.scene.animationManager.getClonePool(), effect, 0.0F, 25.0F, 0.0F);
		Timeline.createSequence().pushPause(1.0F).setCallback(new EffectRemovalListener(this, effect)).start(this.scene.ticker);
	}
}

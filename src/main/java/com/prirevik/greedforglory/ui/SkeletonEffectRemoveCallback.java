/*
 * Tween callback that removes one skeleton spawn particle effect from the battle through the
 * owning listener's scene; UnitSpawnListener fires it when its one-second pause sequence
 * completes.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool;

class SkeletonEffectRemoveCallback implements TweenCallback {
	final UnitSpawnListener parent;
	final ParticleEffectPool.PooledEffect effect;

	SkeletonEffectRemoveCallback(UnitSpawnListener parent, ParticleEffectPool.PooledEffect effect) {
		this.parent = parent;
		this.effect = effect;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.parent.scene.battle.removeEffect(this.effect);
	}
}

/*
 * Tween callback that removes the soul particle effect from the battle once the flight tween in
 * SoulsCollectedListener reaches one of the triggers set on its sequence.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool;

class SoulsEffectRemoveCallback implements TweenCallback {
	final ParticleEffectPool.PooledEffect effect;
	final SoulsCollectedListener parent;

	SoulsEffectRemoveCallback(SoulsCollectedListener parent, ParticleEffectPool.PooledEffect effect) {
		this.parent = parent;
		this.effect = effect;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		parent.scene.battle.removeEffect(effect);
	}
}

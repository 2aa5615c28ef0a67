/*
 * Tween callback that removes one revive particle effect from the battle, reaching the battle
 * through the spawning listener's scene; EffectSpawnListener's sequence fires it once its 0.3
 * second pause completes.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool;

class EffectRemoveCallback implements TweenCallback {
	final EffectSpawnListener parent;
	final ParticleEffectPool.PooledEffect effect;
	
	EffectRemoveCallback(EffectSpawnListener parent, ParticleEffectPool.PooledEffect effect) {
		this.parent = parent;
		this.effect = effect;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.parent.scene.battle.removeEffect(this.effect);
	}
}

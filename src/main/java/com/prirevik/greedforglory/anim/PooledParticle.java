/*
 * Holds one live particle effect together with the pool it came from, its world position, an
 * expiry timestamp and an active flag.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.anim.ParticleEffectPool;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;

public class PooledParticle {

	public PooledEffect pooledEffect;
	/** The ui's name of pooledEffect (the same effect, set once here). */
	public PooledEffect effect;
	public ParticleEffectPool pool;
	public Vector3 position = new Vector3();
	/**
	 * Long.MAX_VALUE means no expiry until a caller sets one.
	 */
	public long expireTime = Long.MAX_VALUE;
	public boolean active = true;
	
	public PooledParticle(ParticleEffectPool pool, PooledEffect pooledEffect, float xPos, float yPos, float zPos) {
		this.pool = pool;
		this.pooledEffect = pooledEffect;
		this.effect = pooledEffect;
		this.position.set(xPos, yPos, zPos);
	}
}

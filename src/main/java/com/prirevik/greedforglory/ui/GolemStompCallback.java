/*
 * Tween callback that spawns a golem stomp effect from the shared pool at a stored position and
 * adds it to the battle.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.terrain.GeometryPools;

class GolemStompCallback implements TweenCallback {
    GolemStompCallback(UnitEventListener owner, Vector3 position) {
        this.owner = owner;
        this.position = position;
    }

    final UnitEventListener owner;
    final Vector3 position;
    @Override
    public void onEvent(int uniqueId, BaseTween<?> event) {
        PooledEffect stompEffect = BaseGameplayScreen.golemStompPool.obtain();
        stompEffect.setPosition(this.position.x, this.position.y, this.position.z);
        owner.screen.battle.addEffect(stompEffect);
        // The position came from GeometryPools in UnitEventListener and this callback owns it; it
        // is returned here and must not be used after firing.
        GeometryPools.freeVector(this.position);
    }
}

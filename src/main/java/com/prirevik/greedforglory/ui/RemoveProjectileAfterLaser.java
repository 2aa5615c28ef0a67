/*
 * Tween callback that removes one laser model from the battle screen's model layer, reaching the
 * screen through the owning LaserEffect. It ignores the event type and the tween.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ModelGroup;

class RemoveProjectileAfterLaser implements TweenCallback {

    final ModelGroup group;
    final LaserEffect owner;

    RemoveProjectileAfterLaser(LaserEffect owner, ModelGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        this.owner.battle.screen.modelLayer.remove(this.group);
    }
}

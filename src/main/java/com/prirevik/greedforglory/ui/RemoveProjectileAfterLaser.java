package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ModelGroup;

/**
 * Tween callback that removes the laser model from the layer once its scale tween ends.
 */
class RemoveProjectileAfterLaser implements a.a.m {

    final ModelGroup group;
    final LaserEffect owner;

    RemoveProjectileAfterLaser(LaserEffect owner, ModelGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void a(int type, a.a.a_2<?> tween) {
        this.owner.battle.game.modelLayer.remove(this.group);
    }
}

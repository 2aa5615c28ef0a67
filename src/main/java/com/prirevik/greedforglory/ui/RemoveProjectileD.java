package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ModelGroup;

/**
 * Tween callback that removes the given model group from the battle's model layer.
 */
class RemoveProjectileD implements a.a.m {

    final UnitEventListener battle;
    final ModelGroup group;

    RemoveProjectileD(UnitEventListener battle, ModelGroup group) {
        this.battle = battle;
        this.group = group;
    }

    @Override
    public void a(int type, a.a.a_2<?> tween) {
        this.battle.game.modelLayer.remove(this.group);
    }
}

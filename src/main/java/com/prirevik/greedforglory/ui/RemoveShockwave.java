/*
 * Removes one stored model group from the model layer of the screen held by the given
 * UnitEventListener whenever a tween fires this callback; the callback arguments are not read.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ModelGroup;

/**
 * Tween callback that removes the given model group from the battle's model layer.
 */
class RemoveShockwave implements TweenCallback {

    /**
     * Listener that gives access to the screen whose model layer holds the group.
     */
    final UnitEventListener battle;
    final ModelGroup group;

    RemoveShockwave(UnitEventListener battle, ModelGroup group) {
        this.battle = battle;
        this.group = group;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        this.battle.screen.modelLayer.remove(this.group);
    }
}

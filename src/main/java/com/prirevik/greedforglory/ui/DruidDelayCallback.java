/*
 * Tween callback that takes one druid attack model back out of the world when its delay ends.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ModelGroup;

class DruidDelayCallback implements TweenCallback {

    final DruidAttackListener parent;
    final ModelGroup animation;

    DruidDelayCallback(DruidAttackListener parent, ModelGroup animation) {
        this.parent = parent;
        this.animation = animation;
    }

    @Override
    public void onEvent(int id, BaseTween<?> event) {
        // Looks the world up through the listener's screen at call time, so the world present at
        // removal is the one used.
        this.parent.battleScreen.world.removeModel(this.animation);
    }

}

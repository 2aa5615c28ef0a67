/*
 * Tween callback that removes the lightning model group it was built with from the owner's screen
 * world; the eye tower listener attaches it to its beam timeline.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ModelGroup;

class LightningRemovalCallback implements TweenCallback {
    LightningRemovalCallback(EyeTowerShotListener owner, ModelGroup lightning) {
        this.owner = owner;
        this.lightning = lightning;
    }
    final EyeTowerShotListener owner;


    final ModelGroup lightning;

    @Override
    public void onEvent(int uniqueId, BaseTween<?> event) {
        owner.screen.world.removeModel(this.lightning);
    }
}

/*
 * Tween callback that removes a single beam model group from the screen's world when fired,
 * reaching the world through the owning laser listener's screen field.
 */
package com.prirevik.greedforglory.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.greedforglory.anim.ModelGroup;

class LaserRemovalCallback implements TweenCallback {
    final LaserLinkListener owner;
    final ModelGroup beam;

    LaserRemovalCallback(LaserLinkListener owner, ModelGroup group) {
        this.owner = owner;
        this.beam = group;
    }

    @Override
    public void onEvent(int uniqueId, BaseTween<?> event) {
        owner.screen.world.removeModel(this.beam);
    }
}

package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ModelGroup;

/**
 * Takes the eye tower beam out of the world when its sequence ends.
 */
class LightningRemovalCallback implements a.a.m {
    LightningRemovalCallback(EyeTowerShotListener owner, ModelGroup lightning) {
        this.owner = owner;
        this.lightning = lightning;
    }
    final EyeTowerShotListener owner;


    final ModelGroup lightning;

    @Override
    public void a(int uniqueId, a.a.a_2<?> event) {
        owner.game.world.removeModel(this.lightning);
    }
}

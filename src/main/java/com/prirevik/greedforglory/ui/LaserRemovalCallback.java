package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.ModelGroup;

/**
 * Takes the lightning link beam out of the world when its sequence ends.
 */
class LaserRemovalCallback implements a.a.m {
    final LaserLinkListener owner;
    final ModelGroup beam;

    LaserRemovalCallback(LaserLinkListener owner, ModelGroup group) {
        this.owner = owner;
        this.beam = group;
    }

    @Override
    public void a(int uniqueId, a.a.a_2< ? > event) {
        owner.game.world.removeModel(this.beam);
    }
}

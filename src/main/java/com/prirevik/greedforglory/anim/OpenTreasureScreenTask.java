/*
 * When run, builds an OpenTreasureScreen for the stored obstacle from the owning VisualFactory's
 * game and pushes it, so the push can be passed wherever a Runnable is accepted.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.ui.OpenTreasureScreen;

/** Internal Runnable for pushing an obstacle's OpenTreasureScreen */
class OpenTreasureScreenTask implements Runnable {
    final VisualFactory owner;
    final Obstacle target;
    OpenTreasureScreenTask(VisualFactory owner, Obstacle target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() { owner.game.pushScreen(new OpenTreasureScreen(owner.game, target, null), true); }
}

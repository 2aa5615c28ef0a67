/*
 * Adds nothing to GoldMineCallback; the subclass only gives the mithril mine a callback type of
 * its own.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;

/** Internal Runnable for a tap on a mithril mine's bubble: the same collection as {@link GoldMineCallback}. */
class MithrilMineCallback extends GoldMineCallback {
    MithrilMineCallback(VisualFactory owner, Building target) {
        super(owner, target);
    }
}

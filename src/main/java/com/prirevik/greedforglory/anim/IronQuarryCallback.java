/*
 * Adds nothing to GoldMineCallback; the subclass only gives the iron quarry a callback type of its
 * own.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;

/** Internal Runnable for a tap on a iron quarry's bubble: the same collection as {@link GoldMineCallback}. */
class IronQuarryCallback extends GoldMineCallback {
    IronQuarryCallback(VisualFactory owner, Building target) {
        super(owner, target);
    }
}

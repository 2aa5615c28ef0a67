/*
 * Immutable row of the monolith tier table: the progress threshold that unlocks it, its level, and
 * the two perks it offers.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.Perk;

class MonolithTier {
    public final int threshold;
    public final int level;
    public final Perk bonus1;
    public final Perk bonus2;

    public MonolithTier(int threshold, int level, Perk bonus1, Perk bonus2) {
        this.threshold = threshold;
        this.level = level;
        this.bonus1 = bonus1;
        this.bonus2 = bonus2;
    }
}

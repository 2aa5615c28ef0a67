/*
 * Stats with no columns, shared by every trap type without its own entry.
 */
package com.prirevik.greedforglory.game.data.trap;

class DefaultTrapStats extends BaseTrapStats {

    final TrapStatsMap owner;
    
    DefaultTrapStats(TrapStatsMap owner) {
        this.owner = owner;
    }
}

/*
 * Default stats object shared by unit types that lack their own, keeping the map that created it.
 */
package com.prirevik.greedforglory.game.data.unit;

class PlaceholderUnitStats extends BaseUnitStats {
    final UnitStatsMap owner;

    PlaceholderUnitStats(UnitStatsMap unitStatsMap) {
        this.owner = unitStatsMap;
    }
}

/*
 * Maps every TrapType to a stats object. Nine trap types get their own instances, and every other
 * type shares a single DefaultTrapStats, so the TrapStats per-level getters never get null from
 * this map.
 */
package com.prirevik.greedforglory.game.data.trap;

import com.prirevik.greedforglory.message.TrapType;

import java.util.EnumMap;

final class TrapStatsMap extends EnumMap<TrapType, BaseTrapStats> {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    TrapStatsMap(Class trapTypeClass) {
        super(trapTypeClass);
        // Each getInstance call triggers that class's static setup, which loads its stats file.
        put(TrapType.SPIKE, SpikeStats.getInstance());
        put(TrapType.SNAP_VINES, SnapVinesStats.getInstance());
        put(TrapType.HOT_OIL, HotOilStats.getInstance());
        put(TrapType.SCARECROW, ScarecrowStats.getInstance());
        put(TrapType.FLARE, FlareStats.getInstance());
        put(TrapType.HARPOON, HarpoonStats.getInstance());
        put(TrapType.SACRED_FLAME, SacredFlameStats.getInstance());
        put(TrapType.GNOMISH_BOOSTER, GnomishBoosterStats.getInstance());
        put(TrapType.LIGHT_WALL, LightwallStats.getInstance());
        
        // The fill runs after the specific entries, and the containsKey check keeps them from
        // being overwritten.
        DefaultTrapStats defDefStats = new DefaultTrapStats(this);
        for (TrapType t : TrapType.values()) {
            if (!this.containsKey(t)) {
                put(t, defDefStats);
            }
        }
    }
}

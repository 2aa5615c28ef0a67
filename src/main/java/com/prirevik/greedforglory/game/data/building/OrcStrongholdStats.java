/*
 * Builds one shared instance at class initialization from orcstrongholdstats.tab, keeping only HP
 * and display per level, so costs, times and keepLevels are null.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class OrcStrongholdStats extends BaseBuildingStats {
    private static OrcStrongholdStats INSTANCE = new OrcStrongholdStats("ONE", "orcstrongholdstats.tab");

    public static OrcStrongholdStats getInstance() {
        return OrcStrongholdStats.INSTANCE;
    }

    protected OrcStrongholdStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.DISPLAY));
    }

}

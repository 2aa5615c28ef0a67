/*
 * Builds one shared instance at class initialization from LightningCoilStats.tab, keeping damage,
 * HP, cost, time, keep level and display per level; getInstance hands every caller that same
 * object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class LightningCoilStats extends BaseBuildingStats {
    private static LightningCoilStats INSTANCE = new LightningCoilStats("TWENTY_SEVEN", "LightningCoilStats.tab");

    public static LightningCoilStats getInstance() {
        return LightningCoilStats.INSTANCE;
    }

    protected LightningCoilStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}

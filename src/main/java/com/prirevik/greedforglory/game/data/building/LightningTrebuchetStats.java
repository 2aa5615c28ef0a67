/*
 * Builds one shared instance at class initialization from lightningtrebuchetstats.tab, keeping
 * damage, HP, cost, time, keep level and display per level; getInstance hands every caller that
 * same shared object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class LightningTrebuchetStats extends BaseBuildingStats {
    private static LightningTrebuchetStats INSTANCE = new LightningTrebuchetStats("TWENTY_SEVEN", "lightningtrebuchetstats.tab");

    public static LightningTrebuchetStats getInstance() {
        return LightningTrebuchetStats.INSTANCE;
    }

    protected LightningTrebuchetStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}

/*
 * Builds one shared instance at class initialization from monolithstats.tab, keeping damage, HP,
 * cost, time, keep level and display per level; getInstance hands every caller that object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class MonolithStats extends BaseBuildingStats {
    private static MonolithStats INSTANCE = new MonolithStats("TWELVE", "monolithstats.tab");

    public static MonolithStats getInstance() {
        return MonolithStats.INSTANCE;
    }

    protected MonolithStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}

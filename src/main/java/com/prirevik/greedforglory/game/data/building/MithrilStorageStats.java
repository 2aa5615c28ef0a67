/*
 * Builds one shared instance at class initialization from mithrilstoragestats.tab, keeping HP,
 * cost, time, keep level, experience, capacity and display per level; getInstance returns that
 * same object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class MithrilStorageStats extends BaseBuildingStats {
    private static MithrilStorageStats INSTANCE = new MithrilStorageStats("NINE", "mithrilstoragestats.tab");

    public static MithrilStorageStats getInstance() {
        return MithrilStorageStats.INSTANCE;
    }

    protected MithrilStorageStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.EXP, StatKey.CAPACITY, StatKey.DISPLAY));
    }

}

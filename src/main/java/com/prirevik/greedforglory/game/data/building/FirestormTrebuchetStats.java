/*
 * Builds one shared instance at class initialization from FirestormTrebuchetStats.tab, keeping
 * damage, HP, cost, time, keep level and display per level; getInstance hands every caller that
 * same object.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

@SuppressWarnings("javadoc")
public class FirestormTrebuchetStats extends BaseBuildingStats {
    private static FirestormTrebuchetStats INSTANCE = new FirestormTrebuchetStats("TWO", "FirestormTrebuchetStats.tab");

    public static FirestormTrebuchetStats getInstance() {
        return FirestormTrebuchetStats.INSTANCE;
    }

    protected FirestormTrebuchetStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }

}

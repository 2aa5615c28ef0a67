package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

/** Builder Shop stats */
public class BuilderShopStats extends BaseBuildingStats {
    /**
     * The table in buildershutstats.tab is loaded when the class initializes; it holds no TIME or
     * KEEP_LEVEL columns.
     */
    private static BuilderShopStats INSTANCE = new BuilderShopStats("ONE", "buildershutstats.tab");

    /** Gets the singleton instance */
    public static BuilderShopStats getInstance() {
        return BuilderShopStats.INSTANCE;
    }

    protected BuilderShopStats(String rowStr, String filePath) {
        super(filePath, rowStr, EnumSet.of(StatKey.HP, StatKey.COST, StatKey.DISPLAY));
    }

    /** Map between the cost and level of the builder shop. */
    public static final int[] levelCosts = { 0, -1, 300, 600, 1000, 2000, 2500 };
}

/*
 * Reads the artifact upgrade and evolve tables and answers success rate, cost and cumulative scrap
 * value by upgrade count or by rarity. Each ImproveStats loads its file in its constructor; the
 * static block then turns scrap values into running totals, and load repeats that after a reload.
 */
package com.prirevik.greedforglory.game.data.artifacts;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.BuildingConfig;
import com.prirevik.greedforglory.message.Rarity;

import java.util.Map;

public class ArtifactStats {
    
    public static final ImproveStats evolveStats = new ImproveStats("ArtifactEvolveStats.tab");
    public static final ImproveStats upgradeStats = new ImproveStats("ArtifactUpgradeStats.tab");



    static {
        // Runs once, after both tables are built, so every later scrap lookup sees running totals
        // rather than per-step values.
        accumulateSums(evolveStats);
        accumulateSums(upgradeStats);
    }



    // Turns the per-step scrap values into running totals.
    public static void accumulateSums(ImproveStats stats) {
        // Example: per-step values 5, 10, 20 become 5, 15, 35, since each slot gets its own value
        // plus the sum of the slots before it.
        int sum = 0;
        for (int i = 0; i < stats.scrapValues.length; i++) {
            final int value = stats.scrapValues[i];
            stats.scrapValues[i] = value + sum;
            sum += value;
        }
    }



    public static class ImproveStats extends GeneralStats<BuildingConfig, ArtifactImproveType> {

        protected float[] successRates;
        protected int[] costs;
        protected int[] scrapValues;



        protected ImproveStats(String statFile) {
            loadStats(statFile, BuildingConfig.class, ArtifactImproveType.class);
        }



        @Override
        protected void onStart(int rowCount, int colCount) {
            successRates = new float[rowCount];
            costs = new int[rowCount];
            scrapValues = new int[rowCount];
        }



        @Override
        protected void saveStat(BuildingConfig level, ArtifactImproveType column, String value) {
            switch(column) {
                case SUCCESS_RATE:
                    // A row whose BuildingConfig ordinal is k lands at index k - 1; a percentage
                    // such as 75 becomes 0.75, and an unparseable cell reads as 0.
                    successRates[level.ordinal() - 1] = ParseUtil.parseIntOr(value, 0) / 100f;
                    break;
                case COST:
                    costs[level.ordinal() - 1] = ParseUtil.parseIntOr(value, 0);
                    break;
                case SCRAP_VALUE:
                    scrapValues[level.ordinal() - 1] = ParseUtil.parseIntOr(value, 0);
                    break;
                default:
                    break;

            }
        }



        @Override
        protected void onMissingRow(String fileName, BuildingConfig level) {}



        @Override
        public void load(Map<String, String> tabCache) {
            // Keeps the current array so that a changed reference after super.load shows the table
            // was read anew.
            int[] loaded = scrapValues;
            super.load(tabCache);
            // Runs after a reload (which makes new arrays) so the freshly read per-step values
            // become running totals again; a table the cache lacks keeps the totals it has.
            if (scrapValues != loaded) {
                accumulateSums(this);
            }
        }
    }



    /**
     * Upgrade count n reads index n - 1, so the first upgrade uses the first row; zero or negative
     * counts give 0.
     */
    public static float getSuccessRate(int upgrades) {
        if (upgrades <= 0) {
            return 0f;
        }
        return upgradeStats.successRates[upgrades - 1];
    }



    public static int getCost(int upgrades) {
        if (upgrades <= 0) {
            return 0;
        }
        return upgradeStats.costs[upgrades - 1];
    }



    public static int getScrapValue(int upgrades) {
        if (upgrades <= 0) {
            // No upgrades yet gives a fixed 10; from the first upgrade on, the result is the
            // running total of the table's steps up to that count.
            return 10;
        }
        return upgradeStats.scrapValues[upgrades - 1];
    }



    /**
     * A rarity with ordinal k reads index k - 1 of the evolve table; NONE gives 0.
     */
    public static float getSuccessRate(Rarity rarity) {
        if (rarity == Rarity.NONE) {
            return 0f;
        }
        return evolveStats.successRates[rarity.ordinal() - 1];
    }



    public static int getCost(Rarity rarity) {
        if (rarity == Rarity.NONE) {
            return 0;
        }
        return evolveStats.costs[rarity.ordinal() - 1];
    }



    public static int getScrapValue(Rarity rarity) {
        if (rarity == Rarity.NONE) {
            return 0;
        }
        return evolveStats.scrapValues[rarity.ordinal() - 1];
    }

    // The same lookups under the names the callers use.
    public static int getLevelCost(int upgrades) {
        return getCost(upgrades);
    }

    public static int getLevelScrapValue(int upgrades) {
        return getScrapValue(upgrades);
    }

    public static int getRarityCost(Rarity rarity) {
        return getCost(rarity);
    }

    public static int getRarityScrapValue(Rarity rarity) {
        return getScrapValue(rarity);
    }
}

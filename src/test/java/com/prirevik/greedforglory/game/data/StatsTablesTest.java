/*
 * Reads the GoldMineStats and ArtifactStats singletons as loaded from the shipped tab files. It
 * also checks that ArtifactStats.upgradeStats can be reloaded from a map of file name to tab text.
 * The reload changes shared static state, so a finally block reloads a table matching the shipped
 * values before any later test reads them.
 */
package com.prirevik.greedforglory.game.data;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.game.data.building.GoldMineStats;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The per-level stats tables as the game reads them: shipped tab files, and the reload from the
 * tables the server sends at login.
 */
public class StatsTablesTest {

    @Test
    public void buildingTableGivesEachLevelItsProductionAndCapacity() {
        GoldMineStats mine = GoldMineStats.getInstance();
        assertEquals(15, mine.maxLevel);
        assertEquals(100, mine.productions[1]);
        assertEquals(300, mine.productions[3]);
        // Arrays are indexed by the level itself, so index 15 is the top level, not one past it.
        assertEquals(15000, mine.capacities[15]);
        // TIME cells are durations: "2 m" is two minutes.
        assertEquals(2 * 60 * 1000L, mine.times[2]);
    }

    @Test
    public void artifactScrapValuesBecomeRunningTotalsAgainAfterAReload() {
        assertEquals(10, ArtifactStats.getScrapValue(0));
        assertEquals(5 + 10 + 15, ArtifactStats.getScrapValue(3));
        // Success rates are stored as percentages in the table and read as fractions, so 92
        // becomes 0.92.
        assertEquals(0.92f, ArtifactStats.getSuccessRate(1), 1e-6f);

        Map<String, String> cache = new HashMap<String, String>();
        cache.put("ArtifactUpgradeStats.tab", "LEVEL\tSUCCESS_RATE\tCOST\tSCRAP_VALUE\nONE\t50\t7\t3\nTWO\t40\t9\t4\n");
        Map<String, String> original = new HashMap<String, String>();
        StringBuilder tab = new StringBuilder("LEVEL\tSUCCESS_RATE\tCOST\tSCRAP_VALUE\n");
        String[] names = {"ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE", "TEN"};
        for (int l = 1; l <= 10; l++) {
            // Level l gets success 100 - 8l, cost 100l and scrap 5l. That gives 92 percent at
            // level 1, and scrap 5, 10 and 15 totalling 30 by level 3.
            tab.append(names[l - 1]).append('\t').append(100 - 8 * l).append('\t').append(100 * l).append('\t').append(5 * l).append('\n');
        }
        original.put("ArtifactUpgradeStats.tab", tab.toString());
        try {
            ArtifactStats.upgradeStats.load(cache);
            assertEquals(0.5f, ArtifactStats.getSuccessRate(1), 1e-6f);
            assertEquals(9, ArtifactStats.getCost(2));
            // The cache's scrap cells 3 and 4 are summed on load, so level 2 gives 7 rather than
            // the raw 4.
            assertEquals(3 + 4, ArtifactStats.getScrapValue(2));
        } finally {
            ArtifactStats.upgradeStats.load(original);
        }
        // Reloading rebuilds the running totals from scratch, so the cache's smaller values leave
        // nothing behind.
        assertEquals(5 + 10 + 15, ArtifactStats.getScrapValue(3));
    }
}

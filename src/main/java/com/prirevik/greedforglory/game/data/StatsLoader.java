/*
 * Loads every table in the registry from one shared tab cache, calling each table's load in the
 * registry's insertion order.
 */
package com.prirevik.greedforglory.game.data;

import com.prirevik.common.stats.GeneralStats;

import java.util.List;
import java.util.Map;

public class StatsLoader {

    private static final List<GeneralStats<?, ?>> registry = new StatsRegistry();



    public static void loadAll(Map<String, String> tabCache) {
        for (GeneralStats<?,?> statsClass : registry) {
            statsClass.load(tabCache);
        }
    }

}

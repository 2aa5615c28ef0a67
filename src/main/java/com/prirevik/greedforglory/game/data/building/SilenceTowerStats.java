/*
 * Eagerly built singleton stats handler for SILENCE_TOWER, built with silencetowerstats.tab and a
 * key set that includes SILENCE_DURATION.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.EnumSet;

public class SilenceTowerStats extends BaseBuildingStats {

    private static SilenceTowerStats instance = new SilenceTowerStats("EIGHTEEN", "silencetowerstats.tab");

    public static SilenceTowerStats getInstance() {
        return instance;
    }

    protected SilenceTowerStats(String enumValue, String baseName) {
        // The super call takes the file name before the enum-value string, which is the reverse of
        // this constructor's parameter order.
        super(baseName, enumValue, EnumSet.of(StatKey.DAMAGE, StatKey.HP, StatKey.REFILL_COST, StatKey.SILENCE_DURATION,
                StatKey.COST, StatKey.TIME, StatKey.KEEP_LEVEL, StatKey.DISPLAY));
    }
}

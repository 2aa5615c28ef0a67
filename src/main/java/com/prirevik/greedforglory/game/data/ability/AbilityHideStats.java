/*
 * Holds the single hide-ability table from hideabilitystats.tab, up to level SIX, storing only
 * cost, summon count, heal amount and duration; the damage and speed arrays stay null.
 */
package com.prirevik.greedforglory.game.data.ability;

import java.util.EnumSet;

public class AbilityHideStats extends BaseAbilityStats {

    private static AbilityHideStats instance = new AbilityHideStats("SIX", "hideabilitystats.tab");

    public static AbilityHideStats getInstance() {
        return AbilityHideStats.instance;
    }



    protected AbilityHideStats(String maxLevel, String fileName) {
        super(fileName, maxLevel, EnumSet.of(
                AbilityStatType.COST,
                AbilityStatType.SUMMON_COUNT,
                AbilityStatType.HEAL_AMOUNT,
                AbilityStatType.DURATION
        ));
    }
}

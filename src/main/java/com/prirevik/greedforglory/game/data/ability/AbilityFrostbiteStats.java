/*
 * Holds the single frostbite-ability table from frostbiteabilitystats.tab, up to level SIX; speed
 * is not enabled, so its array stays null and that column's cells are skipped.
 */
package com.prirevik.greedforglory.game.data.ability;

import java.util.EnumSet;

public class AbilityFrostbiteStats extends BaseAbilityStats {

    /**
     * Created, and its file read, when the class is initialized.
     */
    private static AbilityFrostbiteStats instance = new AbilityFrostbiteStats("SIX", "frostbiteabilitystats.tab");

    public static AbilityFrostbiteStats getInstance() {
        return AbilityFrostbiteStats.instance;
    }



    protected AbilityFrostbiteStats(String maxLevel, String fileName) {
        super(fileName, maxLevel, EnumSet.of(
                AbilityStatType.COST,
                AbilityStatType.SUMMON_COUNT,
                AbilityStatType.HEAL_AMOUNT,
                AbilityStatType.DURATION,
                AbilityStatType.DAMAGE));
    }
}

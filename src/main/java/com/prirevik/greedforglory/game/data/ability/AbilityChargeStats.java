/*
 * Holds the single charge-ability table, read from chargeabilitystats.tab for levels up to SIX,
 * with all six AbilityStatType columns stored.
 */
package com.prirevik.greedforglory.game.data.ability;

import java.util.EnumSet;

public class AbilityChargeStats extends BaseAbilityStats {

    /**
     * Built during class initialization, so the file is read when the class is first used;
     * getInstance always returns this one object.
     */
    private static AbilityChargeStats instance = new AbilityChargeStats("SIX", "chargeabilitystats.tab");

    public static AbilityChargeStats getInstance() {
        return AbilityChargeStats.instance;
    }



    protected AbilityChargeStats(String maxLevel, String fileName) {
        super(fileName, maxLevel, EnumSet.of(
                AbilityStatType.COST,
                AbilityStatType.SUMMON_COUNT,
                AbilityStatType.HEAL_AMOUNT,
                AbilityStatType.DURATION,
                AbilityStatType.DAMAGE,
                AbilityStatType.SPEED));
    }
}

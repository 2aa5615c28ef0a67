/*
 * Reads the unit table when the loader is constructed, and saveStat fills one static map on
 * UnitStats per column, keyed by unit type. Number and category columns are read through ParseUtil
 * and EnumLookup with fallback values. Layer, attack type, target priority and projectile columns
 * go through plain Enum.valueOf, and training time goes through parseDuration, which has no
 * fallback.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.message.UnitCategory;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.game.entity.ProjectileType;

final class UnitStatsLoader extends GeneralStats<UnitType, UnitProperty> {
    UnitStatsLoader() {
        loadStats("unitstats.tab", UnitType.class, UnitProperty.class);
    }

    @Override // com.prirevik.common.stats.GeneralStats
    protected void saveStat(UnitType unitType, UnitProperty property, String cellValue) {
        switch (property) {
            case CATEGORY:
                // A category name that does not match falls back to VILLAGER.
                UnitStats.unitCategories.put(unitType, EnumLookup.valueOfOr(UnitCategory.class, cellValue, UnitCategory.VILLAGER));
                return;
            case BARRACKS_LEVEL:
                UnitStats.barracksLevels.put(unitType, Integer.valueOf(ParseUtil.parseIntOr(cellValue, 0)));
                return;
            case HOUSING_SPACE:
                // Housing space, preferred bonus and move speed are read with parseLocalizedIntOr,
                // while barracks level is read with parseIntOr.
                UnitStats.housingSpaces.put(unitType, Integer.valueOf(ParseUtil.parseLocalizedIntOr(cellValue, 0)));
                return;
            case ATTACK_LOC:
                // Enum.valueOf throws IllegalArgumentException when the name does not match a
                // constant exactly, case included, and NullPointerException when the cell is null.
                // The same holds for attack type, target priority and projectile.
                UnitStats.targetLayers.put(unitType, TargetLayer.valueOf(cellValue));
                return;
            case ATTACK_TYPE:
                UnitStats.attackTypes.put(unitType, AttackType.valueOf(cellValue));
                return;
            case PREFERRED_BONUS:
                // Unlike the other integer columns, the bonus falls back to 1 rather than 0.
                UnitStats.preferredBonuses.put(unitType, Integer.valueOf(ParseUtil.parseLocalizedIntOr(cellValue, 1)));
                return;
            case PREFERRED_TARGET:
                UnitStats.targetPriorities.put(unitType, TargetPriority.valueOf(cellValue));
                return;
            case SPLASH_RADIUS:
                UnitStats.splashRadii.put(unitType, Float.valueOf(ParseUtil.parseFloatOr(cellValue, 0.0f)));
                return;
            case ATTACK_SPEED:
                // seconds in the table, milliseconds in memory
                UnitStats.attackIntervals.put(unitType, Long.valueOf((long) (ParseUtil.parseFloatOr(cellValue, 10.0f) * 1000.0f)));
                return;
            case TRAINING_TIME:
                UnitStats.trainingTimes.put(unitType, Long.valueOf(ParseUtil.parseDuration(cellValue)));
                return;
            case MOVE_SPEED:
                UnitStats.moveSpeeds.put(unitType, Integer.valueOf(ParseUtil.parseLocalizedIntOr(cellValue, 0)));
                return;
            case RANGE:
                UnitStats.attackRanges.put(unitType, Float.valueOf(ParseUtil.parseFloatOr(cellValue, 0.0f)));
                return;
            case PROJECTILE:
                UnitStats.projectileTypes.put(unitType, ProjectileType.valueOf(cellValue));
                return;
            default:
                return;
        }
    }
}

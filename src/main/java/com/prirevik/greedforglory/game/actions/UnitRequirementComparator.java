/*
 * Sorts unit types by required barracks level, descending, so units needing the highest barracks
 * come first.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Comparator;

final class UnitRequirementComparator implements Comparator<UnitType> {
    public int compare(UnitType unit1, UnitType unit2) {
        return UnitStats.getRequiredBarracksLevel(unit2) - UnitStats.getRequiredBarracksLevel(unit1);
    }

}

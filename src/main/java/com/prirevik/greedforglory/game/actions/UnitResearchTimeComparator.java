/*
 * Sorts unit summaries by their type's base research time, descending, so a time of 300 sorts
 * before 120.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.UnitSummaryMessage;

import java.util.Comparator;

final class UnitResearchTimeComparator implements Comparator<UnitSummaryMessage> {
    public int compare(UnitSummaryMessage unit1, UnitSummaryMessage unit2) {
        return UnitStats.getBaseResearchTime(unit2.type) - UnitStats.getBaseResearchTime(unit1.type);
    }

}

/*
 * Sorts six unit cards with HeroOrderComparator. Troops must come first in their own sort order,
 * and the three heroes must follow in their type order.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The order of the deploy panel's unit cards (DeployPanel.addDeployUnits sorts flagOptions with it). */
public class HeroOrderComparatorTest {

    private static UnitSummaryMessage unit(UnitType type) {
        UnitSummaryMessage message = new UnitSummaryMessage();
        message.type = type;
        // Cards differ only in type, and every count is 1, so the comparator can order them only
        // by type.
        message.count = 1;
        return message;
    }

    @Test
    public void heroesKeepTheirTypeOrderAndTroopsTheirSortOrder() {
        // Heroes and troops are interleaved and out of order, so the expected list can only come
        // from the comparator.
        List<UnitSummaryMessage> cards = new ArrayList<UnitSummaryMessage>(Arrays.asList(
                unit(UnitType.HERO_FROST_MAGE), unit(UnitType.WIZARD), unit(UnitType.HERO_CAPTAIN),
                unit(UnitType.KNIGHT), unit(UnitType.HERO_SNIPER), unit(UnitType.ELVEN_ARCHER)));
        // The comparator is built with null, so comparing these cards must not depend on that
        // argument.
        Collections.sort(cards, new HeroOrderComparator(null));
        List<UnitType> order = new ArrayList<UnitType>();
        for (UnitSummaryMessage card : cards) {
            order.add(card.type);
        }
        assertEquals(Arrays.asList(UnitType.KNIGHT, UnitType.ELVEN_ARCHER, UnitType.WIZARD,
                UnitType.HERO_CAPTAIN, UnitType.HERO_SNIPER, UnitType.HERO_FROST_MAGE), order);
    }
}

/*
 * Orders unit summaries for a deploy panel: non-hero units come first, sorted by their sort order,
 * and heroes follow, sorted by the declaration order of their type enum.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.UnitSummaryMessage;

import java.util.Comparator;

/**
 * A {@link Comparator} that puts other units before heroes: other units by their
 * sort value, heroes by the order of their types.
 */
class HeroOrderComparator implements Comparator
{
    final DeployPanel screen;
    
    HeroOrderComparator(DeployPanel deployScreen) {
        screen = deployScreen;
    }

    @Override
    public int compare(Object one, Object two)
    {
        return compareUnits((UnitSummaryMessage)one, (UnitSummaryMessage)two);
    }
    
    public int compareUnits(UnitSummaryMessage one, UnitSummaryMessage two)
    {
        boolean heroOne = HeroStats.isSpecialHero(one.type);
        boolean heroTwo = HeroStats.isSpecialHero(two.type);
        
        // A hero against a non-hero returns a positive value, so the hero sorts after it; the
        // reverse returns a negative value.
        if (heroOne && !heroTwo)
        {
            return 1;
        }
        if (heroTwo && !heroOne)
        {
            return -1;
        }
        
        if (heroOne && heroTwo)
        {
            // With two heroes, ordinals 5 and 2 give 3, so the second hero sorts first.
            return one.type.ordinal() - two.type.ordinal();
        }
        else
        {
            return UnitStats.getSortOrder(one.type) - UnitStats.getSortOrder(two.type);
        }
    }
}

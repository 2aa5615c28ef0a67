/*
 * Sorts three ItemDefinitions by their achievementType with ItemAchievementComparator. The
 * positions must be exact: the item with no value first, then CONNECT_FB, then GLORY_SEEKER.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertSame;

import com.prirevik.greedforglory.game.items.ItemDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The avatar screen lists the items earned through achievements in the order of their
 * achievement; an item naming none sorts as DEFAULT, ahead of all the others.
 */
public class ItemAchievementComparatorTest {

    static ItemDefinition item(String achievement) {
        ItemDefinition def = new ItemDefinition();
        // For null, achievementType is left unset rather than set, which is the case that sorts as
        // DEFAULT.
        if (achievement != null) {
            def.setValue("achievementType", achievement);
        }
        return def;
    }

    @Test
    public void earnedItemsFollowTheAchievementOrder() {
        ItemDefinition glory = item("GLORY_SEEKER");
        ItemDefinition facebook = item("CONNECT_FB");
        ItemDefinition none = item(null);
        List<ItemDefinition> items = new ArrayList<ItemDefinition>();
        // Items are added in the reverse of the expected order, so the sort has to move them.
        items.add(glory);
        items.add(facebook);
        items.add(none);

        Collections.sort(items, new ItemAchievementComparator(null));

        // assertSame checks identity, so two look-alike definitions cannot pass in each other's
        // place.
        assertSame(none, items.get(0));
        assertSame(facebook, items.get(1));
        assertSame(glory, items.get(2));
    }
}

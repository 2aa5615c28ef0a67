/*
 * Orders item definitions by the declaration order of their achievementType enum, so sorting a
 * list with it groups items by achievement type.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.items.ItemDefinition;
import com.prirevik.greedforglory.message.AchievementType;

import java.util.Comparator;

class ItemAchievementComparator implements Comparator<ItemDefinition> {
    
    final AvatarFeaturesScreen owner;
    
    ItemAchievementComparator(AvatarFeaturesScreen owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ItemDefinition def0, ItemDefinition def1) {
        return this.compareAchievementType(def0, def1);
    }
    
    /**
     * An item with no achievementType value counts as DEFAULT, so it sorts ahead of any type
     * declared after DEFAULT and after any type declared before it.
     */
    public int compareAchievementType(ItemDefinition def0, ItemDefinition def1) {
        AchievementType tp0 = def0.getEnum("achievementType", AchievementType.DEFAULT, AchievementType.class);
        AchievementType tp1 = def1.getEnum("achievementType", AchievementType.DEFAULT, AchievementType.class);
        return tp0.compareTo(tp1);
    }
}

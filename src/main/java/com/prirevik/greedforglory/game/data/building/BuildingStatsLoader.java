/*
 * Loads buildingstats.tab and files each entry into one of the static maps on BuildingStats, keyed
 * by building type. The constructor starts loading at once through GeneralStats.loadStats, and
 * saveStat is the override that receives each entry's building type, column property and raw text.
 */
package com.prirevik.greedforglory.game.data.building;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.entity.ProjectileType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.ResourceType;

/** Implementation of main loader for building stats: {@link BuildingStats}. */
final class BuildingStatsLoader extends GeneralStats<BuildingType, BuildingProperty> {

    /**
     * Loading happens inside the constructor, so the BuildingStats maps must already exist when
     * this object is created, or the first put fails.
     */
    BuildingStatsLoader() {
        loadStats("buildingstats.tab", BuildingType.class, BuildingProperty.class);
    }

    /**
     * Receives an entry, parses it and stores the result in the matching map of {@link BuildingStats}.
     */
    @Override
    protected void saveStat(BuildingType value, BuildingProperty configType, String stringValue) {

        // Properties with no case here are ignored. Enum.valueOf throws IllegalArgumentException
        // unless the text matches a constant name exactly, including case and stray spaces.
        switch (configType) {

            case CATEGORY:
                BuildingStats.categories.put(value, BuildingGroup.valueOf(stringValue));
                break;
            case SIZE:
                BuildingStats.sizes.put(value, ParseUtil.parseDimensions(stringValue));
                break;
            case COST_TYPE:
                BuildingStats.costTypes.put(value, ResourceType.valueOf(stringValue));
                break;
            case PROJECTILE:
                BuildingStats.projectileTypes.put(value, ProjectileType.valueOf(stringValue));
                break;
        }
    }
}

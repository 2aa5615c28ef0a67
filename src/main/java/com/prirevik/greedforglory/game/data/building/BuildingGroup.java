/*
 * Sorts building kinds into groups and marks six of them as collectable. The six are offered both
 * as a shared set and as a fresh list built on each call.
 */
package com.prirevik.greedforglory.game.data.building;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum BuildingGroup {
    DEFAULT, TREASURE, AVATAR, SHIELD, ARMY, DEFENSES, RESOURCES, BUILDERS, VIP_ACCESS, TRAPS, TREASURE_CHEST, MITHRIL;

    /**
     * An EnumSet iterates by ordinal, so this yields TREASURE, SHIELD, ARMY, DEFENSES, RESOURCES,
     * MITHRIL, whatever order is given here.
     */
    public static Set<BuildingGroup> collectableTypes = EnumSet.of(BuildingGroup.TREASURE, BuildingGroup.MITHRIL, BuildingGroup.RESOURCES, BuildingGroup.ARMY, BuildingGroup.DEFENSES, BuildingGroup.SHIELD);

    /**
     * Returns a new list of the same six groups in insertion order, so callers can change it
     * without touching collectableTypes.
     */
    public static Collection<BuildingGroup> getCollectableTypeList() {
        List<BuildingGroup> buildingTypeList = new ArrayList<>();
        buildingTypeList.add(BuildingGroup.TREASURE);
        buildingTypeList.add(BuildingGroup.MITHRIL);
        buildingTypeList.add(BuildingGroup.SHIELD);
        buildingTypeList.add(BuildingGroup.ARMY);
        buildingTypeList.add(BuildingGroup.DEFENSES);
        buildingTypeList.add(BuildingGroup.RESOURCES);
        return buildingTypeList;
    }
}

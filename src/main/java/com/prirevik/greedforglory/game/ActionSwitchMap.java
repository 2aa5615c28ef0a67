/*
 * Builds lookup tables that turn an enum constant into a small fixed case number, one table for
 * PlayerAction and one for BuildingType, so code can branch on these numbers rather than on
 * ordinals, which shift when constants are reordered. Both tables are filled once, in the static
 * initializer, when the class is first used. They are read by indexing with a constant's ordinal.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;

/**
 * Package-private; code in the same package reads the arrays directly, with no accessor.
 */
class ActionSwitchMap {

    /**
     * Indexed by PlayerAction ordinal; holds a case number from 1 to 22, or 0 for any constant not
     * listed below. For example, whatever ordinal UPGRADE has,
     * playerActionOrdinals[UPGRADE.ordinal()] is 4.
     */
    static final int[] playerActionOrdinals;
    /**
     * Indexed by BuildingType ordinal; holds 1 to 11 for the listed types and 0 for any other.
     */
    static final int[] buildingTypeOrdinals;
    
    static {
        // Sized from values(), so every ordinal of the loaded enum is a valid index, even if
        // constants were added or moved.
        playerActionOrdinals = new int[PlayerAction.values().length];
        try {
            // Each assignment sits in its own try. A constant no longer present in the loaded enum
            // raises NoSuchFieldError on access; here that only leaves its case number unset, and
            // the remaining entries and class loading still go ahead.
            playerActionOrdinals[PlayerAction.COLLECT_GOLD.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.COLLECT_IRON.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.COLLECT_MITHRIL.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.UPGRADE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.CANCEL_BUILD.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.CANCEL_UPGRADE.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.FINISH_BUILD.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.FINISH_UPGRADE.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.BOOST.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.REMOVE_TRAP.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.REFILL_TRAP.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.REFILL_ALL_TRAPS.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.REFILL_BUILDING.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.COLLECT_VIP_DIAMONDS.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.COLLECT_MONOLITH_KEYS.ordinal()] = 15;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.REFILL_ALL_BUILDINGS.ordinal()] = 16;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.OVERTIME.ordinal()] = 17;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.FINISH_OVERTIME.ordinal()] = 18;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.CANCEL_OVERTIME.ordinal()] = 19;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.SWITCH_MODE.ordinal()] = 20;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.BUY_MEDALS.ordinal()] = 21;
        } catch (NoSuchFieldError ex) {}
        
        try {
            playerActionOrdinals[PlayerAction.ROTATE_BUILDING.ordinal()] = 22;
        } catch (NoSuchFieldError ex) {}
        
        // Same scheme as above: sized from the loaded BuildingType, each entry guarded on its own,
        // unlisted types left at 0.
        buildingTypeOrdinals = new int[BuildingType.values().length];
        try {
            buildingTypeOrdinals[BuildingType.TOWN_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.MITHRIL_MINE.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.GOLD_MINE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.IRON_QUARRY.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.BARRACKS.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.TRAINING_GROUNDS.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.KINGDOM_CASTLE.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.WALL.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.TRAP_SHOP.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.MONOLITH.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {}
        
        try {
            buildingTypeOrdinals[BuildingType.HERO_ALTAR.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {}
    }
}

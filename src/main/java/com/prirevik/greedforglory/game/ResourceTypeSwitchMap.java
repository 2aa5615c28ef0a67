/*
 * Maps each TreasureRewardType to a fixed small number, indexed by the constant's ordinal, so a
 * switch over rewardTypeMap[type.ordinal()] can use case labels 1 to 23 that do not depend on
 * declaration order. The array is filled once in the static initializer when the class is first
 * used and is not changed after that. Any constant that is not listed below keeps the default 0,
 * which matches no case label.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.TreasureRewardType;

class ResourceTypeSwitchMap
{
    /**
     * Sized from the enum's runtime constant count, so every ordinal is a valid index; for
     * example, GOLD's slot holds 1 whatever its ordinal is.
     */
    static final int[] rewardTypeMap = new int[TreasureRewardType.values().length];
    
    static {
        // Each assignment has its own try so that a missing constant only skips its entry. If the
        // runtime enum lacks a field such as GOLD, accessing it throws NoSuchFieldError, that slot
        // stays 0, and the later entries and class initialization still complete.
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.GOLD.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.IRON.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex2) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.MITHRIL.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex3) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.KEYS.ordinal()] = 4;
        }
        catch (NoSuchFieldError ex4) {}
        // The numbers follow the listing order, 1 through 23, and each constant gets a distinct
        // value, so no two reward types share a case.
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.DIAMONDS.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex5) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.ARTIFACT_BITS.ordinal()] = 6;
        }
        catch (NoSuchFieldError ex6) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.BOOST_BARRACKS.ordinal()] = 7;
        }
        catch (NoSuchFieldError ex7) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.BOOST_MINE.ordinal()] = 8;
        }
        catch (NoSuchFieldError ex8) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.BOOST_QUARRY.ordinal()] = 9;
        }
        catch (NoSuchFieldError ex9) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.TREASURE_MAP.ordinal()] = 10;
        }
        catch (NoSuchFieldError ex10) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.OVERGROW.ordinal()] = 11;
        }
        catch (NoSuchFieldError ex11) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.MERCENARIES.ordinal()] = 12;
        }
        catch (NoSuchFieldError ex12) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.SPEED_UP_BUILDING.ordinal()] = 13;
        }
        catch (NoSuchFieldError ex13) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.SPEED_UP_RESEARCH.ordinal()] = 14;
        }
        catch (NoSuchFieldError ex14) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.UPGRADE_WALL.ordinal()] = 15;
        }
        catch (NoSuchFieldError ex15) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.EXTEND_SHIELD.ordinal()] = 16;
        }
        catch (NoSuchFieldError ex16) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.EXTRA_WALL_CAPACITY.ordinal()] = 17;
        }
        catch (NoSuchFieldError ex17) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.EXTRA_ARMY_CAPACITY.ordinal()] = 18;
        }
        catch (NoSuchFieldError ex18) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.EXTRA_TRAP_CAPACITY.ordinal()] = 19;
        }
        catch (NoSuchFieldError ex19) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.DRAGON_FRAGMENT.ordinal()] = 20;
        }
        catch (NoSuchFieldError ex20) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.YETI_FRAGMENT.ordinal()] = 21;
        }
        catch (NoSuchFieldError ex21) {}
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.CURSED_FRAGMENT.ordinal()] = 22;
        }
        catch (NoSuchFieldError ex22) {}
        // KINGDOM_MEDALS takes the last number, 23; a new constant added to the enum but not
        // listed here maps to 0.
        try {
            ResourceTypeSwitchMap.rewardTypeMap[TreasureRewardType.KINGDOM_MEDALS.ordinal()] = 23;
        }
        catch (NoSuchFieldError ex23) {}
    }
}

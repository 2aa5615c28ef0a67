/*
 * Builds four lookup tables, each indexed by an enum constant's ordinal, that give the constant a
 * small case number starting at 1 so code can branch on an int. All tables are filled once in the
 * static initializer when the class is first used, each sized from its enum's values() at that
 * moment. A listed constant gets its number in listing order, not ordinal order. Any unlisted
 * constant keeps the array default 0, which no listed constant uses, so 0 marks a constant with no
 * dedicated number. Each assignment sits in its own try block so that one missing constant does
 * not stop the rest.
 */
package com.prirevik.greedforglory.game.data.building;

import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.WarSkin;

/**
 * Holds only static final array references; the array contents themselves remain writable, and
 * every reader shares the same instances.
 */
class BuildingSwitchMaps {

    static final int[] warSkinSwitchMap;
    static final int[] buildingStatSwitchMap;
    static final int[] buildingPropertySwitchMap;
    static final int[] buildingTypeSwitchMap;

    static {
        // Only three skins get numbers: DARK 1, CHARRED 2, WINTER 3; every other WarSkin reads 0.
        warSkinSwitchMap = new int[WarSkin.values().length];
        // If the WarSkin class loaded at run time lacks the referenced constant, the access throws
        // NoSuchFieldError; catching it leaves that slot at 0 and lets the following assignments
        // run.
        try {
            warSkinSwitchMap[WarSkin.DARK.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            warSkinSwitchMap[WarSkin.CHARRED.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            warSkinSwitchMap[WarSkin.WINTER.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }

        // All seven BuildingStat constants are listed, so no entry stays 0. Numbers follow this
        // listing, not declaration order: DAMAGE_TYPE, ordinal 3, maps to 1, while RANGE, ordinal
        // 0, maps to 3.
        buildingStatSwitchMap = new int[BuildingStat.values().length];
        try {
            buildingStatSwitchMap[BuildingStat.DAMAGE_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingStatSwitchMap[BuildingStat.ATTACK_TARGET.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingStatSwitchMap[BuildingStat.RANGE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingStatSwitchMap[BuildingStat.MIN_RANGE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingStatSwitchMap[BuildingStat.ATTACK_SPEED.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingStatSwitchMap[BuildingStat.SPLASH_RADIUS.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingStatSwitchMap[BuildingStat.AMMO.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {

        }

        // Listed in declaration order, so each property's number is its ordinal plus one; for
        // example, SIZE at ordinal 2 maps to 3.
        buildingPropertySwitchMap = new int[BuildingProperty.values().length];
        try {
            buildingPropertySwitchMap[BuildingProperty.CATEGORY.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingPropertySwitchMap[BuildingProperty.COST_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingPropertySwitchMap[BuildingProperty.SIZE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingPropertySwitchMap[BuildingProperty.PROJECTILE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {

        }

        // Thirty-two BuildingType constants get the numbers 1 to 32 in listing order; any
        // BuildingType constant not named below reads 0.
        buildingTypeSwitchMap = new int[BuildingType.values().length];
        try {
            buildingTypeSwitchMap[BuildingType.ARCHER_TOWER.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.BALLISTA.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.TREBUCHET.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.EYE_TOWER.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.WIZARD_SPIRE.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.ICE_CATAPULT.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.POISON_DART_TOWER.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.DRAGON_SENTINEL.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.SILENCE_TOWER.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.WIZARD_ROCKETS.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.SKELETON_TOWER.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.WALL.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.BUILDER_SHOP.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.MIND_FLAYER_TOWER.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {

        }
        try {
            // Numbers must stay unique within a table. Inserting an entry mid-list means
            // renumbering every later one, along with any code that compares against those
            // numbers.
            buildingTypeSwitchMap[BuildingType.GOLD_MINE.ordinal()] = 15;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.IRON_QUARRY.ordinal()] = 16;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.BARRACKS.ordinal()] = 17;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.MITHRIL_MINE.ordinal()] = 18;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.GOLD_HOARD.ordinal()] = 19;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.IRON_PIT.ordinal()] = 20;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.MITHRIL_STORAGE.ordinal()] = 21;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.SNIPER_BALLISTA.ordinal()] = 22;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.LIGHTNING_TREBUCHET.ordinal()] = 23;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.NET_CATAPULT.ordinal()] = 24;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.GOLEM_SENTINEL.ordinal()] = 25;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.FIRESTORM_TREBUCHET.ordinal()] = 26;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.SPIKE_VINE_TOWER.ordinal()] = 27;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.LUNAR_TOWER.ordinal()] = 28;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.AMAZON_TOWER.ordinal()] = 29;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.REAPER_SPIRE.ordinal()] = 30;
        } catch (NoSuchFieldError ex) {

        }
        try {
            buildingTypeSwitchMap[BuildingType.LIGHTNING_COIL.ordinal()] = 31;
        } catch (NoSuchFieldError ex) {

        }
        try {
            // BAT_TOWER holds the highest number, 32, so a new type appended after it would take
            // 33 without shifting earlier numbers.
            buildingTypeSwitchMap[BuildingType.BAT_TOWER.ordinal()] = 32;
        } catch (NoSuchFieldError ex) {

        }
    }
}

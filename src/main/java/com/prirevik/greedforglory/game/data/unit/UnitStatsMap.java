/*
 * Builds the lookup from each unit type to its stats object. Forty-two types get their own
 * entries, and every other UnitType constant is then filled with one shared PlaceholderUnitStats.
 * After construction, get returns an entry for every UnitType constant.
 */
package com.prirevik.greedforglory.game.data.unit;

import com.prirevik.greedforglory.message.UnitType;

import java.util.EnumMap;

/**
 * EnumMap keeps the entries ordered by the declaration order of UnitType.
 */
final class UnitStatsMap extends EnumMap<UnitType, BaseUnitStats> {
    /**
     * The keyType is handed to EnumMap, which checks keys against it, so the puts below only fit
     * when it is UnitType.class.
     */
    UnitStatsMap(Class<UnitType> keyType) {
        super(keyType);
        put(UnitType.KNIGHT, KnightStats.getInstance());
        put(UnitType.ELVEN_ARCHER, ArcherStats.getInstance());
        put(UnitType.HALFLING, HalflingStats.getInstance());
        put(UnitType.BRUTE, BruteStats.getInstance());
        put(UnitType.GOBLIN_MANIAC, GoblinManiacStats.getInstance());
        put(UnitType.GRIFFIN, GriffinStats.getInstance());
        put(UnitType.WIZARD, WizardStats.getInstance());
        put(UnitType.HEALER, HealerStats.getInstance());
        put(UnitType.DRAGON, DragonStats.getInstance());
        put(UnitType.PHANTOM, PhantomStats.getInstance());
        put(UnitType.FIRE_DEMON, FireDemonStats.getInstance());
        put(UnitType.DRUID, DruidStats.getInstance());
        put(UnitType.STONE_GOLEM, StoneGolemStats.getInstance());
        put(UnitType.RAM, RamStats.getInstance());
        put(UnitType.VAMPIRE, VampireStats.getInstance());
        put(UnitType.MARTYR, MartyrStats.getInstance());
        put(UnitType.WARLOCK, WarlockStats.getInstance());
        put(UnitType.AMAZON, AmazonStats.getInstance());
        put(UnitType.SKELETON, SkeletonStats.getInstance());
        put(UnitType.REAPER, ReaperStats.getInstance());
        put(UnitType.STORM_MAGE, StormMageStats.getInstance());
        put(UnitType.WIND_ELEMENTAL, WindElementalStats.getInstance());
        put(UnitType.LONE_WOLF, LoneWolfStats.getInstance());
        put(UnitType.GHOST_SHAMAN, GhostShamanStats.getInstance());
        put(UnitType.GLADIATOR, GladiatorStats.getInstance());
        put(UnitType.GNOMISH_TANK, GnomishTankStats.getInstance());
        put(UnitType.PHOENIX, PhoenixStats.getInstance());
        put(UnitType.NINJA, NinjaStats.getInstance());
        put(UnitType.WORLD_WORM, WorldWormStats.getInstance());
        put(UnitType.CLOUD_MONK, CloudMonkStats.getInstance());
        put(UnitType.COLOSSUS, ColossusStats.getInstance());
        put(UnitType.ORC_BERSERKER, OrcBerserkerStats.getInstance());
        put(UnitType.CONJURED_APPARITION, ConjuredApparitionStats.getInstance());
        put(UnitType.HERO_CAPTAIN, CaptainStats.getInstance());
        put(UnitType.HERO_SNIPER, SniperStats.getInstance());
        put(UnitType.HERO_FROST_MAGE, FrostMageStats.getInstance());
        put(UnitType.BAT, BatStats.getInstance());
        put(UnitType.YETI, YetiStats.getInstance());
        put(UnitType.BUILDER, HumanWorkerStats.getInstance());
        put(UnitType.KINGDOM_BUILDER, KingdomBuilderStats.getInstance());
        put(UnitType.VILLAGER, ElvenFemaleStats.getInstance());
        put(UnitType.ORC, OrcStats.getInstance());
        // Every unit type without its own stats shares one placeholder
        PlaceholderUnitStats placeholder = new PlaceholderUnitStats(this);
        // The loop must run after the explicit puts. The containsKey check makes sure it only
        // fills gaps and never replaces a dedicated stats object.
        for (UnitType unitType : UnitType.values()) {
            if (!containsKey(unitType)) {
                // The placeholder is created once, so every filled type holds the same instance,
                // whose owner is this map.
                put(unitType, placeholder);
            }
        }
    }
}

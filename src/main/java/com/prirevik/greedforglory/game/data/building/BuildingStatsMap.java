/*
 * Builds one lookup from every BuildingType to the stats object that serves it. The constructor
 * first registers the singleton of each dedicated handler class. It then walks all enum constants
 * and maps each one still missing to a single shared FallbackStats, so after construction every
 * constant has a non-null value. Each getInstance call here also forces that handler class to
 * initialize, which is when its static instance is created.
 */
package com.prirevik.greedforglory.game.data.building;

import com.prirevik.greedforglory.message.BuildingType;

import java.util.EnumMap;

/** Map extension connecting available {@link BuildingType BuildingTypes} to underlying stats handlers. */
final class BuildingStatsMap extends EnumMap<BuildingType, BaseBuildingStats> {

    /**
     * EnumMap needs the key class to set up its storage, and with Class<BuildingType> as the
     * parameter type only BuildingType.class fits.
     */
    BuildingStatsMap(Class<BuildingType> k) {

        // super(k) must run first, and every put below relies on the empty map it creates.
        super(k);
        // Each put stores a handler singleton. If two lines named the same type, the later put
        // would replace the earlier one.
        put(BuildingType.BALLISTA, BallistaStats.getInstance());
        put(BuildingType.ARCHER_TOWER, ArcherTowerStats.getInstance());
        put(BuildingType.TREBUCHET, TrebuchetStats.getInstance());
        put(BuildingType.WIZARD_SPIRE, WizardSpireStats.getInstance());
        put(BuildingType.WIZARD_ROCKETS, WizardRocketsStats.getInstance());
        put(BuildingType.POISON_DART_TOWER, PoisonDartTowerStats.getInstance());
        put(BuildingType.ICE_CATAPULT, IceCatapultStats.getInstance());
        // The handler for EYE_TOWER is AbyssalTowerStats, so searching by type name won't find it.
        put(BuildingType.EYE_TOWER, AbyssalTowerStats.getInstance());
        put(BuildingType.GOLD_MINE, GoldMineStats.getInstance());
        put(BuildingType.IRON_QUARRY, IronQuarryStats.getInstance());
        put(BuildingType.GOLD_HOARD, GoldHoardStats.getInstance());
        put(BuildingType.IRON_PIT, IronPitStats.getInstance());
        put(BuildingType.TOWN_CENTER, TownCenterStats.getInstance());
        put(BuildingType.BUILDER_SHOP, BuilderShopStats.getInstance());
        put(BuildingType.BARRACKS, BarracksStats.getInstance());
        put(BuildingType.WAR_CAMP, WarCampStats.getInstance());
        put(BuildingType.TRAINING_GROUNDS, TrainingGroundsStats.getInstance());
        put(BuildingType.WALL, WallsStats.getInstance());
        put(BuildingType.TRAP_SHOP, TrapShopStats.getInstance());
        put(BuildingType.ORC_STRONGHOLD, OrcStrongholdStats.getInstance());
        put(BuildingType.KINGDOM_CASTLE, KingdomCastleStats.getInstance());
        put(BuildingType.SILENCE_TOWER, SilenceTowerStats.getInstance());
        put(BuildingType.AMAZON_TOWER, AmazonTowerStats.getInstance());
        put(BuildingType.MONOLITH, MonolithStats.getInstance());
        put(BuildingType.SNIPER_BALLISTA, SniperBallistaStats.getInstance());
        put(BuildingType.LIGHTNING_TREBUCHET, LightningTrebuchetStats.getInstance());
        put(BuildingType.MITHRIL_MINE, MithrilMineStats.getInstance());
        put(BuildingType.MITHRIL_STORAGE, MithrilStorageStats.getInstance());
        put(BuildingType.HERO_ALTAR, HeroAltarStats.getInstance());
        put(BuildingType.LUNAR_TOWER, LunarTowerStats.getInstance());
        put(BuildingType.REAPER_SPIRE, ReaperSpireStats.getInstance());
        put(BuildingType.NET_CATAPULT, NetCatapultStats.getInstance());
        put(BuildingType.SPIKE_VINE_TOWER, SpikeVineTowerStats.getInstance());
        put(BuildingType.DRAGON_SENTINEL, DragonSentinelStats.getInstance());
        put(BuildingType.GOLEM_SENTINEL, GolemSentinelStats.getInstance());
        put(BuildingType.MIND_FLAYER_TOWER, MindFlayerTowerStats.getInstance());
        put(BuildingType.LIGHTNING_COIL, LightningCoilStats.getInstance());
        put(BuildingType.SKELETON_TOWER, SkeletonTowerStats.getInstance());
        put(BuildingType.BAT_TOWER, BatTowerStats.getInstance());
        put(BuildingType.FIRESTORM_TREBUCHET, FirestormTrebuchetStats.getInstance());

        // One FallbackStats object is shared by all types without a dedicated line above. It
        // receives this map as its owner.
        FallbackStats fallbackStats = new FallbackStats(this);
        // Only gaps are filled, because containsKey keeps the dedicated entries from being
        // overwritten. A new BuildingType constant with no line above therefore gets the fallback
        // rather than causing a failure.
        for (BuildingType bt : BuildingType.values()) {
            if (!containsKey(bt)) {
                put(bt, fallbackStats);
            }
        }
    }
}

/*
 * Enumerates building kinds and keeps one copy of values() that both static accessors return, so
 * indexing by ordinal needs no fresh array per call.
 */
package com.prirevik.greedforglory.message;

public enum BuildingType {
  DEFAULT,
  ORC_STRONGHOLD,
  TOWN_CENTER,
  BUILDER_SHOP,
  GOLD_MINE,
  IRON_QUARRY,
  GOLD_HOARD,
  IRON_PIT,
  BARRACKS,
  WAR_CAMP,
  TRAINING_GROUNDS,
  BALLISTA,
  ARCHER_TOWER,
  WALL,
  TREBUCHET,
  WIZARD_SPIRE,
  KINGDOM_CASTLE,
  WIZARD_ROCKETS,
  POISON_DART_TOWER,
  ICE_CATAPULT,
  TRAP_SHOP,
  EYE_TOWER,
  SILENCE_TOWER,
  AMAZON_TOWER,
  MONOLITH,
  SNIPER_BALLISTA,
  LIGHTNING_TREBUCHET,
  MITHRIL_STORAGE,
  MITHRIL_MINE,
  HERO_ALTAR,
  LUNAR_TOWER,
  REAPER_SPIRE,
  NET_CATAPULT,
  SPIKE_VINE_TOWER,
  DRAGON_SENTINEL,
  GOLEM_SENTINEL,
  MIND_FLAYER_TOWER,
  LIGHTNING_COIL,
  SKELETON_TOWER,
  BAT_TOWER,
  FIRESTORM_TREBUCHET;
  /**
   * Built once at class load, because values() clones a new array on every call; this array is
   * shared, so writing into it changes what every caller sees.
   */
  private static BuildingType[] VALUES = BuildingType.values();
  
  public static BuildingType[] getValues() {
    return VALUES;
  }

    public static BuildingType[] cachedValues() {
        return getValues();
    }
}

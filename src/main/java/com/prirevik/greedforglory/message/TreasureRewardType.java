/*
 * Reward kinds that TreasureReward sends as ordinals 0 to 23. Readers map any other ordinal to
 * NONE, so constants must only be appended. getValues hands out one shared cached array that
 * callers must not modify.
 */
package com.prirevik.greedforglory.message;

public enum TreasureRewardType
{
      NONE,
      GOLD,
      IRON,
      KEYS,
      DIAMONDS,
      BOOST_BARRACKS,
      BOOST_QUARRY,
      BOOST_MINE,
      TREASURE_MAP,
      MERCENARIES,
      SPEED_UP_BUILDING,
      SPEED_UP_RESEARCH,
      UPGRADE_WALL,
      EXTEND_SHIELD,
      OVERGROW,
      EXTRA_WALL_CAPACITY,
      EXTRA_ARMY_CAPACITY,
      EXTRA_TRAP_CAPACITY,
      KINGDOM_MEDALS,
      MITHRIL,
      DRAGON_FRAGMENT,
      YETI_FRAGMENT,
      CURSED_FRAGMENT,
      ARTIFACT_BITS;

   private static TreasureRewardType[] VALUES = values();
   
   public static TreasureRewardType[] getValues()
   {
      return VALUES;
   }
}

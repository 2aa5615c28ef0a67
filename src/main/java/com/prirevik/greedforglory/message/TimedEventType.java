/*
 * Names the timed event kinds that TimedEventsData sends as ordinals 0 to 32, and caches the array
 * its readers index. An ordinal outside that range decodes as NONE, and inserting or reordering
 * constants changes what stored ordinals mean.
 */
package com.prirevik.greedforglory.message;

public enum TimedEventType
{
        NONE,
        TRIAL_VIP,
        VIP_DOUBLE_DIAMONDS,
        BONUS_DIAMONDS,
        CHEAPER_WALLS,
        SUPER_BOOSTS,
        REDUCED_RETRAIN,
        SPAWN_PRESENTS,
        EXTRA_2_STAR_WINS,
        HALF_PRICE_BUILDING_FINISH,
        REFERRAL_BOOST,
        BONUS_RAID_RESOURCES,
        NEXT_BUILDER_WITH_PURCHASE,
        DOUBLE_LEAGUE_REWARDS,
        CHEAPER_RESOURCE_FILL,
        BONUS_VIP_DURATION,
        CHEAPER_BARRACKS_BOOST,
        BONUS_DIAMONDS_TEMP,
        BUILDER_SALE,
        BONUS_DIAMONDS_500,
        BONUS_DIAMONDS_50_PERCENT,
        TREASURE_CHEST_SALE,
        CHEAPER_RESOURCE_BOOST,
        VIP_KEY_COLLECTION,
        CHEAPER_KEYS,
        TREASURE_HUNTER,
        BONUS_SKULL_MULTIPLIERS,
        BONUS_DIAMONDS_10_PERCENT,
        CHEAPER_MITHRIL_FILL,
        BONUS_RAID_GOLD,
        BONUS_RAID_IRON,
        BONUS_RAID_MITHRIL,
        CHEAPER_BUILDINGS;

   /**
    * Filled once, because values() allocates a fresh array on every call; every caller shares this
    * one, so it must not be written to.
    */
   private static TimedEventType[] VALUES = values();

   public static TimedEventType[] getValues()
   {
      return VALUES;
   }

    public static TimedEventType[] cachedValues() {
        return getValues();
    }
}

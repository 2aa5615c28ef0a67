/*
 * Lists the perk values whose positions carry meaning on the wire, and serves them from one array
 * built once when the class loads.
 */
package com.prirevik.greedforglory.message;

/**
 * A kingdom perk chosen at the monolith. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum Perk {
   UNCHOSEN,
   BALLISTICS_RESEARCH,
   DARK_KNIGHTS,
   DARK_WIZARDS,
   DEFENSIVE_ARCHERS,
   DEFENSIVE_WIZARDS,
   DEMOLITION_TRAINING,
   MAGICAL_DEFENSES,
   MILITARY_DEFENSES,
   MONOLITH_ATTACK,
   MONOLITH_AURA,
   MONOLITH_MILITIA,
   MONOLITH_MONSTERS,
   RAID_RESOURCES_BOOSTED,
   RAID_RESOURCES_PROTECTED,
   SUPER_DONATED_TROOPS,
   SUPER_KINGDOM_BUILDER,
   TREASURE_CHEST_DIG_TIME,
   TREASURE_CHEST_UNLOCKED,
   UNIT_PRODUCTION_CHEAPER,
   UNIT_PRODUCTION_FASTER,
   WAR_SHIELD_DESTROYER,
   WAR_START_SHIELD;

   /**
    * Built once because values() returns a new array on each call. Both accessors hand out this
    * same array, so a caller that writes into it changes it for everyone.
    */
   private static final Perk[] cachedValues = values();

   public static Perk[] cachedValues() {
      return cachedValues;
   }

   /**
    * Returns the same array as cachedValues().
    */
   public static Perk[] getValues() {
      return cachedValues;
   }
}

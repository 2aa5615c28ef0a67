/*
 * Lists the kinds of update-screen achievement and hands out one shared copy of the constant
 * array. Lookups by ordinal can then avoid the fresh array that values() builds on each call.
 */
package com.prirevik.greedforglory.message;

/**
 * An achievement of the update screens. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum UpdateType {
   DEFAULT,
   AGE_OF_TITANS_APP,
   ARMS_RACE,
   CITY_OF_DRAGONS_APP,
   DARK_KINGDOM_STARS,
   ELDER_MAGICKS_APP,
   FINAL_DAWN_APP,
   FIREPROOF,
   HOARDER,
   KINGDOM_WARS_APP,
   NEW_TOWN_SMELL,
   RATE_AGE_OF_TITANS,
   RATE_CITY_OF_DRAGONS,
   RATE_ELDER_MAGICKS,
   RATE_FINAL_DAWN,
   RATE_KINGDOM_WARS,
   RATE_SAVAGE_HEROES,
   RATE_WAR_OF_RIVALS,
   RATE_WILD_CONQUEST,
   RATE_WINTER,
   SAVAGE_HEROES_APP,
   SOCIAL_SCIENCE,
   TIL_KINGDOM_COME,
   TRAPPER_KEEPER,
   WAR_OF_RIVALS_APP,
   WILD_CONQUEST_APP,
   WINTER_APP,
   WONDERLAND_WARRIOR;

   /**
    * Built once at class load. Both accessors return this same array, so callers must not write
    * into it.
    */
   private static final UpdateType[] cachedValues = values();

   public static UpdateType[] cachedValues() {
      return cachedValues;
   }

   public static UpdateType[] getUpdateTypes() {
      return cachedValues;
   }
}

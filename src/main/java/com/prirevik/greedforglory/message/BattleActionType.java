/*
 * Names the two kinds of battle action. cachedValues hands out one shared array that decoders
 * index by the ordinal read.
 */
package com.prirevik.greedforglory.message;

/**
 * The kind of a battle action. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum BattleActionType {
   PLACE_UNIT,
   TRIGGER_HERO_ABILITY;

   private static final BattleActionType[] cachedValues = values();

   public static BattleActionType[] cachedValues() {
      return cachedValues;
   }
}

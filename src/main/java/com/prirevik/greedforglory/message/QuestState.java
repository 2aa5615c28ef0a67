/*
 * Caches values() once; cachedValues() returns that shared array, so callers must not modify it.
 */
package com.prirevik.greedforglory.message;

/**
 * The state of a quest step. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum QuestState {
   LOCKED;

   private static final QuestState[] cachedValues = values();

   public static QuestState[] cachedValues() {
      return cachedValues;
   }
}

/*
 * Names the seven chat entry kinds and keeps one shared array of them.
 */
package com.prirevik.greedforglory.message;

/**
 * The kind of a chat entry. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum MessageType {
   CHAT,
   TROOP_REQUEST,
   WAR_REQUEST,
   REPLAY,
   JOIN_KINGDOM,
   LEAVE_KINGDOM,
   KINGDOM_MEDALS;

   /**
    * Built once at class load; values() makes a new copy on every call, but every cachedValues
    * caller gets this same array.
    */
   private static final MessageType[] cachedValues = values();

   public static MessageType[] cachedValues() {
      return cachedValues;
   }
}

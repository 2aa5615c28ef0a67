/*
 * Lists the chat rooms and builds values() once; all three getters return that same shared array,
 * so writing into it affects every caller.
 */
package com.prirevik.greedforglory.message;

/**
 * A chat room. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum ChatRoom {
   GLOBAL,
   KINGDOM,
   VIP;

   private static final ChatRoom[] cachedValues = values();

   public static ChatRoom[] getCachedValues() {
      return cachedValues;
   }

   public static ChatRoom[] getValues() {
      return cachedValues;
   }

   public static ChatRoom[] cachedValues() {
      return cachedValues;
   }
}

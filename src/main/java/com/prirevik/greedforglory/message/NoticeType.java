/*
 * Names the two notice kinds and keeps one shared array of them.
 */
package com.prirevik.greedforglory.message;

/**
 * A NoticeType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum NoticeType {
   DISCONNECT,
   STICKY;

   /**
    * Built once; every cachedValues caller gets this same array.
    */
   private static final NoticeType[] cachedValues = values();

   public static NoticeType[] cachedValues() {
      return cachedValues;
   }
}

/*
 * Lists four kingdom roles and caches values() once; both accessors return that array.
 */
package com.prirevik.greedforglory.message;

public enum KingdomRole {

   MEMBER,
   RULER,
   REGENT,
   NOBLE;

   private static KingdomRole[] roles = values();


   public static KingdomRole[] getRoles() {
      return roles;
   }

    public static KingdomRole[] cachedValues() {
        return getRoles();
    }
}

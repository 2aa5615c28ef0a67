/*
 * Names thirteen notification kinds, from kingdom and league changes to referrals, and keeps one
 * shared array of them.
 */
package com.prirevik.greedforglory.message;

/**
 * A NotificationType value. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum NotificationType {
   KINGDOM_PROMOTION,
   KINGDOM_WAR_END_WIN,
   KINGDOM_WAR_END_LOSE,
   KINGDOM_DEMOTION,
   JOIN_REQUEST,
   KINGDOM_INVITE,
   TOURNAMENT_REWARD,
   GLORY_LEAGUE_PROMOTION,
   GLORY_LEAGUE_DEMOTION,
   TROOPS_SENT,
   PERSONAL_MESSAGE,
   NEW_REFERRAL,
   NEW_REFERRAL_NO_REWARD;

   /**
    * Created once at class load, unlike values(), which returns a new copy on each call.
    */
   private static final NotificationType[] cachedValues = values();

   public static NotificationType[] cachedValues() {
      return cachedValues;
   }
}

/*
 * Keeps one process-wide offset between the client clock and the server clock. setOffsets sets it,
 * and adjustOffset nudges it as new server times arrive. toClientTime adds the offset and
 * toServerTime subtracts it; the other conversion methods forward to one of these two. Day checks
 * shift server timestamps by a zone offset and then divide by one day in milliseconds. The zone is
 * the default one when BuildingFlags.isOverrideEnabled() is true, and otherwise America/Chicago as
 * computed at class load.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.game.actions.BuildingFlags;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ServerClock {
   /**
    * SimpleDateFormat parses in the JVM's default time zone, so the same string gives different
    * millisecond values on devices set to different zones.
    */
   public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   /**
    * Client clock minus server clock in milliseconds. Until it is set it is zero, and both
    * conversions return their input unchanged.
    */
   private static long serverOffset = 0L;
   /**
    * The last measured client-minus-server difference; zero means no measurement yet.
    */
   private static long lastSync = 0L;
   private static final long DAY_MILLIS;
   private static final long CENTRAL_ZONE_OFFSET;

   public static void setOffsets(long serverTime, long syncTime) {
      // Example: with the client clock at 10,000 and serverTime 9,000 the offset is 1,000, so
      // toClientTime(9,500) gives 10,500.
      serverOffset = System.currentTimeMillis() - serverTime;
      lastSync = System.currentTimeMillis() - syncTime;
   }

   public static void adjustOffset(long serverTime) {
      long curSync = System.currentTimeMillis() - serverTime;
      // On the first sample lastSync equals curSync, so the offset stays as it was and only the
      // baseline is recorded.
      if(lastSync == 0L) {
         lastSync = curSync;
      }

      // The offset moves by the change in the measured difference, not to the new difference:
      // lastSync 500 and curSync 520 add 20.
      serverOffset += curSync - lastSync;
      lastSync = curSync;
   }

   public static long toClientTime(long serverTime) {
      return serverTime + serverOffset;
   }

   public static long toServerTime(long clientTime) {
      return clientTime - serverOffset;
   }

   // The callers spell the conversions above in several ways; these forward to them.

   /** The server's current time. */
   public static long now() {
      return toServerTime(System.currentTimeMillis());
   }

   public static long getTime() {
      return now();
   }

   public static long getServerTime() {
      return now();
   }

   public static long getServerTime(long clientTime) {
      return toServerTime(clientTime);
   }

   /** A server time stamp on the client's clock. */
   public static Long convertTime(Long serverTime) {
      return toClientTime(serverTime.longValue());
   }

   public static long fromTimestamp(long serverTime) {
      return toClientTime(serverTime);
   }

   /** The client clock time at which a server time is reached (an expiry for local timers). */
   public static long toRemainingMillis(long serverTime) {
      return toClientTime(serverTime);
   }

   public static boolean isSameDay(long serverTimeStamp1, long serverTimeStamp2) {
      return sameDay(serverTimeStamp1, serverTimeStamp2);
   }

   public static long parseTime(String dateString) {
      return parseDate(dateString);
   }

   public static long currentTime() {
      return toServerTime(System.currentTimeMillis());
   }

   public static long defaultZoneOffset() {
      return zoneOffset(TimeZone.getDefault());
   }

   private static long zoneOffset(TimeZone timeZone) {
      Calendar cal = Calendar.getInstance(timeZone);
      // Fields 15 and 16 are Calendar.ZONE_OFFSET and Calendar.DST_OFFSET, so the sum includes
      // daylight saving as it stands now. Chicago in summer gives minus 18,000,000 ms.
      int zoneOffset = cal.get(15);
      int dstOffset = cal.get(16);
      return (long)(zoneOffset + dstOffset);
   }

   private static long currentZoneOffset() {
      // The flag is read on every call, so flipping it moves day boundaries at once.
      return BuildingFlags.isOverrideEnabled()?defaultZoneOffset():CENTRAL_ZONE_OFFSET;
   }

   public static boolean sameDay(long serverTimeStamp1, long serverTimeStamp2) {
      long offset = currentZoneOffset();
      // Both stamps are shifted to local time before the integer division. With offset
      // -21,600,000, the stamps 96,400,000 and 116,400,000 become 74,800,000 (day 0) and
      // 94,800,000 (day 1), so they are not the same day.
      return (serverTimeStamp1 + offset) / DAY_MILLIS == (serverTimeStamp2 + offset) / DAY_MILLIS;
   }

   public static long timeOfDay(long serverTimeStamp) {
      // Gives milliseconds since local midnight; when the shifted sum is below zero, Java's
      // remainder is negative.
      return (serverTimeStamp + currentZoneOffset()) % DAY_MILLIS;
   }

   public static long parseDate(String dateString) {
      return parseDate(dateString, 0L);
   }

   public static long parseDate(String dateString, long defaultTime) {
      long result = defaultTime;
      // A missing date (a server constant not yet received) is unparsable too.
      if (dateString == null) {
         return defaultTime;
      }

      try {
         // DateFormat.parse reads from the start of the string and may ignore trailing text;
         // getTime gives epoch milliseconds.
         result = DATE_FORMAT.parse(dateString).getTime();
      } catch (ParseException e) {
         // unparsable dates fall back to the default time
      }

      return result;
   }

   static {
      // One day is 86,400,000 milliseconds.
      DAY_MILLIS = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS);
      // This is computed once at class load, so its daylight-saving part stays fixed at whatever
      // applied at that moment.
      CENTRAL_ZONE_OFFSET = zoneOffset(TimeZone.getTimeZone("America/Chicago"));
   }
}

/*
 * Stores local reminder entries in the libGDX Preferences file "notification_prefs" and tracks one
 * earliest pending alarm time. Each save method turns a server time into client time with
 * ServerClock.toClientTime, writes a described entry under its own key, and passes the time to
 * scheduleNotification. That method keeps the earliest still-future time under "nofisNextTime" and
 * hands it to the registered NotificationListener. Clear methods only remove the entry; they do
 * not touch the stored alarm time. Every access goes through getPreferences, so
 * setCachePreferences must run first, and while the BuildingFlags override is on every call does
 * nothing.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.greedforglory.game.actions.BuildingFlags;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.concurrent.TimeUnit;

public class NotificationManager {

  /**
   * Optional platform callback; every use is null-checked, so scheduling still records times when
   * no listener is set.
   */
  private static NotificationListener listener;

  private static Preferences cachedPreferences;

  /**
   * Eight hours, 28,800,000 ms; sale reminders fire this long before the sale ends.
   */
  private static final long saleOffsetMillis = TimeUnit.MILLISECONDS.convert(8, TimeUnit.HOURS);

  /**
   * Starts true with no cached instance, so getPreferences returns null, and every save, clear and
   * query is skipped, until setCachePreferences(true) runs.
   */
  private static boolean cacheEnabled = true;

  public static void setListener(NotificationListener l) {
    listener = l;
  }

  public static void setCachePreferences(boolean enabled) {
    // With the override on, nothing is stored, including the cache flag.
    if (!BuildingFlags.isOverrideEnabled()) {
      cacheEnabled = enabled;
      Preferences prefs = Gdx.app.getPreferences("notification_prefs");
      // Seeds the enabled flag once, so a fresh install reads as enabled and later calls keep the
      // user's choice.
      if (prefs.contains("notifsEnabled") == false) {
        prefs.putBoolean("notifsEnabled", true);
        prefs.flush();
      }
      // When caching is off the instance is not kept; getPreferences then fetches the file again
      // on each call.
      if (enabled) {
        cachedPreferences = prefs;
      }
    }
  }

  public static Preferences getPreferences() {
    // The override takes priority over caching; callers treat null as "do nothing".
    if (BuildingFlags.isOverrideEnabled()) {
      return null;
    } else if (cacheEnabled) {
      return cachedPreferences;
    } else {
      return Gdx.app.getPreferences("notification_prefs");
    }
  }

  public static void setNotificationsEnabled(boolean enabled) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.putBoolean("notifsEnabled", enabled);
      if (listener != null) {
        if (enabled) {
          // Re-enabling re-arms the alarm at the stored next time, or Long.MAX_VALUE if none was
          // ever stored.
          listener.scheduleAlarm(getNextNotificationTime());
        } else {
          listener.cancelAlarms();
        }
      }
      // Flushes after the listener call, so the flag is persisted whichever branch ran.
      preferences.flush();
    }
  }

  public static boolean areNotificationsEnabled() {
    Preferences preferences = getPreferences();
    if (preferences == null) {
      return false;
    } else {
      // A missing key counts as enabled, matching the value seeded in setCachePreferences.
      return preferences.getBoolean("notifsEnabled", true);
    }

  }

  private static void scheduleNotification(long newTime) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // With no stored time the default Long.MAX_VALUE is used, so the first request is always
      // accepted.
      long currentTime = preferences.getLong("nofisNextTime", Long.MAX_VALUE);
      // Take the new time if it is earlier or the stored one has already passed
      if (newTime < currentTime || currentTime < System.currentTimeMillis()) {
        preferences.putLong("nofisNextTime", newTime);
        preferences.flush();
        if (listener != null) {
          listener.scheduleAlarm(newTime);
        }
      }
    }
  }

  /**
   * Same rule as scheduleNotification, but against a caller-supplied Preferences, so it ignores
   * the override and cache settings; a null argument throws.
   */
  public static void scheduleNotificationTo(long newTime, Preferences preferences) {
    long currentTime = preferences.getLong("nofisNextTime", Long.MAX_VALUE);
    // Take the new time if it is earlier or the stored one has already passed
    if (newTime < currentTime || currentTime < System.currentTimeMillis()) {
      preferences.putLong("nofisNextTime", newTime);
      preferences.flush();
      if (listener != null) {
        listener.scheduleAlarm(newTime);
      }
    }
  }

  public static long getNextNotificationTime() {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // Long.MAX_VALUE means no alarm has been recorded.
      return preferences.getLong("nofisNextTime", Long.MAX_VALUE);
    } else {
      return Long.MAX_VALUE;
    }
  }

  public static String getNotificationKey(int pushType) {
    // Codes not listed, such as 8, 9 and 10, fall through to "other".
    switch (pushType) {
      case 1: return "upgrade_finish";
      case 2: return "building_finish";
      case 3: return "mine_full";
      case 4: return "war_camp_full";
      case 5: return "shield_hour";
      case 6: return "inactive";
      case 7: return "attack";
      case 11: return "war_shield_hour";
      case 12: return "overtime_finish";
      default: return "other";
    }
  }

  public static void onNextTimeReached(long maxTimeMillis) {

  }

  public static void saveUpgradeNotification(final PlayerState2 state) {
    // Entries of type WALL get no entry and no alarm.
    if (state.getState() == BuildingType.WALL) {
      return;
    }
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // The alarm time here comes from getDuration. The building and overtime variants use
      // getStart and getLastUpdate instead.
      long time = ServerClock.toClientTime(state.getDuration());
      // Keyed by start time, so several upgrades can coexist and a repeat with the same start time
      // overwrites. The value is "name:level:time", with the zero-based index shown plus one.
      preferences.putString("upgrBld" + state.getStartTime(), Localizer.getBuildingName(state.getState()) + ":" + (state.getIndex() + 1) + ":" + time);
      // scheduleNotification flushes only its own write; the flush below persists the entry
      // string.
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearUpgradeNotification(final PlayerState2 state) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // Removing the entry leaves "nofisNextTime" and any alarm already set unchanged.
      preferences.remove("upgrBld" + state.getStartTime());
      preferences.flush();
    }
  }

  public static void saveOverTimeNotification(final PlayerState2 state) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(state.getLastUpdate());
      // Value is "name:time", without the level that upgrade entries carry.
      preferences.putString("ovrtBld" + state.getStartTime(), Localizer.getBuildingName(state.getState()) + ":" + time);
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearOverTimeNotification(final PlayerState2 state) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.remove("ovrtBld" + state.getStartTime());
      preferences.flush();
    }
  }

  public static void saveBuildingNotification(final PlayerState2 state) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(state.getStart());
      // Uses the same start-time key scheme under the "bldBld" prefix.
      preferences.putString("bldBld" + state.getStartTime(), Localizer.getBuildingName(state.getState()) + ":" + time);
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearBuildingNotification(final PlayerState2 state) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.remove("bldBld" + state.getStartTime());
      preferences.flush();
    }
  }

  public static void saveMineFullNotification(final long mineFullTime) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(mineFullTime);
      // Single fixed key: a new mine-full time replaces the previous one instead of adding
      // another.
      preferences.putString("mineFull", Long.toString(time));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearMineFullNotification() {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.remove("mineFull");
      preferences.flush();
    }
  }

  public static void saveWarFullNotification(final long warFullTime) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(warFullTime);
      // Like the mine entry, only one war-full time is kept.
      preferences.putString("warFull", Long.toString(time));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearWarFullNotification() {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.remove("warFull");
      preferences.flush();
    }
  }

  public static void saveShieldWarningNotification(final long shieldTime) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(shieldTime);
      // One shield warning is kept at a time; clearShieldWarningNotification removes it.
      preferences.putString("shieldWarning", Long.toString(time));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearShieldWarningNotification() {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.remove("shieldWarning");
      preferences.flush();
    }
  }

  public static void saveWarShieldWarningNotification(final long shieldTime) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(shieldTime);
      // Kept apart from "shieldWarning", so both shield reminders can be pending at once.
      preferences.putString("warShieldWarning", Long.toString(time));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void clearWarShieldWarningNotification() {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      preferences.remove("warShieldWarning");
      preferences.flush();
    }
  }

  public static void savePlayerInactiveNotifications(final long timeMillis, final long extendedTimeMillis) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(timeMillis);
      long extendedTime = ServerClock.toClientTime(extendedTimeMillis);
      // Both times are stored, but only the first is offered as the next alarm.
      preferences.putString("playerInactive", Long.toString(time));
      preferences.putString("playerExtendedInactive", Long.toString(extendedTime));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void saveKdBuilderNotification(final long bonusEndMillis) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      long time = ServerClock.toClientTime(bonusEndMillis);
      preferences.putString("kdBldr", Long.toString(time));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void saveSaleEndNotification(final long saleEndMillis) {
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // The offset is subtracted in server time before conversion. For example, a sale ending at T
      // is recorded for T minus 28,800,000 ms.
      long time = ServerClock.toClientTime(saleEndMillis - saleOffsetMillis);
      preferences.putString("saleEndTime", Long.toString(time));
      scheduleNotification(time);
      preferences.flush();
    }
  }

  public static void onCleanup() {

  }


  // MainGame spells the members above so; these forward to them. Its return, resource and shield
  // reminder times are device times, so they are taken to server time first.

  public static void init(boolean enabled) {
    // Must run before the other forwarders; until then the store is unavailable, as noted at
    // cacheEnabled.
    setCachePreferences(enabled);
  }

  public static void scheduleReturnReminders(long timeMillis, long extendedTimeMillis) {
    // Converted to server time here because the save method converts back to client time.
    savePlayerInactiveNotifications(ServerClock.toServerTime(timeMillis), ServerClock.toServerTime(extendedTimeMillis));
  }

  public static void scheduleResourcesFull(long mineFullTime) {
    saveMineFullNotification(ServerClock.toServerTime(mineFullTime));
  }

  public static void cancelResourcesFull() {
    clearMineFullNotification();
  }

  public static void scheduleShieldExpiry(long shieldTime) {
    saveShieldWarningNotification(ServerClock.toServerTime(shieldTime));
  }

  public static void cancelShieldExpiry() {
    clearShieldWarningNotification();
  }

  public static void scheduleWarShieldExpiry(long shieldTime) {
    saveWarShieldWarningNotification(ServerClock.toServerTime(shieldTime));
  }

  public static void cancelWarShieldExpiry() {
    clearWarShieldWarningNotification();
  }

  public static void scheduleTroopsReady(long warFullTime) {
    // Unlike the other time forwarders, warFullTime is passed on without toServerTime.
    saveWarFullNotification(warFullTime);
  }

  public static void cancelTroopsReady() {
    clearWarFullNotification();
  }

  public static void scheduleBuildingUpgrade(PlayerState2 state) {
    // Delegates to saveBuildingNotification, so the entry uses the "bldBld" prefix and the
    // getStart time.
    saveBuildingNotification(state);
  }

  public static void scheduleBuildingConstruction(PlayerState2 state) {
    // Delegates to saveUpgradeNotification, so WALL entries are skipped and the time comes from
    // getDuration.
    saveUpgradeNotification(state);
  }

  public static void scheduleBuildingTraining(PlayerState2 state) {
    // Delegates to saveOverTimeNotification, keyed under "ovrtBld".
    saveOverTimeNotification(state);
  }
}

package com.prirevik.greedforglory.game;

import com.prirevik.common.util.Pair;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TimedEventsData;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.terrain.ComparableUtils;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Timed bonus windows and their settings.
 */
public class BonusTimers {

    /**
     * Static state shared by every caller, holding start and end times keyed by bonus type.
     */
    private static Map<TimedEventType, Pair<Long, Long>> windows = new EnumMap<>(TimedEventType.class);
    private static Map<TimedEventType, String> bonusValues = new EnumMap<>(TimedEventType.class);
    private static Map<TimedEventType, Long> defaultDurations;

    static {
        defaultDurations = new DefaultBonusDurations(TimedEventType.class);
    }

    private static Set<BuildingType> discountedTypes = Collections.emptySet();
    private static float discount = 0;

    /**
     * Returns the default duration of a bonus of the given type. If there's no
     * default duration for this bonus type, 0 is returned.
     */
    public static long getDefaultDuration(TimedEventType bonusType) {
        Long duration = defaultDurations.get(bonusType);
        return duration == null ? 0 : duration.longValue();
    }

    /**
     * Returns true if the given bonus is active at the given time.
     */
    public static boolean isActiveAt(TimedEventType bonusType, long timeMillis, Entity playerState) {
        // During the tutorial no bonus is active, whatever the window says.
        if (playerState != null && playerState.getTutorialStep() != TutorialStep.END) {
            return false; // no bonus is available during tutorial
        }

        Pair<Long, Long> window = windows.get(bonusType);
        // Both ends are exclusive.
        return window != null && window.getFirst() < timeMillis && timeMillis < window.getSecond();
    }

    /**
     * Returns true if the given bonus is active now.
     */
    public static boolean isActive(TimedEventType bonusType, Entity playerState) {
        if (playerState != null && playerState.getTutorialStep() != TutorialStep.END) {
            return false; // no bonus is available during tutorial
        }

        long now = System.currentTimeMillis();
        return isActiveAt(bonusType, now, playerState);
    }

    /**
     * Returns true if the bonus's window has finished but it can still linger
     * around for a little longer.
     */
    public static boolean isLingering(TimedEventType bonusType, Entity playerState) {
        // Lingering lasts for the default duration after the player's own timer for this bonus; a
        // type with no default never lingers. playerState must not be null.
        return playerState.getTutorialStep() == TutorialStep.END && playerState.getTimer(bonusType) + getDefaultDuration(bonusType) > System.currentTimeMillis();
    }

    /**
     * Returns the time at which the given bonus expires for the player. During
     * the tutorial, 0 is returned.
     */
    public static long getExpiry(TimedEventType bonusType, Entity playerState) {
        return playerState.getTutorialStep() != TutorialStep.END ? 0 : playerState.getTimer(bonusType) + getDefaultDuration(bonusType);
    }

    /**
     * Returns the time at which the given bonus starts. If the window for the
     * given bonus hasn't been set, it returns 0.
     */
    public static long getStart(TimedEventType bonusType) {
        Pair<Long, Long> window = windows.get(bonusType);
        return window == null ? 0 : window.getFirst().longValue();
    }

    /**
     * Returns the time at which the given bonus ends. If the window for the
     * given bonus hasn't been set, it returns 0.
     */
    public static long getEnd(TimedEventType bonusType) {
        Pair<Long, Long> window = windows.get(bonusType);
        return window == null ? 0 : window.getSecond().longValue();
    }

    public static String getValue(TimedEventType bonusType) {
        return bonusValues.get(bonusType) == null ? "" : bonusValues.get(bonusType);
    }

    /**
     * A lingering bonus stays available. An active one is available unless the player already used
     * it on the same calendar day.
     */
    public static boolean isAvailable(TimedEventType bonusType, Entity playerState) {
        if (isLingering(bonusType, playerState)) {
            return true;
        }

        if (isActive(bonusType, playerState)) {
            long lastUse = playerState.getTimer(bonusType);
            if (isSameDay(ServerClock.now(), lastUse)) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Loads all bonuses present on the given state object into memory.
     */
    public static void loadBonuses(TimedEventsData bonuses) {
        // Uses the shortest of the type and time lists; a missing extra entry is treated as null.
        int size = Math.min(bonuses.types.size(), Math.min(bonuses.startTimes.size(), bonuses.endTimes.size()));

        for (int i = 0; i < size; i++) {
            setBonus(bonuses.types.get(i),
                    ServerClock.fromTimestamp(bonuses.startTimes.get(i).getTime()),
                    ServerClock.fromTimestamp(bonuses.endTimes.get(i).getTime()),
                    i < bonuses.extra.size() ? bonuses.extra.get(i) : null);
        }
    }

    public static void setBonus(TimedEventType bonusType, long start, long end, String value) {
        windows.put(bonusType, new Pair<Long, Long>(start, end));

        switch (bonusType) {
            case CHEAPER_BUILDINGS: {
                // For CHEAPER_BUILDINGS, value is a percentage followed by building type names,
                // e.g. "25,X" gives a discount of 0.25 applied to X and its base and upgrade
                // types. Unknown names are skipped.
                if (value == null || value.isEmpty()) {
                    discount = 0;
                    discountedTypes = Collections.emptySet();
                } else {
                    discountedTypes = EnumSet.noneOf(BuildingType.class);

                    String[] parts = value.split(",");
                    for (int i = 0; i < parts.length; i++) {
                        if (i == 0) {
                            // A percentage that cannot be parsed becomes 0.
                            int saleValue = ParseUtil.parseIntOr(parts[i].trim(), 0);
                            discount = saleValue / 100f;
                            continue;
                        }

                        BuildingType buildingType = EnumLookup.lookup(BuildingType.class, parts[i].trim());
                        if (buildingType != null) {
                            discountedTypes.add(buildingType);
                            discountedTypes.add(BuildingStats.getBaseType(buildingType));
                            discountedTypes.add(BuildingStats.getUpgradeType(buildingType));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        if (value != null && !value.isEmpty()) {
            bonusValues.put(bonusType, value);
        } else {
            bonusValues.remove(bonusType);
        }
    }

    /**
     * Uses the default time zone's calendar, so the day boundary follows local time.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
            return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
        }

        return false;
    }

    public static float getDiscount() {
        return discount;
    }

    public static boolean isDiscountedBuilding(BuildingType type) {
        return discountedTypes.contains(type);
    }

    public static boolean isRaidBonusActive(Entity playerState) {
        return BonusTimers.isAvailable(TimedEventType.BONUS_RAID_RESOURCES, playerState) ||
                BonusTimers.isAvailable(TimedEventType.BONUS_RAID_GOLD, playerState) ||
                BonusTimers.isAvailable(TimedEventType.BONUS_RAID_IRON, playerState) ||
                BonusTimers.isAvailable(TimedEventType.BONUS_RAID_MITHRIL, playerState);
    }

    public static boolean isEventActive(TimedEventType bonusType, long timeMillis, Entity playerState) {
        return isActiveAt(bonusType, timeMillis, playerState);
    }

    public static String getEventParameter(TimedEventType bonusType) {
        return getValue(bonusType);
    }

    public static boolean isEnabled(TimedEventType bonusType, Entity playerState) {
        return isActive(bonusType, playerState);
    }
}

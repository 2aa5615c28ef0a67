/*
 * Fills a map with fixed default durations in milliseconds for bonus types as soon as it is
 * constructed: 24 hours for the three building discount types, 1 hour for temporary diamonds, and
 * 3 hours for each of the four raid bonus types. Any other type has no entry.
 */
package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.TimedEventType;

import java.util.EnumMap;
import java.util.concurrent.TimeUnit;

final class DefaultBonusDurations extends EnumMap<TimedEventType, Long> {
    /**
     * EnumMap's constructor needs the enum class to size its key array, so the caller passes it
     * through.
     */
    DefaultBonusDurations(Class<TimedEventType> clz) {
        super(clz);

        put(TimedEventType.HALF_PRICE_BUILDING_FINISH, TimeUnit.HOURS.toMillis(24));
        put(TimedEventType.CHEAPER_WALLS, TimeUnit.HOURS.toMillis(24));
        put(TimedEventType.CHEAPER_BUILDINGS, TimeUnit.HOURS.toMillis(24));

        put(TimedEventType.BONUS_DIAMONDS_TEMP, TimeUnit.HOURS.toMillis(1));

        put(TimedEventType.BONUS_RAID_RESOURCES, TimeUnit.HOURS.toMillis(3));
        put(TimedEventType.BONUS_RAID_GOLD, TimeUnit.HOURS.toMillis(3));
        put(TimedEventType.BONUS_RAID_IRON, TimeUnit.HOURS.toMillis(3));
        put(TimedEventType.BONUS_RAID_MITHRIL, TimeUnit.HOURS.toMillis(3));
    }
}

/*
 * Four time units, from days down to seconds, with ordinals 0 to 3 in that order.
 */
package com.prirevik.greedforglory.terrain;

public enum DurationUnit {
   DAYS,
   HOURS,
   MINUTES,
   SECONDS;
}

/*
 * Defines ten stat constants with ordinals 0 to 9 and caches values() once. All three getters
 * return that one shared array, so writing into it affects every caller.
 */
package com.prirevik.greedforglory.message;

public enum RankStat {
  DEFAULT, DIAMONDS_SPENT, GOLD_RAIDED, IRON_RAIDED, MITHRIL_RAIDED, GOLD_SPENT_ON_WALLS,
  RUNES_COLLECTED, DAMAGE_DEALT, VICTORIOUS_UNITS, BUILDINGS_FINISHED;

  private static RankStat[] rankStats = RankStat.values();

  public static RankStat[] getRankStats() {
    return rankStats;
  }

    public static RankStat[] cachedValues() {
        return getRankStats();
    }

    public static RankStat[] valueArray() {
        return getRankStats();
    }
}

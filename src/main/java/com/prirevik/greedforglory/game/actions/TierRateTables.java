/*
 * Holds fixed rank-to-rate tables per league tier and answers lookups against them. A rate is
 * found by walking a tier's bounds in insertion order and taking the value of the first bound at
 * or above the rank. getThresholds exposes those bounds, and toRateTier converts the other tier
 * enum into this one. getRankBonus and getLevelBonus feed getAdjacentTier, which decides whether a
 * ranking moves one tier up or down in enum order. All tables are filled once, in the static
 * initializer.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TierRateTables
{
    /**
     * Read by getPromoRate through lookupRate; a tier with no table here yields a rate of 0.
     */
    private static final Map<LeagueTier, Map<Integer, Integer>> promoRates = new EnumMap(LeagueTier.class);

    /**
     * Only TOP_MITHRIL and MITHRIL get tables here, so getTopTierRate returns 0 for every other
     * tier.
     */
    private static final Map<LeagueTier, Map<Integer, Integer>> topTierRates = new EnumMap(LeagueTier.class);

    /**
     * Gets a table for each of the seven tiers filled below.
     */
    private static final Map<LeagueTier, Map<Integer, Integer>> baseRates = new EnumMap(LeagueTier.class);

    // each table maps an upper rank bound to its rate, in ascending bound order
    static
    {
        // lookupRate walks entries in insertion order, so bounds must be added smallest first; a
        // smaller bound placed after a larger one would never be reached.
        Map<Integer, Integer> tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(10000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(8000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(6000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(4000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(3000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(2000));
        // The Integer.MAX_VALUE bound catches every rank above 32, so no rank falls past the end
        // of this table.
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1000));
        topTierRates.put(LeagueTier.TOP_MITHRIL, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(5000000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(4300000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(4000000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(3900000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(3800000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(3700000));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(3600000));
        baseRates.put(LeagueTier.TOP_MITHRIL, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(1000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(750));
        tmp.put(Integer.valueOf(4), Integer.valueOf(500));
        tmp.put(Integer.valueOf(8), Integer.valueOf(400));
        tmp.put(Integer.valueOf(16), Integer.valueOf(300));
        tmp.put(Integer.valueOf(32), Integer.valueOf(200));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(100));
        topTierRates.put(LeagueTier.MITHRIL, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(3600000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(3300000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(3100000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(3000000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(2900000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(2800000));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(2700000));
        baseRates.put(LeagueTier.MITHRIL, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(2700000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(2500000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(2300000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(2200000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(2100000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(2000000));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1900000));
        baseRates.put(LeagueTier.PLATINUM, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(1900000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(1700000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(1500000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(1400000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(1300000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(1200000));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1100000));
        baseRates.put(LeagueTier.GOLD, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(1100000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(900000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(700000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(600000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(500000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(400000));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(300000));
        baseRates.put(LeagueTier.SILVER, tmp);

        tmp = new LinkedHashMap();
        tmp.put(Integer.valueOf(1), Integer.valueOf(300000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(220000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(180000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(160000));
        tmp.put(Integer.valueOf(16), Integer.valueOf(140000));
        tmp.put(Integer.valueOf(32), Integer.valueOf(120000));
        tmp.put(Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(100000));
        baseRates.put(LeagueTier.BRONZE, tmp);

        tmp = new LinkedHashMap();
        // COPPER has no catch-all bound: ranks 1, 2, 3-4 and 5-8 get rates, and any rank above 8
        // gets 0.
        tmp.put(Integer.valueOf(1), Integer.valueOf(100000));
        tmp.put(Integer.valueOf(2), Integer.valueOf(50000));
        tmp.put(Integer.valueOf(4), Integer.valueOf(25000));
        tmp.put(Integer.valueOf(8), Integer.valueOf(10000));
        baseRates.put(LeagueTier.COPPER, tmp);
    }

    public static Collection<Integer> getThresholds(LeagueTier currentTier)
    {
        // TOP_MITHRIL reads its bounds from the top-tier table and every other tier from the base
        // table; an absent tier gives an empty set, and present bounds come back in ascending
        // insertion order.
        Map<Integer, Integer> thresholds = (Map)baseRates.get(currentTier);
        if (currentTier == LeagueTier.TOP_MITHRIL) {
            thresholds = (Map)topTierRates.get(currentTier);
        }
        return thresholds == null ? Collections.emptySet() : thresholds.keySet();
    }

    public static int getBaseRate(LeagueTier currentTier, int rank)
    {
        return lookupRate(baseRates, currentTier, rank);
    }

    public static int getTopTierRate(LeagueTier currentTier, int rank)
    {
        return lookupRate(topTierRates, currentTier, rank);
    }

    public static int getPromoRate(LeagueTier currentTier, int rank)
    {
        // Once the flag is on and current server time is past this fixed cutoff, promo rates are 0
        // for every tier and rank.
        if ((BuildingFlags.isActivated()) && (ServerClock.currentTime() > 1425898800566L)) {
            return 0;
        }
        return lookupRate(promoRates, currentTier, rank);
    }

    private static int lookupRate(Map<LeagueTier, Map<Integer, Integer>> map, LeagueTier currentTier, int rank)
    {
        Map<Integer, Integer> thresholds = (Map)map.get(currentTier);
        if (thresholds != null) {
            // Example: rank 5 in the MITHRIL base table passes bounds 1, 2 and 4, stops at 8 and
            // returns 3,000,000; a rank of 0 or below matches the first bound.
            for (Map.Entry<Integer, Integer> e : thresholds.entrySet()) {
                if (e.getKey().intValue() >= rank) {
                    return e.getValue().intValue();
                }
            }
        }
        // Reached when the tier has no table or the rank exceeds every bound.
        return 0;
    }

    public static LeagueTier toRateTier(LeagueTier2 tier2)
    {
        LeagueTier t = LeagueTier.COPPER;
        // TOP_DIAMOND and DIAMOND map to TOP_MITHRIL and MITHRIL, the other tiers map by the same
        // name, and any other value falls back to COPPER.
        switch (tier2)
        {
        case TOP_DIAMOND:
            t = LeagueTier.TOP_MITHRIL;
            break;
        case DIAMOND:
            t = LeagueTier.MITHRIL;
            break;
        case PLATINUM:
            t = LeagueTier.PLATINUM;
            break;
        case GOLD:
            t = LeagueTier.GOLD;
            break;
        case SILVER:
            t = LeagueTier.SILVER;
            break;
        case BRONZE:
            t = LeagueTier.BRONZE;
            break;
        case COPPER:
            t = LeagueTier.COPPER;
            break;
        default:
            t = LeagueTier.COPPER;
        }
        return t;
    }

    public static int getRankBonus(LeagueTier tier)
    {
        // The bonus is how many top rankings qualify for moving up in getAdjacentTier; MITHRIL and
        // TOP_MITHRIL give 0, so that check can never fire for them.
        int rankBonus = 0;
        switch (tier)
        {
        case COPPER:
        case BRONZE:
            rankBonus = 30;
            break;
        case SILVER:
        case GOLD:
        case PLATINUM:
            rankBonus = 10;
            break;
        case MITHRIL:
        case TOP_MITHRIL:
            rankBonus = 0;
        }
        return rankBonus;
    }

    public static int getLevelBonus(LeagueTier tier, int level)
    {
        int levelBonus = 0;
        switch (tier)
        {
        case BRONZE:
        case SILVER:
            levelBonus = 30;
            break;
        case GOLD:
        case PLATINUM:
        case MITHRIL:
            levelBonus = 20;
            break;
        case TOP_MITHRIL:
        case COPPER:
            // These two tiers return 0 early, so getAdjacentTier never moves them down on level.
            return 0;
        }
        // Integer division truncates toward zero. GOLD at level 150 gives 20 + 50/10 + 1 = 26, at
        // level 50 gives 20 + (-50)/10 + 1 = 16, and at exactly 100 stays 20.
        levelBonus += (level == 100 ? 0 : (level - 100) / 10 + 1);

        // Clamped so that a very low level cannot produce a negative bonus.
        levelBonus = Math.max(0, levelBonus);
        return levelBonus;
    }

    public static LeagueTier getAdjacentTier(LeagueTier currentTier, int ranking, int level)
    {
        // A positive ranking within the rank bonus returns the tier one ordinal higher; for
        // example, SILVER has bonus 10, so ranking 7 qualifies.
        if ((ranking > 0) && (ranking <= getRankBonus(currentTier))) {
            return LeagueTier.values()[(currentTier.ordinal() + 1)];
        }
        int levelBonus = getLevelBonus(currentTier, level);
        // Otherwise a ranking beyond level minus level bonus returns the tier one ordinal lower:
        // GOLD at level 150 has bonus 26, so rankings above 124 qualify. Null means no move.
        if ((levelBonus > 0) && (ranking > level - levelBonus)) {
            return LeagueTier.values()[(currentTier.ordinal() - 1)];
        }
        return null;
    }
}

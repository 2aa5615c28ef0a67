/*
 * Maps a player's monolith progress onto an ordered table of eleven tiers, each with a threshold,
 * a level and two perks, and sells rune packages within a 24-hour window. getTierMaxLevel and
 * getTierBase walk the table in order and stop at the first threshold above the progress, so they
 * depend on ascending order; getMaxThreshold and getThresholdGap scan every tier. The package
 * helpers share getPurchaseTier, which turns the player's stored purchase count and start time
 * into an index for the parallel runeAmounts and medalAmounts arrays. The perk queries compare
 * each of a player's perks with the level reached.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MonolithRewards {
    /**
     * 24 hours; isRuneCooldownOver measures the time since the player's rune cooldown start
     * against it.
     */
    private static final long cooldownMillis = TimeUnit.HOURS.toMillis(24);

    /**
     * Length of the package window: once the first purchase is older than this, getPurchaseTier
     * starts over at 0.
     */
    public static final long resetMillis = TimeUnit.HOURS.toMillis(24);

    /**
     * Note: These MUST be added in ascending threshold order.
     */
    private static final List<MonolithTier> monolithTiers = new ArrayList<>();

    /**
     * Runes per package, indexed by the packages already bought in the window; it must stay as
     * long as medalAmounts, since both are read at one index.
     */
    private static final int[] runeAmounts = { 10, 50, 80, 150, 250, 500, 700, 800, 900, 1000 };

    /**
     * Diamond cost at the same index; the first package costs 0, which purchaseRunes books as a
     * collection rather than a purchase.
     */
    private static final int[] medalAmounts = { 0, 5, 10, 25, 50, 100, 200, 300, 400, 500 };

    public static final long twoHoursMillis = TimeUnit.HOURS.toMillis(2);

    static {
        // Arguments are threshold, level, then two perks; thresholds rise from 25000 to 4500000
        // and levels from 2 to 12.
        monolithTiers.add(new MonolithTier(25000,   2,  Perk.RAID_RESOURCES_BOOSTED,   Perk.RAID_RESOURCES_PROTECTED));
        monolithTiers.add(new MonolithTier(75000,   3,  Perk.TREASURE_CHEST_UNLOCKED,   Perk.TREASURE_CHEST_DIG_TIME));
        monolithTiers.add(new MonolithTier(150000,  4,  Perk.DARK_KNIGHTS,      Perk.DARK_WIZARDS));
        monolithTiers.add(new MonolithTier(250000,  5,  Perk.DEFENSIVE_ARCHERS, Perk.DEFENSIVE_WIZARDS));
        monolithTiers.add(new MonolithTier(450000,  6,  Perk.SUPER_KINGDOM_BUILDER,Perk.SUPER_DONATED_TROOPS));
        monolithTiers.add(new MonolithTier(750000,  7,  Perk.UNIT_PRODUCTION_CHEAPER, Perk.UNIT_PRODUCTION_FASTER));
        monolithTiers.add(new MonolithTier(1150000, 8,  Perk.MONOLITH_ATTACK,   Perk.MONOLITH_AURA));
        monolithTiers.add(new MonolithTier(1650000, 9,  Perk.BALLISTICS_RESEARCH, Perk.DEMOLITION_TRAINING));
        monolithTiers.add(new MonolithTier(2250000, 10, Perk.WAR_START_SHIELD,  Perk.WAR_SHIELD_DESTROYER));
        monolithTiers.add(new MonolithTier(3050000, 11, Perk.MONOLITH_MONSTERS, Perk.MONOLITH_MILITIA));
        monolithTiers.add(new MonolithTier(4500000, 12, Perk.MILITARY_DEFENSES, Perk.MAGICAL_DEFENSES));
    }

    public static int getTierCount() {
        return monolithTiers.size();
    }

    public static Perk getTierBonus(int tier, int which) {
        // tier is a 0-based list index; which picks bonus1 with 1 and bonus2 with 2, and any other
        // value, like an out-of-range tier, yields null.
        if (tier < 0 || tier >= monolithTiers.size()) {
            return null;
        }

        MonolithTier monolithTier = monolithTiers.get(tier);

        if (which == 1) {
            return monolithTier.bonus1;
        } else if (which == 2) {
            return monolithTier.bonus2;
        } else {
            return null;
        }
    }

    /** Returns the max monolith level you can achieve at your current progress.
     */
    public static int getTierMaxLevel(int monolithProgress) {
        // Example: progress 100000 passes 25000 and 75000 and stops at 150000 (level 4), returning
        // 3; progress 0 returns 1.
        for (MonolithTier tier : monolithTiers) {
            if (monolithProgress < tier.threshold) {
                return tier.level - 1;
            }

        }
        // Progress at or past the last threshold falls through to the monolith footprint from
        // BuildingStats.
        return BuildingStats.getFootprint(BuildingType.MONOLITH);
    }

    public static int getFlatPercent(Entity player) {
        return 100;
    }

    public static int getMaxThreshold() {
        int max = 0;
        for (MonolithTier tier : monolithTiers) {
            max = (tier.threshold > max ? tier.threshold : max);
        }
        return max;
    }


    /**
     * The amount you need to pass through to go between the current aura and the next aura
     */
    public static int getThresholdGap(int monolithProgress) {
        MonolithTier currTier = null;
        MonolithTier nextTier = null;

        // Keeps the lowest threshold above the progress and the highest at or below it, whatever
        // the list order.
        for (MonolithTier tier : monolithTiers) {
            if (monolithProgress < tier.threshold ) {
                if ((nextTier == null) || (nextTier.threshold > tier.threshold)) {
                    nextTier = tier;
                }

            } else {
                if ((currTier == null) || (currTier.threshold < tier.threshold)) {
                    currTier = tier;
                }
            }
        }

        // Example: progress 100000 has current 75000 and next 150000, a gap of 75000. Below 25000
        // the gap is the whole first threshold, and at 4500000 or more it is 0.
        if (currTier == null) {
            return nextTier.threshold;
        } else {
            return (nextTier == null ? 0 : nextTier.threshold - currTier.threshold);
        }
    }

    /**
     * After getting an aura, this returns the progress from that aura to the next tier.
     */
    public static int getProgressWithinTier(int monolithProgress) {
        // Example: 100000 has base 75000, leaving 25000 within the tier; below the first threshold
        // the whole progress counts.
        return monolithProgress - getTierBase(monolithProgress);
    }

    public static int getTierBase(int monolithProgress) {
        int tierBase = 0;
        for (MonolithTier tier : monolithTiers) {
            // Breaking at the first threshold above the progress relies on ascending order; a
            // threshold equal to the progress counts as reached.
            if (monolithProgress < tier.threshold) { break; }

            tierBase = tier.threshold;
        }
        return tierBase;
    }

    public static boolean isSpecialBonus(Perk bonus) {
        // Switching on a null perk throws NullPointerException.
        switch (bonus) {
            case DARK_KNIGHTS:
            case DARK_WIZARDS:
            case SUPER_DONATED_TROOPS:
            case BALLISTICS_RESEARCH:
            case MONOLITH_MILITIA:
            case MONOLITH_MONSTERS:
            case RAID_RESOURCES_BOOSTED:
            case DEMOLITION_TRAINING:
                return true;
            default:
                return false;
        }
    }

    private static MonolithTier findTierByBonus(Perk perk) {
        for (int i = 0; i < monolithTiers.size(); i++) {
            MonolithTier tier = monolithTiers.get(i);
            // A perk may sit in either slot, and the first tier listing it wins.
            if (tier.bonus1 == perk || tier.bonus2 == perk) {
                return tier;
            }
        }

        return null;
    }

    public static int getBonusThreshold(Perk perk) {
        MonolithTier tier = findTierByBonus(perk);
        // Returns the tier's level, not its threshold: DARK_WIZARDS gives 4. A perk in no tier
        // gives 0, which every level satisfies in getAvailableBonuses.
        return (tier != null ? tier.level : 0);
    }

    public static boolean isRuneCooldownOver(Entity player, long currTime) {
        // A kingdom id of 0 keeps this false; otherwise exactly 24 hours after the start already
        // counts as over.
        return player.getKingdomId() != 0 && currTime - player.getRuneCooldownStart() >= cooldownMillis;
    }

    public static int getMedalCost(PlayerState player, long currTime) {
        int purchaseTier = getPurchaseTier((Entity) player, currTime);

        // -1 signals that all ten packages of the window are bought.
        if (purchaseTier >= medalAmounts.length) {
            return -1;
        }

        return medalAmounts[purchaseTier];
    }

    public static int getRuneAmount(PlayerState player, long currTime) {
        int purchaseTier = getPurchaseTier((Entity) player, currTime);

        // Both arrays hold ten entries, so this bound also guards runeAmounts; past it the amount
        // is 0.
        if (purchaseTier >= medalAmounts.length) {
            return 0;
        }

        return runeAmounts[purchaseTier];
    }

    public static void purchaseRunes(Entity player, Battle battle, long currTime) throws ClientErrorException {
        if (!isRuneCooldownOver(player, currTime)) {
            // The cooldown is not enforced here.
        }

        int purchaseTier = getPurchaseTier(player, currTime);

        // The eleventh purchase in a window is rejected before anything is spent or changed.
        if (purchaseTier >= medalAmounts.length) {
            throw new ClientErrorException(ErrorCode.MAX_RUNE_PACKAGES_PURCHASED);
        }

        int medalCost = medalAmounts[purchaseTier];
        int runeAmount = runeAmounts[purchaseTier];

        // Only paid packages touch diamonds; the second package, for example, costs 5 diamonds for
        // 50 runes.
        if (medalCost > 0) {
            ResourceUtil.spendResource(player, ResourceType.DIAMONDS, medalCost, "purchase kingdom medals");
        }

        // The window is anchored at the first package only, so later purchases do not extend the
        // 24 hours.
        if (purchaseTier == 0) {
            player.setRunePurchaseStart(currTime);
        }

        purchaseTier++;
        player.setRunePurchaseCount(purchaseTier);

        int actualRunes = player.addRunes(runeAmount, medalCost == 0 ? GainReason.COLLECTION : GainReason.PURCHASED);

        // Quest progress uses the rune count returned by addRunes rather than runeAmount.
        MiniQuestManager.addGoalProgress(player, battle, QuestGoalType.EARN_RUNES, actualRunes);
    }

    private static int getPurchaseTier(Entity player, long currTime) {
        // The comparison is strict: a start exactly 24 hours old still returns the stored count,
        // and one millisecond older resets to 0.
        if (player.getRunePurchaseStart() < currTime - resetMillis) {
            return 0;
        } else {
            return player.getRunePurchaseCount();
        }
    }

    public static int collectFreeKeys(Entity player, long time) {
        // Moves the whole free-key balance onto the keys, clears it, and returns the amount moved;
        // a value of 0 or less changes nothing and is returned as is.
        int freeKeys = player.getFreeKeys();
        if (freeKeys > 0) {
            player.setKeys(player.getKeys() + freeKeys, "CollectFreeKeysFromMonolith");
            player.setFreeKeys(0);
        }
        return freeKeys;
    }

    public static boolean isMonolithBonus(Perk bonus) {
        // Null-safe: only MONOLITH_ATTACK and MONOLITH_AURA return true.
        if ( bonus != null ) {
            switch (bonus) {
                case MONOLITH_ATTACK:
                case MONOLITH_AURA:
                    return true;
            }
        }
        return false;
    }

    public static boolean isMonolithAvailable(PlayerState player, long currTime) {
        // All three conditions must hold: a positive kingdom id, a reachable level below the
        // monolith footprint, and a free next package, which only happens at purchase tier 0.
        return (player.getKingdomId() > 0
                && getTierMaxLevel(player.getMonolithProgress()) < BuildingStats.getFootprint(BuildingType.MONOLITH)
                && getMedalCost(player, currTime) == 0);
    }

    public static Collection<Perk> getAvailableBonuses(Entity player) {
        // A new HashSet on every call, which also drops duplicate perks.
        Collection<Perk> monolithBonuses = new HashSet<Perk>();
        int monolithTier = getTierMaxLevel(player.getMonolithProgress());
        for (Perk playerAura : player.getPerks()) {
            // Example: progress 100000 gives level 3, so TREASURE_CHEST_UNLOCKED (level 3) is kept
            // and DARK_KNIGHTS (level 4) is not; perks outside the tier table are always kept.
            if (monolithTier >= getBonusThreshold(playerAura)) {
                monolithBonuses.add(playerAura);
            }
        }
        return monolithBonuses;
    }

    /** The monolith's active bonuses (null is none). */
    public static boolean isActiveChoice(Perk bonus) {
        return isMonolithBonus(bonus);
    }

    /**
     * A win's runes fill the monolith only until its last threshold (addKingdomMedals caps them):
     * while it fills, the level its tier reaches at that progress, then 0. The battle results show
     * their rune row while this is positive, and getRuneBonus adds it to a win of two stars or more.
     */
    public static int getRuneRate(int monolithProgress) {
        // Example: 100000 gives 3, and 4500000 or above gives 0.
        return monolithProgress < getMaxThreshold() ? getTierMaxLevel(monolithProgress) : 0;
    }

    public static int getRuneBonus(PlayerState player) {
        // A monolith id of 0 or less gives 0; otherwise the monolith level, not the progress, is
        // passed in.
        return player.getMonolithId() > 0 ? getRuneRate(player.getMonolithLevel()) : 0;
    }

    /** The monolith perks whose threshold the player's monolith has reached. */
    public static Collection<Perk> getActiveRewards(PlayerState player) {
        // Delegates to getAvailableBonuses, as getActivePerks below also does.
        return getAvailableBonuses(player);
    }

    public static Collection<Perk> getActivePerks(PlayerState player) {
        return getAvailableBonuses(player);
    }
}

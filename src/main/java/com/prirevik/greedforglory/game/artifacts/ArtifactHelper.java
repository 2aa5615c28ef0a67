/*
 * Static operations on a player's artifact resources and on artifact bonuses. Entity counters hold
 * artifact bits and per-size lucky stones. Every add or remove goes through applyStatChange, which
 * rejects a result below zero and clamps to a cap; the add paths swallow the error. Purchases
 * spend diamonds through ResourceUtil and then add to a counter, and the try* upsell methods wrap
 * this in an ActionQueue action that is either committed or aborted. Upgrade and evolve charge one
 * stone and then bits, and refund the stone if the bits fall short. Bonus lookups pick the
 * highest-level artifact that carries a bonus and ask ArtifactBonusHelper for its value.
 */
package com.prirevik.greedforglory.game.artifacts;

import com.prirevik.common.util.Pair;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.data.artifacts.ArtifactStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.Action2;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.Rarity;
import com.prirevik.greedforglory.message.ResourceType;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Static helper functions for working with artifacts.
 */
public class ArtifactHelper {

    /**
     * Bit amounts paired by index with LEVEL_REWARDS in convertBitsToDiamonds. Both arrays must
     * keep the same length and ascending order. The leading 0 means the search leaves every
     * non-negative amount at index 1 or higher.
     */
    public static final int[] LEVEL_THRESHOLDS = new int[] {0, 100, 1000, 10000, 100000};

    /**
     * Diamond prices for the matching LEVEL_THRESHOLDS entries; convertBitsToDiamonds interpolates
     * linearly between neighbouring entries.
     */
    public static final int[] LEVEL_REWARDS = new int[] {0, 100, 500, 2500, 12500};

    /**
     * Cache filled lazily by getStatFor, holding one counter per stone size.
     */
    private static Map<LuckyStoneSize, CounterType> statByRarity = new EnumMap<LuckyStoneSize, CounterType>(LuckyStoneSize.class);

    // ArtifactBits
    public static int getArtifactBits(Entity entity) {
        return entity.getCounter(CounterType.ARTIFACT_BITS);
    }

    /**
     * Returns 0 when the stone size has no counter mapped.
     */
    public static int getArtifactStat(Entity entity, LuckyStoneSize rarity) {
        CounterType counter = getStatFor(rarity);

        if (counter != null) {
            return entity.getCounter(counter);
        } else {
            return 0;
        }
    }

    /**
     * When roundAmount is true, the thrown error carries the shortfall instead of -1.
     */
    public static void removeArtifactBits(Entity player, int amount, boolean roundAmount, String source) throws ClientErrorException {
        // Bits are capped at 25000
        applyStatChange(player, CounterType.ARTIFACT_BITS, 25000, ErrorCode.NOT_ENOUGH_ARTIFACT_BITS, -amount, roundAmount, source);
    }

    public static void addArtifactBits(Entity player, int amount, String source) {
        // Any error from applyStatChange is swallowed, such as a shortfall on a negative amount.
        // Results above 25000 are clamped.
        addStatSilently(player, CounterType.ARTIFACT_BITS, 25000, amount, source);
    }

    public static void addArtifactStat(Entity player, LuckyStoneSize rarity, int amount, String source) {
        CounterType statName = getStatFor(rarity);

        if (statName != null) {
            // A max of -1 turns off the cap in applyStatChange, so stone counters have no upper
            // bound.
            addStatSilently(player, statName, -1, amount, source);
        }
    }

    public static void removeArtifactStat(Entity player, LuckyStoneSize rarity, int amount, boolean roundAmount, String source) throws ClientErrorException {
        CounterType statName = getStatFor(rarity);

        if (statName != null) {
            // No cap applies here, and a shortfall throws with this error code for every stone
            // size.
            applyStatChange(player, statName, -1, ErrorCode.NOT_ENOUGH_LARGE_MASTER_STONES, -amount, roundAmount, source);
        }
    }

    /**
     * Maps a stone size to its counter. SMALL and LARGE have fixed counters; any other size is
     * looked up by the name ARTIFACT_ plus the size name. The result is stored in statByRarity so
     * that later calls skip the switch.
     */
    private static CounterType getStatFor(LuckyStoneSize rarity) {
        CounterType statName = statByRarity.get(rarity);

        if (statName == null) {
            switch (rarity) {
                case SMALL:
                    statName = CounterType.ARTIFACT_LUCK_TOKENS_SMALL;
                    break;
                case LARGE:
                    statName = CounterType.ARTIFACT_LUCK_TOKENS_LARGE;
                    break;
                default:
                    statName = EnumLookup.byName(CounterType.class, "ARTIFACT_" + rarity.name());
                    break;
            }

            statByRarity.put(rarity, statName);
        }

        return statName;
    }

    /**
     * Every add path uses this method. Because no error code is passed and the exception is
     * swallowed, a change that would go below zero leaves the counter untouched.
     */
    private static void addStatSilently(Entity player, CounterType statName, int max, int amount, String context) {
        try {
            applyStatChange(player, statName, max, null, amount, false, context);
        } catch (Exception e) {
            // Errors are ignored
        }
    }

    /**
     * Example: current 24900, amount 300 and max 25000 give newValue 25200 and overfill 200. The
     * counter is set to 25200 under the context, then to 25000. With current 5 and amount -8,
     * newValue is -3; the exception carries 3 when returnErrorWithAmount is set, otherwise -1, and
     * the counter is not written.
     */
    private static void applyStatChange(Entity player, CounterType statName, int max, ErrorCode errorIfLessThanZero, int amount, boolean returnErrorWithAmount,
            String context) throws ClientErrorException {
        int current = player.getCounter(statName);
        int newValue = current + amount;

        if (newValue < 0) {
            throw new ClientErrorException(errorIfLessThanZero, returnErrorWithAmount ? -newValue : -1);
        }

        int overfill = 0;

        // Check for overfill if there's a positive max
        if (max > 0 && newValue > max) {
            overfill = newValue - max;
        }

        // The full value is written first under the caller's context; the clamp is a separate
        // setCounter call with its own context.
        player.setCounter(statName, newValue, context);

        // Correct any overfill
        if (overfill > 0) {
            player.setCounter(statName, newValue - overfill, "Correcting Overfill");
        }
    }

    /**
     * Finds the Rarity one ordinal higher through EnumLookup, also passing the current rarity.
     */
    public static Rarity nextRarity(Rarity rarity) {
        return EnumLookup.byOrdinal(Rarity.class, rarity.ordinal() + 1, rarity);
    }

    /**
     * Returns 0 when no artifact in the list carries the bonus. Otherwise the value depends only
     * on the best artifact's level.
     */
    public static float getBonusValue(List<Artifact> artifacts, KingdomBonusType bonusType, Enum<?> target) {
        Artifact artifact = findBestArtifact(artifacts, bonusType, target);
        return artifact != null ? ArtifactBonusHelper.getBonus(bonusType, target, artifact.getLevel()) : 0;
    }

    /**
     * A null target searches for target 0. findBonus is called with its flag set, so only bonus
     * entries within the rarity range count. When two artifacts have the same level, the earlier
     * one in the list wins.
     */
    public static Artifact findBestArtifact(List<Artifact> artifacts, KingdomBonusType bonusType, Enum<?> target) {
        int targetToFind = target == null ? 0 : target.ordinal();

        Artifact bestArtifact = null;

        for (int i = 0; i < artifacts.size(); i++) {
            Artifact testArtifact = artifacts.get(i);
            // See if the item has this
            Pair<KingdomBonusType, Integer> artifactBonus = testArtifact.findBonus(bonusType, targetToFind, true);

            if (artifactBonus == null) {
                continue;
            }

            if (bestArtifact == null || testArtifact.getLevel() > bestArtifact.getLevel()) {
                bestArtifact = testArtifact;
            }
        }

        return bestArtifact;
    }

    /**
     * Works like the list version, but the candidates are the battle's active artifacts, one per
     * slot.
     */
    public static float getBonusValue(Battle battle, KingdomBonusType bonusType, Enum<?> target) {
        Artifact artifact = findBestArtifact(battle, bonusType, target);
        return artifact != null ? ArtifactBonusHelper.getBonus(bonusType, target, artifact.getLevel()) : 0;
    }

    /**
     * For each slot in ArtifactType.cachedValues, scans the first getSlotCount entries of that
     * slot's list and tests only the entry whose id matches the slot's active id. The scan stops
     * there, so at most one artifact per slot competes. An active artifact further down the list
     * than the slot count is not considered.
     */
    public static Artifact findBestArtifact(Battle battle, KingdomBonusType bonusType, Enum<?> target) {
        int targetToFind = target == null ? 0 : target.ordinal();

        Artifact bestArtifact = null;

        for (ArtifactType displaySlot : ArtifactType.cachedValues()) {
            long slotArtifactId = battle.getActiveArtifactId(displaySlot);
            List<? extends Artifact> artifactsInSlot = battle.getArtifacts(displaySlot);

            for (int i = 0, n = Math.min(artifactsInSlot.size(), getSlotCount(displaySlot)); i < n; i++) {
                Artifact testArtifact = artifactsInSlot.get(i);

                // Only the slot's active artifact counts
                if (testArtifact.getId() != slotArtifactId) {
                    continue;
                }

                // If the item has the bonus
                if (testArtifact.findBonus(bonusType, targetToFind, true) != null
                        // And it's better than the others
                        && (bestArtifact == null || testArtifact.getLevel() > bestArtifact.getLevel())) {

                    bestArtifact = testArtifact;
                }
                // Reached only after an id match, because non-matching entries continue; it ends
                // the slot once its active artifact has been checked.
                break;
            }
        }

        return bestArtifact;
    }

    // The helpers above under the names the screens call them by.
    public static int getEssenceCount(Entity entity) {
        return getArtifactBits(entity);
    }

    public static boolean hasArtifacts(List<Artifact> artifacts, boolean excludeSpecial) {
        return hasAnyBonus(artifacts, excludeSpecial);
    }

    public static float getBonus(Battle battle, KingdomBonusType bonusType, Enum<?> target) {
        return getBonusValue(battle, bonusType, target);
    }

    public static List<Artifact> getArtifacts(Battle battle) {
        return getEquippedArtifacts(battle);
    }

    public static List<Artifact> collectArtifacts(Battle battle) {
        return getEquippedArtifacts(battle);
    }

    public static List<Artifact> fromBattlefield(Battle battle) {
        return getEquippedArtifacts(battle);
    }

    /**
     * Fixed at 9 for every slot; findBestArtifact uses it to limit how far it scans each slot's
     * list.
     */
    public static int getSlotCount(ArtifactType displaySlot) {
        return 9;
    }

    /**
     * Collects the artifact with each slot's active id, in cachedValues order. Slots where
     * getArtifact returns null are left out, so the list can be shorter than the number of slots.
     */
    public static List<Artifact> getEquippedArtifacts(Battle battle) {
        ArtifactType[] slots = ArtifactType.cachedValues();
        List<Artifact> list = new ArrayList<Artifact>(slots.length);
        for (ArtifactType slot : slots) {
            Artifact equipped = battle.getArtifact(slot, battle.getActiveArtifactId(slot), true);
            if (equipped != null) {
                list.add(equipped);
            }
        }
        return list;
    }

    /** Sums the rarity and level values from {@link ArtifactStats}. */
    public static int getUpgradeCost(Artifact artifact) {
        return ArtifactStats.getRarityScrapValue(artifact.getRarity()) + ArtifactStats.getLevelScrapValue(artifact.getLevel());
    }

    /** Try to add Artifact Bits and return if upsell was successful */
    public static boolean tryEssenceUpsell(Entity entity, int amount, Action2 action) {
        boolean success = false;
        try {
            // With a null action the command name is empty, so 500 bits gives params "500," and
            // the context is just ESSENCE_UPSELL:.
            String cmdname = action == null ? "" : action.command.name();
            String actionParams = amount + "," + cmdname;
            // Everything between beginAction and commitAction belongs to one queued action. A
            // ClientErrorException from addEssence, such as too few diamonds, aborts the action
            // and is dispatched as a ValueEvent instead of being thrown.
            ActionQueue.beginAction(PlayerAction.ARTIFACT_BIT_UPSELL, entity.getPlayerId(), null, actionParams);
            addEssence(entity, amount, ESSENCE_UPSELL_CONTEXT + cmdname);
            ActionQueue.commitAction();
            success = true;
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
        // Runs outside the try, and only after the commit has succeeded.
        if (success && action != null) {
            recordUpsellRarity(entity, action);
        }
        return success;
    }

    /** Try to add lucky stones and return if upsell was successful */
    public static boolean tryLuckyStoneUpsell(Entity player, LuckyStoneSize rarity, int amount, Action2 action) {
        boolean success = false;
        try {
            String cmdname = action == null ? "" : action.command.name();
            // The params add the stone size, so 3 stones with a null action give "3,,SMALL" and
            // the context is SMALL_UPSELL:.
            String actionParams = amount + "," + cmdname + "," + rarity.name();
            ActionQueue.beginAction(PlayerAction.LUCKY_STONE_UPSELL, player.getPlayerId(), null, actionParams);
            addLuckyStones(player, rarity, amount, rarity.name() + "_UPSELL:" + cmdname);
            ActionQueue.commitAction();
            success = true;
        } catch (ClientErrorException e) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
        if (success && action != null) {
            recordUpsellRarity(player, action);
        }
        return success;
    }

    /**
     * Prefix of the context string for essence upsells; the command name is appended to it.
     */
    private static final String ESSENCE_UPSELL_CONTEXT = "ESSENCE_UPSELL:";

    /**
     * Diamonds are spent first, so if spendResource throws, no bits are added. The bits then go
     * through the capped, silent add path.
     */
    public static void addEssence(Entity player, int numBits, String context) throws ClientErrorException {
        int diamondCost = convertBitsToDiamonds(numBits, player);
        ResourceUtil.spendResource(player, ResourceType.DIAMONDS, diamondCost, new String[] {context});
        addArtifactBits(player, numBits, context);
    }

    /** Calculates how many diamonds a given number of artifact bits costs,
     * interpolating between the level thresholds. */
    public static int convertBitsToDiamonds(int bitsWanted, Entity player) {
        // Determine the endpoints of the upgrade level that
        // the upgrade amount falls between
        int startLevel = 0;
        // startLevel ends as the number of thresholds less than or equal to bitsWanted, which is
        // the index of the first threshold above it.
        while (startLevel < LEVEL_THRESHOLDS.length && bitsWanted >= LEVEL_THRESHOLDS[startLevel]) {
        	startLevel++;
        }

        // Do some interpolation to see how big a _portion_ of an upgrade level
        // the purchased amount made up
        int diamondsNeeded;
        // Example beyond the table: 200000 bits gives startLevel 5 and multiplier 200000/100000 =
        // 2, so the cost is 12500*2 = 25000 diamonds. Exactly 100000 bits costs 12500.
        if (startLevel >= LEVEL_REWARDS.length) {
            // Beyond the last threshold, scale the last cost linearly
        	float multiplier = bitsWanted / (float)LEVEL_THRESHOLDS[startLevel - 1];
        	diamondsNeeded = (int) (LEVEL_REWARDS[startLevel - 1] * multiplier);
        } else {
	        // Example inside the table: 550 bits gives startLevel 2, bounds 100 and 1000, and
	        // prices 100 and 500. The multiplier is 450/900 = 0.5, so the cost is 400*0.5+100 =
	        // 300 diamonds. 0 bits costs 0.
	        int lowBound = LEVEL_THRESHOLDS[startLevel - 1];
	        int highBound = LEVEL_THRESHOLDS[startLevel];

	        int lowDiamondValue = LEVEL_REWARDS[startLevel - 1];
	        int highDiamondValue = LEVEL_REWARDS[startLevel];

	        float multiplier = (bitsWanted - lowBound) / (float)(highBound - lowBound);
	        // The int cast truncates toward zero, so fractional diamonds are dropped.
	        diamondsNeeded = (int) ((highDiamondValue - lowDiamondValue) * multiplier + lowDiamondValue);
        }
        return diamondsNeeded;
    }

    /**
     * Charges the fixed diamond value for the size from getLuckyStoneValue, the same whatever
     * amount is, and then adds amount stones. Any other size neither charges nor adds anything.
     */
    public static void addLuckyStones(Entity player, LuckyStoneSize rarity, int amount, String context) throws ClientErrorException {
        switch (rarity) {
            case SMALL:
                ResourceUtil.spendResource(player, ResourceType.DIAMONDS, getLuckyStoneValue(LuckyStoneSize.SMALL), new String[] {context});
                addArtifactStat(player, rarity, amount, context);
                break;
            case LARGE:
                ResourceUtil.spendResource(player, ResourceType.DIAMONDS, getLuckyStoneValue(LuckyStoneSize.LARGE), new String[] {context});
                addArtifactStat(player, rarity, amount, context);
                break;
            default:
                break;
        }
    }

    private static void recordUpsellRarity(Entity entity, Action2 action) {
        // Nothing is recorded for any command yet
        action.command.ordinal();
    }

    /**
     * Charges the costs of raising the level by one: a stone of costRarity, then the bit cost from
     * ArtifactStats for the next level. It does not change the artifact's level. A level of 10 or
     * more is rejected before anything is charged.
     */
    public static void upgradeArtifact(Entity entity, Artifact upgradable, LuckyStoneSize costRarity) throws ClientErrorException {
        // Check if level is valid (not maxed)
        if (upgradable.getLevel() + 1 > 10) {
            throw new ClientErrorException(ErrorCode.ERROR);
        }

        // Remove Artifact Luck Token and Artifact Bits
        removeArtifactStat(entity, costRarity, 1, false, "UpgradeArtifact");
        try {
            removeArtifactBits(entity, ArtifactStats.getLevelCost(upgradable.getLevel() + 1), false, "UpgradeArtifact");
        } catch (ClientErrorException e) {
            // Refunds the stone removed above, so a bits shortfall leaves the player's counters as
            // they were.
            addArtifactStat(entity, costRarity, 1, "UpgradeArtifact");
            throw e;
        }
    }

    /**
     * Returns false on any ClientErrorException from upgradeArtifact and discards the error.
     */
    public static boolean tryUpgradeArtifact(Entity entity, Artifact upgradable, LuckyStoneSize costRarity) {
        boolean success = false;

        try {
            upgradeArtifact(entity, upgradable, costRarity);
            success = true;
        } catch (ClientErrorException e) {
        }

        return success;
    }

    /**
     * Uses the same charge-then-refund order as upgradeArtifact, but the bit cost is that of the
     * next rarity from nextRarity.
     */
    public static void evolveArtifact(Entity player, Artifact evolvable, LuckyStoneSize costRarity) throws ClientErrorException {
        // Remove Artifact Luck Token and Artifact Bits
        removeArtifactStat(player, costRarity, 1, false, "EvolveArtifact");
        try {
            removeArtifactBits(player, ArtifactStats.getRarityCost(nextRarity(evolvable.getRarity())), false, "EvolveArtifact");
        } catch (ClientErrorException e) {
            addArtifactStat(player, costRarity, 1, "EvolveArtifact");
            throw e;
        }
    }

    public static boolean tryEvolveArtifact(Entity entity, Artifact evolvable, LuckyStoneSize costRarity) {
        boolean success = false;

        try {
            evolveArtifact(entity, evolvable, costRarity);
            success = true;
        } catch (ClientErrorException e) {
        }

        return success;
    }

    /**
     * Parses a comma-separated list of type:target entries and trims spaces around each part. A
     * type name that matches no KingdomBonusType throws InvalidParameterException, unless it is
     * "random" in any letter case, which becomes NONE. Misc and NONE types get target 0 and need
     * no :target part. Other types store the ordinal of the target found by name, and a missing
     * :target part throws ArrayIndexOutOfBoundsException.
     */
    public static List<Pair<KingdomBonusType, Integer>> parseBonusList(String bonusList) {
        String[] items = bonusList.split(",");
        List<Pair<KingdomBonusType, Integer>> bonuses = new ArrayList<Pair<KingdomBonusType, Integer>>(items.length);

        for (String bonusEntry : items) {
            String[] parts = bonusEntry.trim().split(":");
            KingdomBonusType bonusType = EnumLookup.byName(KingdomBonusType.class, parts[0].trim());

            if (bonusType == null) {
                if (parts[0].trim().equalsIgnoreCase("random")) {
                    bonusType = KingdomBonusType.NONE;
                } else {
                    throw new InvalidParameterException();
                }
            }

            int bonusTarget = 0;
            if (!ArtifactBonusHelper.isMiscBonus(bonusType) && bonusType != KingdomBonusType.NONE) {
                bonusTarget = ArtifactBonusHelper.findTargetByName(bonusType, parts[1].trim()).ordinal();
            }

            bonuses.add(new Pair<KingdomBonusType, Integer>(bonusType, bonusTarget));
        }

        return bonuses;
    }

    /**
     * Null and NONE give 1, SMALL gives 2, LARGE gives 4, any master stone gives 10000, and any
     * other size gives 1.
     */
    public static float getLuckyMultiplier(LuckyStoneSize rarity) {
        float multiplier = 1.0f;
        if (rarity != null) {
            switch (rarity) {
                case SMALL: multiplier = 2.0f;
                            break;
                case LARGE: multiplier = 4.0f;
                            break;
                case NONE:  break;
                default:
                            if (isMasterStone(rarity)) {
                                multiplier = 10000.0f;
                            }
                            break;
            }
        }
        return multiplier;
    }

    /**
     * True for the numbered master sizes 1 to 10 and the four rarity master sizes; false for every
     * other size.
     */
    public static boolean isMasterStone(LuckyStoneSize rarity) {
        switch (rarity) {
        case MASTER_1:
        case MASTER_2:
        case MASTER_3:
        case MASTER_4:
        case MASTER_5:
        case MASTER_6:
        case MASTER_7:
        case MASTER_8:
        case MASTER_9:
        case MASTER_10:
        case MASTER_UNCOMMON:
        case MASTER_RARE:
        case MASTER_EPIC:
        case MASTER_LEGENDARY:
            return true;
        default:
            return false;
        }
    }

    /**
     * Stops at the first bonus that ArtifactBonusHelper.isApplicable accepts. An empty list, or
     * artifacts with no accepted bonus, give false.
     */
    public static boolean hasAnyBonus(List<Artifact> artifacts, boolean excludeSpecial) {
        boolean hasBonus = false;
        for (int i = 0; i < artifacts.size(); i++) {
            Artifact a = artifacts.get(i);
            for (Pair<KingdomBonusType, Integer> bonus : a.getBonuses()) {
                if (ArtifactBonusHelper.isApplicable(bonus.getFirst(), excludeSpecial)) {
                    hasBonus = true;
                    break;
                }
            }
            if (hasBonus) break;
        }
        return hasBonus;
    }

    /**
     * The diamond price that addLuckyStones charges per purchase; every size other than SMALL and
     * LARGE gives 0.
     */
    public static int getLuckyStoneValue(LuckyStoneSize rarity) {
        switch (rarity) {
        case SMALL:
            return 50;
        case LARGE:
            return 75;
        default:
            return 0;
        }
    }

    /**
     * Numbered master stones map to their number; every other size gives -1.
     */
    public static int getMasterLevel(LuckyStoneSize stoneSize) {
        switch (stoneSize) {
        case MASTER_1:
            return 1;
        case MASTER_2:
            return 2;
        case MASTER_3:
            return 3;
        case MASTER_4:
            return 4;
        case MASTER_5:
            return 5;
        case MASTER_6:
            return 6;
        case MASTER_7:
            return 7;
        case MASTER_8:
            return 8;
        case MASTER_9:
            return 9;
        case MASTER_10:
            return 10;
        default:
            return -1;
        }
    }

    /**
     * Rarity master stones map to their Rarity; every other size gives null.
     */
    public static Rarity getRarityForMaster(LuckyStoneSize rarityType) {
        switch (rarityType) {
        case MASTER_UNCOMMON:
            return Rarity.UNCOMMON;
        case MASTER_RARE:
            return Rarity.RARE;
        case MASTER_EPIC:
            return Rarity.EPIC;
        case MASTER_LEGENDARY:
            return Rarity.LEGENDARY;
        default:
            return null;
        }
    }
}

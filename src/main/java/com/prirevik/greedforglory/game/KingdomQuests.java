/*
 * Tracks which kingdom quest is running and which starts next, using a quest list held in static
 * fields. It also turns a player's claims of rank and progress-stage rewards into grants of
 * resources, runes, mercenaries, lucky stones and counters. loadQuests installs the list, and the
 * getters refresh the cached active and next quest lazily against the system clock, while claim
 * checks use the server clock. Each claim first passes checkClaimable, then hands listed reward
 * types that have an amount to grantReward, marks the claim state CLAIMED, and may post an
 * artifact event.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.logging.LogFactory;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.ResourceUtil;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventFactory;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.LuckyStoneSize;
import com.prirevik.greedforglory.message.ProgressData;
import com.prirevik.greedforglory.message.QuestReward;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.RewardType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class KingdomQuests {

    private static final Log log = LogFactory.getLog();

    /**
     * Quest whose start-to-end window held the system time at the last rescan; cleared once its
     * end time passes.
     */
    private static KingdomQuest activeQuest = null;
    /**
     * Earliest quest starting after the last rescan; while it has not started, refreshActiveQuest
     * skips the rescan.
     */
    private static KingdomQuest nextQuest = null;
    /**
     * All quests from the last loadQuests call; scanned in full on each rescan.
     */
    private static List<KingdomQuest> allQuests = new ArrayList<KingdomQuest>();
    /**
     * Set once no future quest remains; refreshActiveQuest then only drops an ended active quest
     * until loadQuests clears it.
     */
    private static boolean exhausted = false;

    /**
     * Refreshes the cached state first, so callers never receive a quest whose end time has
     * already passed.
     */
    public static KingdomQuest getActiveQuest() {
        refreshActiveQuest();
        return activeQuest;
    }

    /**
     * Keeps activeQuest and nextQuest current without scanning the list on every call: a full
     * rescan happens only when no next quest is known or the known one has started; otherwise only
     * the active quest's end time is checked.
     */
    private static void refreshActiveQuest() {
	    if (exhausted) {
	        if (activeQuest != null
	                && activeQuest.endDate.getTime() < System.currentTimeMillis()) {
	            activeQuest = null;
	        }
	        return;
	    }

	    long now = System.currentTimeMillis();
	    // Since exhausted is false at this point, this is true when no next quest is known or its
	    // start time is already past; both cases require a rescan.
	    boolean expired = !exhausted && nextQuest == null
	            || nextQuest.startDate.getTime() < now;

	    if (expired) {
	        activeQuest = null;
	        nextQuest = null;
	        long nextTime = Long.MAX_VALUE;

	        // If quest windows overlap, the last matching quest in list order becomes active. Both
	        // bounds are strict, so a quest whose start equals now is neither active nor next on
	        // this pass.
	        for (KingdomQuest q : allQuests) {
	            long qStart = q.startDate.getTime();
	            long qEnd = q.endDate.getTime();

	            if (qStart < now && now < qEnd) {
	                activeQuest = q;
	            }
	            // Keeps the smallest future start seen so far; e.g. starts at now+5 and now+2
	            // leave the now+2 quest as next.
	            if (now < qStart && qStart < nextTime) {
	                nextQuest = q;
	                nextTime = qStart;
	            }
	        }

	        // No future quest is left, so later refreshes take the short exhausted path until
	        // loadQuests resets the flag.
	        if (nextQuest == null) {
	            exhausted = true;
	        }
	    } else if (activeQuest != null) {
	        if (activeQuest.endDate.getTime() < now) {
	            activeQuest = null;
	        }
	    }
	}

    /**
     * Resetting exhausted and nextQuest forces the refresh below to rescan the new list
     * immediately.
     */
    public static void loadQuests(com.prirevik.greedforglory.message.KingdomQuests quests) {
        allQuests = quests.quests;
        exhausted = false;
        nextQuest = null;
        refreshActiveQuest();
    }

    /**
     * A null quest counts as inactive; both window bounds are exclusive.
     */
    public static boolean isQuestActive(KingdomQuest quest, long time) {
        return quest != null && quest.startDate.getTime() < time
                && time < quest.endDate.getTime();
    }

    /**
     * Returns the index of the last stage whose requiredQP is at most time, or -1 if the first
     * threshold already exceeds time. The loop stops at the first threshold above time, so
     * thresholds are expected in ascending order. E.g. thresholds 10, 20, 30 with time 25 give 1.
     */
    public static int findStageIndex(KingdomQuest quest, long time) {
        int result = -1;
        for (int i = 0; i < quest.progressRewards.size(); ++i) {
            ProgressData data = quest.progressRewards.get(i);
            if (data.requiredQP <= time) {
                result = i;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * {@return The progress percentage for a quest, between 0 and 1}
     */
    public static float getQuestProgress(KingdomQuest quest, long time) {
        float progress;
        int curMilestone = findStageIndex(quest, time);

        // Reaching the last stage, or a quest with no stages at all, reports full progress.
        if (curMilestone + 1 >= quest.progressRewards.size()) {
            progress = 1f;
        } else {
            // Before the first stage is reached, interpolation starts from zero.
            int prevTime = 0;
            if (curMilestone >= 0) {
                prevTime = quest.progressRewards.get(curMilestone).requiredQP;
            }
            int nextTime = quest.progressRewards.get(curMilestone + 1).requiredQP;
            // Each stage owns an equal share of the bar: completed stages fill (curMilestone +
            // 1)/size, and the current gap is interpolated within one share. E.g. thresholds 10,
            // 20, 30, 40 with time 25 give index 1, prev 20, next 30, so 5/10 * 0.25 + 2/4 =
            // 0.625.
            float prevFrac = 1.0f / quest.progressRewards.size();

            progress = ((float) (time - prevTime))
                    / ((float) (nextTime - prevTime)) * prevFrac
                    + (float) (curMilestone + 1)
                    / quest.progressRewards.size();
        }
        return progress;
    }

    /**
     * Adds one reward type's amount over all progress stages; a null quest gives 0.
     */
    public static int sumProgressReward(KingdomQuest quest, RewardType type) {
        int totalReward = 0;

        if (quest != null) {
            for (ProgressData pd : quest.progressRewards) {
                if (pd.rewardAmounts.containsKey(type)) {
                    totalReward += pd.rewardAmounts.get(type);
                }
            }
        }

        return totalReward;
    }

    /**
     * Unlike sumProgressReward, this also counts the first rank reward entry on top of the
     * progress stages.
     */
    public static int sumTotalReward(KingdomQuest quest, RewardType type) {
        int totalReward = 0;

        if (quest != null) {
            // Grab first rank as a basic reward.
            if (quest.rankRewards.size() > 0) {
                QuestReward rankReward = quest.rankRewards.get(0);
                if (rankReward.rewardAmounts.containsKey(type)) {
                    totalReward += rankReward.rewardAmounts.get(type);
                }
            }

            // Totalize all progress reward.
            for (ProgressData pd : quest.progressRewards) {
                if (pd.rewardAmounts.containsKey(type)) {
                    totalReward += pd.rewardAmounts.get(type);
                }
            }
        }

        return totalReward;
    }

    /**
     * Grants the reward entry indexed by the player's stored rank. checkClaimable throws for an
     * ended quest or a locked or already claimed state, and any other state that is not UNLOCKED
     * returns here silently.
     */
    public static void claimRankReward(Entity player, Battle game,
            KingdomQuest quest) throws ClientErrorException {
        if (!checkClaimable(quest, player.getRankClaimState())) {
            return;
        }

        boolean rewardedArtifacts = false;
        int rank = player.getRank();
        // A rank outside the reward list grants nothing, but the claim is still marked CLAIMED and
        // the rank reset below.
        if (rank >= 0 && rank < quest.rankRewards.size()) {
            QuestReward rankReward = quest.rankRewards.get(rank);
            // Only types listed in quest.rewardTypes are granted; amounts keyed by other types are
            // ignored.
            for (RewardType T : quest.rewardTypes) {
                Integer amount = rankReward.rewardAmounts.get(T);
                if (amount != null) {
                    grantReward(player, game, T, amount,
                            rankReward.rewardData.get(T), QuestRewardReason.RANK);
                    // ARTIFACTS sets no resource in grantReward; this flag only drives the event
                    // posted below.
                    if (amount > 0 && T == RewardType.ARTIFACTS) {
                        rewardedArtifacts = true;
                    }
                }
            }
        }

        player.setRankClaimState(ClaimState.CLAIMED);
        player.setRank(-1);

        // The event carries the pending count read from the running MainGame; without a Gdx
        // application, or with a different listener, no event is posted.
        if (rewardedArtifacts && Gdx.app != null
                && Gdx.app.getApplicationListener() instanceof MainGame) {
            int count = ((MainGame) Gdx.app.getApplicationListener())
                    .getPendingCount();
            EventBus.post(
                    EventFactory.createArtifactEvent(ArtifactType.QUEST, count));
        }
    }

    /**
     * Dispatches one reward. Plain resources are mapped to a ResourceType and handled after the
     * switch, while the other types call their own handler directly, passing the reason's text as
     * the label.
     */
    private static void grantReward(Entity player, Battle game,
            RewardType T, int amount, String rewardData,
            QuestRewardReason reason) {
        ResourceType resourceType = null;
        switch (T) {
            case GOLD:
                resourceType = ResourceType.GOLD;
                break;
            case IRON:
                resourceType = ResourceType.IRON;
                break;
            case DIAMONDS:
                resourceType = ResourceType.DIAMONDS;
                break;
            case ARTIFACTS:
                // handled by the caller
                break;
            case KEYS:
                resourceType = ResourceType.KEYS;
                break;
            case MITHRIL:
                resourceType = ResourceType.MITHRIL;
                break;
            case RUNES:
                // The amount returned by addRunes replaces the requested amount, and that value is
                // what counts toward the EARN_RUNES goal.
                amount = player.addRunes(amount, reason.getRewardCategory());
                MiniQuestManager.addGoalProgress(player, game,
                        QuestGoalType.EARN_RUNES, amount);
                break;
            case ARTIFACT_BITS:
                ArtifactHelper.addArtifactBits(player, amount,
                        reason.toString());
                break;
            case MERCENARIES:
                // rewardData names the unit type; a name EnumLookup cannot resolve grants nothing.
                UnitType type = EnumLookup.lookup(UnitType.class,
                        rewardData);
                if (type != null) {
                    // Each mercenary is added as its own entry with count 1, and every entry gets
                    // the level from countMercenaryUnits.
                    for (int i = 0; i < amount; i++) {
                        UnitSummaryMessage me = new UnitSummaryMessage();
                        me.count = 1;
                        me.level = countMercenaryUnits(game, type);
                        me.type = type;
                        player.addMercenary(me);
                    }
                }
                break;
            case LUCKY_STONE_LARGE:
                ArtifactHelper.addArtifactStat(player, LuckyStoneSize.LARGE,
                        amount, reason.toString());
                break;
            case LUCKY_STONE_SMALL:
                ArtifactHelper.addArtifactStat(player, LuckyStoneSize.SMALL,
                        amount, reason.toString());
                break;
            case LUCKY_STONES:
                // The size comes from rewardData, unlike the fixed-size cases above; an unresolved
                // name grants nothing.
                LuckyStoneSize size = EnumLookup.lookup(LuckyStoneSize.class,
                        rewardData);
                if (size != null) {
                    ArtifactHelper.addArtifactStat(player, size, amount,
                            reason.toString());
                }
                break;
            case QUEST_CHESTS:
                // Adds to the current counter value, so repeated claims accumulate.
                player.setCounter(CounterType.QUEST_CHESTS,
                        player.getCounter(CounterType.QUEST_CHESTS) + amount,
                        reason.toString());
                break;
            default:
                break;
        }

        // Set only by the five plain resource cases; the cap passed is that resource's storage
        // capacity in this game.
        if (resourceType != null) {
            ResourceUtil.spendResourceCapped(player, resourceType, amount,
                    ResourceProduction.getStorageCapacity(resourceType, game),
                    new String[] { reason.toString() });
        }
    }

    /**
     * BAT and WIND_ELEMENTAL reuse the level of VAMPIRE and STORM_MAGE directly. YETI and SKELETON
     * read the level of BRUTE and KNIGHT and convert it through UnitStats.convertLevel to the
     * mercenary's own type. Other types use their own level.
     */
    private static int countMercenaryUnits(Battle game, UnitType type) {
        // Some mercenaries take their level from a related unit type
        UnitType toLookFor = null;
        switch (type) {
            case BAT:
                type = UnitType.VAMPIRE;
                break;
            case YETI:
                toLookFor = UnitType.BRUTE;
                break;
            case SKELETON:
                toLookFor = UnitType.KNIGHT;
                break;
            case WIND_ELEMENTAL:
                type = UnitType.STORM_MAGE;
                break;
            default:
                break;
        }

        int level;
        if (toLookFor != null) {
            level = UnitStats.convertLevel(toLookFor, game.getUnitLevel(toLookFor),
                    type);
        } else {
            level = game.getUnitLevel(type);
        }
        return level;
    }

    /**
     * Works like claimRankReward for one progress stage, except that a positive ARTIFACTS amount
     * is not passed to grantReward and only sets the event flag. An out-of-range index grants
     * nothing, yet that index is still set to CLAIMED.
     */
    public static void claimProgressReward(Entity player, Battle game,
            KingdomQuest quest, int progressIndex)
            throws ClientErrorException {
        if (!checkClaimable(quest, player.getProgressClaimState(progressIndex))) {
            return;
        }

        boolean rewardedArtifacts = false;
        if (progressIndex >= 0 && progressIndex < quest.progressRewards.size()) {
            ProgressData data = quest.progressRewards.get(progressIndex);
            for (RewardType T : quest.rewardTypes) {
                Integer amount = data.rewardAmounts.get(T);
                if (amount != null) {
                    if (amount > 0 && T == RewardType.ARTIFACTS) {
                        rewardedArtifacts = true;
                    } else {
                        grantReward(player, game, T, amount,
                            data.rewardData.get(T), QuestRewardReason.PROGRESS);
                    }
                }
            }
        }
        player.setProgressClaimState(progressIndex, ClaimState.CLAIMED);

        if (rewardedArtifacts && Gdx.app != null
                && Gdx.app.getApplicationListener() instanceof MainGame) {
            int count = ((MainGame) Gdx.app.getApplicationListener())
                    .getPendingCount();
            EventBus.post(
                    EventFactory.createArtifactEvent(ArtifactType.QUEST, count));
        }
    }

    /**
     * Validates against the server clock rather than the system clock used by getActiveQuest.
     * Throws QUEST_ENDED outside the quest window, CANT_CLAIM_YET when LOCKED and ALREADY_CLAIMED
     * when CLAIMED; returns true only for UNLOCKED and false for any other state.
     */
    public static boolean checkClaimable(KingdomQuest quest,
            ClaimState claimState) throws ClientErrorException {
        if (!isQuestActive(quest, ServerClock.getServerTime())) {
            throw new ClientErrorException(ErrorCode.QUEST_ENDED);
        }

        switch (claimState) {
            case LOCKED:
                throw new ClientErrorException(ErrorCode.CANT_CLAIM_YET);
            case UNLOCKED:
                return true;
            case CLAIMED:
                throw new ClientErrorException(ErrorCode.ALREADY_CLAIMED);
            default:
                return false;
        }
    }

    /**
     * True when either the rank reward or any progress stage is claimable; hasUnlockedProgress is
     * always evaluated first.
     */
    public static boolean hasClaimableQuest(PlayerState kingdom) {
        boolean hasClaims = hasUnlockedProgress(kingdom);
        return !canClaimActiveQuest(kingdom) ? hasClaims : true;
    }

    /**
     * Also requires the stored rank to be below the number of rank reward entries, the same upper
     * bound claimRankReward uses before indexing them.
     */
    public static boolean canClaimActiveQuest(PlayerState kingdom) {
        KingdomQuest activeQuest = getActiveQuest();
        return activeQuest != null
                && kingdom.getRankClaimState() == ClaimState.UNLOCKED
                && kingdom.getRank() < activeQuest.rankRewards.size();
    }

    public static boolean hasUnlockedProgress(PlayerState kingdom) {
        KingdomQuest activeQuest = getActiveQuest();
        boolean hasQuest = false;
        if (activeQuest != null) {
            // Scans every stage instead of stopping at the first UNLOCKED one.
            for (int i = 0; i < activeQuest.progressRewards.size(); ++i) {
                if (kingdom.getProgressClaimState(i) == ClaimState.UNLOCKED) {
                    hasQuest = true;
                }
            }
        }

        return hasQuest;
    }

    /**
     * Maps a rank to the reward entry whose band contains it; each entry covers ranks above the
     * previous entry's maxRank up to its own. E.g. maxRanks 1, 10, 100 with rank 5 give 1, while a
     * rank of 0 or below, or above the last maxRank, gives -1.
     */
    public static int findRankIndex(KingdomQuest quest, int rank) {
        int startRank = 0;
        int questIndex = -1;
        for (int i = 0; i < quest.rankRewards.size(); ++i) {
            QuestReward qr = quest.rankRewards.get(i);
            if (startRank < rank && rank <= qr.maxRank) {
                questIndex = i;
                break;
            }
            startRank = qr.maxRank;
        }
        return questIndex;
    }

    /** The rank reward of the active quest can be claimed. */
    public static boolean hasFinishedQuest(PlayerState kingdom) {
        return canClaimActiveQuest(kingdom);
    }

    /** A progress stage of the active quest can be claimed. */
    public static boolean hasNewQuest(PlayerState kingdom) {
        return hasUnlockedProgress(kingdom);
    }
}

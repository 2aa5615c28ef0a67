/*
 * Stand-in for the game's server (not part of this project): the one kingdom quest it runs, for a
 * week from the server's start. A kingdom's quest points are its members' glory (a member's own
 * are its glory); a progress tier unlocks for a member once the kingdom's points reach it, and the
 * claim is applied by the client's own KingdomQuests.claimProgressReward on the kept village, as is
 * the rank reward's (claimRankReward), which this server never unlocks. The quest stats rank the
 * kingdoms by their points.
 */
package gameserver;

import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.KingdomQuestTask;
import com.prirevik.greedforglory.message.KingdomQuests;
import com.prirevik.greedforglory.message.ProgressData;
import com.prirevik.greedforglory.message.QuestReward;
import com.prirevik.greedforglory.message.QuestUserData;
import com.prirevik.greedforglory.message.RankStat;
import com.prirevik.greedforglory.message.RewardType;
import com.prirevik.greedforglory.game.entity.PlayerState;
import java.util.Date;

final class Quests {
    static final KingdomQuest ACTIVE = quest(System.currentTimeMillis());

    private Quests() {
    }

    static KingdomQuest quest(long now) {
        KingdomQuest quest = new KingdomQuest();
        quest.id = "glory-week";
        quest.title = "Glory Week";
        quest.description = "Win glory for your kingdom: every glory point a member holds is a quest point.";
        quest.rules = "Each glory point of a member counts one quest point for the kingdom. Claim a tier once your kingdom reaches it.";
        quest.iconName = "quests/quest_star";
        KingdomQuestTask task = new KingdomQuestTask();
        task.baseQP = 1;
        task.taskCountForQP = 1;
        quest.tasks.add(task);
        quest.rewardTypes.add(RewardType.GOLD);
        quest.rewardTypes.add(RewardType.DIAMONDS);
        quest.startDate = new Date(now - 3600000L);
        quest.endDate = new Date(now + 7 * 86400000L);
        quest.displayEndDate = quest.endDate;
        quest.entryDeadline = quest.endDate;
        quest.expireTime = new Date(quest.endDate.getTime() + 86400000L);
        quest.progressRewards.add(tier(0, 1000, 5));
        quest.progressRewards.add(tier(100, 5000, 10));
        quest.progressRewards.add(tier(500, 20000, 50));
        int[] maxRanks = { 1, 2, 3, 10, 25 };
        for (int i = 0; i < maxRanks.length; i++) {
            QuestReward reward = new QuestReward();
            reward.maxRank = maxRanks[i];
            reward.rewardAmounts.put(RewardType.DIAMONDS, 300 / (i + 1));
            quest.rankRewards.add(reward);
            quest.rankTiers.add(tier(maxRanks[i], 0, 300 / (i + 1)));
        }
        return quest;
    }

    private static ProgressData tier(int points, int gold, int diamonds) {
        ProgressData tier = new ProgressData();
        tier.requiredQP = points;
        tier.rewardAmounts.put(RewardType.GOLD, gold);
        tier.rewardAmounts.put(RewardType.DIAMONDS, diamonds);
        return tier;
    }

    /** The quest list of BootData: the active quest for a kingdom's member, none otherwise. */
    static KingdomQuests forMember(boolean member) {
        KingdomQuests quests = new KingdomQuests();
        if (member) {
            quests.quests.add(ACTIVE);
        }
        return quests;
    }

    /** Unlocks each tier not yet claimed that the kingdom's points reach. */
    static void unlock(PlayerState city, long kingdomPoints) {
        for (int i = 0; i < ACTIVE.progressRewards.size(); i++) {
            if (city.getProgressClaimState(i) == ClaimState.LOCKED && ACTIVE.progressRewards.get(i).requiredQP <= kingdomPoints) {
                city.setProgressClaimState(i, ClaimState.UNLOCKED);
            }
        }
    }

    /** The member's QuestUserData: its points and the claim state of each tier. */
    static QuestUserData userData(PlayerState city, int points) {
        QuestUserData data = new QuestUserData();
        data.questId = ACTIVE.id;
        data.questPoints = points;
        for (int i = 0; i < ACTIVE.progressRewards.size(); i++) {
            data.progressClaimState.put(i, city.getProgressClaimState(i));
        }
        data.rankClaimState = city.getRankClaimState();
        return data;
    }
}

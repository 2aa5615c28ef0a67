/*
 * Applies a kingdom quest stats response to the owning window in three steps, in order: the
 * player's kingdom points, then the player's quest stats, then the kingdom rankings. Each step is
 * taken from the matching response field.
 */
package com.prirevik.greedforglory.ui2;

import com.prirevik.greedforglory.message.KingdomQuestStatsResponse;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

class QuestUpdateListener implements MessageListener<KingdomQuestStatsResponse> {
    final KingdomEventWindow owner;

    QuestUpdateListener(KingdomEventWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection rpc, KingdomQuestStatsResponse response) {
        owner.setYourKingdomPoints(response.yourKingdomQuestPoints);
        owner.setupStats(response.yourQuestData);
        owner.setupRanking(response.kingdomRankings);
    }
}

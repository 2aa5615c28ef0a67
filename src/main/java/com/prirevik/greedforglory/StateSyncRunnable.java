package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.UpdateQuestUserData;

import java.util.Map;

class StateSyncRunnable implements Runnable {
    final StateSyncListener outer;
    final UpdateQuestUserData state;
    
    StateSyncRunnable(final StateSyncListener outer, final UpdateQuestUserData state) {
        this.outer = outer;
        this.state = state;
    }
    
    @Override
    public void run() {
        outer.game.cityState.setActiveQuest(state.currentUserData.activeQuest);
        outer.game.cityState.setQuestLevel(state.currentUserData.questLevel);
        outer.game.cityState.setQuestStep(state.currentUserData.questStep);
        outer.game.cityState.setQuestFlags(state.currentUserData.questFlags);
        for (final Map.Entry<Integer, ClaimState> ent : state.currentUserData.claimStates.entrySet()) {
            outer.game.cityState.setClaimState(ent.getKey(), ent.getValue());
        }
    }
}

package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.greedforglory.message.Achievement;
import com.prirevik.greedforglory.message.Tier;

/**
 * Timer task that, when run, sets the achievement's earned tier to BRONZE.
 */
class LeagueResetTask extends Timer.Task {
    final ChatActionHandler owner;
    final Achievement entry;

    LeagueResetTask(ChatActionHandler owner, Achievement entry) {
        super();
        this.owner = owner;
        this.entry = entry;
    }

    @Override // com.badlogic.gdx.utils.Timer.Task
    public void run() {
        // Changes the shared Achievement object in place.
        this.entry.earnedTier = Tier.BRONZE;
    }
}

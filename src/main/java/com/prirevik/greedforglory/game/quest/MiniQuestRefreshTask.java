/*
 * Timer task that, when it fires, hands out quests for its stored player and battle, then rechecks
 * the shared refresh timer.
 */
package com.prirevik.greedforglory.game.quest;

import com.badlogic.gdx.utils.Timer.Task;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;

final class MiniQuestRefreshTask extends Task {
    final Entity playerData;
    final Battle gameContext;
    
    MiniQuestRefreshTask(Entity ed, Battle g) {
        super();
        playerData = ed;
        gameContext = g;
    }
    
    @Override
    public void run() {
        MiniQuestManager.refreshQuests(playerData, gameContext);
        // Runs after the refresh, so the timer check sees the updated active quest count.
        MiniQuestManager.scheduleRefresh(playerData, gameContext);
    }
}

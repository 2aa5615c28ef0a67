package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.ConvertEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

/**
 * Shows the full building animation for converted entities.
 */
class DamageEffectListener implements EventHandler<ConvertEvent> {
    final BattleScreen panel;

    DamageEffectListener(BattleScreen battle) {
        panel = battle;
    }

    @Override
    public void handle(ConvertEvent v) {
        // Only buildings still above zero health qualify; destroyed buildings or non-building
        // entities are skipped.
        if (v.getEntity() instanceof Building && v.getEntity().getHealth() > 0.0f) {
            panel.animationManager.show((Building) v.getEntity(), panel.getGameMode(), panel.skin, panel.skin2, panel.uiGroup, panel, LoadType.FULL);
        }
    }
}

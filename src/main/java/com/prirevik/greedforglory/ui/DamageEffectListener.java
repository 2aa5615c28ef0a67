/*
 * On each convert event, this shows a full-load animation for the entity, but only when that
 * entity is a building still above zero health.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.ConvertEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class DamageEffectListener implements EventHandler<ConvertEvent> {
    final BattleScreen screen;

    DamageEffectListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(ConvertEvent v) {
        // A building at exactly 0 health counts as gone and gets no animation. The instanceof
        // check is what makes the cast on the next line hold.
        if (v.getEntity() instanceof Building && v.getEntity().getHealth() > 0.0f) {
            screen.animationManager.show((Building) v.getEntity(), screen.getGameMode(), screen.skin, screen.skin2, screen.uiGroup, screen, LoadType.FULL);
        }
    }
}

/*
 * Removes the world overlay keyed by a status effect when an event for that effect arrives.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.StatusEffectEvent;

class NetRemovalListener implements EventHandler<StatusEffectEvent> {

    final BaseGameplayScreen battleScreen;

    NetRemovalListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(StatusEffectEvent event) {
        // Events without an effect are ignored, and removal is attempted only when an overlay
        // under that key exists.
        if (event.statusEffect != null)
            if (this.battleScreen.world.hasKeyedOverlay(event.statusEffect))
                this.battleScreen.world.removeKeyedOverlay(event.statusEffect);
    }

};

package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.NetRemovedEvent;

/**
 * Removes a net's world effect when the net is removed early. Unlike the other listeners, this
 * runs whether or not the screen is active.
 */
class NetRemovalListener implements EventHandler<NetRemovedEvent> {

    final BaseGameplayScreen battleScreen;

    NetRemovalListener(BaseGameplayScreen battleScreen) {
        this.battleScreen = battleScreen;
    }

    @Override
    public void handle(NetRemovedEvent event) {
        if (event.entity != null)
            if (this.battleScreen.world.hasEffect(event.entity))
                this.battleScreen.world.removeEffect(event.entity);
    }

};

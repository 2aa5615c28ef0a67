/*
 * Reacts to KINGDOM_WAR resource events by pushing a fresh KingdomViewPopup for the same kingdom
 * id. The new popup sends a new member request and builds its own banner. Every other event type
 * is ignored.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;

class WarEventListener implements EventHandler<ResourceEvent> {
    final KingdomViewPopup           kingdomView;
    final MainGame            game;
    final long                       kingdomId;

    WarEventListener(KingdomViewPopup view, MainGame game, long kingdomId) {
        this.kingdomView = view;
        this.game = game;
        this.kingdomId = kingdomId;
    }

    @Override
    public void handle(ResourceEvent event) {
        switch(event.getType()) {
            case KINGDOM_WAR:
                // Uses the kingdom id given when the listener was created.
                this.game.pushScreen(new KingdomViewPopup(this.game, this.kingdomId), false);
                break;
            default:
                return;
        }

    }
}

/*
 * Keeps the panel's two resource bars in step when a resource changes. The resource bar animates
 * only the changed resource, up to the player's city stock. The troop bar, when both it and the
 * battle exist, animates all three resources to the battle's amounts.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.ResourceEvent;

class ResourceChangeHandler implements EventHandler<ResourceEvent> {
    
    final DeployPanel panel;
    
    final MainGame game;
    
    ResourceChangeHandler(DeployPanel panel, MainGame game) {
        this.panel = panel;

        this.game = game;
    }

    @Override
    public void handle(ResourceEvent event) {
        switch(event.getResource()) {
            case GOLD:
                // The resource bar may not be built yet, so each case checks for it before use.
                if (this.panel.resourceBar != null) {
                    this.panel.resourceBar.setGoldAnimated(this.game.getCityState().getGold(), true);
                }
                break;
            case IRON:
                if (this.panel.resourceBar != null) {
                    this.panel.resourceBar.setIronAnimated(this.game.getCityState().getIron(), true);
                }
                break;
            case MITHRIL:
                if (this.panel.resourceBar != null) {
                    this.panel.resourceBar.setMithrilAnimated(this.game.getCityState().getMithril(), true);
                }
                break;
            default:
                break;
        }
        // This part runs for every event, including resource types the switch ignores.
        if (this.panel.battle != null && this.panel.troopBar != null) {
            this.panel.troopBar.setGoldAnimated(this.panel.battle.getGold(), true);
            this.panel.troopBar.setIronAnimated(this.panel.battle.getIron(), true);
            this.panel.troopBar.setMithrilAnimated(this.panel.battle.getMithril(), true);
        }
    }
}

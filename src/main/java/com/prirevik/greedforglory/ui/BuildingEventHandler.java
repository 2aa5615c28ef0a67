/*
 * Plays visual effects on buildings while the deploy panel is active. Events are ignored when the
 * building belongs to a world other than the panel's battle, or when the panel's deploy limit for
 * the event amount is zero or less. Otherwise the building's type picks one or two of the panel's
 * effects.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.events.EntityFloatEvent;
import com.prirevik.greedforglory.game.events.EventHandler;

class BuildingEventHandler implements EventHandler<EntityFloatEvent> {
    
    final DeployPanel panel;
    
    BuildingEventHandler(DeployPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handle(EntityFloatEvent event) {
        if (!this.panel.isActive()) {
            return;
        }
        // The event's entity is cast to Building without a check, so this handler expects float
        // events to carry buildings.
        Building building = (Building) event.getEntity();
        if (building.getWorld() != this.panel.battle) {
            return;
        }
        // The subclass works out the limit from the building and the event amount, so each panel
        // decides which amounts show effects.
        int val = this.panel.getDeployLimit(building, event.getAmount());
        if (val <= 0) {
            return;
        }
        // Building types not listed here play no effect.
        switch(building.getState()) {
            case GOLD_MINE:
            case GOLD_HOARD:
                this.panel.playDeathEffect(building);
                break;
            case IRON_QUARRY:
            case IRON_PIT:
                this.panel.playHitEffect(building);
                break;
            case MITHRIL_MINE:
            case MITHRIL_STORAGE:
                this.panel.playCritEffect(building);
                break;
            case TOWN_CENTER:
                this.panel.playDeathEffect(building);
                this.panel.playHitEffect(building);
                break;
            case ORC_STRONGHOLD:
                this.panel.playDeathEffect(building);
                this.panel.playHitEffect(building);
                break;
        }
    }
}

/*
 * On each EntityKilledEvent whose target is a BarracksBuilding, builds a UnitDeathMessage from the
 * barracks' rally state, grid position, unit type and unit count, then appends it to
 * BattleResults' single-player list. Other targets are ignored, and so is any event that arrives
 * while the screen is inactive.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.message.UnitDeathMessage;

/**
 * Records each barracks view event as a single-player unit entry for the raid results.
 */
class BarracksKilledListener implements EventHandler<EntityKilledEvent> {

    final SinglePlayerAttackScreen screen;

    BarracksKilledListener(SinglePlayerAttackScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handle(EntityKilledEvent event) {
        // Events are recorded only while the screen is active.
        if (this.screen.isActive()) {
            BuildingView building = event.getTarget();
            if (building instanceof BarracksBuilding) {
                BarracksBuilding bb = (BarracksBuilding) building;
                UnitDeathMessage udm = new UnitDeathMessage();
                // isAttacking copies whether the barracks was rallying at the moment the event
                // arrived.
                udm.isAttacking = bb.isRallying();
                // ProtoConverters turns the world position into the grid form that the message
                // carries.
                udm.position = ProtoConverters.toGridPosition(bb.getPosition());
                udm.unit.type = bb.getUnitType();
                // The unit's level field carries the barracks unit count.
                udm.unit.level = bb.getUnitCount();
                BattleResults.addSinglePlayerDeath(udm);
            }
        }
    }

}

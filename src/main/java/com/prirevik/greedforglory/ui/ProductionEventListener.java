/*
 * Turns a killed barracks into a practice-raid record. While the skirmish screen is active, each
 * EntityKilledEvent whose target is a BarracksBuilding becomes a UnitDeathMessage. The message
 * carries the barracks' rallying flag, grid position, unit type and unit count, and is handed to
 * BattleResults.addPracticeUnit. Other targets, and events arriving after the screen turns
 * inactive, are dropped.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.EntityKilledEvent;
import com.prirevik.greedforglory.message.UnitDeathMessage;

class ProductionEventListener implements EventHandler<EntityKilledEvent> {

    ProductionEventListener(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void handle(EntityKilledEvent event) {
        if(this.owner.isActive()) {
            BuildingView target = event.getTarget();
            if(target instanceof BarracksBuilding) {
                BarracksBuilding barracks = (BarracksBuilding)target;
                UnitDeathMessage message = new UnitDeathMessage();
                message.isAttacking = barracks.isRallying();
                // The barracks position is converted with ProtoConverters.toGridPosition before it
                // is stored in the message.
                message.position = ProtoConverters.toGridPosition(barracks.getPosition());
                message.unit.type = barracks.getUnitType();
                message.unit.count = barracks.getUnitCount();
                BattleResults.addPracticeUnit(message);
            }
        }

    }

    final SkirmishScreen owner;
}

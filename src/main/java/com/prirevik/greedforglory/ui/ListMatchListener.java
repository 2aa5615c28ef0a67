/*
 * Handles TypedStateEvent for the skirmish screen, acting only while the screen is active. It
 * walks the list given at construction and compares each unit's type with the event's mode, also
 * testing for a timed building.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.TimedBuilding;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.game.events.TypedStateEvent;

import java.util.Iterator;
import java.util.List;

class ListMatchListener implements EventHandler<TypedStateEvent> {

    ListMatchListener(SkirmishScreen owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void handle(TypedStateEvent event) {
        if(this.owner.isActive()) {
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                // Every element is cast to BattleUnit, so the list must hold only battle units, or
                // the cast throws ClassCastException.
                BattleUnit unit = (BattleUnit)iterator.next();
                if(unit.getUnitType() == event.getMode() && unit instanceof TimedBuilding) {
                    // a matching timed building triggers no action
                }
            }
        }

    }

    final SkirmishScreen owner;
    final List items;
}

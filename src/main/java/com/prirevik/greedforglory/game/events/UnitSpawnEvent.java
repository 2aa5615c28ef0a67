/*
 * Built exactly like UnitEvent, with a BarracksBuilding and a flag passed to BarracksFlagEvent;
 * only its class differs.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

/**
 * A worker unit added to (true) or removed from (false) the world.
 */
public class UnitSpawnEvent extends BarracksFlagEvent {
    public UnitSpawnEvent(BarracksBuilding unit, boolean added) {
        super(unit, added);
    }
}

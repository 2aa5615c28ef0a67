/*
 * Hands the BarracksBuilding and the added flag to BarracksFlagEvent; it adds no state or methods.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

/**
 * A unit added to (true) or removed from (false) the world.
 */
public class UnitEvent extends BarracksFlagEvent {
    public UnitEvent(BarracksBuilding unit, boolean added) {
        super(unit, added);
    }
}

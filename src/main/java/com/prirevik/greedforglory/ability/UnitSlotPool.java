/*
 * libGDX pool of Shooter actions for BarracksBuilding targets. When obtain finds the pool empty,
 * newObject builds a fresh one through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;

final class UnitSlotPool extends Pool<Shooter<BarracksBuilding>> {

    protected Shooter<BarracksBuilding> newObject() {
        return createNode();
    }

    protected Shooter<BarracksBuilding> createNode() {
        return new Shooter<BarracksBuilding>();
    }

}

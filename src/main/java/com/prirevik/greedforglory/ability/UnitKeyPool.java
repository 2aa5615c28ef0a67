/*
 * libGDX pool of ActionSequence objects for BarracksBuilding targets. When obtain finds the pool
 * empty, newObject builds a fresh sequence through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;

final class UnitKeyPool extends Pool<ActionSequence<BarracksBuilding>> {

    protected ActionSequence<BarracksBuilding> newObject() {
        return createNode();
    }

    protected ActionSequence<BarracksBuilding> createNode() {
        return new ActionSequence<BarracksBuilding>();
    }

}

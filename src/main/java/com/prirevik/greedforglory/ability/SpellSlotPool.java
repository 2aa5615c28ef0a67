/*
 * libGDX pool of Shooter actions for ProductionBuilding targets. When obtain finds the pool empty,
 * newObject builds a fresh one through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;

final class SpellSlotPool extends Pool<Shooter<ProductionBuilding>> {

    protected Shooter<ProductionBuilding> newObject() {
        return createNode();
    }

    protected Shooter<ProductionBuilding> createNode() {
        return new Shooter<ProductionBuilding>();
    }

}

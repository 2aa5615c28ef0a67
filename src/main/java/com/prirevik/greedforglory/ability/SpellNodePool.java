/*
 * libGDX pool of AttackBehavior actions for ProductionBuilding targets. When obtain finds the pool
 * empty, newObject builds a fresh instance through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;

final class SpellNodePool extends Pool<AttackBehavior<ProductionBuilding>> {

    protected AttackBehavior<ProductionBuilding> newObject() {
        return createNode();
    }

    protected AttackBehavior<ProductionBuilding> createNode() {
        return new AttackBehavior<ProductionBuilding>();
    }

}

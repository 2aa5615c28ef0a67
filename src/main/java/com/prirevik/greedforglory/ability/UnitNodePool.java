/*
 * libGDX pool of AttackBehavior actions for BarracksBuilding targets. When obtain finds the pool
 * empty, newObject builds a fresh instance through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;

final class UnitNodePool extends Pool<AttackBehavior<BarracksBuilding>> {
	
	protected AttackBehavior<BarracksBuilding> newObject() {
        return createNode();
    }
	
	protected AttackBehavior<BarracksBuilding> createNode() {
		return new AttackBehavior<BarracksBuilding>();
	}

}

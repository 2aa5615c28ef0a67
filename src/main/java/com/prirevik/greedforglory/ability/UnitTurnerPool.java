/*
 * libGDX pool of AngleTurner actions for BarracksBuilding targets. When obtain finds the pool
 * empty, newObject builds a fresh instance through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;

final class UnitTurnerPool extends Pool<AngleTurner<BarracksBuilding>> {

    protected AngleTurner<BarracksBuilding> newObject() {
        return createNode();
    }

    protected AngleTurner<BarracksBuilding> createNode() {
        return new AngleTurner<BarracksBuilding>();
    }

}

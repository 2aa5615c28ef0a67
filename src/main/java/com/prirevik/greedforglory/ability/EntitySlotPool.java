/*
 * libGDX pool of Shooter actions for PlayerState2 targets. When obtain finds the pool empty,
 * newObject builds a fresh one through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.PlayerState2;

final class EntitySlotPool extends Pool<Shooter<PlayerState2>> {

    protected Shooter<PlayerState2> newObject() {
        return createNode();
    }

    protected Shooter<PlayerState2> createNode() {
        return new Shooter<PlayerState2>();
    }

}

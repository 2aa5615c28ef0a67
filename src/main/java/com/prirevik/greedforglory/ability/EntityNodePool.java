/*
 * libGDX pool of AttackBehavior actions for PlayerState2 targets. When obtain finds the pool
 * empty, newObject builds a fresh instance through createNode.
 */
package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.PlayerState2;

final class EntityNodePool extends Pool<AttackBehavior<PlayerState2>> {

    protected AttackBehavior<PlayerState2> newObject() {
        return createNode();
    }

    protected AttackBehavior<PlayerState2> createNode() {
        return new AttackBehavior<PlayerState2>();
    }

}

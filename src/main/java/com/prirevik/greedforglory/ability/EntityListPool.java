package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Pool that builds fresh FireSpreader instances for PlayerState2 targets when empty.
 */
final class EntityListPool extends Pool<FireSpreader<PlayerState2>> {

    protected FireSpreader<PlayerState2> newObject() {
        return createNode();
    }

    protected FireSpreader<PlayerState2> createNode() {
        return new FireSpreader<PlayerState2>();
    }

}

package com.prirevik.greedforglory.ability;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.greedforglory.game.entity.Building;

/**
 * Pool that builds fresh FireSpreader instances for Building targets when empty.
 */
final class EntityListPool extends Pool<FireSpreader<Building>> {

    protected FireSpreader<Building> newObject() {
        return createNode();
    }

    protected FireSpreader<Building> createNode() {
        return new FireSpreader<Building>();
    }

}

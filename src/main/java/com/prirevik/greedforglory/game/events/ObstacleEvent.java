/*
 * Passes the placed obstacle, a ResourceBuilding, to the HeroEvent constructor and adds nothing
 * else.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ResourceBuilding;

/**
 * An obstacle placed in the world; the handlers read it as the event's hero.
 */
public class ObstacleEvent extends HeroEvent {
    public ObstacleEvent(ResourceBuilding obstacle) {
        super(obstacle);
    }
}

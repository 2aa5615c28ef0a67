/*
 * Hands the obstacle, a ResourceBuilding, and the ObstacleTimerField that changed to the
 * ResourceObstacleEvent constructor; it has no fields or methods of its own.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ObstacleTimerField;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;

/**
 * One of an obstacle's timers changed.
 */
public class ObstacleChangeEvent extends ResourceObstacleEvent {
    public ObstacleChangeEvent(ResourceBuilding obstacle, ObstacleTimerField field) {
        super(obstacle, field);
    }
}

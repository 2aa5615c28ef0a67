package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ResourceBuilding;

/**
 * An obstacle cleared from the map, with the reward rolled for it.
 */
public class ObstacleRemovedEvent extends PooledEvent {
    private ResourceBuilding obstacle;
    private int reward;

    public ObstacleRemovedEvent(ResourceBuilding obstacle, int reward) {
        this.obstacle = obstacle;
        this.reward = reward;
    }

    public ResourceBuilding getObstacle() {
        return obstacle;
    }

    public int getReward() {
        return reward;
    }

    @Override
    public void reset() {
        obstacle = null;
        reward = 0;
    }
}

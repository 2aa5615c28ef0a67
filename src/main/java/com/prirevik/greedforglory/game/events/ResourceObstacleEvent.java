/*
 * Pooled event pairing a resource building with an obstacle timer field.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.entity.ObstacleTimerField;

public class ResourceObstacleEvent extends PooledEvent {

    private ResourceBuilding primary;
    private ObstacleTimerField secondary;

    /**
     * Leaves both fields null so a pool can create the instance and set them later.
     */
    public ResourceObstacleEvent() {}

    public ResourceObstacleEvent(ResourceBuilding primary, ObstacleTimerField secondary) {
        // The constructor goes through the setters, so a setter change also applies to
        // construction.
        setPrimary(primary);
        setSecondary(secondary);
    }

    public ObstacleTimerField getSecondary() {
        return this.secondary;
    }

    public void setPrimary(ResourceBuilding primary) {
        this.primary = primary;
    }

    public void setSecondary(ObstacleTimerField secondary) {
        this.secondary = secondary;
    }

    @Override
    public void reset() {
        // Both references are cleared on reset.
        this.primary = null;
        this.secondary = null;
    }

}

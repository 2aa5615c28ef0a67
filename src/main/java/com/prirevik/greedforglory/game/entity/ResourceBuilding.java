package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.ObstacleType;

/**
 * Is a {@link BuildingView} that also uses {@link #getResourceType()}, {@link #setTime(long)}, {@link #getStoredAmount()},
 * and {@link #setStoredAmount(long)}.
 */
public interface ResourceBuilding extends BuildingView {
    /**
     * The resource type is given as an ObstacleType.
     */
    ObstacleType getResourceType();

    /**
     * Paired with getStoredAmount for stored output.
     */
    void setTime(long value);

    long getStoredAmount();

    void setStoredAmount(long value);

    public ObstacleType getObstacleType();
}

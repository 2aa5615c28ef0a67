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

    /**
     * Paired with getStoredAmount for stored output.
     */
    void setTimerTotalTime(long value);

    long getClearEndTime();

    void setClearEndTime(long value);

    public ObstacleType getObstacleType();

    default ObstacleType getResourceType() {
        return getObstacleType();
    }

    default void setTime(long value) {
        setTimerTotalTime(value);
    }

    default long getStoredAmount() {
        return getClearEndTime();
    }

    default void setStoredAmount(long value) {
        setClearEndTime(value);
    }
}

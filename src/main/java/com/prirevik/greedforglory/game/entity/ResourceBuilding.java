/*
 * Declares an entity type whose obstacle type, timer total and clear end time are reached through
 * six abstract accessors. Every default method below forwards to one of them under another name,
 * so the resource-type and type accessors reach the obstacle type, setTime and the duration pair
 * the timer total, and the stored-amount and end-time accessors the clear end time.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.ObstacleType;

/**
 * Is a {@link BuildingView} that also uses {@link #getResourceType()}, {@link #setTime(long)}, {@link #getStoredAmount()},
 * and {@link #setStoredAmount(long)}.
 */
public interface ResourceBuilding extends BuildingView {

    void setTimerTotalTime(long value);

    long getTimerTotalTime();

    long getClearEndTime();

    void setClearEndTime(long value);

    public ObstacleType getObstacleType();

    void setObstacleType(ObstacleType type);

    default ObstacleType getResourceType() {
        return getObstacleType();
    }

    default void setTime(long value) {
        setTimerTotalTime(value);
    }

    /**
     * The stored amount and the clear end time are one value: setting either changes what
     * getStoredAmount, getTimerEnd and getClearEndTime return.
     */
    default long getStoredAmount() {
        return getClearEndTime();
    }

    default void setStoredAmount(long value) {
        setClearEndTime(value);
    }

    default ObstacleType getType() {
        return getObstacleType();
    }

    default long getTimerEnd() {
        return getClearEndTime();
    }

    default void setEndTime(long time) {
        setClearEndTime(time);
    }

    default long getDuration() {
        return getTimerTotalTime();
    }

    default void setDuration(long time) {
        setTimerTotalTime(time);
    }

    default void setType(ObstacleType type) {
        setObstacleType(type);
    }
}

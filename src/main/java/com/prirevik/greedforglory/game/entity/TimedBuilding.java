package com.prirevik.greedforglory.game.entity;

/**
 * Is a {@link BuildingView} that also uses {@link #getTimestamp()} and {@link #getSlots()}.
 */
public interface TimedBuilding extends BarracksBuilding {
    /**
     * Paired with setTimestamp.
     */
    long getTimestamp();

    void setTimestamp(long value);

    void setSlots(int value);

    int getSlots();
}

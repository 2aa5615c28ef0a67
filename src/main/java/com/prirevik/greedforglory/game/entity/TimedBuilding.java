package com.prirevik.greedforglory.game.entity;

/**
 * Is a {@link BuildingView} that also uses {@link #getTimestamp()} and {@link #getSlots()}.
 */
public interface TimedBuilding extends BarracksBuilding {
    /**
     * Paired with setTimestamp.
     */
    long getTimestamp();

    void setTime(long value);

    void setStars(int value);

    int getSlots();

    // The names callers use for members declared above under the implementation's name.
    default void setTimestamp(long value) {
        setTime(value);
    }

    default void setSlots(int value) {
        setStars(value);
    }
}

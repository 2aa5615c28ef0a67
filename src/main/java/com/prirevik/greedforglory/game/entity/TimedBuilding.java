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

    // A hero's side: a rallying (mirrored) hero fights with the attackers and their passive
    // artifacts; the timestamp is when a sleeping hero wakes.
    default BattleUnit2 getOwnerUnit() {
        return getOwner();
    }

    default boolean isMirrored() {
        return isRallying();
    }

    default boolean isAttacker() {
        return isRallying();
    }

    default boolean isHostileSide() {
        return isRallying();
    }

    default boolean isFriendly() {
        return isRallying();
    }

    default java.util.List<com.prirevik.greedforglory.game.artifacts.Artifact> getArtifacts() {
        return isRallying() ? getOwner().getPassiveArtifacts() : getOwner().getArtifacts();
    }

    default long getSleepUntil() {
        return getTimestamp();
    }

    default void setSleepUntil(long time) {
        setTime(time);
    }

    default long getWakeTime() {
        return getTimestamp();
    }

    /** Ends the hero's idle activity: it wakes now. */
    default void setComplete(boolean complete) {
        if (complete) {
            setTime(com.prirevik.greedforglory.terrain.ServerClock.currentTime());
        }
    }
}

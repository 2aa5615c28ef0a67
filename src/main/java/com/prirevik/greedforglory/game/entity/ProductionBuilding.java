package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.TrapType;

/**
 * Is one of the types of {@link BuildingView} used. In particular, it's a trapbuilding
 */
public interface ProductionBuilding extends BuildingView {
    /**
     * The trap type placed on this building; Building.getBonusValue reads it for walls.
     */
    TrapType getProduct();

    void setLevel(int value);

    void setPlacementTime(long time);


    /**
     * Paired with setQueueCount.
     */
    int getQueueCount();

    void setAmmo(int value);


    long getReadyTime();


    /**
     * Upper bound for setLevel.
     */
    int getLevelCap();

    boolean isLocked();

    boolean isReady();

    boolean isUpgrading();

    public void setArmed(boolean armed);
    public void setDisabled(boolean disabled);
    public void setTriggered(boolean triggered);

    // The names callers use for members declared above under the implementation's name.
    default void setReadyTime(long time) {
        setPlacementTime(time);
    }

    default void setQueueCount(int value) {
        setAmmo(value);
    }

    default void setLocked(boolean value) {
        setTriggered(value);
    }

    default void setReady(boolean ready) {
        setArmed(ready);
    }

    default void setUpgrading(boolean value) {
        setDisabled(value);
    }

    default TrapType getType() {
        return getProduct();
    }

    default TrapType getTrapType() {
        return getProduct();
    }

    default TrapType getTrapKind() {
        return getProduct();
    }

    default int getLevel() {
        return getQueueCount();
    }

    default int getAmmo() {
        return getLevelCap();
    }

    // The battle and result code's names: an armed trap is active; a triggered one has fired;
    // a disabled one is out of the fight; its uses are its ammo.
    default boolean isTriggered() {
        return isLocked();
    }

    default boolean isActive() {
        return isReady();
    }

    default void setActive(boolean active) {
        setArmed(active);
    }

    default void setDestroyed(boolean destroyed) {
        setDisabled(destroyed);
    }

    default void setDamaged(boolean damaged) {
        setTriggered(damaged);
    }

    default void setSelected(boolean selected) {
        setDisabled(selected);
    }

    default int getRemainingUses() {
        return getAmmo();
    }

    default void setLevelCap(int value) {
        setAmmo(value);
    }

    default long getEntityKey() {
        return getKey();
    }

    default long getBuildingKey() {
        return getKey();
    }

    /** A trap's hit points are its charges. */
    default void setHitPoints(int hitPoints) {
        setAmmo(hitPoints);
    }
}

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

    void setReadyTime(long time);

    void setLocked(boolean value);

    /**
     * Paired with setQueueCount.
     */
    int getQueueCount();

    void setQueueCount(int value);

    public void setReady(boolean ready);

    long getReadyTime();

    void setUpgrading(boolean value);

    /**
     * Upper bound for setLevel.
     */
    int getLevelCap();

    boolean isLocked();

    boolean isReady();

    boolean isUpgrading();

    public int getHitPoints();
    public void setArmed(boolean armed);
    public void setDisabled(boolean disabled);
    public void setTriggered(boolean triggered);
}

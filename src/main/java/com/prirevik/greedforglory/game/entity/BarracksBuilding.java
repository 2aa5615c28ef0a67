package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.UnitType;

/**
 * Is one of the types of {@link BuildingView} used. In particular, it is a barracks.
 */
public interface BarracksBuilding extends BuildingView {
    /**
     * Barracks state flags and the train time come with setters and matching getters.
     */
    void setRallying(boolean value);

    void setTrainTime(long time);

    void setFull(boolean value);

    void setUnitCount(int value);

    void setSpawnPaused(boolean path);

    @Override
    void setTimeScale(float value);

    UnitType getUnitType();

    int getUnitCount();

    long getTrainTime();

    float getSpawnRate();

    boolean isRallying();

    boolean isFull();

    float getCooldown();

    /**
     * Empties the training queue.
     */
    void clearQueue();

    public StatusEffect getStatusEffect(EffectType type);
    public void moveTo(Vector3 pos);
    public StatusEffect removeStatusEffect(EffectType type);
    public void setHidden(boolean hidden);
    public void setStartTime(long startTime);
}

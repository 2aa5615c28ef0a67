package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.message.Perk;
import java.util.Collection;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.message.UnitType;

/**
 * Is one of the types of {@link BuildingView} used. In particular, it is a barracks.
 */
public interface BarracksBuilding extends BuildingView {
    /**
     * Barracks state flags and the train time come with setters and matching getters.
     */
    void setDisarmed(boolean value);

    void setCreationTime(long time);

    void setTransparent(boolean value);

    void setLevel(int value);

    void setStunned(boolean path);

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

    // The names callers use for members declared above under the implementation's name.
    default void setUnitCount(int value) {
        setLevel(value);
    }

    default void setRallying(boolean value) {
        setDisarmed(value);
    }

    // Members the implementation overrides.
    void applyPerks(Collection<Perk> perks);

    default int getLevel() {
        return getUnitCount();
    }

    default int getUnitLevel() {
        return getUnitCount();
    }

    default void setUnitLevel(int level) {
        setLevel(level);
    }

    default UnitType getHeroType() {
        return getUnitType();
    }

    default UnitType getType() {
        return getUnitType();
    }

    /** Replaces the unit's action queue with this path. */
    default void setMovement(com.prirevik.greedforglory.ability.SimAction<?> path) {
        setAction(path);
    }

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setIdle(boolean idle);

    /** An active unit takes part in the battle (the same flag as setEnabled). */
    default void setActive(boolean active) {
        setEnabled(active);
    }

    /** Units donated to a castle carry the castle's id as their train time. */
    default long getBuildingId() {
        return getTrainTime();
    }

    /** The id of the building carrying this unit, 0 when none. */
    long getCarrierId();

    void setCarrierId(long id);

    /** The unit's stats follow its level: the base health of the new level. */
    void setUnitStats(int baseHealth);
}

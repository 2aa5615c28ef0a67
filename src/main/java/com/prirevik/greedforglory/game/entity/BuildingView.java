package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.message.Perk;

import java.util.Collection;

/**
 * Read and write view shared by every kind of building entity.
 */
public interface BuildingView {
    int getStarCap();

    Vector3 getPosition();

    long getStartTime();

    SimAction<?> getFirstTimer();

    Iterable<SimAction<?>> getTimers();

    float getOutputRate();

    float getAttackRange();

    float getHealthRatio();

    Battle getWorld();

    BattleUnit2 getOwner();

    Collection<Perk> getUnlockedPaths();

    void setHealth(float health);

    void updateEffects(long chargeProgress, boolean forceTick);

    void setPosition(Vector3 position);

    void addTimer(SimAction<?> pendingAction);

    void addStatusEffect(StatusEffect effect);

    boolean hasStatusEffect(EffectType type);

    /**
     * Reports whether the amount could be consumed.
     */
    boolean freeTimersFrom(boolean b, int costAmount);

    long getCreatedTime();

    StatusEffect removeStatusEffect(EffectType type);

    void addPendingTimer(SimAction<?> action);

    boolean hasImmunity(Perk path);

    boolean freeTimers(boolean bulkDelete);

    /**
     * Describes the state of this object in one line.
     */
    String describe();

    void setTimeScale(float scaleFactor);

    void setRotationX(float rotationX);


    // Buildings and units implement the first spelling of each pair below, obstacles, traps and
    // projectiles the second; each default hands over to the other spelling.
    default int getCapacity() {
        return getSize();
    }

    default int getSize() {
        return getCapacity();
    }

    default int getMaxHealth() {
        return getHitPoints();
    }

    default int getHitPoints() {
        return getMaxHealth();
    }

    default long getBuildTime() {
        return getAttackInterval();
    }

    default long getAttackInterval() {
        return getBuildTime();
    }

    float getDamage();

    /** Only units move. */
    default float getMoveSpeed() {
        return 0;
    }

    default float getTrainingTime() {
        return getSplashRadius();
    }

    default float getSplashRadius() {
        return getTrainingTime();
    }

    default TargetLayer getUnitData() {
        return getTargetLayer();
    }

    default TargetLayer getTargetLayer() {
        return getUnitData();
    }

    public StatusEffect getStatusEffect(EffectType type);
    public void setDying(boolean dying);

    // The names callers use for the members above.
    default long getId() {
        return getStartTime();
    }

    default Battle getBattle() {
        return getWorld();
    }

    default float getHealth() {
        return getHealthRatio();
    }

    default Iterable<SimAction<?>> getActions() {
        return getTimers();
    }

    default void addAction(SimAction<?> action) {
        addTimer(action);
    }

    default SimAction<?> getCurrentAction() {
        return getFirstTimer();
    }

    default void addEffect(StatusEffect effect) {
        addStatusEffect(effect);
    }

    default boolean hasEffect(EffectType type) {
        return hasStatusEffect(type);
    }

    default StatusEffect getEffect(EffectType type) {
        return getStatusEffect(type);
    }

    default StatusEffect findEffect(EffectType type) {
        return getStatusEffect(type);
    }

    default StatusEffect removeEffect(EffectType type) {
        return removeStatusEffect(type);
    }

    /** Actions are queued through addEffect by some callers. */
    default void addEffect(SimAction<?> action) {
        addAction(action);
    }

    /** The facing angle on the map (see setRotationX). */
    default void setRotation(float angle) {
        setRotationX(angle);
    }

    default void setFacing(float angle) {
        setRotationX(angle);
    }

    /** Entities are keyed by their id. */
    default long getKey() {
        return getStartTime();
    }

    // The action and effect setters the battle code uses: setAction replaces the queue with the
    // action, setAbility runs it beside the queue.
    default void setAction(SimAction<?> action) {
        freeTimers(true);
        addTimer(action);
    }

    default void setActionSequence(SimAction<?> action) {
        setAction(action);
    }

    default void setEffect(SimAction<?> action) {
        setAction(action);
    }

    default void setAbility(SimAction<?> action) {
        addPendingTimer(action);
    }

    default void addParallelAction(SimAction<?> action) {
        addPendingTimer(action);
    }

    default StatusEffect getActiveEffect(EffectType type) {
        return getEffect(type);
    }

    default StatusEffect clearEffect(EffectType type) {
        return removeEffect(type);
    }

    default StatusEffect removeEffectFlag(EffectType type) {
        return removeEffect(type);
    }

    default boolean cancelActions(boolean bulkDelete, int startIndex) {
        return freeTimersFrom(bulkDelete, startIndex);
    }

    default void setFacingAngle(float angle) {
        setRotationX(angle);
    }

    default void setAngle(float angle) {
        setRotationX(angle);
    }

    default int getFootprintSize() {
        return getCapacity();
    }

    default BattleUnit2 getBattleState() {
        return getOwner();
    }

    default void setHealthRatio(float health) {
        setHealth(health);
    }

    /** Ends the given state on this entity (e.g. a possessed unit freed when its possessor dies). */
    default void setState(EffectType type) {
        removeStatusEffect(type);
    }

    void setControllable(boolean controllable);

    /** Set while a move or door animation runs. */
    void setMoving(boolean moving);

    boolean isMoving();

    /** Whether a push may knock the entity back. */
    void setKnockable(boolean knockable);

    boolean isKnockable();

    /** The pitch (the projectile points along its velocity). */
    void setPitch(float degrees);
}

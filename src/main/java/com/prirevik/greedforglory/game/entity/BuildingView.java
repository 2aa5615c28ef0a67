package com.prirevik.greedforglory.game.entity;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ability.SimAction;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.effect.StatusEffect;
import com.prirevik.greedforglory.message.PopupPanel;

import java.util.Collection;

/**
 * Read and write view shared by every kind of building entity.
 */
public interface BuildingView {
    int getStarCap();

    Vector3 getPosition();

    long getStartTime();

    SimAction<?> getCurrentAction();

    Iterable<SimAction<?>> getActions();

    float getOutputRate();

    float getAttackRange();

    float getHealthRatio();

    Battle getWorld();

    BattleUnit2 getOwner();

    Collection<PopupPanel> getUnlockedPaths();

    void setHealth(float health);

    void updateEffects(long chargeProgress, boolean forceTick);

    void setPosition(Vector3 position);

    void addAction(SimAction<?> pendingAction);

    void addEffect(StatusEffect effect);

    boolean hasEffect(EffectType type);

    /**
     * Reports whether the amount could be consumed.
     */
    boolean tryConsume(boolean b, int costAmount);

    long getCreatedTime();

    StatusEffect findEffect(EffectType type);

    void removeAction(SimAction<?> action);

    boolean isPathUnlocked(PopupPanel path);

    StatusEffect getEffectOf(EffectType type);

    /**
     * Describes the state of this object in one line.
     */
    String describe();

    void setTimeScale(float scaleFactor);

    /**
     * Returns a boolean alongside setting the flag.
     */
    boolean setActiveFlag(boolean active);

    int getCapacity();

    int getMaxHealth();

    long getBuildTime();

    float getDamage();

    float getMoveSpeed();

    float getTrainingTime();

    TargetLayer getUnitData();
}

package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;

/**
 * Can be used to listen for interesting events for a given entity.
 *
 */
public interface EntityListener {

    /**
     * Listener method for when this entity spawns.
     */
    public void onSpawned(BarracksBuilding entity);
    /**
     * Listener method for when this entity takes damage
     */
    public void onDamageTaken(BarracksBuilding entity, float damage);
    /**
     * Listener method for when this entity is attacked
     */
    public void onAttacked(BarracksBuilding entity, BuildingView attacker);

    /**
     * Called when this entity finds a new target.
     */
    void onTargetFound(BarracksBuilding entity, BarracksBuilding target);
    /**
     * Listener method for when this entity is about to attack another unit.
     */
    public void onAttackStarted(BarracksBuilding entity, BarracksBuilding target, boolean firstShot);
    /**
     * Listener method for when this unit causes damage to a target unit.
     */
    public void onAttackHit(BarracksBuilding entity, BarracksBuilding target, BuildingView attacker);
    /**
     * Listener method for when this unit causes damage to a target building.
     */
    public void onBuildingHit(BarracksBuilding entity, PlayerState2 target);
    
    /**
     * Called when this entity kills something.
     */
    void onKilled(BarracksBuilding entity, BuildingView target);
    /**
     * Listener method for when this unit dies.
     */
    public void onDeath(BarracksBuilding entity);
    /**
     * Called when a unit has lost its target
     */
    void onTargetLost(BarracksBuilding entity, BarracksBuilding previousTarget);
    /**
     * Reports whether the given position can be passed for this entity; AttackBehavior and
     * KamikazeBehavior always answer false.
     */
    boolean isPassable(TimedBuilding barracksBuilding, Vector3 position);
    /**
     * Called when an entity's position changes relative to the given target.
     */
    void onPositionChanged(TimedBuilding entity, TimedBuilding target);
    
}

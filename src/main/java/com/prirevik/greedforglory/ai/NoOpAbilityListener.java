/*
 * Implements EntityListener with empty handlers, so events can be delivered to it without effect.
 * Every void callback ignores its arguments, and isPassable reports false for any entity and
 * point.
 */
package com.prirevik.greedforglory.ai;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.TimedBuilding;

/**
 * EntityListener that does nothing
 */
final class NoOpAbilityListener implements EntityListener
{
    /**
     * Spawn, death, hit and target events all fall through with no state read or changed.
     */
    @Override
    public void onSpawned(BarracksBuilding unit) {}

    @Override
    public void onDeath(BarracksBuilding unit) {}

    @Override
    public void onBuildingHit(BarracksBuilding unit, PlayerState2 building) {}

    @Override
    public void onAttacked(BarracksBuilding unit, BuildingView target)
    {
    }

    @Override
    public void onTargetFound(BarracksBuilding unit, BarracksBuilding target) {}

    @Override
    public void onTargetLost(BarracksBuilding unit, BarracksBuilding target) {}

    /**
     * Attack hit and attack start events are ignored in the same way.
     */
    @Override
    public void onAttackHit(BarracksBuilding unit, BarracksBuilding other, BuildingView target)
    {
    }

    @Override
    public void onAttackStarted(BarracksBuilding unit, BarracksBuilding other, boolean wasExecuted)
    {
    }

    @Override
    public boolean isPassable(TimedBuilding entity, Vector3 mid)
    {
        // Returning false is the only behavior in the class that is not empty.
        return false;
    }

    @Override
    public void onPositionChanged(TimedBuilding unit, TimedBuilding entity)
    {
    }

    @Override
    public void onDamageTaken(BarracksBuilding unit, float amount) {}

    @Override
    public void onKilled(BarracksBuilding unit, BuildingView target) {}

}

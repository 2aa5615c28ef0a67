/*
 * Gives AbstractUnitListener a concrete listener in which every callback it overrides, apart from
 * onBuildingAdded, has an empty body. Idle updates, target changes, targets coming into range, and
 * building changes, updates, removals and destructions are all ignored by this listener. The only
 * callback with a body writes the entity's current scale back through setScale.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

public class BasicUnitListener extends AbstractUnitListener
{
    /**
     * Sets the unit scale.
     */
    @Override
    public void onBuildingAdded( PlayerState2 entity )
    {
        entity.setScale( entity.getScale() );
    }
    
    @Override
    public void updateIdle( PlayerState2 entity ) { }

    @Override
    public void onTargetChanged( PlayerState2 entity, BuildingView attacker ) { }

    @Override
    public void onBuildingDestroyed( PlayerState2 entity, PlayerState2 ally ) { }

    @Override
    public void onBuildingRemoved( PlayerState2 entity ) { }

    @Override
    public void onBuildingUpdated( PlayerState2 entity ) { }

    @Override
    public void onTargetInRange( PlayerState2 entity, BarracksBuilding target, boolean passedThrough )
    {
    }

    @Override
    public void onBuildingChanged( Building entity ) { }
}

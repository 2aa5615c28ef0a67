package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;

/**
 * Unit listener that does nothing except on spawn; the other callbacks are left empty.
 */
public class BasicUnitListener extends AbstractUnitListener
{
    /**
     * Sets the unit scale.
     */
    @Override
    public void onSpawned( PlayerState2 entity )
    {
        // Sets the scale to its own current value, so it stays as it was.
        entity.setScale( entity.getScale() );
    }
    
    @Override
    public void onIdle( PlayerState2 entity ) { }

    @Override
    public void onAttackedBy( PlayerState2 entity, BuildingView attacker ) { }

    @Override
    public void onAllyAssigned( PlayerState2 entity, PlayerState2 ally ) { }

    @Override
    public void onDeath( PlayerState2 entity ) { }

    @Override
    public void onRemoved( PlayerState2 entity ) { }

    @Override
    public void onAttackStarted( PlayerState2 entity, BarracksBuilding target, boolean passedThrough )
    {
    }

    @Override
    public void onBuildingUpdated( Building entity ) { }
}

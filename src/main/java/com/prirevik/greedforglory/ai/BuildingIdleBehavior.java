/*
 * Drives a building's idle routine by queuing actions on it. Adding the building queues an idle
 * animation. Each idle update then queues either a return to idle with a long delay while the
 * building is busy, or a small random turn followed by a short random delay. The rotation speed
 * comes from the building type's stats at construction, and every other event is ignored.
 */
package com.prirevik.greedforglory.ai;

import com.prirevik.greedforglory.game.data.building.BuildingStats;

import java.util.Random;

import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.logic.ActionFactory;
import com.prirevik.greedforglory.message.BuildingType;

/**
 * Causes buildings to idle.
 */
public class BuildingIdleBehavior extends AbstractUnitListener
{
    /**
     * Rotation speed looked up once per building type and passed to each queued rotation.
     */
    private float idleInterval;
    private int idleStep;
    
    public BuildingIdleBehavior(BuildingType type)
    {
        this.idleInterval = BuildingStats.getRotationSpeed(type);
        this.idleStep = 0;
    }

    @Override
    public void onBuildingAdded(PlayerState2 entity)
    {
        entity.addAction(ActionFactory.createAnimation(entity, AnimState.idle, 0, this.idleStep));
    }

    @Override
    public void onBuildingRemoved(PlayerState2 entity)
    {
        // Do nothing.
    }

    @Override
    public void updateIdle(PlayerState2 entity)
    {
        if (entity.getStart() != 0 || entity.getDuration() != 0)
        {
            // Busy: return to the idle animation and check again later.
            entity.addAction(ActionFactory.createAnimation(entity, AnimState.idle, 0, this.idleStep));
            entity.addAction(ActionFactory.createDelay(entity, 60000L));
        }
        else
        {
            if (entity.getHealthRatio() < entity.getMaxHealth() || !entity.isActive())
            {
                // Only idle when undamaged and active.
                return;
            }
            
            Random random = entity.getWorld().getRandom();
            // Turn slightly, then wait 5 to 10 seconds.
            entity.addAction(ActionFactory.createRotation(entity, random.nextInt(30) - 15 + entity.getScale(), this.idleInterval));
            // 5000 + nextInt(5000) yields 5000 to 9999, so consecutive turns are spaced
            // irregularly.
            entity.addAction(ActionFactory.createDelay((BuildingView) entity, (long) (5000 + random.nextInt(5000))));
        }
    }
    
    @Override
    public void onBuildingDestroyed(PlayerState2 entity, PlayerState2 newOwner)
    {
        // Do nothing.
    }

    @Override
    public void onTargetChanged(PlayerState2 entity, BuildingView target)
    {
        // Do nothing.
    }

    @Override
    public void onTargetInRange(PlayerState2 entity, BarracksBuilding unit, boolean added)
    {
        // Do nothing
    }

    @Override
    public void onBuildingUpdated(PlayerState2 entity)
    {
        // Do nothing.
    }

	@Override
	public void onBuildingChanged(Building entity)
	{
		// Do nothing.		
	}
}

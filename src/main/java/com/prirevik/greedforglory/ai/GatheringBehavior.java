/*
 * Makes a building alternate between idling and gathering. Each idle update queues an idle
 * animation of random length followed by one gather animation. The building type passed to the
 * constructor is not used, and every other event is ignored.
 */
package com.prirevik.greedforglory.ai;

import java.util.Random;

import com.prirevik.greedforglory.anim.AnimState;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.logic.ActionFactory;
import com.prirevik.greedforglory.message.BuildingType;

public class GatheringBehavior extends AbstractUnitListener
{
    /**
     * Passed as the last animation argument; nothing in the class changes it from 0.
     */
    private int spawnOffset = 0;
    
    public GatheringBehavior(BuildingType type)
    {
    }

    @Override
    public void onBuildingAdded(PlayerState2 entity)
    {
        // Do nothing.
    }

    @Override
    public void onBuildingRemoved(PlayerState2 entity)
    {
        // Do nothing.
    }

    @Override
    public void updateIdle(PlayerState2 entity)
    {
        // Idle for a random while, then play the gather animation.
        Random random = entity.getWorld().getRandom();
        // nextInt(50) + 30 gives 30 to 79, so a draw of 10 queues an idle of 40 before the gather.
        entity.addAction(ActionFactory.createAnimation(entity, AnimState.idle, random.nextInt(50) + 30, spawnOffset));
        // Queued second, after the idle animation, with 1 as its third argument.
        entity.addAction(ActionFactory.createAnimation(entity, AnimState.gather, 1, spawnOffset));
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

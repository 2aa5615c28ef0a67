/*
 * Removes a building from the world when run and rolls back what it contributed. It leaves the
 * building list and grid and is destroyed; then the barracks level or war camp bonus is adjusted
 * by type, and a BuildEvent with false is posted.
 */
package com.prirevik.greedforglory.game.entity;

import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.events.BuildEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.BuildingType;

import java.util.Iterator;

class RemoveBuildingTask implements Runnable
{
    final GameWorld world;
    
    final Building building;
    
    RemoveBuildingTask(GameWorld world, Building building)
    {
        this.world = world;
        this.building = building;
    }
    
    @Override
    public void run()
    {
        // Identity removal, so only this exact instance leaves the list.
        world.buildings.removeValue(building, true);
        world.grid.removeFromGrid(building);
        // Its view (model, timer bar) goes with it, as in a removal from the world.
        building.destroy();
        
        switch(building.getState())
        {
            case BARRACKS:
                // recompute the highest level among the remaining barracks
                world.barracksLevel = 0;
                // Runs after the removal above, so the removed barracks is not counted. With
                // levels 2 and 5 and the 5 removed, the result is 2; with none left it is 0.
                Iterator iterator = world.getBuildings().iterator();
                
                while(iterator.hasNext())
                {
                    Building other = (Building)iterator.next();
                    
                    if(other.getState() == BuildingType.BARRACKS && other.getIndex() > world.barracksLevel)
                    {
                        world.barracksLevel = other.getIndex();
                    }
                }
                
                break;
            
            case WAR_CAMP:
                // Only a war camp whose getStart() is 0 has its stat for this type and index taken
                // back from warCampBonus; otherwise the bonus is left as it is.
                if(building.getStart() == 0L)
                {
                    world.warCampBonus -= BuildingStats.getStatS(building.getState(), building.getIndex());
                }
                break;
            
            default:
                break;
        }
        
        EventBus.post(new BuildEvent(building, false));
    }
}

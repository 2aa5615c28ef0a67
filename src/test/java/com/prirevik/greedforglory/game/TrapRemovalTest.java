/*
 * Places a town center and a wall in a headless world and adds a spike trap tied to the wall the
 * way placement ties it. It then runs REMOVE_TRAP on the wall. The check is that the world keeps
 * no trap, neither under the wall's id nor in its list.
 */
package com.prirevik.greedforglory.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.Test;

import render.batch.CachedModelBatch;

/**
 * The wall's REMOVE_TRAP (after the prompt, WallPlaceCallback) takes the trap off the wall, so the
 * wall's actions offer ADD_TRAP again (BuildingActions looks the trap up by the wall's id).
 */
public class TrapRemovalTest {
    @Test
    public void removingATrapFreesItsWall() {
        GdxNativesLoader.disableNativesLoading = true;
        Battlefield world = new Battlefield(null, null, null, null, CachedModelBatch.headless(), true, WarSkin.DEFAULT);
        Building townCenter = new Building(world);
        townCenter.setType(BuildingType.TOWN_CENTER);
        townCenter.setSlot(5);
        // Ids come from the world's own counter, as a loaded building's would.
        townCenter.setId(world.nextEntityId());
        world.addBuilding(townCenter);
        Building wall = new Building(world);
        wall.setType(BuildingType.WALL);
        wall.setSlot(1);
        wall.setId(world.nextEntityId());
        world.addBuilding(wall);
        // As TrapPlacementHandler places it: known by its wall.
        Trap trap = new Trap(world, TrapType.SPIKE);
        // Copying the wall's start time is the only tie to the wall made here; no id is set on the
        // trap.
        trap.setStartTime(wall.getStartTime());
        world.addTrap(trap);

        // A fresh PlayerState is enough, since the outcome is checked only through the world.
        BuildingActions.performAction(wall, PlayerAction.REMOVE_TRAP, world, new PlayerState());

        assertNull(world.getTrap(wall.getId()));
        // No other trap is left in the world either.
        assertFalse(world.getTraps().iterator().hasNext());
    }
}

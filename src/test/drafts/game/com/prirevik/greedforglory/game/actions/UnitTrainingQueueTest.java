package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.Test;

/**
 * The training queue trains units in order and respects housing: room comes from the war camps
 * (Battle.getMaxHousing = the camp bonus kept by setWarCampBonus), use from the population.
 */
public class UnitTrainingQueueTest {

    @Test
    public void trainsInOrderAndStopsWhenHousingIsFull() throws Exception {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        player.setIron(100_000, "test");
        Building barracks = new Building(world);
        barracks.setType(BuildingType.BARRACKS);
        barracks.setSlot(5);
        world.addBuilding(barracks);
        world.setWarCampBonus(UnitStats.getHousingSpace(UnitType.KNIGHT) * 2);

        UnitTrainingQueue.enqueueUnits(UnitType.KNIGHT, 3, barracks, world, player, 0L, false, 0);
        long oneKnight = UnitTrainingQueue.getUnitTrainTime(player, UnitType.KNIGHT, barracks, 0L);
        UnitTrainingQueue.updateQueues(world, player, 10 * oneKnight);

        // Two fit in the camps; the third waits in the barracks.
        assertEquals(UnitStats.getHousingSpace(UnitType.KNIGHT) * 2, world.getUsedHousing());
        assertEquals(1, UnitTrainingQueue.countUnitsForBarracks(barracks, world));
    }
}

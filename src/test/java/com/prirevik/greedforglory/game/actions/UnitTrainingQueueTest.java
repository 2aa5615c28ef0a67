/*
 * Checks that UnitTrainingQueue trains an archer and then knights in queue order, and stops once
 * the war camp room is used up. A handler registered on EventBus under "trained" records the unit
 * type of each EntityListEvent item as units finish. Housing room is set to exactly one archer
 * plus one knight, and updateQueues then advances time well past the queue's duration; the second
 * knight is expected to stay queued in the barracks.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.EntityListEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.EventHandler;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The training queue trains units in order and respects housing: room comes from the war camps
 * (Battle.getMaxHousing = the camp bonus kept by setWarCampBonus); each finished unit leaves the
 * barracks in an EntityListEvent (the screen then puts it in the village).
 */
public class UnitTrainingQueueTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @After
    public void unregister() {
        // Runs even when the test fails, so the handler and its list are not left registered for
        // later tests.
        EventBus.unregister("trained", EntityListEvent.class);
    }

    @Test
    public void trainsInOrderAndStopsWhenHousingIsFull() throws Exception {
        // Final so the anonymous handler can add to it.
        final List<UnitType> trained = new ArrayList<UnitType>();
        EventBus.register("trained", EntityListEvent.class, new EventHandler<EntityListEvent>() {
            @Override
            public void handle(EntityListEvent event) {
                for (UnitSummaryMessage unit : event.getItems()) {
                    trained.add(unit.type);
                }
            }
        });
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        player.setGold(100_000, "test");
        player.setIron(100_000, "test");
        Building barracks = new Building(world);
        barracks.setType(BuildingType.BARRACKS);
        // The higher of the two units' required barracks levels, and at least 1, so both units can
        // be queued.
        barracks.setSlot(Math.max(1, Math.max(UnitStats.getBarracksLevel(UnitType.ELVEN_ARCHER), UnitStats.getBarracksLevel(UnitType.KNIGHT))));
        world.addBuilding(barracks);
        // Room for the archer and one knight.
        world.setWarCampBonus(UnitStats.getHousing(UnitType.ELVEN_ARCHER) + UnitStats.getHousing(UnitType.KNIGHT));

        long start = 1_000_000L;
        // Both calls use the same start time; the archer is queued first, so it has to come out
        // first.
        UnitTrainingQueue.enqueueUnits(UnitType.ELVEN_ARCHER, 1, barracks, world, player, start, false, 0);
        UnitTrainingQueue.enqueueUnits(UnitType.KNIGHT, 2, barracks, world, player, start, false, 0);
        // Read after both enqueues; ten times this duration is far more than enough, so time
        // cannot be what holds the second knight back, only housing.
        long queueTime = UnitTrainingQueue.getQueueDuration(player, barracks, start);
        UnitTrainingQueue.updateQueues(world, player, start + 10 * queueTime);

        // In queue order, until the housing is full; the second knight waits in the barracks.
        assertEquals(Arrays.asList(UnitType.ELVEN_ARCHER, UnitType.KNIGHT), trained);
        assertEquals(UnitStats.getHousing(UnitType.KNIGHT), UnitTrainingQueue.getQueuedHousing(barracks));
    }
}

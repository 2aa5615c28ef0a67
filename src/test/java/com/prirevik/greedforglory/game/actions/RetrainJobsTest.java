/*
 * Covers UnitTrainingQueue's retrain path and the restoring of a barracks' queue from its message
 * form. The first test queues three lost knights with retrainUnits, reads the count back from the
 * world's retrain queue, and then finishes them with finishRetrainUnits, after which the barracks
 * holds no queued housing. The second builds a BattleHero message for a barracks with two queued
 * knights, converts it through ProtoConverters.convertMapObject, and checks that the queued
 * housing equals two knights'.
 */
package com.prirevik.greedforglory.game.actions;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The retrain prompt's jobs: queueing the lost units counts them in the retrain queue, which
 * finishing with diamonds trains at once; a barracks' queue comes back at login.
 */
public class RetrainJobsTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void queuedLostUnitsFinishWithDiamonds() throws Exception {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        PlayerState player = new PlayerState();
        player.setIron(100_000, "test");
        player.setDiamonds(1_000);
        Building barracks = new Building(world);
        barracks.setType(BuildingType.BARRACKS);
        // At least level 1, and high enough to train knights.
        barracks.setSlot(Math.max(1, UnitStats.getBarracksLevel(UnitType.KNIGHT)));
        world.addBuilding(barracks);
        // Room for ten knights, more than the three being retrained, so housing does not limit
        // this case.
        world.setWarCampBonus(10 * UnitStats.getHousing(UnitType.KNIGHT));
        UnitSummaryMessage lost = new UnitSummaryMessage();
        lost.type = UnitType.KNIGHT;
        lost.count = 3;

        UnitTrainingQueue.retrainUnits(Collections.singletonList(lost), UnitTrainingQueue.getQueues(world), world, player, 1_000_000L, 1);
        // iterator().next() reads only the first entry of the retrain queue, which holds the
        // knights with a count of 3.
        assertEquals(3, world.getRetrainQueue().iterator().next().count.intValue());

        // Called at the same instant as the queueing, yet nothing stays queued, so the knights do
        // not wait out a training time.
        UnitTrainingQueue.finishRetrainUnits(world, player, 1_000_000L);
        assertEquals(0, UnitTrainingQueue.getQueuedHousing(barracks));
    }

    @Test
    public void barracksQueueComesBackAtLogin() {
        Battlefield world = new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT);
        BattleHero data = new BattleHero();
        data.type = BuildingType.BARRACKS;
        data.level = 1;
        UnitSummaryMessage queued = new UnitSummaryMessage();
        queued.type = UnitType.KNIGHT;
        queued.count = 2;
        data.trainingQueue.add(queued);

        // convertMapObject rebuilds the barracks together with its trainingQueue: 2 knights count
        // as 2 × a knight's housing.
        Building barracks = ProtoConverters.convertMapObject(data, world);
        assertEquals(2 * UnitStats.getHousing(UnitType.KNIGHT), UnitTrainingQueue.getQueuedHousing(barracks));
    }
}

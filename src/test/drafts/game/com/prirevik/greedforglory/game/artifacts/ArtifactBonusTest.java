package com.prirevik.greedforglory.game.artifacts;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBonusType;

import java.util.Collections;

import org.junit.Test;

/** An artifact's bonus changes the stat it names, and only that one. */
public class ArtifactBonusTest {

    @Test
    public void bonusAppliesToTheNamedStatAndTarget() {
        ArtifactInstance artifact = new ArtifactInstance();
        artifact.setSlot(ArtifactType.values()[1]);
        artifact.setLevel(3);
        artifact.setBonus(0, KingdomBonusType.BUILDING_HEALTH, BuildingType.ARCHER_TOWER.ordinal());

        // ArtifactBonusStats.tab: LEVEL_3 = 6 (percent).
        assertEquals(0.06f, ArtifactHelper.getBonusValue(Collections.<Artifact>singletonList(artifact),
                KingdomBonusType.BUILDING_HEALTH, BuildingType.ARCHER_TOWER), 1e-6f);
        assertEquals(0f, ArtifactHelper.getBonusValue(Collections.<Artifact>singletonList(artifact),
                KingdomBonusType.BUILDING_DAMAGE, BuildingType.ARCHER_TOWER), 1e-6f);
        assertEquals(0f, ArtifactHelper.getBonusValue(Collections.<Artifact>singletonList(artifact),
                KingdomBonusType.BUILDING_HEALTH, BuildingType.BALLISTA), 1e-6f);
    }
}

package com.prirevik.greedforglory.terrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/**
 * What the start reads before the village shows: the village's units name model and texture files
 * that ship, and the tutorial and unit bundles load, so a missing key falls back to the caller's
 * default.
 */
public class StartAssetsTest {

    @Test
    public void unitsNameShippedModelsAndTextures() {
        for (UnitType type : new UnitType[] { UnitType.VILLAGER, UnitType.BUILDER, UnitType.DRAGON, UnitType.HERO_CAPTAIN }) {
            for (int level = 1; level <= UnitStats.getLevelCount(type); level++) {
                String models = UnitStats.getModelPaths(type, level);
                String textures = UnitStats.getTexturePaths(WarSkin.DEFAULT, type, level);
                assertFalse(type + " " + level, models.isEmpty() || textures.isEmpty());
                for (String path : (models + "," + textures).split(",")) {
                    assertTrue(path, new File("assets/models/" + path).exists());
                }
            }
        }
    }

    @Test
    public void tutorialAndUnitBundlesFallBackToTheDefault() {
        assertEquals("STEP", Localizer.getTutorialV2String("STEP", Locale.ENGLISH));
        assertEquals("STEP", Localizer.getTutorialAltString("STEP", Locale.ENGLISH));
        assertEquals("QUEST", Localizer.getMiniQuestString("QUEST", Locale.ENGLISH));
        assertEquals(TargetLayer.GROUND.toString(), Localizer.getAttackLocationName(TargetLayer.GROUND).toString());
    }
}

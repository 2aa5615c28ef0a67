/*
 * Checks what the start reads before the village shows. Every level of four unit types must name
 * non-empty model and texture lists, and each comma-separated entry must exist under
 * assets/models. A villager view built in LOAD_ONLY mode must queue its first model file under
 * models/. The localizer's tutorial, mini-quest and attack-location lookups must return the key or
 * enum name they were given. The file checks read the working directory's assets folder, so the
 * tests must run from the directory that holds it.
 */
package com.prirevik.greedforglory.terrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.VisualFactory;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
        // Only these four types are walked, and levels run from 1 to getLevelCount inclusive, so a
        // type with a count of 0 checks nothing.
        for (UnitType type : new UnitType[] { UnitType.VILLAGER, UnitType.BUILDER, UnitType.DRAGON, UnitType.HERO_CAPTAIN }) {
            for (int level = 1; level <= UnitStats.getLevelCount(type); level++) {
                String models = UnitStats.getModelPaths(type, level);
                String textures = UnitStats.getTexturePaths(WarSkin.DEFAULT, type, level);
                assertFalse(type + " " + level, models.isEmpty() || textures.isEmpty());
                // Joining the two lists with a comma before splitting lets one loop check every
                // model and texture entry, each relative to assets/models.
                for (String path : (models + "," + textures).split(",")) {
                    assertTrue(path, new File("assets/models/" + path).exists());
                }
            }
        }
    }

    @Test
    public void anAttackScreensUnitLoadsTheModelsOfItsOwnType() {
        final List<String> queued = new ArrayList<String>();
        // load only records the file name, so nothing is read from disk and the queue can be
        // inspected afterwards.
        SoundEffect assets = new SoundEffect() {
            @Override
            public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
                queued.add(fileName);
            }
        };
        // Only the load calls are observed; whatever attachUnitView builds is ignored.
        new VisualFactory(assets, null).attachUnitView(new BattleUnit(null, UnitType.VILLAGER), null, null, LoadType.LOAD_ONLY);
        // The expected entry is the first comma-separated model of a level-1 villager, prefixed
        // with models/; the whole queue is the failure message.
        assertTrue(queued.toString(), queued.contains("models/" + UnitStats.getModelPaths(UnitType.VILLAGER, 1).split(",")[0]));
    }

    @Test
    public void tutorialAndUnitBundlesFallBackToTheDefault() {
        // A passing lookup returns the key unchanged, which is the caller's default when the
        // bundle has no entry for it.
        assertEquals("STEP", Localizer.getTutorialV2String("STEP", Locale.ENGLISH));
        assertEquals("STEP", Localizer.getTutorialAltString("STEP", Locale.ENGLISH));
        assertEquals("QUEST", Localizer.getMiniQuestString("QUEST", Locale.ENGLISH));
        // Comparing toString on both sides works whatever type the localizer returns, and it must
        // match GROUND's own name.
        assertEquals(TargetLayer.GROUND.toString(), Localizer.getAttackLocationName(TargetLayer.GROUND).toString());
    }
}

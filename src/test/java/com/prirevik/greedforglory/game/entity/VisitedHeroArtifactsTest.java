/*
 * Builds a headless GameWorld and equips one artifact into the first ArtifactType slot. It then
 * checks that a HeroLevel created from that world lists that same artifact instance. A headless
 * model batch and null collaborators let the world be built without graphics.
 */
package com.prirevik.greedforglory.game.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.WarSkin;

import org.junit.Test;

import render.batch.CachedModelBatch;

/**
 * A skirmish from a visited village copies its hero (BaseGameplayScreen.copyHero) out of the
 * village's own world, which is no battle side: the hero reads the artifacts that village equips.
 */
public class VisitedHeroArtifactsTest {
    @Test
    public void aVisitedVillagesHeroHasItsVillagesEquippedArtifacts() {
        GdxNativesLoader.disableNativesLoading = true;
        GameWorld village = new GameWorld(null, null, null, null, CachedModelBatch.headless(), true, false, WarSkin.DEFAULT);
        ArtifactType slot = ArtifactType.cachedValues()[0];
        ArtifactInstance artifact = new ArtifactInstance();
        artifact.setId(7);
        artifact.setSlot(slot);
        village.addArtifact(artifact);
        // Both the add and the slot timer carrying id 7 are set before the hero is built.
        village.setArtifactTimer(slot, 7);

        HeroLevel hero = new HeroLevel(village, UnitType.HERO_CAPTAIN);

        assertEquals(1, hero.getArtifacts().size());
        // assertSame checks that the hero holds the world's own instance, not an equal copy.
        assertSame(artifact, hero.getArtifacts().get(0));
    }
}

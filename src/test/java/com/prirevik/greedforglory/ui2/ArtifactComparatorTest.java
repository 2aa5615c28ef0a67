/*
 * Builds five artifacts that differ in rarity and level, sorts them with ArtifactComparator and
 * checks the resulting order of ids, so rarity must outrank level and both must sort descending.
 */
package com.prirevik.greedforglory.ui2;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.message.Rarity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The artifact summary list order: rarity first, highest first, then level, highest first.
 */
public class ArtifactComparatorTest {

    /**
     * Only id, rarity and level are set: the id identifies each artifact in the check, and the
     * other two are the values the expected order depends on.
     */
    private static Artifact artifact(long id, Rarity rarity, int level) {
        ArtifactInstance artifact = new ArtifactInstance();
        artifact.setId(id);
        artifact.setRarity(rarity);
        artifact.setLevel(level);
        return artifact;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void ordersByRarityThenLevelHighestFirst() {
        List<Artifact> list = new ArrayList<Artifact>();
        // This COMMON artifact has the highest level of all, 9, yet the expected order puts it
        // last, so level never beats rarity.
        list.add(artifact(1, Rarity.COMMON, 9));
        list.add(artifact(2, Rarity.LEGENDARY, 1));
        list.add(artifact(3, Rarity.RARE, 2));
        // Id 4 (RARE, level 7) is added after id 3 (RARE, level 2), so expecting 4 before 3 shows
        // that level, not insertion order, decides within a rarity.
        list.add(artifact(4, Rarity.RARE, 7));
        list.add(artifact(5, Rarity.UNCOMMON, 3));

        Collections.sort(list, new ArtifactComparator(null));

        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getId();
        }
        // Trace: LEGENDARY 2 first, then RARE 4 (level 7) and RARE 3 (level 2), then UNCOMMON 5,
        // then COMMON 1.
        assertEquals("[2, 4, 3, 5, 1]", java.util.Arrays.toString(ids));
    }
}

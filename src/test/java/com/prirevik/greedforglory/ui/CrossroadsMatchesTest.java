/*
 * Tests that CrossroadsScreen.clearMatches(false) keeps the static matchIds collection and
 * clearMatches(true) empties it.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/** Seen match ids go out with the next search unless the pending selection is cleared too. */
public class CrossroadsMatchesTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void seenMatchIdsSurviveAPlainClear() {
        // matchIds is static, so it is emptied first to keep earlier contents from changing the
        // count.
        CrossroadsScreen.matchIds.clear();
        CrossroadsScreen.matchIds.add(41L);
        CrossroadsScreen.clearMatches(false);
        assertEquals(1, CrossroadsScreen.matchIds.size());

        // true clears the seen ids as well.
        CrossroadsScreen.clearMatches(true);
        assertTrue(CrossroadsScreen.matchIds.isEmpty());
    }
}

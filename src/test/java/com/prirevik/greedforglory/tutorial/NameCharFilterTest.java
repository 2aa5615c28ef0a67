/*
 * Tests NameCharFilter, built with a null argument, on TextFields made by
 * AlphaNumSpaceFilterTest.field. A 16-character text still takes a letter, a 17-character text
 * takes nothing, and a space or hyphen is refused at any length.
 */
package com.prirevik.greedforglory.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
// The text field with the given text, built as the player-name filter test builds it.
import static com.prirevik.greedforglory.tutorial.AlphaNumSpaceFilterTest.field;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The referral-popup name filter: ASCII letters and digits only, and no input once the text is
 * 17 characters long. (Lands when tutorial/NameReferralPopup compiles.)
 */
public class NameCharFilterTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void referralNameRefusesSpacesAndStopsAfterSeventeenCharacters() throws Exception {
        NameCharFilter filter = new NameCharFilter(null);
        // Adding 'q' brings the text to 17, the longest length the filter still lets in.
        assertTrue(filter.acceptChar(field("abcdefghijklmnop"), 'q'));   // 16 long: accepted
        assertFalse(filter.acceptChar(field("abcdefghijklmnopq"), 'r')); // 17 long: refused
        // Unlike AlphaNumSpaceFilter, a space is refused even after text.
        assertFalse(filter.acceptChar(field("abc"), ' '));
        assertFalse(filter.acceptChar(field(""), '-'));
    }
}

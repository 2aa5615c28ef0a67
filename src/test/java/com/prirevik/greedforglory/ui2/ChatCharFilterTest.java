package com.prirevik.greedforglory.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text filter of the name/text input dialog: ASCII letters, digits, space and a few marks
 * pass, so do control keys; anything else is refused.
 */
public class ChatCharFilterTest {

    private final ChatCharFilter filter = new ChatCharFilter(null);

    @Test
    public void acceptsLettersDigitsSpaceAndListedMarks() {
        for (char c : "azAZ09 -,.!?;<".toCharArray()) {
            assertTrue("'" + c + "'", filter.acceptChar(null, c));
        }
    }

    @Test
    public void acceptsControlKeysSoEditingWorks() {
        assertTrue(filter.acceptChar(null, '\b'));
        assertTrue(filter.acceptChar(null, '\r'));
        assertTrue(filter.acceptChar(null, (char) 127));
    }

    @Test
    public void refusesOtherCharacters() {
        for (char c : "@#>/_:'\"\u00e9\u00df\u4e2d".toCharArray()) {
            assertFalse("'" + c + "'", filter.acceptChar(null, c));
        }
    }
}

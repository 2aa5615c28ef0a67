/*
 * Passes chosen characters one at a time to ChatCharFilter.acceptChar, with a null field and a
 * filter built with null, and checks which ones it accepts.
 */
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
    public void acceptsLettersDigitsListedMarksAndControlKeysOnly() {
        // Letters, digits, space and the listed marks; control keys, so editing works.
        for (char c : "azAZ09 -,.!?;<\b\r\u007f".toCharArray()) {
            // The message names the character, so a failure shows which one was judged wrongly.
            assertTrue("'" + c + "'", filter.acceptChar(null, c));
        }
        // '>' is refused although '<' passes, and non-ASCII letters are refused too, so only the
        // listed marks get through.
        for (char c : "@#>/_:'\"\u00e9\u00df\u4e2d".toCharArray()) {
            assertFalse("'" + c + "'", filter.acceptChar(null, c));
        }
    }
}

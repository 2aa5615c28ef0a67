/*
 * Writes a nested block with GruntOutputStream and reads it back with GruntInputStream, checking
 * that exitNested skips whatever part of the block was left unread. It also checks that
 * StreamUtils writes values little-endian and that readString with a limit returns only that many
 * characters.
 */
package com.prirevik.grunt.core.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class NestedBlockTest {

    @Test
    public void aNestedBlockEndsWhereItWasClosedAndUnreadBytesAreSkipped() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GruntOutputStream out = new GruntOutputStream(bytes);
        out.enterNested();
        StreamUtils.writeInt(out, 5);
        StreamUtils.writeString(out, "not read");
        out.exitNested();
        StreamUtils.writeLong(out, 99L);

        GruntInputStream in = new GruntInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        in.enterNested();
        assertEquals(5, StreamUtils.readInt(in));
        // Twelve is fewer bytes than the 8-character string plus the 8-byte long that follows it,
        // so available() inside a block counts only the block's own unread bytes.
        assertEquals(12, in.available());
        // Leaving the block with the string unread must skip it, or the long read next would start
        // in the wrong place.
        in.exitNested();
        assertEquals(99L, StreamUtils.readLong(in));
        assertEquals(0, in.available());
    }

    @Test
    public void valuesAreLittleEndianAndNamesAreCapped() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // StreamUtils also takes plain JDK streams, with no nesting involved.
        StreamUtils.writeInt(bytes, 42);
        StreamUtils.writeString(bytes, "ABCDEFGHIJ");
        byte[] b = bytes.toByteArray();
        // Little-endian: 42 fits in the low byte, which comes first, and the three higher bytes
        // are zero.
        assertEquals(42, b[0]);
        assertEquals(0, b[1] | b[2] | b[3]);
        ByteArrayInputStream in = new ByteArrayInputStream(b);
        assertEquals(42, StreamUtils.readInt(in));
        // Only four of the ten characters come back, yet nothing is left afterwards, so the rest
        // of the longer string is consumed and dropped.
        assertEquals("ABCD", StreamUtils.readString(in, 4));
        assertEquals(0, in.available());
    }
}

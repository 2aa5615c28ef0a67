/*
 * Covers UserKingdomUpdate on the wire. Both formats must round-trip, and the first bytes identify
 * the format. A body cut short keeps the defaults of fields it no longer reaches, an empty body
 * yields every default, and an unknown first byte is refused. The body helper writes without a
 * name and the in helper reads from raw bytes, so most tests handle the body alone. Only the
 * factory test prepends the name with StreamUtils.writeString, and MessageFactory builds the
 * message from it.
 */
package com.prirevik.greedforglory.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

/**
 * UserKingdomUpdate carries a nested KingdomFlag block, written inline between enterNested and
 * exitNested in the marker format and through the flag's own writer in the tagged format.
 */
public class UserKingdomUpdateWireTest {

    private static UserKingdomUpdate sample() {
        UserKingdomUpdate update = new UserKingdomUpdate();
        update.kingdomId = 77L;
        update.kingdomRole = KingdomRole.REGENT;
        update.kingdomName = "Ravens";
        // The flag is a separate nested KingdomFlag; only its name is set and compared.
        update.kingdomFlag = new KingdomFlag();
        update.kingdomFlag.name = "flag_12";
        update.kingdomLeague = LeagueTier2.GOLD;
        update.kingdomDivision = 5L;
        update.currentWar = 9001L;
        update.medals = 42;
        update.kingdomJoinTime = 1234567890123L;
        return update;
    }

    private static byte[] body(GruntMessage message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.write(new GruntOutputStream(bytes));
        return bytes.toByteArray();
    }

    private static GruntInputStream in(byte[] bytes) {
        return new GruntInputStream(new ByteArrayInputStream(bytes));
    }

    private static void assertSameFields(UserKingdomUpdate expected, UserKingdomUpdate actual) {
        assertEquals(expected.kingdomId, actual.kingdomId);
        assertEquals(expected.kingdomRole, actual.kingdomRole);
        assertEquals(expected.kingdomName, actual.kingdomName);
        assertEquals(expected.kingdomFlag.name, actual.kingdomFlag.name);
        assertEquals(expected.kingdomLeague, actual.kingdomLeague);
        assertEquals(expected.kingdomDivision, actual.kingdomDivision);
        assertEquals(expected.currentWar, actual.currentWar);
        assertEquals(expected.medals, actual.medals);
        assertEquals(expected.kingdomJoinTime, actual.kingdomJoinTime);
    }

    @Test
    public void nestedBlockRoundTripsInBothFormats() throws IOException {
        UserKingdomUpdate marker = sample();
        byte[] markerBytes = body(marker);
        // The marker format's first byte is 43.
        assertEquals(43, markerBytes[0]);
        assertSameFields(marker, new UserKingdomUpdate(in(markerBytes)));

        UserKingdomUpdate tagged = sample();
        tagged.setVersion(GruntVersion.V1);
        byte[] taggedBytes = body(tagged);
        // The tagged format starts with the int 42 followed by three zero bytes. Only 42 and 43
        // are accepted as a first byte.
        assertEquals(Arrays.toString(new byte[] {42, 0, 0, 0}), Arrays.toString(Arrays.copyOf(taggedBytes, 4)));
        UserKingdomUpdate read = new UserKingdomUpdate(in(taggedBytes));
        // The reader records the version it found, so the read copy reports V1 without anyone
        // setting it.
        assertEquals(GruntVersion.V1, read.getVersion());
        assertSameFields(tagged, read);
    }

    @Test
    public void bodyCutShortKeepsTheLaterDefaults() throws IOException {
        UserKingdomUpdate defaults = new UserKingdomUpdate();
        // 43, marker 16 and the long kingdomId, marker 16 and the int role: everything after it is cut.
        byte[] cut = Arrays.copyOf(body(sample()), 1 + 9 + 5);
        // The reader stops at the end of the input without throwing, and leaves unread fields at
        // their constructor defaults.
        UserKingdomUpdate read = new UserKingdomUpdate(in(cut));
        assertEquals(Long.valueOf(77L), read.kingdomId);
        assertEquals(KingdomRole.REGENT, read.kingdomRole);
        assertEquals(defaults.kingdomName, read.kingdomName);
        assertEquals(defaults.kingdomFlag.name, read.kingdomFlag.name);
        assertEquals(defaults.medals, read.medals);

        UserKingdomUpdate tagged = sample();
        tagged.setVersion(GruntVersion.V1);
        // The header int 42 and the long kingdomId; the role's tag and everything after it are cut.
        byte[] cutTagged = Arrays.copyOf(body(tagged), 4 + 8);
        read = new UserKingdomUpdate(in(cutTagged));
        assertEquals(Long.valueOf(77L), read.kingdomId);
        // Unlike the marker cut, this one never reaches the role, so it keeps its default.
        assertEquals(defaults.kingdomRole, read.kingdomRole);
        assertEquals(defaults.kingdomJoinTime, read.kingdomJoinTime);
    }

    @Test
    public void emptyBodyKeepsEveryDefault() throws IOException {
        // An empty body does not fail. It reads as V1 with every default, including kingdomId 0
        // and role MEMBER.
        UserKingdomUpdate read = new UserKingdomUpdate(in(new byte[0]));
        assertEquals(GruntVersion.V1, read.getVersion());
        assertEquals(Long.valueOf(0L), read.kingdomId);
        assertEquals(KingdomRole.MEMBER, read.kingdomRole);
    }

    @Test
    public void unknownVersionByteIsRefused() throws IOException {
        try {
            // 7 is neither accepted header, so the constructor throws a RuntimeException whose
            // message quotes the byte.
            new UserKingdomUpdate(in(new byte[] {7, 16, 0, 0, 0, 0}));
            fail("a first byte other than 42 or 43 must be refused");
        } catch (RuntimeException e) {
            // The message text is matched exactly, so any change to it breaks this assertion.
            assertEquals("Incompatable grunt version '7'", e.getMessage());
        }
    }

    @Test
    public void messageFactoryDecodesByName() throws IOException {
        UserKingdomUpdate sent = sample();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GruntOutputStream out = new GruntOutputStream(bytes);
        // MessageFactory expects the message name as a string ahead of the body that write
        // produces.
        StreamUtils.writeString(out, sent.getName());
        sent.write(out);

        GruntMessage read = MessageFactory.getInstance().read(in(bytes.toByteArray()));
        assertTrue(read instanceof UserKingdomUpdate);
        assertSameFields(sent, (UserKingdomUpdate) read);

        ByteArrayOutputStream unknown = new ByteArrayOutputStream();
        StreamUtils.writeString(new GruntOutputStream(unknown), "NoSuchMessage1");
        // An unknown name yields null rather than an exception.
        assertNull(MessageFactory.getInstance().read(in(unknown.toByteArray())));
    }
}

/*
 * Writes a LayoutSaveRequest with a GruntOutputStream and reads it back through its stream
 * constructor. This runs once in the default marker format and once after setVersion(V1) switches
 * to the tagged format. Both maps must survive: building ids to nested Position messages, and trap
 * ids to host building ids.
 */
package com.prirevik.greedforglory.message;

import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

/**
 * The layout editor's save (terrain/BaseEditor.saveLayout): building positions keyed by building
 * id, each a nested Position message, and trap hosts keyed by trap id.
 */
public class LayoutSaveRequestWireTest {

    private static LayoutSaveRequest sample() {
        LayoutSaveRequest req = new LayoutSaveRequest();
        Position a = new Position();
        // Values such as 3.5 and 12.25 are exact as floats, so they read back unchanged.
        a.x = 3.5f;
        a.y = 4f;
        Position b = new Position();
        b.x = 10f;
        b.y = 12.25f;
        req.buildingPositions.put(7L, a);
        req.buildingPositions.put(9L, b);
        // Trap 100 names building 9 as its host, one of the two positioned buildings.
        req.trapHosts.put(100L, 9L);
        return req;
    }

    private static LayoutSaveRequest roundTrip(GruntMessage message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.write(new GruntOutputStream(bytes));
        // The reader takes no version argument. It must tell the format from the bytes alone, and
        // both cases go through this same call.
        return new LayoutSaveRequest(new GruntInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    private static void assertSameLayout(LayoutSaveRequest expected, LayoutSaveRequest actual) {
        assertEquals(expected.buildingPositions.size(), actual.buildingPositions.size());
        for (Long id : expected.buildingPositions.keySet()) {
            // The read map holds newly built Position objects, so x and y are compared one by one.
            assertEquals(expected.buildingPositions.get(id).x, actual.buildingPositions.get(id).x);
            assertEquals(expected.buildingPositions.get(id).y, actual.buildingPositions.get(id).y);
        }
        // trapHosts holds only longs, so the two maps are compared whole.
        assertEquals(expected.trapHosts, actual.trapHosts);
    }

    @Test
    public void positionsAndTrapHostsRoundTripInBothFormats() throws IOException {
        LayoutSaveRequest marker = sample();
        assertSameLayout(marker, roundTrip(marker));

        LayoutSaveRequest tagged = sample();
        // The same content with V1 set exercises the tagged writer and reader against the same
        // expectations.
        tagged.setVersion(GruntVersion.V1);
        assertSameLayout(tagged, roundTrip(tagged));
    }
}

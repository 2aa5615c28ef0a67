/*
 * Round-trips a UserExtra whose StageInfo carries a name, level, index and one quest state, once
 * per wire format. lastCollectTime is written after the stage block. Reading it back correctly
 * shows that the reader consumed the whole nested block in both formats.
 */
package com.prirevik.greedforglory.message;

import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

/**
 * UserExtra carries the player's quest stage as a nested StageInfo block (marker format) or inline
 * tagged fields (tagged format); the fields after it must still line up.
 */
public class UserExtraStageInfoWireTest {

    private static UserExtra roundTrip(UserExtra extra) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        extra.write(new GruntOutputStream(bytes));
        return new UserExtra(new GruntInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    private static void checkRoundTrip(boolean tagged) throws IOException {
        UserExtra extra = new UserExtra();
        if (tagged) {
            extra.setVersion(GruntVersion.V1);
        }
        extra.stageInfo.name = "stage_2";
        extra.stageInfo.level = 3;
        extra.stageInfo.index = 4;
        // One map entry is enough to show that both quest ids and QuestState values are decoded.
        extra.stageInfo.questStates.put(7, QuestState.LOCKED);
        // A distinctive nonzero value, so a read starting at the wrong offset after the stage
        // block is unlikely to reproduce it.
        extra.lastCollectTime = 123456789L;

        UserExtra read = roundTrip(extra);

        assertEquals("stage_2", read.stageInfo.name);
        // level and index are boxed Integers, so the expectations are boxed to match.
        assertEquals(Integer.valueOf(3), read.stageInfo.level);
        assertEquals(Integer.valueOf(4), read.stageInfo.index);
        assertEquals(QuestState.LOCKED, read.stageInfo.questStates.get(7));
        assertEquals(Long.valueOf(123456789L), read.lastCollectTime);
    }

    @Test
    public void stageInfoRoundTripsInMarkerFormat() throws IOException {
        checkRoundTrip(false);
    }

    @Test
    public void stageInfoRoundTripsInTaggedFormat() throws IOException {
        checkRoundTrip(true);
    }
}

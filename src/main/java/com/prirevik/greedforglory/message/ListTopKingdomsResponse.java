/*
 * Holds a list of kingdom rows plus a tournament reset time, converted to and from two wire
 * formats. The stream constructor reads one byte. 43 goes to readFields, which reads the rows
 * column by column inside a group and then reads the reset time. 42 followed by three zero bytes
 * goes to readTagged, which reads a count, lets each KingdomRow read itself, then takes an
 * optional marked reset time. The writers produce the same layouts, so the field order in each
 * writer must match its reader. readCount checks every list length against the remaining bytes.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTopKingdomsResponse extends GruntMessage {

    /**
     * Starts empty. Each reader replaces it with a new list sized from the wire count, and both
     * writers emit rows in list order.
     */
    public List<KingdomRow> kingdoms = new ArrayList(0);

    /**
     * Starts at 0L and keeps its current value whenever the stream ends or stops before the
     * reset-time block.
     */
    public Long tournamentResetTime = 0L;

    public ListTopKingdomsResponse() {
        super("ListTopKingdomsResponse1");
    }

    /**
     * Reads the column layout: tag 16, a group with the row count, and one tag-led block per row
     * field, followed by a separate tag 16 block for tournamentResetTime outside the group. Each
     * block is read only while bytes remain. A RETURN tag anywhere inside the group returns from
     * the whole method, so the reset time is then not read.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch(readFieldTag(16, in)) {
                case READ:
                    {
                        in.beginGroup();
                        // All rows are created before any field block because each block loops
                        // over the full list; with a count of 4, the id block reads exactly four
                        // longs.
                        int count = readCount(in);
                        kingdoms = new ArrayList<KingdomRow>(count);
                        for (int i = 0; i < count; ++i) {
                            KingdomRow kingdom = new KingdomRow();
                            kingdoms.add(kingdom);
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.kingdomId = GruntStreams.readLong(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.name = GruntStreams.readString(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.rankDelta = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    // The flag is a nested group. A KingdomFlag is attached to
                                    // every row first, then the name block fills them in list
                                    // order, and endGroup closes it before the member count block.
                                    in.beginGroup();
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.flag = new KingdomFlag();
                                    }
                                    if (in.available() != 0) {
                                        switch(readFieldTag(16, in)) {
                                            case READ:
                                                for (KingdomRow kingdom : kingdoms) {
                                                    kingdom.flag.name = GruntStreams.readString(in);
                                                }
                                                break;
                                            case RETURN:
                                                return;
                                        }
                                    }
                                    in.endGroup();
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.memberCount = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.glory = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.minGlory = GruntStreams.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        // Each row has its own friend count before its ids. With
                                        // counts 1 and 3, the block reads int 1, one long, int 3,
                                        // then three longs.
                                        int friendCount = readCount(in);
                                        kingdom.facebookFriends = new ArrayList<Long>(friendCount);
                                        for (int i = 0; i < friendCount; ++i) {
                                            Long friendId = GruntStreams.readLong(in);
                                            kingdom.facebookFriends.add(friendId);
                                        }
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        // An index outside the enum's range, such as -1 or the
                                        // number of values, maps to COPPER instead of throwing.
                                        // writeFields stores ordinal(), so a written tier reads
                                        // back unchanged.
                                        int leagueIndex = GruntStreams.readInt(in);
                                        kingdom.newLeague = leagueIndex >= 0 && leagueIndex < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[leagueIndex] : LeagueTier2.COPPER;
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.currentWar = GruntStreams.readLong(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        // Closes the group opened before the row count. Only after this is the
                        // reset-time block reached.
                        in.endGroup();
                        break;
                    }
                case RETURN:
                    return;
            }
        }
        // The reset time lies outside the kingdoms group, so it is read after that group has been
        // closed, and only if bytes remain.
        if (in.available() != 0) {
            switch(readFieldTag(16, in)) {
                case READ:
                    tournamentResetTime = GruntStreams.readLong(in);
                    break;
            }
        }
    }

    /**
     * Rejects a count below 0 or above the bytes still available with IOException before any list
     * is allocated. For example, 10 with 6 bytes left throws, while 0 gives an empty list.
     */
    private static int readCount(GruntInputStream in) throws IOException {
        int count = GruntStreams.readInt(in);
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    /**
     * Reads the tagged layout. When force is false, the first int must be 42, or nothing more is
     * read. Rows are read one by one through KingdomRow.readFieldsChecked with false as the flag.
     */
    protected void readTagged(GruntInputStream in, boolean force) throws IOException {
        if (force || in.available() != 0 && GruntStreams.readInt(in) == 42) {
            int count = readCount(in);
            kingdoms = new ArrayList<KingdomRow>(count);
            for (int i = 0; i < count; ++i) {
                KingdomRow kingdom = new KingdomRow();
                kingdom.readFieldsChecked(in, false);
                kingdoms.add(kingdom);
            }
            // The reset time is optional. It is read only if bytes remain and the next int is 42;
            // a different int is consumed and the reset time keeps its current value.
            if (in.available() != 0 && GruntStreams.readInt(in) == 42) {
                tournamentResetTime = GruntStreams.readLong(in);
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        out.beginGroup();
        GruntStreams.writeInt(out, kingdoms.size());
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeLong(out, kingdom.kingdomId);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeString(out, kingdom.name);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeInt(out, kingdom.rankDelta);
        }
        out.write(16);
        // The flag name sits in its own group, mirroring the nested group that readFields opens.
        out.beginGroup();
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeString(out, kingdom.flag.name);
        }
        out.endGroup();
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeInt(out, kingdom.memberCount);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeInt(out, kingdom.glory);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeInt(out, kingdom.minGlory);
        }
        out.write(16);
        // Writes each row's friend count before its ids, as the per-row readCount in readFields
        // expects.
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeInt(out, kingdom.facebookFriends.size());
            for (Long friendId : kingdom.facebookFriends) {
                GruntStreams.writeLong(out, friendId);
            }
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            // Stores the enum ordinal, so reordering LeagueTier2 constants changes what earlier
            // streams decode to.
            GruntStreams.writeInt(out, kingdom.newLeague.ordinal());
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            GruntStreams.writeLong(out, kingdom.currentWar);
        }
        out.endGroup();
        // Written after endGroup, where readFields looks for the reset-time block outside the
        // group.
        out.write(16);
        GruntStreams.writeLong(out, tournamentResetTime);
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, kingdoms.size());
        for (KingdomRow kingdom : kingdoms) {
            kingdom.writeTaggedFields(out);
        }
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeLong(out, tournamentResetTime);
    }

    @Override
    public String toString() {
        String fields = new StringBuilder().append("kingdoms").append("=").append(kingdoms).toString();
        fields = new StringBuilder().append(fields).append(", ").append("tournamentResetTime").append("=").append(tournamentResetTime).toString();
        return new StringBuilder().append("ListTopKingdomsResponse").append(" [").append(fields).append("]").toString();
    }

    /**
     * Builds the message from a stream. An empty stream gives an empty list and a 0L reset time at
     * V1; otherwise the first byte picks the format.
     */
    public ListTopKingdomsResponse(GruntInputStream in) throws IOException {
        super("ListTopKingdomsResponse1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 starts the tagged format, 43 the field-by-field format
            int __grunt_version = in.read();
            switch(__grunt_version) {
                case 42:
                    // If any of the three bytes after 42 is non-zero, the switch ends with no
                    // version set and no fields read.
                    if (in.read() != 0 || in.read() != 0 || in.read() != 0) {
                        break;
                    }
                    setVersion(GruntVersion.V1);
                    readTagged(in, true);
                    break;
                case 43:
                    readFields(in);
                    break;
                // Any other first byte aborts with a RuntimeException naming it; for example, 9
                // gives the message "Incompatable grunt version '9'".
                default:
                    throw new RuntimeException(new StringBuilder( ).append("Incompatable grunt version '").append(__grunt_version).append("'").toString( ));
            }
        }
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead on as the force flag. False makes readTagged require the int 42 marker
        // before the rows.
        this.readTagged(in, tagRead);
    }
}

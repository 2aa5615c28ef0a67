/*
 * Holds a list of kingdom rows and converts it to and from two wire formats. The stream
 * constructor reads one leading byte. For 42 followed by three zero bytes it calls readTagged,
 * which reads a count and lets each KingdomRow read its own fields. For 43 it calls readFields,
 * which reads the rows column by column. writeFields and writeTaggedFields write the matching
 * layouts, so the order of field blocks in each writer must stay in step with its reader. Both
 * readers use readCount to check list sizes against the bytes still available.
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

public class ListRecKingdomsResponse extends GruntMessage {

    /**
     * Starts empty. Each reader replaces it with a new list sized from the count on the wire, and
     * both writers emit the rows in list order.
     */
    public List<KingdomRow> kingdoms = new ArrayList(0);

    public ListRecKingdomsResponse() {
        super("ListRecKingdomsResponse1");
    }

    /**
     * Reads the column layout that writeFields produces. It has one tag 16, then a group holding
     * the row count, then one tag-led block per field. Each block fills that field on every row
     * before the next field starts. A block is read only while bytes remain, so a stream that ends
     * early leaves the later fields as new KingdomRow set them.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            outer : switch(readFieldTag(16, in)) {
                case READ:
                    {
                        in.beginGroup();
                        // All rows are created up front because every later block loops over the
                        // whole list; with a count of 3, each single-value block reads exactly
                        // three values.
                        int count = readCount(in);
                        kingdoms = new ArrayList<KingdomRow>(count);
                        for (int i = 0; i < count; ++i) {
                            KingdomRow kingdom = new KingdomRow();
                            kingdoms.add(kingdom);
                        }
                        // Every block below follows the same pattern: stop if the stream is empty,
                        // read a tag, fill the field on all rows for READ, and for RETURN leave
                        // the outer switch at once, skipping every remaining block.
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.kingdomId = GruntStreams.readLong(in);
                                    }
                                    break;
                                case RETURN:
                                    break outer;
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
                                    break outer;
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
                                    break outer;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    // The flag is a nested group of its own. Flags are created for
                                    // every row first, then the name block fills them, and the
                                    // group is closed before the next field.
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
                                                break outer;
                                        }
                                    }
                                    in.endGroup();
                                    break;
                                case RETURN:
                                    break outer;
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
                                    break outer;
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
                                    break outer;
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
                                    break outer;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        // Each row carries its own friend count ahead of its ids.
                                        // With counts 2 and 0, the block reads int 2, two longs,
                                        // then int 0 and nothing more for the second row.
                                        int friendCount = readCount(in);
                                        kingdom.facebookFriends = new ArrayList<Long>(friendCount);
                                        for (int i = 0; i < friendCount; ++i) {
                                            Long friendId = GruntStreams.readLong(in);
                                            kingdom.facebookFriends.add(friendId);
                                        }
                                    }
                                    break;
                                case RETURN:
                                    break outer;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldTag(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        // An index outside the enum's range, such as -1 or the
                                        // number of values, falls back to COPPER instead of
                                        // throwing. writeFields writes ordinal(), so a written
                                        // tier reads back as the same tier.
                                        int leagueIndex = GruntStreams.readInt(in);
                                        kingdom.newLeague = leagueIndex >= 0 && leagueIndex < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[leagueIndex] : LeagueTier2.COPPER;
                                    }
                                    break;
                                case RETURN:
                                    break outer;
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
                                    break outer;
                            }
                        }
                        // Closes the group opened before the row count, after the last field
                        // block.
                        in.endGroup();
                        break;
                    }
            }
        }
    }

    /**
     * Reads a list length and rejects it unless it lies between 0 and the bytes still available,
     * so a negative or oversized length fails with IOException before any list is allocated. For
     * example, 5 with 3 bytes left throws, while 0 gives an empty list.
     */
    private static int readCount(GruntInputStream in) throws IOException {
        int count = GruntStreams.readInt(in);
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    /**
     * Reads the tagged layout. When force is false, it first consumes an int and goes on only if
     * that int equals 42; otherwise nothing more is read. The constructor passes true because it
     * has already checked the header. Each row is read through KingdomRow.readFieldsChecked with
     * false as the flag.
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
        // Writes each row's friend count before its ids, the shape the per-row readCount in
        // readFields expects.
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
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, kingdoms.size());
        for (KingdomRow kingdom : kingdoms) {
            kingdom.writeTaggedFields(out);
        }
    }

    @Override
    public String toString() {
        String fields = new StringBuilder().append("kingdoms").append("=").append(kingdoms).toString();
        return new StringBuilder().append("ListRecKingdomsResponse").append(" [").append(fields).append("]").toString();
    }

    /**
     * Builds the message from a stream. An empty stream gives an empty list at V1; otherwise the
     * first byte picks the format.
     */
    public ListRecKingdomsResponse(GruntInputStream in) throws IOException {
        super("ListRecKingdomsResponse1", in);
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
                // Any other first byte aborts with a RuntimeException naming it; for example, 7
                // gives the message "Incompatable grunt version '7'".
                default:
                    throw new RuntimeException(new StringBuilder( ).append("Incompatable grunt version '").append(__grunt_version).append("'").toString( ));
            }
        }
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead on as the force flag. True reads the rows at once; false first requires
        // the int 42 marker.
        this.readTagged(in, tagRead);
    }
}

package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Response with the top kingdom rows, laid out column by column like the recommended list, plus a
 * trailing tournament reset time.
 */
public class ListTopKingdomsResponse extends GruntMessage {

    public List<KingdomRow> kingdoms = new ArrayList(0);

    /**
     * Defaults to 0 when a sender omits the trailing field.
     */
    public Long tournamentResetTime = 0L;

    public ListTopKingdomsResponse() {
        super("ListTopKingdomsResponse1");
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            // Unlike the recommended response, a RETURN inside the row group returns straight
            // away, so tournamentResetTime is read only after the whole group.
            switch(readFieldAction(16, in)) {
                case READ:
                    {
                        in.enterNested();
                        int count = readCount(in);
                        kingdoms = new ArrayList<KingdomRow>(count);
                        for (int i = 0; i < count; ++i) {
                            KingdomRow kingdom = new KingdomRow();
                            kingdoms.add(kingdom);
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.kingdomId = StreamUtils.readLong(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.name = StreamUtils.readString(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.rankDelta = StreamUtils.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    in.enterNested();
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.flag = new KingdomFlag();
                                    }
                                    if (in.available() != 0) {
                                        switch(readFieldAction(16, in)) {
                                            case READ:
                                                for (KingdomRow kingdom : kingdoms) {
                                                    kingdom.flag.name = StreamUtils.readString(in);
                                                }
                                                break;
                                            case RETURN:
                                                return;
                                        }
                                    }
                                    in.exitNested();
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.memberCount = StreamUtils.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.glory = StreamUtils.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.minGlory = StreamUtils.readInt(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        int friendCount = readCount(in);
                                        kingdom.facebookFriends = new ArrayList<Long>(friendCount);
                                        for (int i = 0; i < friendCount; ++i) {
                                            Long friendId = StreamUtils.readLong(in);
                                            kingdom.facebookFriends.add(friendId);
                                        }
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        int leagueIndex = StreamUtils.readInt(in);
                                        // Out-of-range league ordinals map to COPPER rather than
                                        // failing the whole message.
                                        kingdom.newLeague = leagueIndex >= 0 && leagueIndex < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[leagueIndex] : LeagueTier2.COPPER;
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        if (in.available() != 0) {
                            switch(readFieldAction(16, in)) {
                                case READ:
                                    for (KingdomRow kingdom : kingdoms) {
                                        kingdom.currentWar = StreamUtils.readLong(in);
                                    }
                                    break;
                                case RETURN:
                                    return;
                            }
                        }
                        in.exitNested();
                        break;
                    }
                // A RETURN at the top level ends reading before tournamentResetTime, which keeps
                // its default.
                case RETURN:
                    return;
            }
        }
        // Read after the group is closed, so this tag belongs to the outer message, not the row
        // columns.
        if (in.available() != 0) {
            switch(readFieldAction(16, in)) {
                case READ:
                    tournamentResetTime = StreamUtils.readLong(in);
                    break;
            }
        }
    }

    private static int readCount(GruntInputStream in) throws IOException {
        int count = StreamUtils.readInt(in);
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    protected void readFieldsChecked(GruntInputStream in, boolean force) throws IOException {
        if (force || in.available() != 0 && StreamUtils.readInt(in) == 42) {
            int count = readCount(in);
            kingdoms = new ArrayList<KingdomRow>(count);
            for (int i = 0; i < count; ++i) {
                KingdomRow kingdom = new KingdomRow();
                kingdom.readFieldsChecked(in, false);
                kingdoms.add(kingdom);
            }
            // The reset time is optional in the tagged layout; it is read only when another 42
            // marker follows the rows.
            if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                tournamentResetTime = StreamUtils.readLong(in);
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        out.enterNested();
        StreamUtils.writeInt(out, kingdoms.size());
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeLong(out, kingdom.kingdomId);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeString(out, kingdom.name);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeInt(out, kingdom.rankDelta);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeString(out, kingdom.flag.name);
        }
        out.exitNested();
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeInt(out, kingdom.memberCount);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeInt(out, kingdom.glory);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeInt(out, kingdom.minGlory);
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeInt(out, kingdom.facebookFriends.size());
            for (Long friendId : kingdom.facebookFriends) {
                StreamUtils.writeLong(out, friendId);
            }
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeInt(out, kingdom.newLeague.ordinal());
        }
        out.write(16);
        for (KingdomRow kingdom : kingdoms) {
            StreamUtils.writeLong(out, kingdom.currentWar);
        }
        // The group must be closed before the reset time is written, since the reader expects it
        // outside the row group.
        out.exitNested();
        out.write(16);
        StreamUtils.writeLong(out, tournamentResetTime);
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeInt(out, kingdoms.size());
        for (KingdomRow kingdom : kingdoms) {
            kingdom.writeTaggedFields(out);
        }
        // The second 42 marker lets readers that stop after the rows skip the reset time.
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeLong(out, tournamentResetTime);
    }

    @Override
    public String toString() {
        String fields = new StringBuilder().append("kingdoms").append("=").append(kingdoms).toString();
        fields = new StringBuilder().append(fields).append(", ").append("tournamentResetTime").append("=").append(tournamentResetTime).toString();
        return new StringBuilder().append("ListTopKingdomsResponse").append(" [").append(fields).append("]").toString();
    }

    public ListTopKingdomsResponse(GruntInputStream in) throws IOException {
        super("ListTopKingdomsResponse1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 starts the tagged format, 43 the field-by-field format
            int __grunt_version = in.read();
            switch(__grunt_version) {
                case 42:
                    // Any nonzero byte after the 42 header aborts the read with the version left
                    // unset and all fields at their defaults.
                    if (in.read() != 0 || in.read() != 0 || in.read() != 0) {
                        break;
                    }
                    setVersion(GruntVersion.V1);
                    readFieldsChecked(in, true);
                    break;
                case 43:
                    readFields(in);
                    break;
                default:
                    throw new RuntimeException(new StringBuilder( ).append("Incompatable grunt version '").append(__grunt_version).append("'").toString( ));
            }
        }
    }
}

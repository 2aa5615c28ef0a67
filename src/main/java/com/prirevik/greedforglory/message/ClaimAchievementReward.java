/*
 * Carries two enum values, an AchievementType and a Tier, in a GruntMessage named
 * "ClaimAchievementReward1", each sent as an int index. Writers emit ordinal() behind marker 16 in
 * the field layout or behind the int 42 in the tagged layout, and the stream constructor picks the
 * matching reader from the leading byte. On input each index is bounds-checked and mapped back to
 * a constant, falling back to DEFAULT or NONE, so an unknown index never causes an out-of-range
 * array access. Fields are read in order, type first, and a missing one keeps its default.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class ClaimAchievementReward extends com.prirevik.grunt.core.GruntMessage {
    public AchievementType type = AchievementType.DEFAULT;
    /**
     * Readers look the int up in Tier.getTiers() while writers send level.ordinal(), so a value
     * round-trips only when getTiers() lists the tiers in ordinal order.
     */
    public Tier level = Tier.NONE;

    public ClaimAchievementReward() {
        super("ClaimAchievementReward1");
    }

    public ClaimAchievementReward(com.prirevik.grunt.core.io.GruntInputStream data) throws IOException {
        super("ClaimAchievementReward1", data);
        // Empty payload keeps the defaults; 42 followed by three zero bytes selects the tagged format, 43 the field format.
        if (data.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);
        } else {
            int read = data.read();
            if (read == 42) {
                if (data.read() == 0 && data.read() == 0 && data.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // true because the four bytes already consumed act as type's tag; level still
                    // needs its own 42.
                    readPayloadOrTagged(data, true);
                }
            } else {
                if (read != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                readPayload(data);
            }
        }
    }

    protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream data) throws IOException {
        if (data.available() != 0) {
            switch (readFieldAction(16, data)) {
                case READ:
                    {
                        int typeIndex = com.prirevik.grunt.core.io.GruntIO.readInt(data);
                        // Maps the index back through values(); with three constants, for example,
                        // index 2 gives the third one and index 3 or -1 gives DEFAULT.
                        type = typeIndex >= 0 && typeIndex < AchievementType.values().length ? AchievementType.values()[typeIndex] : AchievementType.DEFAULT;
                        break;
                    }
                // RETURN from the first field's action stops decoding here, leaving level at NONE.
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (data.available() != 0) {
            switch (readFieldAction(16, data)) {
                case READ:
                    {
                        int levelIndex = com.prirevik.grunt.core.io.GruntIO.readInt(data);
                        // Same bounds check against Tier.getTiers(); a negative index or one at or
                        // past its length yields NONE.
                        level = levelIndex >= 0 && levelIndex < Tier.getTiers().length ? Tier.getTiers()[levelIndex] : Tier.NONE;
                        break;
                    }
                default:
                    break;
            }
        }
    }

    protected void readPayloadOrTagged(com.prirevik.grunt.core.io.GruntInputStream data, boolean firstTagRead) throws IOException {
        if (firstTagRead || data.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(data) == 42) {
            int typeIndex = com.prirevik.grunt.core.io.GruntIO.readInt(data);
            type = typeIndex >= 0 && typeIndex < AchievementType.values().length ? AchievementType.values()[typeIndex] : AchievementType.DEFAULT;
            // level is read only when bytes remain and another 42 follows; otherwise it keeps
            // NONE.
            if (data.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(data) == 42) {
                int levelIndex = com.prirevik.grunt.core.io.GruntIO.readInt(data);
                level = levelIndex >= 0 && levelIndex < Tier.getTiers().length ? Tier.getTiers()[levelIndex] : Tier.NONE;
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        out.write(16);
        // ordinal() follows the declaration order of AchievementType, so reordering its constants
        // changes how already-encoded messages decode.
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, type.ordinal());
        out.write(16);
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, level.ordinal());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, type.ordinal());
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, level.ordinal());
    }

    @Override
    public String toString() {
        String typePart = "type=" + type;
        String levelPart = ", level=" + level;
        return "ClaimAchievementReward [" + typePart + levelPart + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readPayloadOrTagged(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        this.readPayload(in);
    }

    public void writeTo(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeTaggedTo(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

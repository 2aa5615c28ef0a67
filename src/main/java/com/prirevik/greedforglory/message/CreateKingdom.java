package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Wire message for creating a kingdom. The member policy travels as an ordinal, and the flag is a
 * nested struct.
 */
public class CreateKingdom extends GruntMessage {
    public String name;
    public String description;
    public KingdomMemberPolicy newMemberPolicy;
    public Integer minGlory;
    public KingdomFlag flag;

    public CreateKingdom() {
        super("CreateKingdom1");
        name = "";
        description = "";
        newMemberPolicy = KingdomMemberPolicy.PRIVATE;
        minGlory = 0;
        flag = new KingdomFlag();
    }

    /**
     * Defaults are assigned before reading, so absent trailing fields keep them.
     */
    public CreateKingdom(GruntInputStream in) throws IOException {
        super("CreateKingdom1", in);
        name = "";
        description = "";
        newMemberPolicy = KingdomMemberPolicy.PRIVATE;
        minGlory = 0;
        flag = new KingdomFlag();
        if(in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the legacy layout, 43 the tagged one
            int i = in.read();
            // A 42 with non-zero following bytes leaves defaults and sets no version; a first byte
            // other than 42 or 43 throws.
            switch(i) {
            case 42: // '*'
                if(in.read() != 0 || in.read() != 0 || in.read() != 0) {
                    return;
                }
                setVersion(GruntVersion.V1);
                readFieldsChecked(in, true);
                return;

            case 43: // '+'
                readFields(in);
                return;
            }
            throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(i).append("'").toString());
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if(in.available() != 0) {
            switch(readFieldAction(16, in)) {
            case READ:
                name = StreamUtils.readString(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldAction(16, in)) {
            case READ:
                description = StreamUtils.readString(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldAction(16, in)) {
            case READ:
                int i = StreamUtils.readInt(in);
                // An ordinal outside the enum, such as -1 or one equal to the number of constants,
                // falls back to PRIVATE instead of throwing.
                newMemberPolicy = i >= 0 && i < KingdomMemberPolicy.cachedValues().length ? KingdomMemberPolicy.cachedValues()[i] : KingdomMemberPolicy.PRIVATE;
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldAction(16, in)) {
            case READ:
                minGlory = StreamUtils.readInt(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        // The flag is read inside beginStruct/endStruct, and a fresh KingdomFlag replaces the
        // default before its data is read.
        if(in.available() != 0) {
            switch(readFieldAction(16, in)) {
            case READ:
                in.enterNested();
                flag = new KingdomFlag();
                if(in.available() != 0) {
                    switch(readFieldAction(16, in)) {
                    case READ:
                        flag.name = StreamUtils.readString(in);
                        break;

                    case RETURN:
                        return;

                    default:
                        break;
                    }
                }
                in.exitNested();
                break;

            default:
                break;
            }
        }
    }

    protected void readFieldsChecked(GruntInputStream in, boolean flag) throws IOException {
        if(!flag && (in.available() == 0 || StreamUtils.readInt(in) != 42)) {
            return;
        }
        name = StreamUtils.readString(in);
        if(in.available() == 0 || StreamUtils.readInt(in) != 42) {
            return;
        }
        description = StreamUtils.readString(in);
        if(in.available() == 0 || StreamUtils.readInt(in) != 42) {
            return;
        }
        int i = StreamUtils.readInt(in);
        // Same bounds check as the tagged path: an unknown ordinal becomes PRIVATE.
        newMemberPolicy = i >= 0 && i < KingdomMemberPolicy.cachedValues().length ? KingdomMemberPolicy.cachedValues()[i] : KingdomMemberPolicy.PRIVATE;
        if(in.available() == 0 || StreamUtils.readInt(in) != 42) {
            return;
        }
        minGlory = StreamUtils.readInt(in);
        if(in.available() == 0 || StreamUtils.readInt(in) != 42) {
            return;
        } else {
            // The parameter named flag hides the field, hence this.flag. false makes the nested
            // reader check its own leading 42.
            this.flag = new KingdomFlag();
            this.flag.readFieldsChecked(in, false);
            return;
        }
    }

    /**
     * The policy is written as its ordinal, so reordering KingdomMemberPolicy constants changes
     * the meaning of existing data.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        StreamUtils.writeString(out, name);
        out.write(16);
        StreamUtils.writeString(out, description);
        out.write(16);
        StreamUtils.writeInt(out, newMemberPolicy.ordinal());
        out.write(16);
        StreamUtils.writeInt(out, minGlory.intValue());
        out.write(16);
        // The struct wrapper and its inner 16 tag must match the nested read in readFields.
        out.enterNested();
        out.write(16);
        StreamUtils.writeString(out, flag.name);
        out.exitNested();
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeString(out, name);
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeString(out, description);
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeInt(out, newMemberPolicy.ordinal());
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeInt(out, minGlory.intValue());
        StreamUtils.writeInt(out, 42);
        // The flag writes its own legacy fields after this 42, matching readLegacyFields(in,
        // false) on the reading side.
        flag.writeTaggedFields(out);
    }

    @Override
    public String toString() {
        String s = (new StringBuilder()).append("name=").append(name).toString();
        String s1 = (new StringBuilder()).append(s).append(", description=").append(description).toString();
        String s2 = (new StringBuilder()).append(s1).append(", newMemberPolicy=").append(newMemberPolicy).toString();
        String s3 = (new StringBuilder()).append(s2).append(", minGlory=").append(minGlory).toString();
        String s4 = (new StringBuilder()).append(s3).append(", flag=").append(flag).toString();
        return (new StringBuilder()).append("CreateKingdom [").append(s4).append("]").toString();
    }
}

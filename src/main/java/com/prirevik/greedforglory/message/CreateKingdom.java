/*
 * Carries a request to create a kingdom (name, description, new-member policy, minimum glory and a
 * KingdomFlag), read from and written to a Grunt stream in two layouts. The stream constructor's
 * first byte picks the reader. Byte 42 with three zero bytes goes to readLegacyFields, matched by
 * writeTaggedFields with an int 42 before each value. Byte 43 goes to readFields, matched by
 * writeFields with a tag byte 16 before each value. The flag is nested: a struct in the tagged
 * layout, and KingdomFlag's own legacy read and write in the other.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class CreateKingdom extends GruntMessage {
    public String name;
    public String description;
    public KingdomPolicy newMemberPolicy;
    public Integer minGlory;
    public KingdomFlag flag;

    public CreateKingdom() {
        super("CreateKingdom1");
        name = "";
        description = "";
        // These are the values that survive when a stream stops before a field: PRIVATE, zero
        // glory, empty strings and a blank flag.
        newMemberPolicy = KingdomPolicy.PRIVATE;
        minGlory = 0;
        flag = new KingdomFlag();
    }

    public CreateKingdom(GruntInputStream in) throws IOException {
        super("CreateKingdom1", in);
        name = "";
        description = "";
        newMemberPolicy = KingdomPolicy.PRIVATE;
        minGlory = 0;
        flag = new KingdomFlag();
        if(in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the legacy layout, 43 the tagged one
            int i = in.read();
            switch(i) {
            case 42: // '*'
                if(in.read() != 0 || in.read() != 0 || in.read() != 0) {
                    // Nonzero padding makes the constructor return with defaults and no version
                    // set.
                    return;
                }
                setVersion(GruntVersion.V1);
                readLegacyFields(in, true);
                return;

            case 43: // '+'
                readFields(in);
                return;
            }
            // Any other leading byte throws a RuntimeException naming that byte.
            throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(i).append("'").toString());
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                name = GruntIO.readString(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                description = GruntIO.readString(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                int i = GruntIO.readInt(in);
                // The policy arrives as an int index into the cached values. Any index outside the
                // array, such as -1 or one equal to the array length, falls back to PRIVATE rather
                // than throwing.
                newMemberPolicy = i >= 0 && i < KingdomPolicy.getCachedValues().length ? KingdomPolicy.getCachedValues()[i] : KingdomPolicy.PRIVATE;
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                minGlory = GruntIO.readInt(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                // The flag's fields sit between beginStruct and endStruct. A fresh KingdomFlag is
                // made, and only its name is read, with the same tag-16 scheme inside the struct.
                in.beginStruct();
                flag = new KingdomFlag();
                if(in.available() != 0) {
                    switch(readFieldTag(16, in)) {
                    case READ:
                        flag.name = GruntIO.readString(in);
                        break;

                    case RETURN:
                        return;

                    default:
                        break;
                    }
                }
                in.endStruct();
                break;

            default:
                break;
            }
        }
    }

    protected void readLegacyFields(GruntInputStream in, boolean flag) throws IOException {
        // The parameter named flag shadows the field, which is why the KingdomFlag field is
        // reached as this.flag further down. A true value skips the leading marker check already
        // done by the constructor.
        if(!flag && (in.available() == 0 || GruntIO.readInt(in) != 42)) {
            return;
        }
        name = GruntIO.readString(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        description = GruntIO.readString(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        int i = GruntIO.readInt(in);
        // This uses the same bounds check as readFields, so both layouts decode an out-of-range
        // policy as PRIVATE.
        newMemberPolicy = i >= 0 && i < KingdomPolicy.getCachedValues().length ? KingdomPolicy.getCachedValues()[i] : KingdomPolicy.PRIVATE;
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        minGlory = GruntIO.readInt(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        } else {
            // After the fifth marker, the rest of the legacy read is handed to
            // KingdomFlag.readLegacyFields. It is passed false, unlike the true this method
            // receives from the constructor.
            this.flag = new KingdomFlag();
            this.flag.readLegacyFields(in, false);
            return;
        }
    }

    /**
     * The policy is written as its ordinal, so reordering KingdomPolicy constants changes
     * the meaning of existing data.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        GruntIO.writeString(out, name);
        out.write(16);
        GruntIO.writeString(out, description);
        out.write(16);
        GruntIO.writeInt(out, newMemberPolicy.ordinal());
        out.write(16);
        GruntIO.writeInt(out, minGlory.intValue());
        out.write(16);
        // The outer 16 is the flag field's own tag. The name inside the struct carries a second
        // 16, mirroring the nested read in readFields.
        out.beginStruct();
        out.write(16);
        GruntIO.writeString(out, flag.name);
        out.endStruct();
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntIO.writeInt(out, 42);
        GruntIO.writeString(out, name);
        GruntIO.writeInt(out, 42);
        GruntIO.writeString(out, description);
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, newMemberPolicy.ordinal());
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, minGlory.intValue());
        GruntIO.writeInt(out, 42);
        // The 42 written just before this call is the marker readLegacyFields checks before
        // handing over to flag.readLegacyFields.
        flag.writeLegacyFields(out);
    }

    @Override
    public String toString() {
        String s = (new StringBuilder()).append("name=").append(name).toString();
        String s1 = (new StringBuilder()).append(s).append(", description=").append(description).toString();
        String s2 = (new StringBuilder()).append(s1).append(", newMemberPolicy=").append(newMemberPolicy).toString();
        String s3 = (new StringBuilder()).append(s2).append(", minGlory=").append(minGlory).toString();
        // flag is rendered through KingdomFlag's own toString.
        String s4 = (new StringBuilder()).append(s3).append(", flag=").append(flag).toString();
        return (new StringBuilder()).append("CreateKingdom [").append(s4).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readLegacyFields(in, tagRead);
    }

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Emits the same bytes as writeTaggedFields.
        this.writeTaggedFields(out);
    }
}

/*
 * Carries a campaign quest's name key and a skipped flag, read from and written to a Grunt stream
 * in one of two layouts chosen by the stream constructor's first byte. Byte 42 plus three zero
 * bytes leads to readLegacyFields, which pairs with writeTaggedFields and expects an int 42 before
 * each value. Byte 43 leads to readFields, which pairs with writeFields and a tag byte 16 per
 * value. Fields absent from the stream keep their defaults: an empty string and false.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class CompleteCampaignQuest extends GruntMessage {
    public String nameKey;
    public Boolean skipped;

    public CompleteCampaignQuest() {
        super("CompleteCampaignQuest1");
        nameKey = "";
        skipped = Boolean.valueOf(false);
    }

    public CompleteCampaignQuest(GruntInputStream in) throws IOException {
        super("CompleteCampaignQuest1", in);
        nameKey = "";
        skipped = Boolean.valueOf(false);
        if(in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the legacy layout, 43 the tagged one
            int i = in.read();
            switch(i) {
            case 42: // '*'
                // Nonzero padding makes the constructor return with defaults and no version set.
                if(in.read() != 0 || in.read() != 0 || in.read() != 0) {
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
                nameKey = GruntIO.readString(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        // nameKey is always read before skipped, so a stream ending after nameKey leaves skipped
        // false.
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                skipped = GruntIO.readBoolean(in);
                break;

            default:
                break;
            }
        }
    }

    protected void readLegacyFields(GruntInputStream in, boolean flag) throws IOException {
        // flag true means the constructor already consumed the leading marker; false makes this
        // method check for an int 42 first.
        if(!flag && (in.available() == 0 || GruntIO.readInt(in) != 42)) {
            return;
        }
        nameKey = GruntIO.readString(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        } else {
            skipped = GruntIO.readBoolean(in);
            return;
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // The order nameKey then skipped must match both readers. skipped is unboxed here, so it
        // must not be null.
        out.write(16);
        GruntIO.writeString(out, nameKey);
        out.write(16);
        GruntIO.writeBoolean(out, skipped.booleanValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntIO.writeInt(out, 42);
        GruntIO.writeString(out, nameKey);
        GruntIO.writeInt(out, 42);
        GruntIO.writeBoolean(out, skipped.booleanValue());
    }

    @Override
    public String toString() {
        // Defaults print as "CompleteCampaignQuest [nameKey=, skipped=false]".
        String s = (new StringBuilder()).append("nameKey=").append(nameKey).toString();
        String s1 = (new StringBuilder()).append(s).append(", skipped=").append(skipped).toString();
        return (new StringBuilder()).append("CompleteCampaignQuest [").append(s1).append("]").toString();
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

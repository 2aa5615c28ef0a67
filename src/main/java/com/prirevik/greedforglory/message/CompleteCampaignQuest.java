package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Wire message carrying a campaign quest key and whether the quest was skipped.
 */
public class CompleteCampaignQuest extends GruntMessage {
    public String nameKey;
    public Boolean skipped;

    public CompleteCampaignQuest() {
        super("CompleteCampaignQuest1");
        nameKey = "";
        skipped = Boolean.valueOf(false);
    }

    /**
     * Defaults are applied first, so a stream that ends early still yields nameKey "" and skipped
     * false.
     */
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
                // If 42 is followed by non-zero bytes, decoding stops with defaults and no version
                // set.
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
            // A first byte other than 42 or 43 throws.
            throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(i).append("'").toString());
        }
    }

    /**
     * Reads nameKey and then skipped in write order. A RETURN tag after nameKey leaves skipped
     * false.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if(in.available() != 0) {
            switch(readFieldAction(16, in)) {
            case READ:
                nameKey = StreamUtils.readString(in);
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
                skipped = StreamUtils.readBoolean(in);
                break;

            default:
                break;
            }
        }
    }

    /**
     * With flag true, the 42 before nameKey has already been consumed by the constructor.
     */
    protected void readFieldsChecked(GruntInputStream in, boolean flag) throws IOException {
        if(!flag && (in.available() == 0 || StreamUtils.readInt(in) != 42)) {
            return;
        }
        nameKey = StreamUtils.readString(in);
        if(in.available() == 0 || StreamUtils.readInt(in) != 42) {
            return;
        } else {
            skipped = StreamUtils.readBoolean(in);
            return;
        }
    }

    /**
     * The order and the 16 tags must mirror readFields.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        StreamUtils.writeString(out, nameKey);
        out.write(16);
        StreamUtils.writeBoolean(out, skipped.booleanValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeString(out, nameKey);
        StreamUtils.writeInt(out, 42);
        StreamUtils.writeBoolean(out, skipped.booleanValue());
    }

    @Override
    public String toString() {
        String s = (new StringBuilder()).append("nameKey=").append(nameKey).toString();
        String s1 = (new StringBuilder()).append(s).append(", skipped=").append(skipped).toString();
        return (new StringBuilder()).append("CompleteCampaignQuest [").append(s1).append("]").toString();
    }
}

/*
 * Carries one long, userID, in a GruntMessage named "AcceptKingdomMember1" and supports two wire
 * layouts. The stream constructor reads the leading byte and hands the rest of the stream to
 * readPayload for the field layout, where marker 16 precedes the value, or to readPayloadOrTagged
 * for the tagged layout, where the int 42 precedes it. writeFields and writeTaggedFields emit
 * those same two layouts, and the trailing methods only forward to them.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class AcceptKingdomMember extends com.prirevik.grunt.core.GruntMessage {
    /**
     * Stays 0 when the payload is empty or the field is skipped; it must not be null at write time
     * because both writers unbox it with longValue().
     */
    public Long userID = 0L;

    public AcceptKingdomMember() {
        super("AcceptKingdomMember1");
    }

    public AcceptKingdomMember(com.prirevik.grunt.core.io.GruntInputStream data) throws IOException {
        super("AcceptKingdomMember1", data);
        // Empty payload keeps the defaults; 42 followed by three zero bytes selects the tagged format, 43 the field format.
        if (data.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);
        } else {
            int read = data.read();
            if (read == 42) {
                if (data.read() == 0 && data.read() == 0 && data.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // The 42 and three zero bytes just consumed take the place of userID's own
                    // tag, so true stops the reader from expecting another 42.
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
            // readFieldAction decides from marker 16 whether the long follows; any result other
            // than READ leaves userID at 0.
            switch (readFieldAction(16, data)) {
                case READ:
                    userID = com.prirevik.grunt.core.io.GruntIO.readLong(data);
                    break;
                default:
                    break;
            }
        }
    }

    protected void readPayloadOrTagged(com.prirevik.grunt.core.io.GruntInputStream data, boolean firstTagRead) throws IOException {
        // Without a pre-read tag, a value is read only if bytes remain and the next int is 42; a
        // different int is still consumed and userID keeps 0.
        if (firstTagRead || data.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(data) == 42) {
            userID = com.prirevik.grunt.core.io.GruntIO.readLong(data);
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        // Marker 16 matches the readFieldAction(16, ...) call in readPayload, so the two stay in
        // step.
        out.write(16);
        com.prirevik.grunt.core.io.GruntIO.writeLong(out, userID.longValue());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
        com.prirevik.grunt.core.io.GruntIO.writeLong(out, userID.longValue());
    }

    @Override
    public String toString() {
        String userPart = "userID=" + userID;
        return "AcceptKingdomMember [" + userPart + "]";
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

/*
 * Carries one long, inboxMessageID, in a GruntMessage named "ClaimWarArtifact1". The stream
 * constructor inspects the leading byte and sends the rest of the stream to readPayload for the
 * field layout, where marker 16 precedes the long, or to readPayloadOrTagged for the tagged
 * layout, where the int 42 precedes it. writeFields and writeTaggedFields produce the same two
 * layouts, and the forwarding methods at the end add no behaviour.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class ClaimWarArtifact extends com.prirevik.grunt.core.GruntMessage {
    /**
     * Remains 0 on an empty payload or a skipped field; setting it to null makes both writers
     * throw NullPointerException from longValue().
     */
    public Long inboxMessageID = 0L;

    public ClaimWarArtifact() {
        super("ClaimWarArtifact1");
    }

    public ClaimWarArtifact(com.prirevik.grunt.core.io.GruntInputStream data) throws IOException {
        super("ClaimWarArtifact1", data);
        // Empty payload keeps the defaults; 42 followed by three zero bytes selects the tagged format, 43 the field format.
        if (data.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);
        } else {
            int read = data.read();
            if (read == 42) {
                if (data.read() == 0 && data.read() == 0 && data.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // The 42 and three zero bytes just read serve as the first tag, so true tells
                    // the reader to take the long straight away.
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
            // Only a READ action loads the long; every other action leaves inboxMessageID at 0.
            switch (readFieldAction(16, data)) {
                case READ:
                    inboxMessageID = com.prirevik.grunt.core.io.GruntIO.readLong(data);
                    break;
                default:
                    break;
            }
        }
    }

    protected void readPayloadOrTagged(com.prirevik.grunt.core.io.GruntInputStream data, boolean firstTagRead) throws IOException {
        // When no tag was pre-read, the long is taken only if bytes remain and the next int equals
        // 42; otherwise the field stays 0.
        if (firstTagRead || data.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(data) == 42) {
            inboxMessageID = com.prirevik.grunt.core.io.GruntIO.readLong(data);
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        out.write(16);
        // If inboxMessageID is null, marker 16 has already gone out when longValue() throws.
        com.prirevik.grunt.core.io.GruntIO.writeLong(out, inboxMessageID.longValue());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
        com.prirevik.grunt.core.io.GruntIO.writeLong(out, inboxMessageID.longValue());
    }

    @Override
    public String toString() {
        String messagePart = "inboxMessageID=" + inboxMessageID;
        return "ClaimWarArtifact [" + messagePart + "]";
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

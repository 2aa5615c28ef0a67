/*
 * A GruntMessage named "ClaimThrone1" that carries no fields: both readers and both writers have
 * empty bodies, so decoding consumes only the leading layout bytes and encoding adds nothing. The
 * stream constructor still checks the first byte and throws on any value other than 42 or 43, so
 * an unknown layout is rejected even though there is no payload behind it.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class ClaimThrone extends com.prirevik.grunt.core.GruntMessage {
    public ClaimThrone() {
        super("ClaimThrone1");
    }

    /**
     * Empty because there are no fields; any bytes after the layout byte stay unread in the
     * stream.
     */
    protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream data) {}

    protected void readPayloadOrTagged(com.prirevik.grunt.core.io.GruntInputStream data, boolean firstTagRead) {}

    public ClaimThrone(com.prirevik.grunt.core.io.GruntInputStream data) throws IOException {
        super("ClaimThrone1", data);
        // Empty payload keeps the defaults; 42 followed by three zero bytes selects the tagged format, 43 the field format.
        if (data.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);
        } else {
            int read = data.read();
            if (read == 42) {
                if (data.read() == 0 && data.read() == 0 && data.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // Reads nothing here, yet the same version check and setVersion call as in the
                    // field-carrying messages still run before it.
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

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) {}

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) {}

    @Override
    public String toString() {
        // Keeps the "Name [fields]" shape used by the other messages, with an empty field list.
        return "ClaimThrone [" + "]";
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

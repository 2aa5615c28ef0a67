/*
 * Carries two strings, currentEmail then chosenEmail, in a GruntMessage named "ChooseAccount1".
 * The stream constructor reads the leading byte, chooses the field layout (marker 16 before each
 * value) or the tagged layout (int 42 before each value), and passes the remaining stream to
 * readPayload or readPayloadOrTagged. Both readers take the fields strictly by position,
 * currentEmail first, so the writers must keep that order. Any field that is absent keeps its ""
 * default.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class ChooseAccount extends com.prirevik.grunt.core.GruntMessage {
    public String currentEmail = "";
    public String chosenEmail = "";

    public ChooseAccount() {
        super("ChooseAccount1");
    }

    public ChooseAccount(com.prirevik.grunt.core.io.GruntInputStream data) throws IOException {
        super("ChooseAccount1", data);
        // Empty payload keeps the defaults; 42 followed by three zero bytes selects the tagged format, 43 the field format.
        if (data.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);
        } else {
            int read = data.read();
            if (read == 42) {
                if (data.read() == 0 && data.read() == 0 && data.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // true because the four bytes just read stand in for currentEmail's tag;
                    // chosenEmail still needs its own 42 further on.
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
            // The first readFieldAction result decides currentEmail; READ takes the string, while
            // other results besides RETURN skip it and move on to chosenEmail.
            switch (readFieldAction(16, data)) {
                case READ:
                    currentEmail = com.prirevik.grunt.core.io.GruntIO.readString(data);
                    break;
                // RETURN ends decoding here, so chosenEmail is never examined and keeps "" even if
                // bytes remain.
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        // available() is checked again per field, so a stream that ends right after currentEmail
        // leaves chosenEmail at "".
        if (data.available() != 0) {
            switch (readFieldAction(16, data)) {
                case READ:
                    chosenEmail = com.prirevik.grunt.core.io.GruntIO.readString(data);
                    break;
                default:
                    break;
            }
        }
    }

    protected void readPayloadOrTagged(com.prirevik.grunt.core.io.GruntInputStream data, boolean firstTagRead) throws IOException {
        if (firstTagRead || data.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(data) == 42) {
            currentEmail = com.prirevik.grunt.core.io.GruntIO.readString(data);
            // The second field needs its own 42 tag; if the stream is exhausted or the next int is
            // anything else, chosenEmail stays "".
            if (data.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(data) == 42) {
                chosenEmail = com.prirevik.grunt.core.io.GruntIO.readString(data);
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        // Writes marker 16 before each string so the two readFieldAction(16, ...) calls in
        // readPayload line up with them.
        out.write(16);
        com.prirevik.grunt.core.io.GruntIO.writeString(out, currentEmail);
        out.write(16);
        com.prirevik.grunt.core.io.GruntIO.writeString(out, chosenEmail);
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
        com.prirevik.grunt.core.io.GruntIO.writeString(out, currentEmail);
        // This second 42 is what the nested readInt(data) == 42 check in readPayloadOrTagged
        // expects before chosenEmail.
        com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
        com.prirevik.grunt.core.io.GruntIO.writeString(out, chosenEmail);
    }

    @Override
    public String toString() {
        String currentPart = "currentEmail=" + currentEmail;
        String chosenPart = ", chosenEmail=" + chosenEmail;
        return "ChooseAccount [" + currentPart + chosenPart + "]";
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

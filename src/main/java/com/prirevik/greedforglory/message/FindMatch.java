/*
 * Holds a boolean and a user id (isFirst, prevUserID) and converts them to and from the grunt
 * stream in two layouts: an int 42 before each field, or a 16 marker before each field. The stream
 * constructor picks the reader from the first byte, and each writer emits the two fields in the
 * order its reader expects.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class FindMatch extends GruntMessage {
    public Boolean isFirst;
    public Long prevUserID;

    {
        // false and 0 are the values a reader leaves behind when it stops before a field.
        this.isFirst = false;
        this.prevUserID = 0L;
    }

    public FindMatch() {
        super("FindMatch1");
    }

    /**
     * Same dispatch as the other messages. Empty input gives V1 defaults, 42 followed by three
     * zero bytes reads the tagged fields, 43 reads the marker fields, and any other first byte
     * throws with that byte in the message.
     */
    public FindMatch(GruntInputStream input) throws IOException {
        super("FindMatch1", input);
        if (input.available() == 0) {
            GruntVersion version = GruntVersion.V1;
            this.setVersion(version);
        }
        else {
            // 42 followed by three zero bytes marks the tagged V1 format, 43 the field format
            int i = input.read();
            if (i == 42) {
                int pad1 = input.read();
                if (pad1 == 0) {
                    int pad2 = input.read();
                    if (pad2 == 0) {
                        int pad3 = input.read();
                        if (pad3 == 0) {
                            GruntVersion version = GruntVersion.V1;
                            this.setVersion(version);
                            this.readFieldsTagged(input, true);
                        }
                    }
                }
            }
            else if (i == 43) {
                this.readFields(input);
            }
            else {
                StringBuilder message = new StringBuilder("Incompatable grunt version '").append(i);
                RuntimeException error = new RuntimeException(message.append("'").toString());
                throw error;
            }
        }
    }

    /**
     * A RETURN at the first marker leaves both fields at their defaults. prevUserID has no RETURN
     * case because it is the last field.
     */
    protected void readFields(GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.isFirst = GruntIO.readBoolean(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.prevUserID = GruntIO.readLong(input);
                    break;
                default:
                    break;
            }
        }
        return;
    }

    /**
     * isFirst comes straight after the leading tag, and prevUserID is read only if another 42 tag
     * follows it.
     */
    protected void readFieldsTagged(GruntInputStream input, boolean headerRead) throws IOException {
        if (!headerRead && (input.available() == 0 || GruntIO.readInt(input) != 42)) {
            return;
        }

        this.isFirst = GruntIO.readBoolean(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.prevUserID = GruntIO.readLong(input);

        return;
    }


    /**
     * Writes 16 before each field, as readFields expects; a null isFirst or prevUserID throws
     * NullPointerException when unboxed.
     */
    @Override
    public void writeFields(GruntOutputStream output) throws IOException {
        output.write(16);
        GruntIO.writeBoolean(output, this.isFirst.booleanValue());
        output.write(16);
        GruntIO.writeLong(output, this.prevUserID.longValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream output) throws IOException {
        GruntIO.writeInt(output, 42);
        GruntIO.writeBoolean(output, this.isFirst.booleanValue());
        GruntIO.writeInt(output, 42);
        GruntIO.writeLong(output, this.prevUserID.longValue());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FindMatch [");
        StringBuilder fields = builder.append("isFirst=" + this.isFirst);
        fields.append(", prevUserID=" + this.prevUserID);
        fields.append("]");
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes the header flag through unchanged to readFieldsTagged.
        this.readFieldsTagged(in, tagRead);
    }

    public void writeFieldsTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

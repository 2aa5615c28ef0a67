/*
 * Represents a request with no fields. Its readers and writers do nothing, so only the header
 * bytes checked by the stream constructor affect parsing. The constructor still accepts 43, or 42
 * followed by three zero bytes, and throws on any other first byte.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class GetWarAttackDataMessage extends GruntMessage {
    public GetWarAttackDataMessage() {
        super("GetWarAttackData1");
    }

    /**
     * There are no fields, so nothing after the version byte is consumed.
     */
    protected void readBody(GruntInputStream conn) {

    }

    protected void readLegacyBody(GruntInputStream conn, boolean verifyType) {

    }

    public GetWarAttackDataMessage(GruntInputStream conn) throws IOException {
        super("GetWarAttackData1", conn);
        // Only an empty stream or 42 followed by three zeros sets V1 here; a 43 byte sets no
        // version.
        if (conn.available() == 0) {
            setVersion(MessageVersion.V1);
        } else {
            int firstByte = conn.read();
            if (firstByte == 42) {
                // Old format where 3 zeros were sent before the data
                if (conn.read() == 0 && conn.read() == 0 && conn.read() == 0) {
                    setVersion(MessageVersion.V1);
                    this.readLegacyBody(conn, true);
                }
            } else if (firstByte != 43) {
                // Any first byte other than 42 or 43 throws an unchecked exception.
                throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
            } else {
                // Start of the message contents
                this.readBody(conn);
            }
        }

    }

    @Override
    public void writeFields(GruntOutputStream conn) {

    }

    @Override
    public void writeTaggedFields(GruntOutputStream conn) {

    }

    public String toString() {
        String prefix = "GetWarAttackData [";
        String data_strings = "";
        // Always yields "GetWarAttackData []".
        return prefix + data_strings + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // readLegacyBody ignores the flag, so tagRead has no effect here.
        this.readLegacyBody(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        this.readBody(in);
    }

    public void writeBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacyBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

/*
 * Carries one war identifier as a Long and moves it across a grunt stream in either the tagged
 * layout or the older one opened by 42 and three zero bytes. The stream constructor routes to
 * readBody or readLegacyBody by the first byte. writeFields and writeTaggedFields produce the byte
 * sequences those two readers expect.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class GetWarSummaryMessage extends GruntMessage {
    /**
     * Starts at 0 so the writers, which unbox it with longValue, have a value before any read; a
     * null here makes both writers throw NullPointerException.
     */
    public Long warID = 0L;

    public GetWarSummaryMessage() {
        super("GetWarSummary1");
    }

    public GetWarSummaryMessage(GruntInputStream conn) throws IOException {
        super("GetWarSummary1", conn);
        // An empty stream leaves warID at 0 and marks the message V1.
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

    protected void readBody(GruntInputStream conn) throws IOException {
        if (conn.available() != 0) {
            // Any result other than READ leaves warID at 0.
            switch (this.readFieldTag(16, conn)) {
                case READ:
                    this.warID = GruntIO.readLong(conn);
                    break;
                case RETURN:
                    return;
            }
        }

    }

    protected void readLegacyBody(GruntInputStream conn, boolean verifyType) throws IOException {
        // When verifyType is true, the constructor has already consumed the marker. When false,
        // one int is read here, and the long follows only if that int equals 42.
        if (verifyType || conn.available() != 0 && GruntIO.readInt(conn) == 42) {
            this.warID = GruntIO.readLong(conn);
        }

    }

    @Override
    public void writeFields(GruntOutputStream conn) throws IOException {
        // For a warID of 7, the tagged layout is byte 16 followed by the long 7 as GruntIO encodes
        // it.
        conn.write(16);
        GruntIO.writeLong(conn, this.warID.longValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream conn) throws IOException {
        // The older layout puts int 42 before the long, which is what readLegacyBody expects with
        // verifyType false.
        GruntIO.writeInt(conn, 42);
        GruntIO.writeLong(conn, this.warID.longValue());
    }

    public String toString() {
        String prefix = "GetWarSummary [";
        String data_strings = "";
        data_strings = data_strings + "warID=" + this.warID;
        // For example, "GetWarSummary [warID=7]".
        return prefix + data_strings + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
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

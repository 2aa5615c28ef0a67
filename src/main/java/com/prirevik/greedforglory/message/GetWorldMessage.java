package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Request naming a world by numeric ID, with tagged and legacy wire forms.
 */
public class GetWorldMessage extends GruntMessage {
    /**
     * Defaults to 0 so an empty or unmatched stream still leaves a non-null ID.
     */
    public Long worldID = 0L;

    public GetWorldMessage() {
        super("GetWorld1");
    }

    /**
     * A first byte of 42 with three zero bytes after it takes the legacy path, 43 takes the tagged
     * path, and any other value throws.
     */
    public GetWorldMessage(GruntInputStream conn) throws IOException {
        super("GetWorld1", conn);
        if (conn.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int firstByte = conn.read();
            if (firstByte == 42) {
                // Old format where 3 zeros were sent before the data
                if (conn.read() == 0 && conn.read() == 0 && conn.read() == 0) {
                    setVersion(GruntVersion.V1);
                    this.readFieldsChecked(conn, true);
                }
            } else if (firstByte != 43) {
                throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
            } else {
                // Start of the message contents
                this.readFields(conn);
            }
        }

    }

    protected void readFields(GruntInputStream conn) throws IOException {
        if (conn.available() != 0) {
            switch (this.readFieldAction(16, conn)) {
                case READ:
                    this.worldID = StreamUtils.readLong(conn);
                    break;
                case RETURN:
                    return;
            }
        }

    }

    protected void readFieldsChecked(GruntInputStream conn, boolean verifyType) throws IOException {
        // The marker is checked only when the caller has not already consumed it.
        if (verifyType || conn.available() != 0 && StreamUtils.readInt(conn) == 42) {
            this.worldID = StreamUtils.readLong(conn);
        }

    }

    @Override
    public void writeFields(GruntOutputStream conn) throws IOException {
        conn.write(16);
        StreamUtils.writeLong(conn, this.worldID.longValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream conn) throws IOException {
        // The leading 42 is the marker readLegacyBody checks when verifyType is false.
        StreamUtils.writeInt(conn, 42);
        StreamUtils.writeLong(conn, this.worldID.longValue());
    }

    public String toString() {
        String prefix = "GetWorld [";
        String data_strings = "";
        data_strings = data_strings + "worldID=" + this.worldID;
        return prefix + data_strings + "]";
    }
}

/*
 * Records a request to apply a kingdom builder: a user ID, a building ID and an apply time,
 * carried in one of two wire layouts. The stream constructor reads a '+' byte to select the
 * 16-marker header reader, or '*' plus three zero bytes to select the 42-tagged reader, and
 * otherwise throws. The write methods produce those two layouts in the same field order: userID,
 * buildingID, applyTime.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.GruntVersion;
import com.prirevik.grunt.protocol.io.GruntSerializer;
import java.util.Date;

public class ApplyKingdomBuilder extends com.prirevik.grunt.protocol.GruntMessage {
    /**
     * Both IDs are boxed Longs; the writers unbox them with longValue(), so they must not be null
     * when the message is written.
     */
    public Long userID = 0L;
    public Long buildingID = 0L;
    /**
     * The default Date(0L) is the epoch, and it is what a message keeps when input ends before
     * this field.
     */
    public Date applyTime = new Date(0L);

    public ApplyKingdomBuilder() { super("ApplyKingdomBuilder1"); }
    public ApplyKingdomBuilder(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("ApplyKingdomBuilder1", dataInput);
        if (dataInput.available() != 0) {
            int firstByte = dataInput.read();
            switch(firstByte) {
                case 43: // '+'
                    readFields(dataInput);
                    return;
                case 42: // '*'
                    // A '*' byte followed by any nonzero byte leaves all three fields at their
                    // defaults.
                    if (dataInput.read() == 0 && dataInput.read() == 0 && dataInput.read() == 0) {
                        setVersion(GruntVersion.V1);
                        readFields(dataInput, true);
                    }
                    return;
                default:
                    throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(firstByte).append("'").toString());
            }
        } else {
            setVersion(GruntVersion.V1);
            return;
        }
    }

    /**
     * Each READ reads a long; for example, the bytes written for buildingID 7 read back as 7.
     * RETURN stops the read and leaves later fields at their defaults, and any other header result
     * skips that field.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    userID = GruntSerializer.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    buildingID = GruntSerializer.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    // The time travels as a long of milliseconds from getTime(). For example, new
                    // Date(1500) is written as 1500 and read back as an equal Date.
                    applyTime = new Date(GruntSerializer.readLong(dataInput));
                    break;
            }
        }
    }

    /**
     * true skips the tag before userID; buildingID and applyTime each need a preceding 42 int, and
     * the first mismatch stops the read.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        if (parseUnknownFields || dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
            userID = GruntSerializer.readLong(dataInput);
            if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                buildingID = GruntSerializer.readLong(dataInput);
                if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                    applyTime = new Date(GruntSerializer.readLong(dataInput));
                }
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, userID.longValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, buildingID.longValue());
        dataOutput.write(16);
        // getTime() gives milliseconds since the epoch, the same unit the readers pass to new
        // Date(long).
        GruntSerializer.write(dataOutput, applyTime.getTime());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // The 42 tags here are the values that the readInt checks in the tagged reader compare
        // against.
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, userID.longValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, buildingID.longValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, applyTime.getTime());
    }

    @Override
    public String toString() {
        // applyTime is appended through Date.toString(), so its text depends on the JVM's default
        // time zone, not on the stored millisecond value alone.
        return (new StringBuilder("ApplyKingdomBuilder [")).append("userID=").append(userID).append(", buildingID=").append(buildingID).append(", applyTime=").append(applyTime).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passing false makes the reader demand a 42 tag before userID.
        this.readFields(in, tagRead);
    }

    public void writeSeparatedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import java.util.Date;

/**
 * Request to apply a kingdom builder to a building at a moment in time.
 */
public class ApplyKingdomBuilder extends com.prirevik.grunt.core.GruntMessage {
    public Long userID = 0L;
    public Long buildingID = 0L;
    /**
     * Time travels as epoch milliseconds; the default is the epoch itself.
     */
    public Date applyTime = new Date(0L);

    public ApplyKingdomBuilder() { super("ApplyKingdomBuilder1"); }
    /**
     * Same header dispatch as the sibling messages.
     */
    public ApplyKingdomBuilder(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("ApplyKingdomBuilder1", dataInput);
        if (dataInput.available() != 0) {
            int firstByte = dataInput.read();
            switch(firstByte) {
                case 43: // '+'
                    readFields(dataInput);
                    return;
                case 42: // '*'
                    if (dataInput.read() == 0 && dataInput.read() == 0 && dataInput.read() == 0) {
                        setVersion(GruntVersion.V1);
                        readFieldsChecked(dataInput, true);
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

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    userID = StreamUtils.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    buildingID = StreamUtils.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    // The long is wrapped back into a Date, so 0 read gives the default epoch
                    // time.
                    applyTime = new Date(StreamUtils.readLong(dataInput));
                    break;
            }
        }
    }

    /**
     * Reading stops at the first missing or non-42 marker, leaving later fields at their defaults.
     */
    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        if (parseUnknownFields || dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
            userID = StreamUtils.readLong(dataInput);
            if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                buildingID = StreamUtils.readLong(dataInput);
                if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                    applyTime = new Date(StreamUtils.readLong(dataInput));
                }
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        StreamUtils.write(dataOutput, userID.longValue());
        dataOutput.write(16);
        StreamUtils.write(dataOutput, buildingID.longValue());
        dataOutput.write(16);
        // getTime gives milliseconds since the epoch, the same unit the readers feed to new Date.
        StreamUtils.write(dataOutput, applyTime.getTime());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, userID.longValue());
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, buildingID.longValue());
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, applyTime.getTime());
    }

    @Override
    public String toString() {
        return (new StringBuilder("ApplyKingdomBuilder [")).append("userID=").append(userID).append(", buildingID=").append(buildingID).append(", applyTime=").append(applyTime).append("]").toString();
    }
}

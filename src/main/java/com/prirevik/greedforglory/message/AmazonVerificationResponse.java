package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;

/**
 * Reply to a purchase check, keyed by purchaseID; success defaults to false when absent.
 */
public class AmazonVerificationResponse extends com.prirevik.grunt.core.GruntMessage {
    public String purchaseID = "";
    public Boolean success = false;

    public AmazonVerificationResponse() { super("AmazonVerificationResponse1"); }
    /**
     * Header byte picks the tagged or separated layout; anything else throws.
     */
    public AmazonVerificationResponse(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("AmazonVerificationResponse1", dataInput);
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

    /**
     * A stream ending after purchaseID leaves success false.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    purchaseID = StreamUtils.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    success = StreamUtils.readBoolean(dataInput);
                    break;
            }
        }
    }

    /**
     * Reading stops at the first marker that is not 42.
     */
    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        if (parseUnknownFields || dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
            purchaseID = StreamUtils.readString(dataInput);
            if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                success = StreamUtils.readBoolean(dataInput);
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // success is unboxed, so setting it to null makes writing throw.
        dataOutput.write(16);
        StreamUtils.write(dataOutput, purchaseID);
        dataOutput.write(16);
        StreamUtils.write(dataOutput, success.booleanValue());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, purchaseID);
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, success.booleanValue());
    }

    @Override
    public String toString() {
        return (new StringBuilder("AmazonVerificationResponse [")).append("purchaseID=").append(purchaseID).append(", success=").append(success).append("]").toString();
    }
}

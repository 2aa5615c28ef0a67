/*
 * Carries the result of a purchase check: a purchase ID string and a success flag. The stream
 * constructor picks a layout from its first byte: '+' selects the 16-marker header reader that
 * pairs with writeFields, and '*' with three zero bytes selects the 42-tagged reader that pairs
 * with writeTaggedFields. Both layouts put purchaseID first and success second.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.GruntVersion;
import com.prirevik.grunt.protocol.io.GruntSerializer;

public class AmazonVerificationResponse extends com.prirevik.grunt.protocol.GruntMessage {
    public String purchaseID = "";
    /**
     * Defaults to false, but both writers call booleanValue(), so setting this to null makes
     * writing throw a NullPointerException.
     */
    public Boolean success = false;

    public AmazonVerificationResponse() { super("AmazonVerificationResponse1"); }
    public AmazonVerificationResponse(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("AmazonVerificationResponse1", dataInput);
        if (dataInput.available() != 0) {
            int firstByte = dataInput.read();
            switch(firstByte) {
                case 43: // '+'
                    readFields(dataInput);
                    return;
                case 42: // '*'
                    // If a nonzero byte follows '*', the constructor returns with purchaseID empty
                    // and success false.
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
     * READ stores the value. RETURN after purchaseID leaves success false. Any other header result
     * skips that field without reading a value.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    purchaseID = GruntSerializer.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    success = GruntSerializer.readBoolean(dataInput);
                    break;
            }
        }
    }

    /**
     * With parseUnknownFields true, purchaseID is read with no tag; success is read only if a 42
     * tag follows, so input ending after the ID gives success false.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        if (parseUnknownFields || dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
            purchaseID = GruntSerializer.readString(dataInput);
            if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                success = GruntSerializer.readBoolean(dataInput);
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, purchaseID);
        dataOutput.write(16);
        // The flag is written through GruntSerializer's boolean overload, and readBoolean on the
        // read side must stay paired with it.
        GruntSerializer.write(dataOutput, success.booleanValue());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, purchaseID);
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, success.booleanValue());
    }

    @Override
    public String toString() {
        return (new StringBuilder("AmazonVerificationResponse [")).append("purchaseID=").append(purchaseID).append(", success=").append(success).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passing false here makes the tagged reader require a 42 tag before purchaseID.
        this.readFields(in, tagRead);
    }

    public void writeSeparatedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

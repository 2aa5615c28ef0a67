package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;

/**
 * Purchase check request; all strings default to empty, never null, so writing never meets a null.
 */
public class AmazonVerificationRequest extends com.prirevik.grunt.core.GruntMessage {
    public String userID = "";
    public String productID = "";
    public String purchaseToken = "";
    public String packageName = "";
    public String purchaseID = "";
    public String entryPoint = "";

    public AmazonVerificationRequest() { super("AmazonVerificationRequest1"); }
    /**
     * Same header handling as the other messages: '+' tagged, '*' plus three zeros separated,
     * empty gives V1 defaults.
     */
    public AmazonVerificationRequest(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("AmazonVerificationRequest1", dataInput);
        if (dataInput.available() != 0) {
            int firstByte = dataInput.read();
            switch(firstByte) {
                case 43: // '+'
                    readFields(dataInput);
                    return;
                case 42: // '*'
                    // If the three bytes after '*' are not all zero, the method returns with every
                    // field still empty.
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
     * Six strings read in fixed order; missing trailing fields stay empty.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    userID = StreamUtils.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    productID = StreamUtils.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    purchaseToken = StreamUtils.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    packageName = StreamUtils.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    purchaseID = StreamUtils.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        // Final field, so no RETURN branch is needed.
        if (dataInput.available() != 0) {
            switch (readFieldAction(16, dataInput)) {
                case READ:
                    entryPoint = StreamUtils.readString(dataInput);
                    break;
            }
        }
    }

    /**
     * The boolean skips the marker check only for userID; every later field still needs its 42
     * marker first.
     */
    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        if (parseUnknownFields || dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
            userID = StreamUtils.readString(dataInput);
            if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                productID = StreamUtils.readString(dataInput);
                if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                    purchaseToken = StreamUtils.readString(dataInput);
                    if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                        packageName = StreamUtils.readString(dataInput);
                        if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                            purchaseID = StreamUtils.readString(dataInput);
                            if (dataInput.available() != 0 && StreamUtils.readInt(dataInput) == 42) {
                                entryPoint = StreamUtils.readString(dataInput);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // Write order must mirror readFields; reordering or inserting a field shifts every later
        // value for older readers.
        dataOutput.write(16);
        StreamUtils.write(dataOutput, userID);
        dataOutput.write(16);
        StreamUtils.write(dataOutput, productID);
        dataOutput.write(16);
        StreamUtils.write(dataOutput, purchaseToken);
        dataOutput.write(16);
        StreamUtils.write(dataOutput, packageName);
        dataOutput.write(16);
        StreamUtils.write(dataOutput, purchaseID);
        dataOutput.write(16);
        StreamUtils.write(dataOutput, entryPoint);
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // The int 42 before each string is the separator the reader checks.
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, userID);
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, productID);
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, purchaseToken);
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, packageName);
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, purchaseID);
        StreamUtils.write(dataOutput, 42);
        StreamUtils.write(dataOutput, entryPoint);
    }

    @Override
    public String toString() {
        return (new StringBuilder("AmazonVerificationRequest [")).append("userID=").append(userID).append(", productID=").append(productID).append(", purchaseToken=").append(purchaseToken).append(", packageName=").append(packageName).append(", purchaseID=").append(purchaseID).append(", entryPoint=").append(entryPoint).append("]").toString();
    }
}

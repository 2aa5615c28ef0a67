/*
 * Holds a purchase-check request as six string fields and reads or writes it in one of two wire
 * layouts. The stream constructor reads one leading byte to choose the layout. A '+' byte selects
 * the header reader that pairs with writeFields. A '*' byte followed by three zero bytes selects
 * the tagged reader that pairs with writeTaggedFields. All readers and writers walk the fields in
 * the same fixed order, and a reader that runs out of input stops early, leaving the remaining
 * fields at their defaults.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.GruntVersion;
import com.prirevik.grunt.protocol.io.GruntSerializer;

public class AmazonVerificationRequest extends com.prirevik.grunt.protocol.GruntMessage {
    /**
     * Each field starts as an empty string, so a message built with no arguments, or one whose
     * input stops early, writes empty strings instead of null.
     */
    public String userID = "";
    public String productID = "";
    public String purchaseToken = "";
    public String packageName = "";
    public String purchaseID = "";
    public String entryPoint = "";

    public AmazonVerificationRequest() { super("AmazonVerificationRequest1"); }
    public AmazonVerificationRequest(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("AmazonVerificationRequest1", dataInput);
        if (dataInput.available() != 0) {
            int firstByte = dataInput.read();
            switch(firstByte) {
                case 43: // '+'
                    readFields(dataInput);
                    return;
                case 42: // '*'
                    // The three read() calls short-circuit, so the first nonzero byte ends the
                    // check. The message then returns with every field empty and without
                    // setVersion being called here.
                    if (dataInput.read() == 0 && dataInput.read() == 0 && dataInput.read() == 0) {
                        setVersion(GruntVersion.V1);
                        // Passing true stops the tagged reader from reading a tag before userID,
                        // because the marker bytes were already consumed just above.
                        readFields(dataInput, true);
                    }
                    return;
                default:
                    // Any other first byte throws; for example, 65 gives the message "Incompatable
                    // grunt version '65'".
                    throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(firstByte).append("'").toString());
            }
        } else {
            // An empty body still yields a V1 message whose six fields are all empty strings.
            setVersion(GruntVersion.V1);
            return;
        }
    }

    /**
     * For each field in declaration order, this checks that bytes remain and then has
     * readFieldHeader match the 16 marker that writeFields puts before every value. READ reads the
     * string. RETURN ends the whole read, so later fields keep their defaults. Any other result
     * falls past the switch to the next field without reading a value.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    userID = GruntSerializer.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    productID = GruntSerializer.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    purchaseToken = GruntSerializer.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    packageName = GruntSerializer.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    purchaseID = GruntSerializer.readString(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        // entryPoint is the last field, so no RETURN case is needed here: the method ends either
        // way.
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    entryPoint = GruntSerializer.readString(dataInput);
                    break;
            }
        }
    }

    /**
     * A field is read only when bytes remain and the next int equals the 42 tag. Because the
     * checks are nested, the first missing or wrong tag stops the read. For example, input that
     * ends after productID leaves the last four fields empty.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        // Because || short-circuits, passing true skips both the availability check and the tag
        // read for userID, while passing false requires a 42 tag first.
        if (parseUnknownFields || dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
            userID = GruntSerializer.readString(dataInput);
            if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                productID = GruntSerializer.readString(dataInput);
                if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                    purchaseToken = GruntSerializer.readString(dataInput);
                    if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                        packageName = GruntSerializer.readString(dataInput);
                        if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                            purchaseID = GruntSerializer.readString(dataInput);
                            if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                                entryPoint = GruntSerializer.readString(dataInput);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // A 16 byte goes before each string, in the order the header reader expects; swapping any
        // pair would shift every field on read. The '+' byte the constructor checks for is not
        // written here.
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, userID);
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, productID);
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, purchaseToken);
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, packageName);
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, purchaseID);
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, entryPoint);
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // The int 42 goes before each value, matching the readInt checks in the tagged reader.
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, userID);
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, productID);
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, purchaseToken);
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, packageName);
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, purchaseID);
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, entryPoint);
    }

    @Override
    public String toString() {
        return (new StringBuilder("AmazonVerificationRequest [")).append("userID=").append(userID).append(", productID=").append(productID).append(", purchaseToken=").append(purchaseToken).append(", packageName=").append(packageName).append(", purchaseID=").append(purchaseID).append(", entryPoint=").append(entryPoint).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed straight through as parseUnknownFields, so false makes the reader
        // expect a 42 tag before userID.
        this.readFields(in, tagRead);
    }

    public void writeSeparatedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

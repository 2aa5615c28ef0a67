/*
 * Carries a purchase verification request (signature, signed data, product id, entry point, a
 * success flag and a purchase id) and converts it to and from Grunt streams. The stream
 * constructor reads the first byte: 43 selects readFields, a 42 followed by three zero bytes
 * selects readTagged, an empty body keeps defaults, and other values throw. Both readers fill
 * fields in the order the matching writer emits them, so inserting or reordering a field means
 * changing the reader and the writer together.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class IAPVerificationRequest extends GruntMessage {
    public String signature;
    public String signedData;
    public String productID;
    public String entryPoint;
    /**
     * Boolean among string fields; every writer unboxes it, so it must not be null when writing.
     */
    public Boolean success;
    public String purchaseID;

    public IAPVerificationRequest() {
        super("IAPVerificationRequest1");
        this.signature = "";
        this.signedData = "";
        this.productID = "";
        this.entryPoint = "";
        this.success = Boolean.valueOf(false);
        this.purchaseID = "";
    }

    public IAPVerificationRequest(GruntInputStream in) throws IOException {
        // All six defaults are set before reading, so absent fields stay empty strings or false.
        super("IAPVerificationRequest1", in);
        this.signature = "";
        this.signedData = "";
        this.productID = "";
        this.entryPoint = "";
        this.success = Boolean.valueOf(false);
        this.purchaseID = "";
        // An empty body is treated as V1 with defaults.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the tagged V1 layout, 43 the field layout
        int read = in.read();
        if (read == 42) {
            // If the three bytes after 42 are not all zero, construction returns with defaults and
            // no version; bytes after the first nonzero one stay unread.
            if (!(in.read() == 0 && in.read() == 0 && in.read() == 0)) {
                return;
            }
        } else if (read != 43) {
            // Other first bytes throw; for example, a first byte of 0 gives "Incompatable grunt
            // version '0'".
            throw new RuntimeException("Incompatable grunt version '" + read + "'");
        } else {
            // The 43 path returns after readFields without setting a version.
            readFields(in);
            return;
        }
        setVersion(GruntVersion.V1);
        readTagged(in, true);
    }

    /**
     * Reads the six fields in writeFields order, each guarded by in.available(). readTag(16, in)
     * yields READ to read a value, RETURN to stop with later fields at defaults, or anything else
     * to skip that one field.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.signature = GruntIO.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.signedData = GruntIO.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.productID = GruntIO.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.entryPoint = GruntIO.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        // The fifth field is the only non-string one, so a reader that treated every field as a
        // string would misread it and the purchase id after it.
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.success = Boolean.valueOf(GruntIO.readBoolean(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            // The last field ends the method whatever readTag returns.
            switch (readTag(16, in)) {
                case READ:
                    this.purchaseID = GruntIO.readString(in);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Each field depends on the previous check, so the first int that is not 42, or an empty
     * stream, leaves that field and all later ones at defaults. tagConsumed true lets signature be
     * read without a marker because the constructor consumed the header.
     */
    protected void readTagged(GruntInputStream in, boolean tagConsumed) throws IOException {
        if (tagConsumed || (in.available() != 0 && GruntIO.readInt(in) == 42)) {
            this.signature = GruntIO.readString(in);
            if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                this.signedData = GruntIO.readString(in);
                if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                    this.productID = GruntIO.readString(in);
                    if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                        this.entryPoint = GruntIO.readString(in);
                        if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                            this.success = Boolean.valueOf(GruntIO.readBoolean(in));
                            if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                                this.purchaseID = GruntIO.readString(in);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a 16 tag before each of the six values in readFields order.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        GruntIO.write(out, this.signature);
        out.write(16);
        GruntIO.write(out, this.signedData);
        out.write(16);
        GruntIO.write(out, this.productID);
        out.write(16);
        GruntIO.write(out, this.entryPoint);
        out.write(16);
        GruntIO.write(out, this.success.booleanValue());
        out.write(16);
        GruntIO.write(out, this.purchaseID);
    }

    /**
     * Writes an int 42 before each value, the marker that readTagged requires before every read.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntIO.write(out, 42);
        GruntIO.write(out, this.signature);
        GruntIO.write(out, 42);
        GruntIO.write(out, this.signedData);
        GruntIO.write(out, 42);
        GruntIO.write(out, this.productID);
        GruntIO.write(out, 42);
        GruntIO.write(out, this.entryPoint);
        GruntIO.write(out, 42);
        GruntIO.write(out, this.success.booleanValue());
        GruntIO.write(out, 42);
        GruntIO.write(out, this.purchaseID);
    }

    @Override
    public String toString() {
        return "IAPVerificationRequest [" + ("signature=" + this.signature) + (", signedData=" + this.signedData) + (", productID=" + this.productID) + (", entryPoint=" + this.entryPoint) + (", success=" + this.success) + (", purchaseID=" + this.purchaseID) + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards tagRead unchanged as tagConsumed.
        this.readTagged(in, tagRead);
    }

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Purchase verification message with six fields in the fixed order signature, signedData,
 * productID, entryPoint, success, purchaseID. Both readers and both writers depend on that order.
 */
public class IAPVerificationRequest extends GruntMessage {
    public String signature;
    public String signedData;
    public String productID;
    public String entryPoint;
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

    /**
     * All strings default to "" and success to false, so any field missing from the stream stays
     * non-null.
     */
    public IAPVerificationRequest(GruntInputStream in) throws IOException {
        super("IAPVerificationRequest1", in);
        this.signature = "";
        this.signedData = "";
        this.productID = "";
        this.entryPoint = "";
        this.success = Boolean.valueOf(false);
        this.purchaseID = "";
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the tagged V1 layout, 43 the field layout
        int read = in.read();
        if (read == 42) {
            if (!(in.read() == 0 && in.read() == 0 && in.read() == 0)) {
                // A bad legacy header returns with the defaults still set and no version set.
                return;
            }
        } else if (read != 43) {
            throw new RuntimeException("Incompatable grunt version '" + read + "'");
        } else {
            readFields(in);
            return;
        }
        setVersion(GruntVersion.V1);
        readFieldsChecked(in, true);
    }

    /**
     * Fields are read in order while bytes remain. A RETURN tag leaves all later fields at their
     * defaults.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.signature = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.signedData = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.productID = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.entryPoint = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.success = Boolean.valueOf(StreamUtils.readBoolean(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        // The last field needs no RETURN case, since every path returns.
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.purchaseID = StreamUtils.readString(in);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Each later field is read only if the int 42 comes before it. The first missing marker ends
     * the chain, so a shorter legacy payload still decodes its leading fields.
     */
    protected void readFieldsChecked(GruntInputStream in, boolean tagConsumed) throws IOException {
        if (tagConsumed || (in.available() != 0 && StreamUtils.readInt(in) == 42)) {
            this.signature = StreamUtils.readString(in);
            if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                this.signedData = StreamUtils.readString(in);
                if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                    this.productID = StreamUtils.readString(in);
                    if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                        this.entryPoint = StreamUtils.readString(in);
                        if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                            this.success = Boolean.valueOf(StreamUtils.readBoolean(in));
                            if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                this.purchaseID = StreamUtils.readString(in);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        StreamUtils.write(out, this.signature);
        out.write(16);
        StreamUtils.write(out, this.signedData);
        out.write(16);
        StreamUtils.write(out, this.productID);
        out.write(16);
        StreamUtils.write(out, this.entryPoint);
        out.write(16);
        StreamUtils.write(out, this.success.booleanValue());
        out.write(16);
        StreamUtils.write(out, this.purchaseID);
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.signature);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.signedData);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.productID);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.entryPoint);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.success.booleanValue());
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.purchaseID);
    }

    @Override
    public String toString() {
        return "IAPVerificationRequest [" + ("signature=" + this.signature) + (", signedData=" + this.signedData) + (", productID=" + this.productID) + (", entryPoint=" + this.entryPoint) + (", success=" + this.success) + (", purchaseID=" + this.purchaseID) + "]";
    }
}

/*
 * Wraps one purchase-data string and converts it to and from Grunt streams, in the field layout (a
 * 16 tag before the string) or the tagged layout (an int 42 marker before it). The stream
 * constructor picks the layout from the first byte; an empty body gives a V1 message with an empty
 * string.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class IAPCompletePurchase extends GruntMessage {
    public String purchaseData;

    public IAPCompletePurchase() {
        super("IAPCompletePurchase1");
        this.purchaseData = "";
    }

    public IAPCompletePurchase(GruntInputStream in) throws IOException {
        super("IAPCompletePurchase1", in);
        // Set before reading so that a body with no field keeps an empty string.
        this.purchaseData = "";
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the tagged V1 layout, 43 the field layout
        int read = in.read();
        if (read == 42) {
            // A 42 followed by anything other than three zero bytes returns with the empty default
            // and no version set.
            if (!(in.read() == 0 && in.read() == 0 && in.read() == 0)) {
                return;
            }
        } else if (read != 43) {
            // Any first byte other than 42 or 43 aborts with a RuntimeException.
            throw new RuntimeException("Incompatable grunt version '" + read + "'");
        } else {
            readFields(in);
            return;
        }
        setVersion(GruntVersion.V1);
        readTagged(in, true);
    }

    /**
     * Reads the single field when data remains and readTag yields READ; any other result leaves
     * purchaseData empty.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.purchaseData = GruntIO.readString(in);
                    return;
                default:
                    return;
            }
        }
    }

    protected void readTagged(GruntInputStream in, boolean tagConsumed) throws IOException {
        // tagConsumed true reads the string directly; otherwise the next int must be 42, and a
        // mismatch leaves the default with that int consumed.
        if (tagConsumed || (in.available() != 0 && GruntIO.readInt(in) == 42)) {
            this.purchaseData = GruntIO.readString(in);
        }
    }

    /**
     * The 16 byte is the tag that readFields passes to readTag before reading the string.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        GruntIO.write(out, this.purchaseData);
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntIO.write(out, 42);
        GruntIO.write(out, this.purchaseData);
    }

    @Override
    public String toString() {
        return "IAPCompletePurchase [" + ("purchaseData=" + this.purchaseData) + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readTagged(in, tagRead);
    }

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Delegates to writeTaggedFields, so both names produce the same 42-marked output.
        this.writeTaggedFields(out);
    }
}

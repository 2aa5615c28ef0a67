/*
 * Describes a store entry: a type string, price, original price, sale percent, a new flag and a
 * badge theme. It serializes them in two layouts, with the byte 16 before each field in readFields
 * and writeFields, or the int 42 before each field in the V1 path readFieldsAfterTag and
 * writeTaggedFields. The reading constructor chooses the reader from the first byte after the
 * superclass header. The badge theme travels as an int ordinal that is mapped back through
 * EventTheme.getCachedValues. readFieldsChecked, readFrom and readNested all lead to
 * readFieldsAfterTag, and serializePartial leads to writeTaggedFields, so every field-order change
 * must be made in all four core read and write methods.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.io.IOException;

public class StoreItem extends GruntMessage {
    
    /**
     * Empty constructor.
     */
    public StoreItem() {
        super("StoreItem1");
    }
    
    
    
    /**
     * Reads this message from the given stream.
     * @throws IOException if reading fails
     */
    public StoreItem(GruntInputStream in) throws IOException {
        super("StoreItem1", in);
        
        // An empty remainder leaves every field at its default.
        if(in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int retVal = in.read();
            
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the current layout
            if(retVal == 42) {
                // The 42 plus three zero bytes count as the first field's tag, so tagFound is
                // passed as true.
                if(in.read() == 0 && in.read() == 0 && in.read() == 0){
                    // Let's assume V1
                    this.setVersion(GruntVersion.V1);
                    readFieldsAfterTag(in, true);
                }
            } else if(retVal == 43) {
                // Let's read the fields
                readFields(in);
                
            } else {
                // An unknown first byte aborts with an unchecked exception.
                throw new RuntimeException("Incompatable grunt version '" + retVal + "'");
            }
        }
        
    }
    
    /**
     * The six fields are tried in writeFields order. A RETURN result ends reading with later
     * fields at their defaults, while any other non-READ result skips only that field.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.type = GruntStreams.readString(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.price = GruntStreams.readInt(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.originalPrice = GruntStreams.readInt(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.salePercent = GruntStreams.readInt(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.isNew = GruntStreams.readBoolean(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                {
                    int val = GruntStreams.readInt(in);
                    // An out-of-range index falls back to DEFAULT instead of throwing; for
                    // example, -1, or a value equal to the array length, gives EventTheme.DEFAULT.
                    this.newBadgeType = (val >= 0 && val < EventTheme.getCachedValues().length) ? EventTheme.getCachedValues()[val] : EventTheme.DEFAULT;
                }
                break;
            }
        
    }
    
    /**
     * Each field is nested inside the previous one's tag check, so the first int that is not 42,
     * which is still consumed, or running out of bytes, ends reading there.
     */
    protected void readFieldsAfterTag(GruntInputStream in, boolean tagFound) throws IOException {
        
        // tagFound true skips the availability check and the first tag read.
        if(tagFound || (in.available() != 0 && GruntStreams.readInt(in) == 42)) { 
            this.type = GruntStreams.readString(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.price = GruntStreams.readInt(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.originalPrice = GruntStreams.readInt(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.salePercent = GruntStreams.readInt(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.isNew = GruntStreams.readBoolean(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            {
                int val = GruntStreams.readInt(in);
                // The same bounds check as in readFields guards the V1 path against unknown
                // ordinals.
                this.newBadgeType = (val >= 0 && val < EventTheme.getCachedValues().length) ? EventTheme.getCachedValues()[val] : EventTheme.DEFAULT;
            }
            }
            }
            }
            }
            }
            }
        
    }
    
    @Override
    public void writeFields(GruntOutputStream out) throws java.io.IOException {
        
        // All fields must be non-null; unboxing, ordinal, or writing a null value fails with
        // NullPointerException.
        out.write(16);
        GruntStreams.writeString(out, this.type);
        out.write(16);
        GruntStreams.writeInt(out, this.price.intValue());
        out.write(16);
        GruntStreams.writeInt(out, this.originalPrice.intValue());
        out.write(16);
        GruntStreams.writeInt(out, this.salePercent.intValue());
        out.write(16);
        GruntStreams.writeBoolean(out, this.isNew.booleanValue());
        out.write(16);
        // The enum is sent as its ordinal, which both readers turn back into an EventTheme by
        // index.
        GruntStreams.writeInt(out, this.newBadgeType.ordinal());
    }
    
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // The int 42 before each field is the tag readFieldsAfterTag checks for.
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeString(out, this.type);
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.price.intValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.originalPrice.intValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.salePercent.intValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeBoolean(out, this.isNew.booleanValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.newBadgeType.ordinal());
    }
    
    @Override
    public String toString() { 
        String type = "type=" + this.type;
        String price = ", price=" + this.price;
        String originalPrice = ", originalPrice=" + this.originalPrice;
        String salePercent = ", salePercent=" + this.salePercent;
        String isNew = ", isNew=" + this.isNew;
        String newBadgeType = ", newBadgeType=" + this.newBadgeType;
        
        // With defaults the result starts "StoreItem [type=, price=0, originalPrice=0,
        // salePercent=0, isNew=false, newBadgeType=", followed by DEFAULT's string form.
        return "StoreItem [" + type + price + originalPrice + salePercent + isNew + newBadgeType + "]";
        
    }

    // --------------------------------------------
    // Instance Variables
    // --------------------------------------------
    
    public String type = "";
    public Integer price = 0;
    public Integer originalPrice = 0;
    public Integer salePercent = 0;
    public Boolean isNew = false;
    public EventTheme newBadgeType = EventTheme.DEFAULT;

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead true means the caller has already consumed the first field's tag.
        this.readFieldsAfterTag(in, tagRead);
    }

    // Other spellings of the hooks, called by other message classes.

    protected void readFrom(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // This goes through readFieldsChecked and ends in readFieldsAfterTag with the same
        // tagRead.
        this.readFieldsChecked(in, tagRead);
    }

    protected void readNested(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // This takes the same path as readFrom, so both read the V1 layout.
        this.readFieldsChecked(in, tagRead);
    }

    public void serializePartial(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // This writes only the 42-tagged fields with no version byte in front, so the output fits
        // readFieldsAfterTag reached via readFrom or readNested with tagRead false.
        this.writeTaggedFields(out);
    }
}

/*
 * Carries a single field, the id of the user to attack, and reads or writes it in two layouts:
 * after the byte 16 in readFields and writeFields, or after the int 42 in the V1 path
 * readFieldsAfterTag and writeTaggedFields. The reading constructor picks the reader from the
 * first byte after the superclass header.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.io.IOException;

public class StartWarAttack extends GruntMessage {
    
    /**
     * Empty constructor.
     */
    public StartWarAttack() {
        super("StartWarAttack1");
    }
    
    
    
    /**
     * Reads this message from the given stream.
     * @throws IOException if reading fails
     */
    public StartWarAttack(GruntInputStream in) throws IOException {
        super("StartWarAttack1", in);
        
        // With nothing left after the header, toAttackUserId stays at 0.
        if(in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int retVal = in.read();
            
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the current layout
            if(retVal == 42) {
                // These zero bytes and the 42 form the consumed tag, so readFieldsAfterTag reads
                // the long directly.
                if(in.read() == 0 && in.read() == 0 && in.read() == 0){
                    // Let's assume V1
                    this.setVersion(GruntVersion.V1);
                    readFieldsAfterTag(in, true);
                }
            } else if(retVal == 43) {
                // Let's read the fields
                readFields(in);
                
            } else {
                // Any first byte other than 42 or 43 aborts with an unchecked exception.
                throw new RuntimeException("Incompatable grunt version '" + retVal + "'");
            }
        }
        
    }
    
    protected void readFields(GruntInputStream in) throws IOException {
        
        // Any readFieldTag result other than READ leaves toAttackUserId at 0.
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.toAttackUserId = GruntStreams.readLong(in);
                break;
            }
        
    }
    
    protected void readFieldsAfterTag(GruntInputStream in, boolean tagFound) throws IOException {
        
        // Without tagFound, an int other than 42 is consumed and the field keeps its default.
        if(tagFound || (in.available() != 0 && GruntStreams.readInt(in) == 42)) { 
            this.toAttackUserId = GruntStreams.readLong(in);
            }
        
    }
    
    @Override
    public void writeFields(GruntOutputStream out) throws java.io.IOException {
        
        out.write(16);
        // toAttackUserId must be non-null, or unboxing throws NullPointerException.
        GruntStreams.writeLong(out, this.toAttackUserId.longValue());
    }
    
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeLong(out, this.toAttackUserId.longValue());
    }
    
    @Override
    public String toString() { 
        String toAttackUserID = "toAttackUserID=" + this.toAttackUserId;
        
        // With the default value this returns "StartWarAttack [toAttackUserID=0]".
        return "StartWarAttack [" + toAttackUserID + "]";
        
    }

    // --------------------------------------------
    // Instance Variables
    // --------------------------------------------
    
    public Long toAttackUserId = 0L;

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsAfterTag(in, tagRead);
    }
}

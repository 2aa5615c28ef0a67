package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Field-less reply. Only its name and version marker are carried.
 */
public class SuccessResponse extends GruntMessage {
    
    /**
     * Empty constructor.
     */
    public SuccessResponse() {
        super("SuccessResponse1");
    }
    
    
    
    /**
     * Reads this message from the given stream.
     * @throws IOException if reading fails
     */
    public SuccessResponse(GruntInputStream in) throws IOException {
        super("SuccessResponse1", in);
        
        // An empty body is treated as V1.
        if(in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int retVal = in.read();
            
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the current layout
            if(retVal == 42) {
                // Bytes other than 42 or 43 throw. For 42, three non-zero-checked bytes follow,
                // and if any is non-zero the version is left unset.
                if(in.read() == 0 && in.read() == 0 && in.read() == 0){
                    // Let's assume V1
                    this.setVersion(GruntVersion.V1);
                    readFieldsAfterTag(in, true);
                }
            } else if(retVal == 43) {
                // Let's read the fields
                readFields(in);
                
            } else {
                throw new RuntimeException("Incompatable grunt version '" + retVal + "'");
            }
        }
        
    }
    
    /**
     * There are no fields, so anything after the version marker is left unread.
     */
    protected void readFields(GruntInputStream in) {
        
    }
    
    protected void readFieldsAfterTag(GruntInputStream in, boolean tagFound) {
        
    }
    
    @Override
    public void writeFields(GruntOutputStream out) {
        
    }
    
    @Override
    public void writeTaggedFields(GruntOutputStream out) {
    }
    
    @Override
    public String toString() { 
        
        return "SuccessResponse [" + "]";
        
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsAfterTag(in, tagRead);
    }
}

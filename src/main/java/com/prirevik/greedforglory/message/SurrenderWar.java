package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Field-less message. Only its name and version marker go on the wire.
 */
public class SurrenderWar extends GruntMessage {
    
    /**
     * Empty constructor.
     */
    public SurrenderWar() {
        super("SurrenderWar1");
    }
    
    
    
    /**
     * Reads this message from the given stream.
     * @throws IOException if reading fails
     */
    public SurrenderWar(GruntInputStream in) throws IOException {
        super("SurrenderWar1", in);
        
        // An empty body is treated as V1.
        if(in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int retVal = in.read();
            
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the current layout
            if(retVal == 42) {
                // For 42, three zero bytes must follow. Any other first byte except 43 throws.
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
     * There are no fields, so bytes after the version marker stay unread.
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
        
        return "SurrenderWar [" + "]";
        
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsAfterTag(in, tagRead);
    }
}

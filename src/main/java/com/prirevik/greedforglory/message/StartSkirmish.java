/*
 * Holds an opponent user id, a diamond count, a start time and a response flag, and serializes
 * them in two layouts. readFields and writeFields put the byte 16 before each field. The V1 path,
 * readFieldsAfterTag and writeTaggedFields, puts the int 42 before each field. The reading
 * constructor picks the reader from the first byte after the superclass header, and any field left
 * unread keeps its default. The order toFightUserId, diamondsSpent, startTime, sendResponse is
 * shared by all four read and write methods and must stay that way.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.io.IOException;
import java.util.Date;

public class StartSkirmish extends GruntMessage {
    
    /**
     * Empty constructor.
     */
    public StartSkirmish() {
        super("StartSkirmish1");
    }
    
    
    
    /**
     * Reads this message from the given stream.
     * @throws IOException if reading fails
     */
    public StartSkirmish(GruntInputStream in) throws IOException {
        super("StartSkirmish1", in);
        
        // An empty remainder means no fields are read and all keep their defaults.
        if(in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int retVal = in.read();
            
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the current layout
            if(retVal == 42) {
                // The 42 plus three zero bytes are treated as the first field's tag, hence
                // tagFound true.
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
     * A RETURN result stops reading early. The last field has no RETURN case because nothing
     * follows it, and any other non-READ result only skips that field.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.toFightUserId = GruntStreams.readLong(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                // diamondsSpent is read with readInt to match the writeInt in both writers.
                this.diamondsSpent = GruntStreams.readInt(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.startTime = new Date( GruntStreams.readLong(in));
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.sendResponse = GruntStreams.readBoolean(in);
                break;
            }
        
    }
    
    /**
     * The nesting makes each field depend on every earlier tag being 42. The first mismatched tag,
     * already consumed, or an empty stream leaves the later fields at their defaults.
     */
    protected void readFieldsAfterTag(GruntInputStream in, boolean tagFound) throws IOException {
        
        if(tagFound || (in.available() != 0 && GruntStreams.readInt(in) == 42)) { 
            this.toFightUserId = GruntStreams.readLong(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.diamondsSpent = GruntStreams.readInt(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.startTime = new Date( GruntStreams.readLong(in));
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.sendResponse = GruntStreams.readBoolean(in);
            }
            }
            }
            }
        
    }
    
    @Override
    public void writeFields(GruntOutputStream out) throws java.io.IOException {
        
        // Every field must be non-null, since each is unboxed here and null throws
        // NullPointerException.
        out.write(16);
        GruntStreams.writeLong(out, this.toFightUserId.longValue());
        out.write(16);
        GruntStreams.writeInt(out, this.diamondsSpent.intValue());
        out.write(16);
        GruntStreams.writeLong(out, this.startTime.getTime());
        out.write(16);
        GruntStreams.writeBoolean(out, this.sendResponse.booleanValue());
    }
    
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // The int 42 written before each field is what readFieldsAfterTag checks for.
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeLong(out, this.toFightUserId.longValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.diamondsSpent.intValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeLong(out, this.startTime.getTime());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeBoolean(out, this.sendResponse.booleanValue());
    }
    
    @Override
    public String toString() { 
        String toFightUserID = "toFightUserID=" + this.toFightUserId;
        String diamondsSpent = ", diamondsSpent=" + this.diamondsSpent;
        String startTime = ", startTime=" + this.startTime;
        String sendResponse = ", sendResponse=" + this.sendResponse;
        
        // With defaults the result begins "StartSkirmish [toFightUserID=0, diamondsSpent=0,
        // startTime=" and ends "sendResponse=false]".
        return "StartSkirmish [" + toFightUserID + diamondsSpent + startTime + sendResponse + "]";
        
    }

    // --------------------------------------------
    // Instance Variables
    // --------------------------------------------
    
    public Long toFightUserId = 0L;
    public Integer diamondsSpent = 0;
    public Date startTime = new Date (0L);
    public Boolean sendResponse = false;

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead true tells readFieldsAfterTag the first tag was already consumed by the caller.
        this.readFieldsAfterTag(in, tagRead);
    }
}

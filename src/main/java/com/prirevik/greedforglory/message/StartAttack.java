/*
 * Holds a user id, a list of rejected match ids, a start time and a search id, and reads or writes
 * them in one of two layouts. The reading constructor checks the first byte after the superclass
 * header. A 43 selects readFields, where each field is led by the byte 16. A 42 followed by three
 * zero bytes selects the V1 path readFieldsAfterTag, where each field is led by the int 42. Both
 * writers emit the four fields in the same order their readers expect, so that order must stay
 * aligned across all four methods, and any field not found keeps its default.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StartAttack extends GruntMessage {
    
    /**
     * Empty constructor.
     */
    public StartAttack() {
        super("StartAttack1");
    }
    
    
    
    /**
     * Reads this message from the given stream.
     * @throws IOException if reading fails
     */
    public StartAttack(GruntInputStream in) throws IOException {
        // The superclass constructor consumes its part of the stream first; the version byte read
        // below is whatever comes next.
        super("StartAttack1", in);
        
        // With nothing left after the header, no field is read and all four keep their defaults.
        if(in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int retVal = in.read();
            
            // 42 followed by three zero bytes marks the legacy V1 layout, 43 the current layout
            if(retVal == 42) {
                // The 42 and these three zero bytes are taken as the first field's tag, so
                // readFieldsAfterTag is called with tagFound true and does not read that tag
                // again.
                if(in.read() == 0 && in.read() == 0 && in.read() == 0){
                    // Let's assume V1
                    this.setVersion(GruntVersion.V1);
                    readFieldsAfterTag(in, true);
                }
            } else if(retVal == 43) {
                // Let's read the fields
                readFields(in);
                
            } else {
                // Any first byte other than 42 or 43 ends construction with an unchecked exception
                // rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + retVal + "'");
            }
        }
        
    }
    
    /**
     * Fields are tried in the order userId, rejectedMatches, startTime, searchId, each only while
     * bytes remain. A RETURN result stops reading and leaves later fields at their defaults; any
     * other non-READ result skips just that field.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.userId = GruntStreams.readLong(in);
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                {
                    int count = GruntStreams.readInt(in);
                    if(count < 0) {
                        throw new IOException("Invalid list size " + count);
                    }
                    // The initial capacity is capped by the bytes still available, so a large
                    // count does not pre-size a huge list; count 1000000 with 40 bytes left gives
                    // capacity 40, and the list grows as items are added.
                    this.rejectedMatches = new ArrayList<Long>(Math.min(count, in.available()));
                    for(int i = 0; i < count; i++) {
                        Long item;
                        item = GruntStreams.readLong(in);
                        this.rejectedMatches.add(item);
                    }
                
                }
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                // The long is epoch milliseconds, the value writeFields takes from getTime.
                this.startTime = new Date( GruntStreams.readLong(in));
                break;
            case RETURN:
                return;
            }
        if(in.available() != 0 )
            switch(readFieldTag(16, in)) {
            case READ:
                this.searchId = GruntStreams.readString(in);
                break;
            }
        
    }
    
    /**
     * The ifs are nested, so each field is read only if every earlier tag matched. The first int
     * that is not 42, or running out of bytes, ends reading with the remaining fields at their
     * defaults, and a mismatched tag int is still consumed.
     */
    protected void readFieldsAfterTag(GruntInputStream in, boolean tagFound) throws IOException {
        
        // tagFound true skips both the availability check and the first tag read.
        if(tagFound || (in.available() != 0 && GruntStreams.readInt(in) == 42)) { 
            this.userId = GruntStreams.readLong(in);
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            {
                int count = GruntStreams.readInt(in);
                if(count < 0) {
                    throw new IOException("Invalid list size " + count);
                }
                this.rejectedMatches = new ArrayList<Long>(Math.min(count, in.available()));
                for(int i = 0; i < count; i++) {
                    Long item;
                    item = GruntStreams.readLong(in);
                    this.rejectedMatches.add(item);
                }
            }
        
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.startTime = new Date( GruntStreams.readLong(in));
            
        if(in.available() != 0 && GruntStreams.readInt(in) == 42) { 
            this.searchId = GruntStreams.readString(in);
            }
            }
            }
            }
        
    }
    
    @Override
    public void writeFields(GruntOutputStream out) throws java.io.IOException {
        
        out.write(16);
        // Each field must be non-null; unboxing a null Long, or calling size or getTime on null,
        // throws NullPointerException.
        GruntStreams.writeLong(out, this.userId.longValue());
        out.write(16);
        GruntStreams.writeInt(out, this.rejectedMatches.size());
        for(Long item : this.rejectedMatches) {
            GruntStreams.writeLong(out, item.longValue());
        }
        out.write(16);
        GruntStreams.writeLong(out, this.startTime.getTime());
        out.write(16);
        GruntStreams.writeString(out, this.searchId);
    }
    
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // The int 42 before each field is the tag readFieldsAfterTag compares against.
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeLong(out, this.userId.longValue());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, this.rejectedMatches.size());
        for(Long item : this.rejectedMatches) {
            GruntStreams.writeLong(out, item.longValue());
        }
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeLong(out, this.startTime.getTime());
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeString(out, this.searchId);
    }
    
    @Override
    public String toString() { 
        String userID = "userID=" + this.userId;
        String rejectedMatches = ", rejectedMatches=" + this.rejectedMatches;
        String startTime = ", startTime=" + this.startTime;
        String searchID = ", searchID=" + this.searchId;
        
        return "StartAttack [" + userID + rejectedMatches + startTime + searchID + "]";
        
    }

    // --------------------------------------------
    // Instance Variables
    // --------------------------------------------
    
    public Long userId = 0L;
    public List<Long> rejectedMatches = new ArrayList<Long>(0);
    public Date startTime = new Date (0L);
    public String searchId = "";

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed on as tagFound, so true means the caller has already consumed the
        // first tag.
        this.readFieldsAfterTag(in, tagRead);
    }
}

/*
 * Holds a request to unblock one user, identified by a long id. The id is read and written in
 * either the 16-marked layout or the legacy 42-marked layout, chosen by the constructor from the
 * leading byte.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class UnblockUser extends GruntMessage
{
    /**
     * Defaults to 0 and stays 0 when the input is empty or stops before the id.
     */
    public Long  userId  = Long.valueOf(0L);

    public UnblockUser()
    {
        // The message name is "UnblockUser1", built by concatenation.
        super("UnblockUser" + 1);
    }

    public UnblockUser(GruntInputStream p_in)
        throws java.io.IOException
    {
        super("UnblockUser" + 1, p_in);
        // With no bytes left the message becomes V1 with userId 0.
        if(p_in.available() == 0)
        {
            setVersion(GruntVersion.V1);
        }
        else
        {
            // 42 followed by three zero bytes: legacy layout; 43: marker-delimited layout
            int version = p_in.read();
            if(version == 42)
            {
                // The legacy path is taken only when all three bytes are zero; otherwise userId
                // stays 0.
                if(p_in.read() == 0 && p_in.read() == 0 && p_in.read() == 0)
                {
                    setVersion(GruntVersion.V1);
                    readFieldsWithTag(p_in, true);
                }
            }
            else if(version == 43)
            {
                readFields(p_in);
            }
            else
            {
                // An unknown leading byte throws RuntimeException, not IOException.
                throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * The only field. It is read when nextField(16, p_in) reports READ, and any other result
     * leaves the id unchanged.
     */
    protected void readFields(GruntInputStream p_in)
        throws java.io.IOException
    {
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.userId = Long.valueOf(GruntIO.readLong(p_in));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With p_withTag true the long is read directly. With false, an int 42 must come first, and
     * that int is consumed even when it does not match.
     */
    protected void readFieldsWithTag(GruntInputStream p_in, boolean p_withTag)
        throws java.io.IOException
    {
        if(p_withTag || p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
        {
            this.userId = Long.valueOf(GruntIO.readLong(p_in));
        }
    }

    @Override
    public void writeFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        // The 16 byte before the long is the marker readFields hands to nextField.
        p_out.write(16);
        GruntIO.writeLong(p_out, this.userId.longValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        // The legacy marker is a whole int 42, not the single byte used by writeFields.
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeLong(p_out, this.userId.longValue());
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String userPart = "userID=" + this.userId;
        return "UnblockUser [" + userPart + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead true reads the id without first checking for a 42 marker.
        this.readFieldsWithTag(in, tagRead);
    }

    public void writeTo(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

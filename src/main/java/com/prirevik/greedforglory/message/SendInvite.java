/*
 * Carries an invite request that names one user by id. It reads and writes the tag layout (byte 16
 * then a long) and the marker layout (int 42 then a long).
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/** Request to send an invite to a user. */
public class SendInvite extends GruntMessage
{
	/** The id of the user to send it to */
	public Long userId = Long.valueOf(0L);

	public SendInvite()
	{
		super("SendInvite1");
	}

	protected void readFields(GruntInputStream in) throws IOException
	{
		// If no bytes are left, or readTag gives anything but READ, userId stays 0.
		if(in.available() != 0)
			switch(readTag(16, in))
			{
			case READ:
				userId = Long.valueOf(GruntIO.readLong(in));
				break;
			}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException
	{
		out.write(16);
		GruntIO.writeLong(out, userId.longValue());
	}

	public SendInvite(GruntInputStream in) throws IOException
	{
		super("SendInvite1", in);
		// An empty body marks V1 and keeps userId at 0. Otherwise byte 42 with three zero bytes
		// goes to the marker reader, 43 goes to readFields, and any other byte throws.
		if(in.available() == 0)
		{
			setVersion(GruntVersion.V1);
		} else {
        	int i = in.read();
        	if(i == 42)
        	{
        		if(in.read() == 0 && in.read() == 0 && in.read() == 0)
        		{
        			setVersion(GruntVersion.V1);
        			readTaggedFields(in, true);
        		}
        	} else {
        		if(i == 43)
        		{
        			readFields(in);
        		} else {
        			throw new RuntimeException("Incompatable grunt version \'" + i + "\'");
        		}
        	}
        }
	}

	protected void readTaggedFields(GruntInputStream in, boolean markerRead) throws IOException
	{
		// The id is read only when the caller has consumed the marker or an int equal to 42 is
		// read here.
		if(markerRead || in.available() != 0 && GruntIO.readInt(in) == 42)
			userId = Long.valueOf(GruntIO.readLong(in));
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException
	{
		GruntIO.writeInt(out, 42);
		GruntIO.writeLong(out, userId.longValue());
	}

	@Override
	public String toString()
	{
		// The label is spelled userID here, although the field is userId.
		String s = new StringBuilder().append("userID=").append(userId).toString();
		return new StringBuilder().append("SendInvite [").append(s).append("]").toString();
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readTaggedFields(in, tagRead);
    }
}

/*
 * Carries one user id for the message type "VisitVillage1" and encodes it in a marker layout or a
 * tagged layout. Reading goes through the constructor, which chooses readFields or
 * readFieldsChecked by the first byte of the body. Writing goes through writeFields or
 * writeTaggedFields, which put the marker 16 or the int 42 before the id. An empty or short body
 * leaves visitUserId at 0.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;

public class VisitVillage extends GruntMessage
{
	/**
	 * This default of 0 remains whenever no id is decoded from the stream.
	 */
	public Long visitUserId = 0L;

	
	public VisitVillage()
	{
		super("VisitVillage1");
	}


	public VisitVillage(GruntInputStream is) throws IOException
	{
		super("VisitVillage1", is);
		if (is.available() == 0)
		{
			setVersion(GruntVersion.V1);
		}
		else
		{
			int gruntVersion = is.read();
			// 42 followed by three zero bytes selects the tagged format, 43 the marker format
			if (gruntVersion == 42)
			{
				if (is.read() == 0 && is.read() == 0 && is.read() == 0)
				{
					setVersion(GruntVersion.V1);
					// True because the tag was taken by the byte checks above, so the id is read
					// immediately.
					readFieldsChecked(is, true);
				}
			}
			else
			{
				if (gruntVersion != 43)
				{
					throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
				}
				// Reached only for 43, since any other first byte has already thrown.
				readFields(is);
			}
		}
	}
	

	protected void readFields(GruntInputStream is) throws IOException
	{
		if (is.available() != 0)
		{
			// The id is read only when readFieldAction with marker 16 yields READ; otherwise it
			// stays 0.
			switch (readFieldAction(16, is))
			{
			case READ:
				this.visitUserId = StreamUtils.readLong(is);
				break;
			}
		}
	}

	protected void readFieldsChecked(GruntInputStream is, boolean parentReadChecked) throws IOException
	{
		// Without a pre-read tag, an int equal to 42 must precede the id, and any other value
		// leaves visitUserId at 0.
		if (parentReadChecked || (is.available() != 0 && StreamUtils.readInt(is) == 42))
		{
			this.visitUserId = StreamUtils.readLong(is);
		}
	}

	@Override
	public void writeFields(GruntOutputStream os) throws IOException
	{
		os.write(16);
		StreamUtils.writeLong(os, this.visitUserId.longValue());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream os) throws IOException
	{
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeLong(os, this.visitUserId.longValue());
	}
	
	@Override
	public String toString()
	{
		String s_toVisitUserID = "toVisitUserID=" + this.visitUserId;

		return "VisitVillage [" + s_toVisitUserID + "]";
	}
}

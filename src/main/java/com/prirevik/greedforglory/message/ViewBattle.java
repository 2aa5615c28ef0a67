/*
 * Carries one battle id for the message type "ViewBattle1" and moves it over a Grunt stream in a
 * marker layout or a tagged layout. The reading constructor picks the layout from the first byte
 * and hands off to readFields or readFieldsChecked. writeFields and writeTaggedFields produce the
 * matching layouts. If the body is empty or ends early, battleId stays 0.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;

public class ViewBattle extends GruntMessage
{
	public Long battleId = 0L;

	
	public ViewBattle()
	{
		super("ViewBattle1");
	}


	public ViewBattle(GruntInputStream is) throws IOException
	{
		super("ViewBattle1", is);
		// An empty body is read as a V1 message with battleId 0.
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
					// True because the leading bytes already consumed cover the tag, so the long
					// follows directly.
					readFieldsChecked(is, true);
				}
			}
			else
			{
				if (gruntVersion != 43)
				{
					throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
				}
				readFields(is);
			}
		}
	}
	

	protected void readFields(GruntInputStream is) throws IOException
	{
		if (is.available() != 0)
		{
			// Reads the long only when readFieldAction with marker 16 yields READ; any other
			// result leaves battleId at 0.
			switch (readFieldAction(16, is))
			{
			case READ:
				this.battleId = StreamUtils.readLong(is);
				break;
			}
		}
	}

	protected void readFieldsChecked(GruntInputStream is, boolean parentReadChecked) throws IOException
	{
		// With false, the id is read only after an int equal to 42; a different int is still
		// consumed and the id stays 0.
		if (parentReadChecked || (is.available() != 0 && StreamUtils.readInt(is) == 42))
		{
			this.battleId = StreamUtils.readLong(is);
		}
	}

	@Override
	public void writeFields(GruntOutputStream os) throws IOException
	{
		os.write(16);
		StreamUtils.writeLong(os, this.battleId.longValue());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream os) throws IOException
	{
		// The same 42 that readFieldsChecked compares against when it is called with false.
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeLong(os, this.battleId.longValue());
	}
	
	@Override
	public String toString()
	{
		String s_iD = "iD=" + this.battleId;

		return "ViewBattle [" + s_iD + "]";
	}
}

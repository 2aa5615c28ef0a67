/*
 * Carries an action id and a success flag for the message type "ActionResponse1", and converts
 * them to and from a Grunt stream in two layouts. The reading constructor picks the layout from
 * the first byte. The tagged layout is read by readFieldsChecked, the marker layout by readFields,
 * and an empty body leaves the defaults. writeFields writes the marker layout and
 * writeTaggedFields the tagged one, both in the field order the readers expect.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;

public class ActionResponse extends GruntMessage
{
	/**
	 * These defaults stay whenever the stream ends before a field is reached, so a message with no
	 * body reads as id 0 and false.
	 */
	public Integer actionId = 0;
	public Boolean success = false;

	
	public ActionResponse()
	{
		super("ActionResponse1");
	}


	public ActionResponse(GruntInputStream is) throws IOException
	{
		super("ActionResponse1", is);
		// An empty body is accepted as a V1 message with default fields instead of being treated
		// as an error.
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
					// True tells readFieldsChecked that the leading tag bytes were already
					// consumed here, so actionId is read at once.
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
			// 16 matches the byte writeFields puts before every field; a RETURN result ends
			// parsing and leaves success at its default.
			switch (readFieldAction(16, is))
			{
			case READ:
				this.actionId = StreamUtils.readInt(is);
				break;
			case RETURN:
				return;
			}
		}
		if (is.available() != 0)
		{
			switch (readFieldAction(16, is))
			{
			case READ:
				this.success = StreamUtils.readBoolean(is);
				break;
			}
		}
	}

	protected void readFieldsChecked(GruntInputStream is, boolean parentReadChecked) throws IOException
	{
		if (parentReadChecked || (is.available() != 0 && StreamUtils.readInt(is) == 42))
		{
			this.actionId = StreamUtils.readInt(is);
			// The second field must be preceded by an int equal to 42; otherwise that int is
			// consumed and success keeps its default.
			if (is.available() != 0 && StreamUtils.readInt(is) == 42)
			{
				this.success = StreamUtils.readBoolean(is);
			}
		}
	}

	@Override
	public void writeFields(GruntOutputStream os) throws IOException
	{
		os.write(16);
		StreamUtils.writeInt(os, this.actionId.intValue());
		os.write(16);
		StreamUtils.writeBoolean(os, this.success.booleanValue());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream os) throws IOException
	{
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeInt(os, this.actionId.intValue());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeBoolean(os, this.success.booleanValue());
	}
	
	@Override
	public String toString()
	{
		String s_iD = "iD=" + this.actionId;
		String s_success = ", success=" + this.success;

		return "ActionResponse [" + s_iD + s_success + "]";
	}
}

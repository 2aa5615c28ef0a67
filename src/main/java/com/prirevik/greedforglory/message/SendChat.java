/*
 * Carries a chat line with its room and send time, in the tag layout (byte 16 before each field)
 * or the marker layout (int 42 before each field). All four reader and writer methods put the
 * fields in the order room, message, time. The stream constructor picks the layout from the first
 * byte.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.Date;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/** A request to send a chat */
public class SendChat extends GruntMessage
{
	/** The room to send it to */
	public ChatRoom room = ChatRoom.GLOBAL;

	/** The chat */
	public String message = "";

	/** The time it was sent */
	public Date time = new Date(0L);

	public SendChat()
	{
		super("SendChat1");
	}

	/**
	 * Each field is read only while bytes remain. A RETURN stops at once and leaves later fields
	 * at their defaults, such as time at the epoch start.
	 */
	protected void readFields(GruntInputStream in) throws IOException
	{
		if(in.available() != 0)
			switch(readTag(16, in))
			{
			case READ:
				int i = GruntIO.readInt(in);
				// A room ordinal outside ChatRoom, such as -1, falls back to GLOBAL.
				room = i < 0 || i >= ChatRoom.getValues().length ? ChatRoom.GLOBAL : ChatRoom.getValues()[i];
				break;

			case RETURN:
				return;
			}
		if(in.available() != 0)
			switch(readTag(16, in))
			{
			case READ:
				message = GruntIO.readString(in);
				break;

			case RETURN:
				return;
			}
		if(in.available() != 0)
			switch(readTag(16, in))
			{
			case READ:
				// The time travels as epoch milliseconds: it is written with getTime and read back
				// into a new Date.
				time = new Date(GruntIO.readLong(in));
				break;
			}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException
	{
		out.write(16);
		GruntIO.writeInt(out, room.ordinal());
		out.write(16);
		GruntIO.writeString(out, message);
		out.write(16);
		GruntIO.writeLong(out, time.getTime());
	}

	public SendChat(GruntInputStream in) throws IOException
	{
		super("SendChat1", in);
		if(in.available() == 0)
		{
			setVersion(GruntVersion.V1);
		} else {
        	// Byte 42 must be followed by three zeros for the marker reader, 43 selects
        	// readFields, and any other byte throws. An empty body marks V1 and keeps the
        	// defaults.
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
		// The fields are nested: the message is read only after the room and a further 42, and the
		// time only after the message and another 42.
		if(markerRead || in.available() != 0 && GruntIO.readInt(in) == 42)
		{
			int i = GruntIO.readInt(in);
			room = i < 0 || i >= ChatRoom.getValues().length ? ChatRoom.GLOBAL : ChatRoom.getValues()[i];
			if(in.available() != 0 && GruntIO.readInt(in) == 42)
			{
				message = GruntIO.readString(in);
				if(in.available() != 0 && GruntIO.readInt(in) == 42)
					time = new Date(GruntIO.readLong(in));
			}
		}
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException
	{
		GruntIO.writeInt(out, 42);
		GruntIO.writeInt(out, room.ordinal());
		GruntIO.writeInt(out, 42);
		GruntIO.writeString(out, message);
		GruntIO.writeInt(out, 42);
		GruntIO.writeLong(out, time.getTime());
	}

	@Override
	public String toString()
	{
		String s = new StringBuilder().append("room=").append(room).toString();
		s = new StringBuilder().append(s).append(", message=").append(message).toString();
		s = new StringBuilder().append(s).append(", time=").append(time).toString();
		return new StringBuilder().append("SendChat [").append(s).append("]").toString();
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readTaggedFields(in, tagRead);
    }
}

/*
 * Carries a kingdom search by name, and reads and writes its one string field in either of two
 * layouts: the tag layout (byte 16 prefix) or the marker layout (int 42 prefix). The stream
 * constructor picks the layout from the first byte of the body.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/** Search kingdoms by name */
public class SearchKingdoms extends GruntMessage
{
	/** The name to search for */
	public String nameSearch = "";

	public SearchKingdoms()
	{
		super("SearchKingdoms1");
	}

	protected void readFields(GruntInputStream in) throws IOException
	{
		// If no bytes are left, or readTag gives anything but READ, nameSearch stays the empty
		// string.
		if(in.available() != 0)
			switch(readTag(16, in))
			{
				case READ:
					nameSearch = GruntIO.readString(in);
					break;
			}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException
	{
		out.write(16);
		GruntIO.writeString(out, nameSearch);
	}

	public SearchKingdoms(GruntInputStream in) throws IOException
	{
		super("SearchKingdoms1", in);
		// Byte 42 plus three zero bytes leads to the marker reader with the marker already
		// consumed, 43 leads to readFields, and any other byte throws. An empty body marks V1.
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
		// With markerRead false, the name is read only if an int is available and equals 42.
		if(markerRead || in.available() != 0 && GruntIO.readInt(in) == 42)
			nameSearch = GruntIO.readString(in);
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException
	{
		GruntIO.writeInt(out, 42);
		GruntIO.writeString(out, nameSearch);
	}

	@Override
	public String toString()
	{
		// For nameSearch "north" this gives SearchKingdoms [nameSearch=north].
		String s = new StringBuilder().append("nameSearch=").append(nameSearch).toString();
		return new StringBuilder().append("SearchKingdoms [").append(s).append("]").toString();
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readTaggedFields(in, tagRead);
    }
}

/*
 * Carries the result of a kingdom search as a list of KingdomRow values and serialises it in two
 * layouts. The tag layout, written by writeFields and read by readFields, is column-major. It
 * holds a row count, then one tagged column per field with that field for every row, all inside a
 * pushed group, and the flag name sits in a nested group. The marker layout writes 42 and the
 * count, then lets each row write and read its own fields. checkCount guards both readers against
 * impossible counts.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/** List of kingdoms (KingdomRow instances) */
public class SearchKingdomsResponse extends GruntMessage
{
	/** List of kingdoms */
	public List<KingdomRow> kingdoms = new ArrayList<>(0);
	
	public SearchKingdomsResponse()
	{
		super("SearchKingdomsResponse1");
	}
	
	/**
	 * Reads the column-major layout. All rows are created first from the count, so every later
	 * column fills the same rows in list order. A column missing at the end of the stream leaves
	 * that field as the new KingdomRow set it.
	 */
	protected void readFields(GruntInputStream in) throws IOException
	{
		if(in.available() != 0)
			l1: switch(readTag(16, in))
			{
				case READ:
					in.pushGroup();
					// A count of 3 creates three empty rows, and each column below then reads
					// exactly three values.
					int count = checkCount(GruntIO.readInt(in), in);
					kingdoms = new ArrayList<>(count);
					for(int j = 0; j < count; j++)
					{
						KingdomRow row = new KingdomRow();
						kingdoms.add(row);
					}
					
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.kingdomId = Long.valueOf(GruntIO.readLong(in));
							break;

						case RETURN:
							// RETURN at any column leaves the whole outer switch through label l1
							// and skips every later column.
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.name = GruntIO.readString(in);
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.rankDelta = Integer.valueOf(GruntIO.readInt(in));
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							// The flag has its own nested group. A flag object is made for every
							// row before its name column, so each row has a non-null flag even
							// when the name column is absent.
							in.pushGroup();
							for(KingdomRow row : kingdoms)
								row.flag = new KingdomFlag();

							if(in.available() != 0)
								switch(readTag(16, in))
								{
								case READ:
									for(KingdomRow row : kingdoms)
										row.flag.name = GruntIO.readString(in);
									break;

								case RETURN:
									break l1;
								}
							in.popGroup();
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.memberCount = Integer.valueOf(GruntIO.readInt(in));
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.glory = Integer.valueOf(GruntIO.readInt(in));
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.minGlory = Integer.valueOf(GruntIO.readInt(in));
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
							{
								// Each row carries its own friend count before its ids, and each
								// count is checked against the bytes remaining.
								int friendCount = checkCount(GruntIO.readInt(in), in);
								row.facebookFriends = new ArrayList<>(friendCount);
								for(int l = 0; l < friendCount; l++)
								{
									Long friendId = Long.valueOf(GruntIO.readLong(in));
									row.facebookFriends.add(friendId);
								}
							}
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
							{
								int league = GruntIO.readInt(in);
								// An ordinal outside LeagueTier2, such as -1, falls back to
								// COPPER.
								row.newLeague = league < 0 || league >= LeagueTier2.getValues().length ? LeagueTier2.COPPER : LeagueTier2.getValues()[league];
							}
							break;

						case RETURN:
							break l1;
						}
					if(in.available() != 0)
						switch(readTag(16, in))
						{
						case READ:
							for(KingdomRow row : kingdoms)
								row.currentWar = Long.valueOf(GruntIO.readLong(in));
							break;

						case RETURN:
							break l1;
						}
					in.popGroup();
					break;
			}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException
	{
		// Writes the columns in the order readFields expects. The boxed numbers of each row are
		// unboxed, so a null kingdomId, rankDelta, memberCount, glory, minGlory or currentWar
		// throws NullPointerException. A null flag, friend list or league does the same.
		out.write(16);
		out.pushGroup();
		GruntIO.writeInt(out, kingdoms.size());
		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeLong(out, row.kingdomId.longValue());

		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeString(out, row.name);

		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeInt(out, row.rankDelta.intValue());

		out.write(16);
		// Nested group for the flag column. It is closed before memberCount to mirror the inner
		// pushGroup and popGroup of the reader.
		out.pushGroup();
		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeString(out, row.flag.name);

		out.popGroup();
		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeInt(out, row.memberCount.intValue());

		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeInt(out, row.glory.intValue());

		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeInt(out, row.minGlory.intValue());

		out.write(16);
		for(KingdomRow row : kingdoms)
		{
			// Friend ids are written per row as a count followed by that many longs, for example
			// 2, 101, 102.
			GruntIO.writeInt(out, row.facebookFriends.size());
			for(Long friendId : row.facebookFriends)
				GruntIO.writeLong(out, friendId.longValue());

		}

		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeInt(out, row.newLeague.ordinal());

		out.write(16);
		for(KingdomRow row : kingdoms)
			GruntIO.writeLong(out, row.currentWar.longValue());

		out.popGroup();
	}

	public SearchKingdomsResponse(GruntInputStream in) throws IOException
	{
		super("SearchKingdomsResponse1", in);
		if(in.available() == 0)
		{
			setVersion(GruntVersion.V1);
		} else {
        	// A 42 followed by three zero bytes means the marker layout with the marker consumed,
        	// and 43 means the tag layout. Any other first byte throws, and an empty body keeps an
        	// empty list.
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
		if(markerRead || in.available() != 0 && GruntIO.readInt(in) == 42)
		{
			// Each row then reads its own fields, and false tells it that its own marker has not
			// yet been read.
			int count = checkCount(GruntIO.readInt(in), in);
			kingdoms = new ArrayList<>(count);
			for(int j = 0; j < count; j++)
			{
				KingdomRow row = new KingdomRow();
				row.readFieldsChecked(in, false);
				kingdoms.add(row);
			}

		}
	}

	/**
	 * Rejects a negative count or one greater than the bytes still available. A count of 1000 with
	 * 20 bytes left throws IOException before any list is sized.
	 */
	private static int checkCount(int count, GruntInputStream in) throws IOException
	{
		if(count < 0 || count > in.available())
			throw new IOException("Invalid list size " + count);
		return count;
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException
	{
		GruntIO.writeInt(out, 42);
		// Row-major, unlike writeFields: the count comes first, then all the marker fields of each
		// row in turn.
		GruntIO.writeInt(out, kingdoms.size());
		for(KingdomRow row : kingdoms)
			row.writeTaggedFields(out);

	}

	@Override
	public String toString()
	{
		String s = new StringBuilder().append("kingdoms=").append(kingdoms).toString();
		return new StringBuilder().append("SearchKingdomsResponse [").append(s).append("]").toString();
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readTaggedFields(in, tagRead);
    }
}

/*
 * Holds a user's kingdom data for the message type "UserKingdomUpdate1" and reads or writes it in
 * a marker layout or a tagged layout. The fields are id, role, name, flag, league, division,
 * current war, medals and join time. The constructor checks the first byte to choose a reader, and
 * both readers and both writers walk these nine fields in the same order, with the flag as a
 * nested value. Role and league travel as ordinals and are mapped back through
 * KingdomRole.getRoles() and LeagueTier2.getTiers(); out-of-range values become MEMBER and COPPER.
 * Fields not reached before the stream ends keep the defaults below.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;

public class UserKingdomUpdate extends GruntMessage
{
	public Long kingdomId = 0L;
	public KingdomRole kingdomRole = KingdomRole.MEMBER;
	public String kingdomName = "";
	/**
	 * Replaced by a new instance whenever the flag field is read, so a decoded message does not
	 * keep this default object.
	 */
	public KingdomFlag kingdomFlag = new KingdomFlag();
	public LeagueTier2 kingdomLeague = LeagueTier2.COPPER;
	public Long kingdomDivision = 0L;
	public Long currentWar = 0L;
	public Integer medals = 0;
	public Long kingdomJoinTime = 0L;

	
	public UserKingdomUpdate()
	{
		super("UserKingdomUpdate1");
	}


	public UserKingdomUpdate(GruntInputStream is) throws IOException
	{
		super("UserKingdomUpdate1", is);
		// An empty body yields a V1 message whose fields all stay at their defaults.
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
					// Passing true skips the tag check for kingdomId, since the leading bytes were
					// consumed just above.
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
			// Each block reads one field only when bytes remain and readFieldAction with marker 16
			// yields READ. RETURN ends parsing, leaving every later field at its default.
			switch (readFieldAction(16, is))
			{
			case READ:
				this.kingdomId = StreamUtils.readLong(is);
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
				int rmappedOrdinal = StreamUtils.readInt(is);
				// Indexes the roles array by the ordinal. A value such as -1, or any value at or
				// past the array length, gives MEMBER instead of throwing.
				this.kingdomRole = (rmappedOrdinal >= 0 && rmappedOrdinal < KingdomRole.getRoles().length ? KingdomRole.getRoles()[rmappedOrdinal]
						: KingdomRole.MEMBER);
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
				this.kingdomName = StreamUtils.readString(is);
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
				// The flag's name is read inside a nested section, mirroring the
				// enterNested/exitNested pair writeFields puts around it.
				is.enterNested();
				// Created before its name is read, so a flag section with no name still leaves a
				// new KingdomFlag with its own defaults.
				this.kingdomFlag = new KingdomFlag();
				if (is.available() != 0)
				{
					switch (readFieldAction(16, is))
					{
					case READ:
						this.kingdomFlag.name = StreamUtils.readString(is);
						break;
					case RETURN:
						return;
					}
				}
				is.exitNested();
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
				int rmappedOrdinal = StreamUtils.readInt(is);
				// Same guard as the role: an out-of-range league ordinal becomes COPPER.
				this.kingdomLeague = (rmappedOrdinal >= 0 && rmappedOrdinal < LeagueTier2.getTiers().length ? LeagueTier2.getTiers()[rmappedOrdinal]
						: LeagueTier2.COPPER);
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
				this.kingdomDivision = StreamUtils.readLong(is);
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
				this.currentWar = StreamUtils.readLong(is);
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
				this.medals = StreamUtils.readInt(is);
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
				this.kingdomJoinTime = StreamUtils.readLong(is);
				break;
			}
		}
	}

	protected void readFieldsChecked(GruntInputStream is, boolean parentReadChecked) throws IOException
	{
		// Forms a chain in which each field after kingdomId is read only if the next int equals
		// 42. The first mismatch or end of stream stops the chain, and every field after it keeps
		// its default.
		if (parentReadChecked || (is.available() != 0 && StreamUtils.readInt(is) == 42))
		{
			this.kingdomId = StreamUtils.readLong(is);
			if (is.available() != 0 && StreamUtils.readInt(is) == 42)
			{
				int rmappedOrdinal = StreamUtils.readInt(is);
				this.kingdomRole = (rmappedOrdinal >= 0 && rmappedOrdinal < KingdomRole.getRoles().length ? KingdomRole.getRoles()[rmappedOrdinal]
						: KingdomRole.MEMBER);
				if (is.available() != 0 && StreamUtils.readInt(is) == 42)
				{
					this.kingdomName = StreamUtils.readString(is);
					if (is.available() != 0 && StreamUtils.readInt(is) == 42)
					{
						this.kingdomFlag = new KingdomFlag();
						// Called with false, unlike the constructor's call with true, so the
						// flag's reader is told that no tag has been consumed for it.
						this.kingdomFlag.readFieldsChecked(is, false);
						if (is.available() != 0 && StreamUtils.readInt(is) == 42)
						{
							// Uses its own local but the same mapping as the marker reader: an
							// out-of-range ordinal gives COPPER.
							int leagueOrdinal = StreamUtils.readInt(is);
							this.kingdomLeague = (leagueOrdinal >= 0 && leagueOrdinal < LeagueTier2.getTiers().length ? LeagueTier2.getTiers()[leagueOrdinal]
									: LeagueTier2.COPPER);
							if (is.available() != 0 && StreamUtils.readInt(is) == 42)
							{
								this.kingdomDivision = StreamUtils.readLong(is);
								if (is.available() != 0 && StreamUtils.readInt(is) == 42)
								{
									this.currentWar = StreamUtils.readLong(is);
									if (is.available() != 0 && StreamUtils.readInt(is) == 42)
									{
										this.medals = StreamUtils.readInt(is);
										if (is.available() != 0 && StreamUtils.readInt(is) == 42)
										{
											this.kingdomJoinTime = StreamUtils.readLong(is);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void writeFields(GruntOutputStream os) throws IOException
	{
		os.write(16);
		StreamUtils.writeLong(os, this.kingdomId.longValue());
		os.write(16);
		// Written as an ordinal and decoded by indexing KingdomRole.getRoles(), so the enum order
		// and that array must match for a round trip.
		StreamUtils.writeInt(os, this.kingdomRole.ordinal());
		os.write(16);
		StreamUtils.writeString(os, this.kingdomName);
		os.write(16);
		// This nested section around the flag's name has to mirror the enterNested/exitNested
		// calls in readFields.
		os.enterNested();
		os.write(16);
		StreamUtils.writeString(os, this.kingdomFlag.name);
		os.exitNested();
		os.write(16);
		StreamUtils.writeInt(os, this.kingdomLeague.ordinal());
		os.write(16);
		StreamUtils.writeLong(os, this.kingdomDivision.longValue());
		os.write(16);
		StreamUtils.writeLong(os, this.currentWar.longValue());
		os.write(16);
		StreamUtils.writeInt(os, this.medals.intValue());
		os.write(16);
		StreamUtils.writeLong(os, this.kingdomJoinTime.longValue());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream os) throws IOException
	{
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeLong(os, this.kingdomId.longValue());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeInt(os, this.kingdomRole.ordinal());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeString(os, this.kingdomName);
		StreamUtils.writeInt(os, 42);
		// The flag writes its own tagged fields right after the 42 that introduces it, which is
		// where the tagged reader hands off to kingdomFlag.readFieldsChecked.
		this.kingdomFlag.writeTaggedFields(os);
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeInt(os, this.kingdomLeague.ordinal());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeLong(os, this.kingdomDivision.longValue());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeLong(os, this.currentWar.longValue());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeInt(os, this.medals.intValue());
		StreamUtils.writeInt(os, 42);
		StreamUtils.writeLong(os, this.kingdomJoinTime.longValue());
	}
	
	@Override
	public String toString()
	{
		String s_kingdomID = "kingdomID=" + this.kingdomId;
		String s_kingdomRole = ", kingdomRole=" + this.kingdomRole;
		String s_kingdomName = ", kingdomName=" + this.kingdomName;
		String s_kingdomFlag = ", kingdomFlag=" + this.kingdomFlag;
		String s_kingdomLeague = ", kingdomLeague=" + this.kingdomLeague;
		String s_kingdomDivision = ", kingdomDivision=" + this.kingdomDivision;
		String s_currentWar = ", currentWar=" + this.currentWar;
		String s_medals = ", medals=" + this.medals;
		String s_kingdomJoinTime = ", kingdomJoinTime=" + this.kingdomJoinTime;

		return "UserKingdomUpdate [" + s_kingdomID + s_kingdomRole + s_kingdomName + s_kingdomFlag + s_kingdomLeague + s_kingdomDivision + s_currentWar + s_medals + s_kingdomJoinTime + "]";
	}

    // Other spellings of the hooks, called by other message classes.

    protected void readFrom(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead through unchanged, so true skips the tag check for kingdomId just as the
        // constructor's call does.
        this.readFieldsChecked(in, tagRead);
    }
}

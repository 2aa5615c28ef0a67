/*
 * Holds one kingdom's quest ranking entry and converts it to and from two wire layouts. The stream
 * constructor looks at a leading byte and sends the rest of the input either to readFields or to
 * readFieldsPrefixed. readFields handles the marker layout, where each field follows a 16 byte
 * written by writeFields. readFieldsPrefixed handles the tagged layout, where each field follows
 * an int 42 written by writeTaggedFields. Both readers fill fields in the writers' fixed order and
 * leave any field they do not reach at its default.
 */
package com.prirevik.greedforglory.message;

public class KingdomQuestRow extends com.prirevik.grunt.core.GruntMessage
{
	// FIELDS /////////////////////////////////////////////////////////////////
    
    public Long questId = 
			0L;
	
    /**
     * Starts as an empty string, so a row whose input ends before the name still has a non-null
     * value for writeString.
     */
    public String questName = 
			"";
	
    /**
     * Boxed, but both writers unbox it with intValue, so it must not be null when the row is
     * written; the same holds for questId, rankRewardIndex and questPoints.
     */
    public Integer rank = 
			0;
	
    /**
     * Both readers replace this with a fresh KingdomFlag whenever they reach the flag's position,
     * before reading its contents.
     */
    public KingdomFlag flag = 
			new KingdomFlag( );
	
    public Integer rankRewardIndex = 
			0;
	
    public Long questPoints = 
			0L;
	

// CONSTUCTORS ////////////////////////////////////////////////////////////
	
	public KingdomQuestRow( )
	{
		super( "KingdomQuestRow1" );
	}

	public KingdomQuestRow( com.prirevik.grunt.core.io.GruntInputStream dis )
  			throws java.io.IOException
	{
		super( "KingdomQuestRow1", dis );

		// With no bytes left, every field keeps its default and the read version is set to V1.
		if ( dis.available() == 0 )
		{
			setReadVersion(com.prirevik.grunt.core.MessageVersion.V1);
		}
		else
		{
			// The first byte selects the layout. A 42 must be followed by three zero bytes before
			// the tagged reader runs, a 43 goes to the marker reader, and any other value throws.
			int version = dis.read( );
			if ( version == 42 ) {
				// The && chain stops at the first nonzero byte; in that case the fields keep their
				// defaults and no read version is set here.
				if ( dis.read( ) == 0 &&
						dis.read( ) == 0 &&
						dis.read( ) == 0 ) {

					setReadVersion(com.prirevik.grunt.core.MessageVersion.V1);

					// Passing true makes readFieldsPrefixed read questId without first reading a
					// tag, because the header bytes have already been consumed.
					readFieldsPrefixed( dis, true );
				}

			}
			else if ( version == 43 ) {

				// This path calls setReadVersion nowhere.
				readFields( dis );

			}
			else {
				throw new RuntimeException( "Incompatable grunt version '" + version + "'" );
			}
		}

	}

  	/**
  	 * Reads the marker layout in the order writeFields writes it. For each field that still has
  	 * input behind it, getReadMethod with marker 16 picks one of three results. READ reads the
  	 * value, RETURN stops so later fields keep their defaults, and any other result leaves this
  	 * field at its default and moves on.
  	 */
  	protected void readFields( com.prirevik.grunt.core.io.GruntInputStream dis )
						throws java.io.IOException		{


		if(dis.available() != 0)
		{
			switch(getReadMethod(16, dis)){
                case READ:
					questId = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);
					break;
				case RETURN:
					return;
				default:
			}
		}
			
		if(dis.available() != 0)
		{
			switch(getReadMethod(16, dis)){
                case READ:
					questName = com.prirevik.grunt.core.io.GruntStreamUtil.readString( dis);
					break;
				case RETURN:
					return;
				default:
			}
		}
			
		if(dis.available() != 0)
		{
			switch(getReadMethod(16, dis)){
                case READ:
					rank = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);
					break;
				case RETURN:
					return;
				default:
			}
		}
			
		if(dis.available() != 0)
		{
			switch(getReadMethod(16, dis)){
                case READ:
					// The flag gets a fresh object before its section is read, so if the name
					// marker is absent the flag keeps KingdomFlag's default name.
					dis.startSection();
						{

							flag = new KingdomFlag();


							if(dis.available() != 0)
							{

								switch(getReadMethod(16, dis)){
					                case READ:
										flag.name = com.prirevik.grunt.core.io.GruntStreamUtil.readString( dis);
										break;
									case RETURN:
										// A RETURN inside the flag section ends the whole row
										// read, not just the flag.
										return;
									default:
								}

							}


						}
											
					
					dis.endSection();
					break;
				case RETURN:
					return;
				default:
			}
		}
			
		if(dis.available() != 0)
		{
			switch(getReadMethod(16, dis)){
                case READ:
					rankRewardIndex = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);
					break;
				case RETURN:
					return;
				default:
			}
		}
			
		if(dis.available() != 0)
		{
			// The last field has no RETURN case because nothing follows it.
			switch(getReadMethod(16, dis)){
                case READ:
					questPoints = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);
					break;
				default:
			}
		}
		
	}
	
	/**
	 * Reads the tagged layout written by writeTaggedFields. Each field is read only after an int
	 * equal to 42, and the first missing or different tag ends the read with later fields at their
	 * defaults. A non-matching tag has still been consumed by readInt. When readPrefix is true the
	 * tag before questId is not read, because the caller has already consumed it.
	 */
	protected void readFieldsPrefixed( com.prirevik.grunt.core.io.GruntInputStream dis,
								boolean readPrefix )
						throws java.io.IOException  {

	if(!readPrefix 
		&& ( dis.available() == 0 
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) ) {
		return;
	}

	{
			questId = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			questName = com.prirevik.grunt.core.io.GruntStreamUtil.readString( dis);
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			rank = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			flag = new KingdomFlag();

			// Pairs with writeTaggedFields, which writes the 42 tag and then flag.writeDelimited;
			// false is passed because none of the flag's own bytes have been consumed yet.
			flag.readFieldsPrefixed( dis, false );
											
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			rankRewardIndex = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			questPoints = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);
				
		}
	

	}

	// METHODS ////////////////////////////////////////////////////////////////

	@Override
	public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dos )
		throws java.io.IOException {

		// Each field is preceded by the marker 16 that readFields passes to getReadMethod.
		// Changing the order or dropping a marker shifts every later field for the reader.
		dos.write( 16 );
				com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, questId.longValue() );
				

		dos.write( 16 );
				com.prirevik.grunt.core.io.GruntStreamUtil.writeString( dos, questName );
				

		dos.write( 16 );
				com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, rank.intValue() );
				

		dos.write( 16 );
				{
					// The flag's name is written inside a section, so readFields reads it between
					// its own startSection and endSection.
					dos.startSection();

					dos.write( 16 );
							com.prirevik.grunt.core.io.GruntStreamUtil.writeString( dos, flag.name );
							

					dos.endSection();
				}
				

		dos.write( 16 );
				com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, rankRewardIndex.intValue() );
				

		dos.write( 16 );
					com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, questPoints.longValue() );
					
		
	}

	@Override
	public void writeTaggedFields( com.prirevik.grunt.core.io.GruntOutputStream dos )
			throws java.io.IOException {

		// Writes an int 42 before each of the six fields. The flag is written through
		// KingdomFlag.writeDelimited rather than field by field.
		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, questId.longValue() );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeString( dos, questName );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, rank.intValue() );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				flag.writeDelimited( dos );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, rankRewardIndex.intValue() );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, questPoints.longValue() );
			}

	}

	@Override
	public String toString() {

		String ret = "KingdomQuestRow [";
		// The labels iD and name differ from the field names questId and questName, so log
		// searches must use these labels.
		ret += "iD=" + questId;
		ret += ", name=" + questName;
		ret += ", rank=" + rank;
		ret += ", flag=" + flag;
		ret += ", rankRewardIndex=" + rankRewardIndex;
		ret += ", questPoints=" + questPoints;
		ret += "]";

		return ret;
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed as readPrefix: true means the tag before questId has already been
        // consumed.
        this.readFieldsPrefixed(in, tagRead);
    }

    /**
     * Produces the tagged layout. KingdomQuestStatsResponse.writeTaggedFields emits it for each
     * ranking row, and its readFieldsPrefixed reads it back with readPrefix false.
     */
    public void writeDelimited(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
//END OF CLASS

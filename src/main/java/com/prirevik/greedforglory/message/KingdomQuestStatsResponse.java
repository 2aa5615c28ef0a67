/*
 * Answers a kingdom quest stats request with the caller's own quest data, their kingdom's point
 * total and a list of KingdomQuestRow rankings. The stream constructor chooses between the marker
 * layout, read by readFields and written by writeFields, and the tagged layout, read by
 * readFieldsPrefixed and written by writeTaggedFields. In the marker layout the rankings are
 * stored column by column: a count, then every row's questId, then every row's questName, and so
 * on, each column behind its own 16 marker. In the tagged layout they are a count followed by each
 * row in KingdomQuestRow's tagged form. Both readers check the count with readListSize.
 */
package com.prirevik.greedforglory.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingdomQuestStatsResponse extends com.prirevik.grunt.core.GruntMessage
{
	// FIELDS /////////////////////////////////////////////////////////////////
    
    public QuestUserData yourQuestData = 
			new QuestUserData( );
	
    /**
     * Unboxed with longValue by both writers, so it must be non-null when the message is written.
     */
    public Long yourKingdomQuestPoints = 
			0L;
	
    /**
     * Starts as an empty list, so a response with no rankings writes a count of zero; each reader
     * replaces it with a new list sized from the stream when it reaches this field.
     */
    public List<KingdomQuestRow> kingdomRankings = 
			new ArrayList<KingdomQuestRow>( 0 );
	

// CONSTUCTORS ////////////////////////////////////////////////////////////
	
	public KingdomQuestStatsResponse( )
	{
		super( "KingdomQuestStatsResponse1" );
	}

	/**
	 * Uses the same header dispatch as KingdomQuestRow. No remaining bytes means V1 with defaults,
	 * 42 followed by three zero bytes runs the tagged reader, 43 runs the marker reader, and
	 * anything else throws.
	 */
	public KingdomQuestStatsResponse( com.prirevik.grunt.core.io.GruntInputStream dis )
  			throws java.io.IOException
	{
		super( "KingdomQuestStatsResponse1", dis );

		if ( dis.available() == 0 )
		{
			setReadVersion(com.prirevik.grunt.core.MessageVersion.V1);
		}
		else
		{
			int version = dis.read( );
			if ( version == 42 ) {
				if ( dis.read( ) == 0 &&
						dis.read( ) == 0 &&
						dis.read( ) == 0 ) {

					setReadVersion(com.prirevik.grunt.core.MessageVersion.V1);

					readFieldsPrefixed( dis, true );
				}

			}
			else if ( version == 43 ) {

				readFields( dis );

			}
			else {
				throw new RuntimeException( "Incompatable grunt version '" + version + "'" );
			}
		}

	}

  	/**
  	 * Every top-level and nested field is gated by available() and a getReadMethod(16, ...) check.
  	 * A RETURN at any depth ends the whole read and leaves later fields at their defaults.
  	 */
  	protected void readFields( com.prirevik.grunt.core.io.GruntInputStream dis )
						throws java.io.IOException		{


		if(dis.available() != 0)
		{
			switch(getReadMethod(16, dis)){
                case READ:
					// This section holds questId, questPoints, progressClaimState, rankRewardIndex
					// and rankClaimState in that order, matching the section in writeFields.
					dis.startSection();
						{

							yourQuestData = new QuestUserData();


							if(dis.available() != 0)
							{

								switch(getReadMethod(16, dis)){
					                case READ:
										yourQuestData.questId = com.prirevik.grunt.core.io.GruntStreamUtil.readString( dis);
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
										yourQuestData.questPoints = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);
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
										{
											// The entry count is read once and used as the length
											// of both the key run and the value run. A count of
											// zero or less reads no keys or values and leaves the
											// freshly created map empty.
											List< Integer > localdatasize6 = new ArrayList< Integer >();
											{
												yourQuestData.progressClaimState = new HashMap< Integer, ClaimState>( 0 );
											}

											localdatasize6.add( com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis));
										
									{
										// keys and values arrive as two separate runs of the same length
										List< List< Integer > > keysize = new ArrayList< List< Integer > >();
										keysize.add( new ArrayList< Integer >() );

										// Example: a count of 2, then keys 5 and 7, then ordinals
										// 0 and 1 gives 5 -> getClaimStates()[0] and 7 ->
										// getClaimStates()[1], when that array has at least two
										// entries.
										int keysize_size = localdatasize6.get(0);
										for (int temp = 0; temp < keysize_size; temp += 1) {

											int value = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);

												keysize.get(0).add(value);

										}

										List< List< ClaimState> > valuesize = new ArrayList< List< ClaimState> >();
										valuesize.add( new ArrayList< ClaimState>() );

										int valuesize_size = localdatasize6.get(0);
										for (int temp = 0; temp < valuesize_size; temp += 1) {
											
											int valueToParse_parsing = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis );
											// An ordinal outside 0 to getClaimStates().length - 1,
											// such as -1 or the array length itself, becomes
											// ClaimState.LOCKED instead of throwing.
											ClaimState valueToParse = valueToParse_parsing >= 0
																						&& valueToParse_parsing 
																							< ClaimState.getClaimStates().length
																			? ClaimState.getClaimStates()[ 
																						valueToParse_parsing]
																			: ClaimState.LOCKED;

									      valuesize.get(0).add(valueToParse);  

										}

										List< Integer > list = keysize.get(0);
										List< ClaimState> list2 = valuesize.get(0);
						  				// Key i is paired with value i, so a writer must emit
						  				// values in the same order as its keys. A repeated key
						  				// keeps the value from its last occurrence.
						  				for (int i=0, end=list.size(); i<end; i++) {
											
											  yourQuestData.progressClaimState.put(list.get(i), list2.get(i));
									      }

									}

										}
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
										yourQuestData.rankRewardIndex = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);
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
										int valueToParse_parsing = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis );
										// Uses the same fallback to LOCKED for an out-of-range
										// ordinal as the map values.
										ClaimState valueToParse = valueToParse_parsing >= 0
																					&& valueToParse_parsing 
																						< ClaimState.getClaimStates().length
																		? ClaimState.getClaimStates()[ 
																					valueToParse_parsing]
																		: ClaimState.LOCKED;

										yourQuestData.rankClaimState = valueToParse;
										break;
									case RETURN:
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
					yourKingdomQuestPoints = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);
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
					// The count comes first, with no marker, followed by one marked block per
					// field covering every row. The rows are therefore created empty before any
					// column is read.
					dis.startSection();
						{

							// A count that is negative or larger than the bytes left is rejected
							// before an ArrayList of that capacity is allocated.
							int localsize7 = readListSize( dis );
							
							kingdomRankings = new ArrayList< KingdomQuestRow >( localsize7 );
							
							for ( int temp = 0; temp < localsize7; temp += 1 ) {
								KingdomQuestRow localeach8 = new KingdomQuestRow( );
								kingdomRankings.add( localeach8 );

							}
							

							// Example: with 3 rows this block reads 3 longs in list order and the
							// next block reads 3 strings. A skipped column leaves that field at
							// KingdomQuestRow's default for every row.
							if(dis.available() != 0)
							{

								switch(getReadMethod(16, dis)){
					                case READ:

									for ( KingdomQuestRow each : kingdomRankings ) {

											each.questId = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);

									}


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

									for ( KingdomQuestRow each : kingdomRankings ) {

											each.questName = com.prirevik.grunt.core.io.GruntStreamUtil.readString( dis);

									}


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

									for ( KingdomQuestRow each : kingdomRankings ) {

											each.rank = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);

									}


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
										dis.startSection();
											{

												// Every row gets a fresh KingdomFlag before the name
												// column is read, so all rows keep a default flag
												// name if that column is absent.
												for ( KingdomQuestRow each : kingdomRankings ) {
													each.flag = new KingdomFlag();

												}

												if(dis.available() != 0)
												{

													switch(getReadMethod(16, dis)){
										                case READ:

														for ( KingdomQuestRow each : kingdomRankings ) {

																each.flag.name = com.prirevik.grunt.core.io.GruntStreamUtil.readString( dis);

														}


														break;
														case RETURN:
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

									for ( KingdomQuestRow each : kingdomRankings ) {

											each.rankRewardIndex = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis);

									}


									break;
									case RETURN:
										return;
									default:
								}

							}


							// The final column has no RETURN case because nothing follows it.
							if(dis.available() != 0)
							{

								switch(getReadMethod(16, dis)){
					                case READ:

									for ( KingdomQuestRow each : kingdomRankings ) {

											each.questPoints = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);

									}


									break;
									case RETURN:
										return;
									default:
								}

							}


						}
											
					
					dis.endSection();
					break;
				default:
			}
		}
		
	}
	
	/**
	 * Reads the tagged layout: an int 42 tag before each of the three fields, stopping at the
	 * first missing or different tag. When readPrefix is true the first tag check is skipped,
	 * because the stream constructor has already consumed the header.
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
			yourQuestData = new QuestUserData();

			// Pairs with writeTaggedFields, which writes the tag and then
			// yourQuestData.writeDelimited. false is passed because none of the nested object's
			// own bytes have been consumed yet.
			yourQuestData.readFieldsPrefixed( dis, false );
											
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			yourKingdomQuestPoints = com.prirevik.grunt.core.io.GruntStreamUtil.readLong( dis);
				
		}

	if(dis.available() == 0
		|| com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis ) != 42 ) {
	return;
	}

	{
			// The rows follow the count directly. Each one is read by
			// KingdomQuestRow.readFieldsPrefixed with false, so it checks the 42 tag before its
			// questId as writeDelimited wrote it. Example: a count of 2 reads two complete tagged
			// rows in order.
			int localsize9 = readListSize( dis );
			
			kingdomRankings = new ArrayList< KingdomQuestRow >( localsize9 );
			
			for ( int temp = 0; temp < localsize9; temp += 1 ) {
				KingdomQuestRow localeach10 = new KingdomQuestRow( );
				kingdomRankings.add( localeach10 );

				localeach10.readFieldsPrefixed( dis, false );
											

			}
			
				
		}
	

	}

	// every row takes at least one byte of the remaining input
	private static int readListSize( com.prirevik.grunt.core.io.GruntInputStream dis )
			throws java.io.IOException {
		// Example: a count of 500 with 120 bytes left throws IOException, while a count of 0
		// returns 0 and gives an empty list.
		int size = com.prirevik.grunt.core.io.GruntStreamUtil.readInt( dis );
		if ( size < 0 || size > dis.available() ) {
			throw new java.io.IOException( "Invalid list size '" + size + "'" );
		}
		return size;
	}

	// METHODS ////////////////////////////////////////////////////////////////

	@Override
	public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dos )
		throws java.io.IOException {

		// Mirrors readFields, with a 16 marker before each top-level field and before each field
		// inside the yourQuestData section. Every boxed value and every ClaimState written here
		// must be non-null, because each is unboxed or asked for its ordinal.
		dos.write( 16 );
				{
					dos.startSection();

					dos.write( 16 );
							com.prirevik.grunt.core.io.GruntStreamUtil.writeString( dos, yourQuestData.questId );
							

					dos.write( 16 );
								com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, yourQuestData.questPoints.intValue() );
							

					dos.write( 16 );
									{
										// Writes the entry count once, then all keys, then all
										// values: the shape readFields expects when it uses one
										// count for both runs.
										com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, yourQuestData.progressClaimState.size() );
										
										// all keys first, then the values in the same key order
										Map< Map< Integer, ClaimState >, List< Integer >> keyOrderMap = new HashMap< Map< Integer, ClaimState >, List< Integer >>();
										// Keys are recorded in keySet iteration order, so the
										// value loop visits the same keys in the same order and
										// key i lines up with value i for the reader.
										keyOrderMap.put( yourQuestData.progressClaimState, new ArrayList< Integer >() );
										for ( Integer k : yourQuestData.progressClaimState.keySet() ) {
											
											com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, k.intValue() );
                											
	      									keyOrderMap.get(yourQuestData.progressClaimState).add(k);
												 
											}

										for ( Integer eachKey : keyOrderMap.get(yourQuestData.progressClaimState) ) {
                
											com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 
												yourQuestData.progressClaimState.get(eachKey).ordinal() );

											}
									}
									

					dos.write( 16 );
							com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, yourQuestData.rankRewardIndex.intValue() );
							

					dos.write( 16 );
								// The value is sent as its ordinal, so that ordinal must index the
								// same constant in ClaimState.getClaimStates() on the reading
								// side.
								com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, yourQuestData.rankClaimState.ordinal());
							

					dos.endSection();
				}
				

		dos.write( 16 );
					com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, yourKingdomQuestPoints.longValue() );
					

		dos.write( 16 );
				{
					dos.startSection();

					// The row count is written right after startSection with no marker, which is
					// where readFields calls readListSize.
					com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, kingdomRankings.size() );
					

					// Each column gets one marker, then that field for every row in list order.
					// readFields relies on every column holding exactly kingdomRankings.size()
					// entries.
					dos.write( 16 );
					for ( KingdomQuestRow eachEntry : kingdomRankings ) {
						com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, eachEntry.questId.longValue() );
						

					}
					

					dos.write( 16 );
					for ( KingdomQuestRow eachEntry : kingdomRankings ) {
						com.prirevik.grunt.core.io.GruntStreamUtil.writeString( dos, eachEntry.questName );
						

					}
					

					dos.write( 16 );
					for ( KingdomQuestRow eachEntry : kingdomRankings ) {
						com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, eachEntry.rank.intValue() );
						

					}
					

					dos.write( 16 );
							{
								// The flag names form their own nested section, matching the
								// startSection in the flag column of readFields.
								dos.startSection();

								dos.write( 16 );
								for ( KingdomQuestRow eachEntry : kingdomRankings ) {
									com.prirevik.grunt.core.io.GruntStreamUtil.writeString( dos, eachEntry.flag.name );
									

								}
								

								dos.endSection();
							}
							

					dos.write( 16 );
					for ( KingdomQuestRow eachEntry : kingdomRankings ) {
						com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, eachEntry.rankRewardIndex.intValue() );
						

					}
					

					dos.write( 16 );
								for ( KingdomQuestRow eachEntry : kingdomRankings ) {
									com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, eachEntry.questPoints.longValue() );
									

								}
								

					dos.endSection();
				}
				
		
	}

	@Override
	public void writeTaggedFields( com.prirevik.grunt.core.io.GruntOutputStream dos )
			throws java.io.IOException {

		// Writes an int 42 before each of the three fields. yourQuestData and each ranking row are
		// written in tagged form through writeDelimited, and the rankings are a plain count
		// followed by the rows.
		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				yourQuestData.writeDelimited( dos );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeLong( dos, yourKingdomQuestPoints.longValue() );
			}

		com.prirevik.grunt.core.io.GruntStreamUtil.writeInt(dos, 42 );
			{
				com.prirevik.grunt.core.io.GruntStreamUtil.writeInt( dos, kingdomRankings.size() );
				
				for ( KingdomQuestRow each : kingdomRankings ) {
					each.writeDelimited( dos );
				}
			}

	}

	@Override
	public String toString() {

		String ret = "KingdomQuestStatsResponse [";
		// kingdomRankings prints as a bracketed list of KingdomQuestRow.toString results.
		ret += "yourQuestData=" + yourQuestData;
		ret += ", yourKingdomQuestPoints=" + yourKingdomQuestPoints;
		ret += ", kingdomRankings=" + kingdomRankings;
		ret += "]";

		return ret;
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead set to true means the tag before yourQuestData has already been consumed.
        this.readFieldsPrefixed(in, tagRead);
    }

    /**
     * Produces exactly what writeTaggedFields writes, with no added header or length.
     */
    public void writeDelimited(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
//END OF CLASS

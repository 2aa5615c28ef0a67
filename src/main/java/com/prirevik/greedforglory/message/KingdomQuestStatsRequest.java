/*
 * Carries a request with no fields, so every reader and writer body is empty and only the stream
 * constructor's header check touches the input. A first byte of 42 followed by three zero bytes
 * sets version V1, 43 goes to the empty marker reader, and any other first byte throws.
 */
package com.prirevik.greedforglory.message;

public class KingdomQuestStatsRequest extends com.prirevik.grunt.core.GruntMessage
{

// CONSTUCTORS ////////////////////////////////////////////////////////////
	
	public KingdomQuestStatsRequest( )
	{
		super( "KingdomQuestStatsRequest1" );
	}

	/**
	 * After the header byte or bytes, nothing further is read, because both field readers are
	 * empty.
	 */
	public KingdomQuestStatsRequest( com.prirevik.grunt.core.io.GruntInputStream dis )
  			throws java.io.IOException
	{
		super( "KingdomQuestStatsRequest1", dis );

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

  	protected void readFields( com.prirevik.grunt.core.io.GruntInputStream dis )
								{

	}
	
	protected void readFieldsPrefixed( com.prirevik.grunt.core.io.GruntInputStream dis,
								boolean readPrefix )
						  {

	}

	// METHODS ////////////////////////////////////////////////////////////////

	@Override
	public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dos )
		 {

	}

	@Override
	public void writeTaggedFields( com.prirevik.grunt.core.io.GruntOutputStream dos )
			 {

	}

	/**
	 * Always yields "KingdomQuestStatsRequest []", since there are no fields to print.
	 */
	@Override
	public String toString() {

		String ret = "KingdomQuestStatsRequest [";
		ret += "]";

		return ret;
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Delegates to the empty prefixed reader, so nothing is consumed whatever tagRead is.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeDelimited(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
//END OF CLASS

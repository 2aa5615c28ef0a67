/*
 * Defines the RequestKingdomMedalUpdate1 message, which has no fields of its own. The stream
 * constructor still checks a marker byte after the base part. It accepts 42 followed by three zero
 * bytes, or 43, and throws on any other byte. Both read hooks and both write hooks are empty, so
 * nothing more is read or written.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class KingdomMedalUpdateRequest
    extends GruntMessage
{

    
    
    public KingdomMedalUpdateRequest()
    {
        super( "RequestKingdomMedalUpdate1" );
    }

    
    public KingdomMedalUpdateRequest(GruntInputStream in)
        throws IOException
    {
        super( "RequestKingdomMedalUpdate1", in );
        
        // With nothing left after the base header, the message is simply marked V1.
        if ( in.available() == 0 ) 
        {
            setVersion( GruntVersion.V1 );
            return;
        }
        
        int firstByte = in.read();
        switch( firstByte )
        {
            // 42 followed by three zero bytes selects the prefixed layout, 43 the tagged one
            case 42:
            {
                // The zero bytes are consumed only to confirm the marker; readFieldsPrefixed then
                // reads nothing.
                final int NULL_GRUNT = 0;
                if ( in.read() == NULL_GRUNT &&
                     in.read() == NULL_GRUNT &&
                     in.read() == NULL_GRUNT )
                {
                    setVersion( GruntVersion.V1 );
                    readFieldsPrefixed( in, true );
                    return;
                }

            }
            break;
            
            case 43:
            {
                readFields( in );
            }
            break;
        
            default:
            {
                // Other leading bytes are still rejected, even though no fields would follow.
                throw new RuntimeException( "Incompatable grunt version '" + firstByte + "'" );
            }
        }
    
    }
    
    
    /**
     * There are no fields to parse, so the stream stays just past the marker byte.
     */
    protected void readFields( GruntInputStream in )
    {
        
    }

    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
    {
           
    }
    
    
    /**
     * Writes nothing of its own for either layout.
     */
    @Override
    public void writeFields( GruntOutputStream out )
    {
        
    }
    
    
    @Override
    public void writeTaggedFields( GruntOutputStream out )
    {
        
    }

  
    @Override
    public String toString()
    {
        // Always prints as "RequestKingdomMedalUpdate []".
        StringBuilder builder = new StringBuilder( "RequestKingdomMedalUpdate [" );
        
        
        builder.append( "]" );
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards to the empty readFieldsPrefixed, so nothing is read whatever tagRead holds.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeFieldsPrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

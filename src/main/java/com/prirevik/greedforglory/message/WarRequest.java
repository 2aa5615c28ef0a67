/*
 * Defines the RequestWar1 message, which has no fields of its own. The stream constructor still
 * requires a marker of 42 followed by three zero bytes, or 43, after the base part and throws on
 * any other byte. Its read and write hooks do nothing.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class WarRequest
    extends GruntMessage
{

    
    
    public WarRequest()
    {
        super( "RequestWar1" );
    }

    
    public WarRequest(GruntInputStream in)
        throws IOException
    {
        super( "RequestWar1", in );
        
        // With nothing after the base header, the message is only marked V1.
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
                // The zero bytes are consumed to confirm the marker; readFieldsPrefixed then reads
                // nothing.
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
                // A wrong leading byte is rejected even though no fields follow.
                throw new RuntimeException( "Incompatable grunt version '" + firstByte + "'" );
            }
        }
    
    }
    
    
    /**
     * There is nothing to parse, so the stream stays just past the marker byte.
     */
    protected void readFields( GruntInputStream in )
    {
        
    }

    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
    {
           
    }
    
    
    /**
     * Writes nothing of its own in either layout.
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
        // Always prints as "RequestWar []".
        StringBuilder builder = new StringBuilder( "RequestWar [" );
        
        
        builder.append( "]" );
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Reaches the empty readFieldsPrefixed, so nothing is read whatever tagRead holds.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeFieldsPrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

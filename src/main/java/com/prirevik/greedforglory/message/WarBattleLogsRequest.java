/*
 * Carries one war id as the RequestWarBattleLogs1 message. After the base part, the stream
 * constructor reads a marker byte. 42 followed by three zero bytes sends the rest to
 * readFieldsPrefixed, 43 sends it to readFields, and any other byte throws. writeFields puts the
 * id behind a 16 byte for readFields. writeTaggedFields puts it behind an int 42 for
 * readFieldsPrefixed.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class WarBattleLogsRequest
    extends GruntMessage
{
    /**
     * Stays 0 until read; it is unboxed on write, so it must be non-null then.
     */
    public Long warId = 0L;
    
    
    public WarBattleLogsRequest()
    {
        super( "RequestWarBattleLogs1" );
    }

    
    public WarBattleLogsRequest(GruntInputStream in)
        throws IOException
    {
        super( "RequestWarBattleLogs1", in );
        
        // Nothing after the base part gives V1 with warId 0.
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
                // The zero triple finishes the prefix, so the long is read next.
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
                // Any other leading byte aborts construction.
                throw new RuntimeException( "Incompatable grunt version '" + firstByte + "'" );
            }
        }
    
    }
    
    
    protected void readFields( GruntInputStream in )
        throws IOException
    {
        if ( in.available() == 0 ) { return; }
        
        // warId is the only field, so any result other than READ leaves it at 0 and the method
        // returns.
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                warId = GruntIO.readLong( in );
            }
            break;
            
            default:
            break;
        }
        

    }

    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
        throws IOException
    {
        // When validated is true the constructor has already consumed the 42 prefix, and the long
        // is read directly.
        if ( !validated )
        {   if ( in.available() == 0 ) { return; }
            if ( GruntIO.readInt( in ) != 42 ) { return; }
        }

        warId = GruntIO.readLong( in );
    }
    
    
    @Override
    public void writeFields( GruntOutputStream out )
        throws IOException
    {
        // The 16 byte is the tag readFields checks before the id.
        out.write( 16 );
        GruntIO.writeLong( out, warId.longValue() );
        
    }
    
    
    @Override
    public void writeTaggedFields( GruntOutputStream out )
        throws IOException
    {
        // The int 42 prefix is the one readFieldsPrefixed and the stream constructor check.
        GruntIO.writeInt( out, 42 );
        GruntIO.writeLong( out, warId.longValue() );
        
    }

  
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder( "RequestWarBattleLogs [" );
        
        builder.append( "warID=" ).append( warId );
        
        builder.append( "]" );
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeFieldsPrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

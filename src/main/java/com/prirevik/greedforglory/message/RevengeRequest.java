/*
 * Carries two longs, the user to attack and a battle id, as the Revenge1 message. The stream
 * constructor picks the layout from the first byte after the base part. 42 followed by three zero
 * bytes goes to readFieldsPrefixed, 43 goes to readFields, and any other byte throws. readFields
 * expects the 16 markers written by writeFields. readFieldsPrefixed expects the int 42 prefixes
 * written by writeTaggedFields.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class RevengeRequest
    extends GruntMessage
{
    /**
     * Both ids default to 0 and keep that value when the stream ends before them. Both are unboxed
     * on write, so they must be non-null then.
     */
    public Long toAttackUserId = 0L;

    public Long battleId = 0L;

    public RevengeRequest()
    {
        super( "Revenge1" );
    }

    
    public RevengeRequest(GruntInputStream in)
        throws IOException
    {
        super( "Revenge1", in );
        
        // An empty remainder gives V1 with both ids at 0.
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
                // The zero triple finishes the first prefix, hence validated=true below.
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
                // Any other first byte aborts construction.
                throw new RuntimeException( "Incompatable grunt version '" + firstByte + "'" );
            }
        }
    
    }
    
    
    protected void readFields( GruntInputStream in )
        throws IOException
    {
        if ( in.available() == 0 ) { return; }
        
        // READ takes toAttackUserId, and RETURN ends parsing with battleId still 0.
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                toAttackUserId = GruntIO.readLong( in );
            }
            break;
            
            case RETURN:
            {
                return;
            }
            
            default:
            break;
        }

        if ( in.available() == 0 ) { return; }
        
        // battleId is the final field, so there is no RETURN branch.
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                battleId = GruntIO.readLong( in );
            }
            break;
            
            default:
            break;
        }
        

    }

    /**
     * With validated true the constructor has already consumed the first 42. Example: 42, 7L, 42,
     * 9L gives toAttackUserId 7 and battleId 9. A stream ending after 7L leaves battleId at 0.
     */
    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
        throws IOException
    {
        if ( !validated )
        {   if ( in.available() == 0 ) { return; }
            if ( GruntIO.readInt( in ) != 42 ) { return; }
        }

        toAttackUserId = GruntIO.readLong( in );

        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        battleId = GruntIO.readLong( in );
    }
    
    
    @Override
    public void writeFields( GruntOutputStream out )
        throws IOException
    {
        // Byte 16 before each value, in the same order that readFields expects.
        out.write( 16 );
        GruntIO.writeLong( out, toAttackUserId.longValue() );
        
        out.write( 16 );
        GruntIO.writeLong( out, battleId.longValue() );
        
    }
    
    
    @Override
    public void writeTaggedFields( GruntOutputStream out )
        throws IOException
    {
        // The int 42 before each value matches readFieldsPrefixed.
        GruntIO.writeInt( out, 42 );
        GruntIO.writeLong( out, toAttackUserId.longValue() );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeLong( out, battleId.longValue() );
        
    }

  
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder( "Revenge [" );
        
        // The labels spell ID in capitals, unlike the field names.
        builder.append( "toAttackUserID=" ).append( toAttackUserId );
        builder.append( ", battleID=" ).append( battleId );
        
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

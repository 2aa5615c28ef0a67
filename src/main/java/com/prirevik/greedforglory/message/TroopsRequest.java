/*
 * Carries a timestamp, a text message, a forced-refresh flag and its cost as the RequestTroops1
 * message. The timestamp travels as milliseconds from Date.getTime() and is rebuilt with new
 * Date(long). The stream constructor routes to readFieldsPrefixed after 42 followed by three zero
 * bytes, routes to readFields after 43, and throws on anything else. All readers and writers use
 * one fixed field order, and any field the stream does not reach keeps its default.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.Date;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class TroopsRequest
    extends GruntMessage
{
    /**
     * Defaults to the epoch (0 ms), which also remains when no time field arrives.
     */
    public Date time = new Date( 0 );

    public String message = "";
    
    /**
     * Both refresh fields are unboxed on write, so they must be non-null then.
     */
    public Boolean forceRefresh = false;
    
    public Integer forceRefreshCost = 0;
    

    public TroopsRequest()
    {
        super( "RequestTroops1" );
    }

    
    public TroopsRequest(GruntInputStream in)
        throws IOException
    {
        super( "RequestTroops1", in );
        
        // An empty body gives V1 with the epoch time, an empty message, false and 0.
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
                // A confirmed zero triple lets readFieldsPrefixed start straight at the time
                // value.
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
        // Reads four tagged fields in order. A RETURN on any of the first three stops parsing. Any
        // other non-READ result leaves that field at its default and continues to the next tag.
        if ( in.available() == 0 ) { return; }
        
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                // The long is the millisecond count that time.getTime() wrote.
                time = new Date( GruntIO.readLong( in ) );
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
        
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                message = GruntIO.readString( in );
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
        
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                forceRefresh = GruntIO.readBoolean( in );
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
        
        // forceRefreshCost is last, so there is no RETURN branch.
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                forceRefreshCost = GruntIO.readInt( in );
            }
            break;
            
            default:
            break;
        }
        

    }

    /**
     * Each field after the first needs remaining bytes and an int 42 in front of it. The first
     * check is skipped when validated is true. Example: 42, 1000L, 42, "hi" and then end of stream
     * gives a time of 1000 ms, message "hi", forceRefresh false and cost 0.
     */
    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
        throws IOException
    {
        if ( !validated )
        {   if ( in.available() == 0 ) { return; }
            if ( GruntIO.readInt( in ) != 42 ) { return; }
        }

        time = new Date( GruntIO.readLong( in ) );

        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        message = GruntIO.readString( in );

        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        forceRefresh = GruntIO.readBoolean( in );

        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        forceRefreshCost = GruntIO.readInt( in );
    }
    
    
    @Override
    public void writeFields( GruntOutputStream out )
        throws IOException
    {
        // Byte 16 before each value, in the order readFields checks them.
        out.write( 16 );
        GruntIO.writeLong( out, time.getTime() );
        
        out.write( 16 );
        GruntIO.writeString( out, message );
        
        out.write( 16 );
        GruntIO.writeBoolean( out, forceRefresh.booleanValue() );
        
        out.write( 16 );
        GruntIO.writeInt( out, forceRefreshCost.intValue() );
        
    }
    
    
    @Override
    public void writeTaggedFields( GruntOutputStream out )
        throws IOException
    {
        // The int 42 before each value matches readFieldsPrefixed.
        GruntIO.writeInt( out, 42 );
        GruntIO.writeLong( out, time.getTime() );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeString( out, message );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeBoolean( out, forceRefresh.booleanValue() );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeInt( out, forceRefreshCost.intValue() );
        
    }

  
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder( "RequestTroops [" );
        
        // Date.toString() renders the time in the JVM's default time zone.
        builder.append( "time=" ).append( time );
        builder.append( ", message=" ).append( message );
        builder.append( ", forceRefresh=" ).append( forceRefresh );
        builder.append( ", forceRefreshCost=" ).append( forceRefreshCost );
        
        builder.append( "]" );
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead true means the first 42 prefix is already consumed.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeFieldsPrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

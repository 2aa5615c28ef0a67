/*
 * Carries a resource kind and a signed amount as the ResourceUpdate1 message. The kind travels as
 * its enum ordinal and is mapped back through ResourceType.getAll(). An out-of-range number falls
 * back to GOLD. The stream constructor sends the 42-marked layout written by writeTaggedFields to
 * readFieldsPrefixed. It sends the 43-marked layout, whose fields carry the 16 tags written by
 * writeFields, to readFields.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class ResourceUpdate
    extends GruntMessage
{

    /**
     * GOLD is both the default and the fallback when the stream holds an unknown ordinal.
     */
    public ResourceType resourceType = ResourceType.GOLD;

    /**
     * delta is unboxed with intValue() when written, so it must be non-null by then.
     */
    public Integer delta = 0;


    public ResourceUpdate()
    {
        super( "ResourceUpdate1" );
    }

    
    public ResourceUpdate(GruntInputStream in)
        throws IOException
    {
        super( "ResourceUpdate1", in );
        
        // An empty body yields a V1 message with GOLD and 0.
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
                // Only an all-zero triple confirms the first prefix, so readFieldsPrefixed skips
                // reading it again.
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
                throw new RuntimeException( "Incompatable grunt version '" + firstByte + "'" );
            }
        }
    
    }
    
    
    protected void readFields( GruntInputStream in )
        throws IOException
    {
        if ( in.available() == 0 ) { return; }
        
        // READ reads the kind and RETURN stops with both defaults. Any other result keeps GOLD and
        // moves on to delta.
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                int resourceTypeInt = GruntIO.readInt( in );
                // The value is range-checked against the 9 constants. For example, 2 gives IRON,
                // while 9 or -1 give GOLD instead of an index exception.
                resourceType = (resourceTypeInt >= 0 && resourceTypeInt < ResourceType.getAll().length) ? ResourceType.getAll()[resourceTypeInt] : ResourceType.GOLD;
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
                // delta is the last field, so there is no RETURN branch.
                delta = GruntIO.readInt( in );
            }
            break;
            
            default:
            break;
        }
        

    }

    /**
     * Reads the ordinal, then the delta after an int 42. If the stream ends or the prefix differs
     * after the kind, delta keeps its current value.
     */
    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
        throws IOException
    {
        if ( !validated )
        {   if ( in.available() == 0 ) { return; }
            if ( GruntIO.readInt( in ) != 42 ) { return; }
        }

        int resourceTypeInt = GruntIO.readInt( in );
        resourceType = (resourceTypeInt >= 0 && resourceTypeInt < ResourceType.getAll().length) ? ResourceType.getAll()[resourceTypeInt] : ResourceType.GOLD;
        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        delta = GruntIO.readInt( in );
    }
    
    
    @Override
    public void writeFields( GruntOutputStream out )
        throws IOException
    {
        out.write( 16 );
        // The ordinal goes on the wire, so reordering or inserting constants in ResourceType
        // changes what readers decode.
        GruntIO.writeInt( out, resourceType.ordinal() );
        
        out.write( 16 );
        GruntIO.writeInt( out, delta.intValue() );
        
    }
    
    
    @Override
    public void writeTaggedFields( GruntOutputStream out )
        throws IOException
    {
        // The int 42 before each value matches what readFieldsPrefixed checks.
        GruntIO.writeInt( out, 42 );
        GruntIO.writeInt( out, resourceType.ordinal() );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeInt( out, delta.intValue() );
        
    }

  
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder( "ResourceUpdate [" );
        
        builder.append( "type=" ).append( resourceType );
        builder.append( ", delta=" ).append( delta );
        
        builder.append( "]" );
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead true means the leading 42 has already been consumed by the caller.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeFieldsPrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

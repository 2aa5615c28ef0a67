/*
 * Carries a product id, a transaction id and a receipt string as the
 * RequestInAppPurchaseForVerify1 message, with two wire layouts. After the base class has read its
 * part, the stream constructor reads one marker byte: 42 followed by zeros goes to
 * readFieldsPrefixed, 43 goes to readFields, and any other byte throws. writeFields puts each
 * string behind a 16 byte, which is the layout readFields parses. writeTaggedFields puts each
 * string behind an int 42, which is the layout readFieldsPrefixed parses. A field the stream ends
 * before keeps its empty-string default.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class InAppPurchaseVerifyRequest
    extends GruntMessage
{
    /**
     * All three strings start empty and stay empty when parsing stops before reaching them.
     */
    public String productId = "";

    public String transactionId = "";

    public String receiptData = "";
    
    
    public InAppPurchaseVerifyRequest()
    {
        super( "RequestInAppPurchaseForVerify1" );
    }

    
    public InAppPurchaseVerifyRequest(GruntInputStream in)
        throws IOException
    {
        super( "RequestInAppPurchaseForVerify1", in );
        
        // Nothing after the base header means no fields were sent, so the message is marked V1 and
        // keeps every default.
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
                // The three zero bytes complete the prefix of the first field, so
                // readFieldsPrefixed is told with validated=true not to read that prefix again.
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
                // This path calls no setVersion, so the version stays whatever the base
                // constructor set.
                readFields( in );
            }
            break;
        
            default:
            {
                // Any leading byte other than 42 or 43 aborts construction with an unchecked
                // exception.
                throw new RuntimeException( "Incompatable grunt version '" + firstByte + "'" );
            }
        }
    
    }
    
    
    /**
     * Parses the writeFields layout. For each field in order, it returns if no bytes remain and
     * otherwise asks readFieldTag about the 16 marker. READ reads the string and RETURN stops
     * parsing. Any other result leaves the field at its default and moves on to the next tag.
     */
    protected void readFields( GruntInputStream in )
        throws IOException
    {
        if ( in.available() == 0 ) { return; }
        
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                productId = GruntIO.readString( in );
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
                transactionId = GruntIO.readString( in );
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
        
        // receiptData is the last field, so no RETURN branch is needed; the method ends either
        // way.
        switch ( readFieldTag( 16, in ) )
        {
            case READ:
            {
                receiptData = GruntIO.readString( in );
            }
            break;
            
            default:
            break;
        }
        

    }

    /**
     * Parses the writeTaggedFields layout. With validated false it checks the first 42 prefix
     * itself. A missing or different prefix stops parsing. Example: 42, "p1", 42, "t1" and then
     * end of stream sets productId and transactionId and leaves receiptData empty.
     */
    protected void readFieldsPrefixed( GruntInputStream in, boolean validated )
        throws IOException
    {
        if ( !validated )
        {   if ( in.available() == 0 ) { return; }
            if ( GruntIO.readInt( in ) != 42 ) { return; }
        }

        productId = GruntIO.readString( in );

        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        transactionId = GruntIO.readString( in );

        if ( in.available() == 0 ) { return; }
        if ( GruntIO.readInt( in ) != 42 ) { return; }

        receiptData = GruntIO.readString( in );
    }
    
    
    @Override
    public void writeFields( GruntOutputStream out )
        throws IOException
    {
        // The 16 byte before each value is what readFields checks through readFieldTag, and the
        // field order must match that reader.
        out.write( 16 );
        GruntIO.writeString( out, productId );
        
        out.write( 16 );
        GruntIO.writeString( out, transactionId );
        
        out.write( 16 );
        GruntIO.writeString( out, receiptData );
        
    }
    
    
    @Override
    public void writeTaggedFields( GruntOutputStream out )
        throws IOException
    {
        // The int 42 before each value is what readFieldsPrefixed and the stream constructor look
        // for.
        GruntIO.writeInt( out, 42 );
        GruntIO.writeString( out, productId );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeString( out, transactionId );
        
        GruntIO.writeInt( out, 42 );
        GruntIO.writeString( out, receiptData );
        
    }

  
    @Override
    public String toString()
    {
        // The header text leaves out the trailing 1 of the message name, and receiptData is
        // printed in full.
        StringBuilder builder = new StringBuilder( "RequestInAppPurchaseForVerify [" );
        
        builder.append( "productId=" ).append( productId );
        builder.append( ", transactionId=" ).append( transactionId );
        builder.append( ", receiptData=" ).append( receiptData );
        
        builder.append( "]" );
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed straight through as validated, so true means the first 42 prefix has
        // already been consumed.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeFieldsPrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Produces exactly the same bytes as writeTaggedFields.
        this.writeTaggedFields(out);
    }
}

/*
 * Carries a request that names one artifact by id and type, and converts it to and from a Grunt
 * stream in two layouts. The tag layout writes byte 16 before each field and reads it back through
 * readTag. The marker layout writes the int 42 before each field. The stream constructor reads one
 * leading byte to choose the layout, then fills the public fields, and any field that is absent
 * keeps its default.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/** Request to scrap an artifact */
public class ScrapArtifact extends GruntMessage
{
    /** The id of the artifact to scrap */
    public Long artifactId = Long.valueOf(0L);
    
    /** The artifact type */
    public ArtifactType artifactType = ArtifactType.NONE;
    
    public ScrapArtifact()
    {
        super("ScrapArtifact1");
    }
    
    /**
     * Reads the tag layout in field order. Each field is read only while bytes remain, and a
     * RETURN from readTag stops before the type, which then stays NONE.
     */
    protected void readFields(GruntInputStream in) throws IOException
    {
        if(in.available() != 0)
            switch(readTag(16, in))
            {
            case READ:
                artifactId = Long.valueOf(GruntIO.readLong(in));
                break;

            case RETURN:
                return;
            }
        if(in.available() != 0)
            switch(readTag(16, in))
            {
            case READ:
                int i = GruntIO.readInt(in);
                // An ordinal outside the enum, such as -1 or getValues().length, falls back to
                // NONE instead of throwing.
                artifactType = i < 0 || i >= ArtifactType.getValues().length ? ArtifactType.NONE : ArtifactType.getValues()[i];
                break;
            }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException
    {
        // Field order here must match readFields: the id first, then the ordinal of the type.
        out.write(16);
        GruntIO.writeLong(out, artifactId.longValue());
        out.write(16);
        GruntIO.writeInt(out, artifactType.ordinal());
    }

    public ScrapArtifact(GruntInputStream in) throws IOException
    {
        super("ScrapArtifact1", in);
        // An empty body keeps both defaults and marks the message V1.
        if(in.available() == 0)
        {
            setVersion(GruntVersion.V1);
        } else {
        	int i = in.read();
        	// A 42 must be followed by three zero bytes before the marker fields are read. It
        	// passes true because this marker is already consumed, while 43 selects the tag
        	// layout.
        	if(i == 42)
        	{
        		if(in.read() == 0 && in.read() == 0 && in.read() == 0)
        		{
        			setVersion(GruntVersion.V1);
        			readTaggedFields(in, true);
        		}
        	} else {
        		if(i == 43)
        		{
        			readFields(in);
        		} else {
        			// Any other leading byte is rejected, so 44 gives "Incompatable grunt version
        			// '44'".
        			throw new RuntimeException("Incompatable grunt version \'" + i + "\'");
        		}
        	}
        }
    }

    protected void readTaggedFields(GruntInputStream in, boolean markerRead) throws IOException
    {
        // With markerRead false, an int must be read and equal 42 before the id. The type is read
        // only after the id and only behind its own 42, so a short stream keeps the later default.
        if(markerRead || in.available() != 0 && GruntIO.readInt(in) == 42)
        {
            artifactId = Long.valueOf(GruntIO.readLong(in));
            if(in.available() != 0 && GruntIO.readInt(in) == 42)
            {
                int i = GruntIO.readInt(in);
                artifactType = i < 0 || i >= ArtifactType.getValues().length ? ArtifactType.NONE : ArtifactType.getValues()[i];
            }
        }
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException
    {
        GruntIO.writeInt(out, 42);
        GruntIO.writeLong(out, artifactId.longValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, artifactType.ordinal());
    }

    @Override
    public String toString()
    {
        String s = new StringBuilder().append("id=").append(artifactId).toString();
        s = new StringBuilder().append(s).append(", artifactType=").append(artifactType).toString();
        return new StringBuilder().append("ScrapArtifact [").append(s).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead straight through as markerRead.
        this.readTaggedFields(in, tagRead);
    }
}

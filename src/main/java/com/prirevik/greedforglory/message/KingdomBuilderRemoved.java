/*
 * Carries the owner id of a builder being removed, in the same two layouts as KingdomBuilder. With
 * version byte 43 a 16 marker byte comes before the id. With version byte 42 and three zero bytes
 * an int tag of 42 comes before it.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class KingdomBuilderRemoved extends com.prirevik.grunt.core.GruntMessage
{
  public KingdomBuilderRemoved()
  {
    super("KingdomBuilderRemoved1");
  }
  
  /**
   * Must stay non-null, because both writers unbox it.
   */
  public Long builderOwnerId = Long.valueOf(0L);
  
  protected void readFields(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    if (aSrc.available() == 0) {
      return;
    }
    // With a single field only READ matters, and any other action leaves the default of 0.
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      builderOwnerId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
      break;
    }
  }
  
  public KingdomBuilderRemoved(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    super("KingdomBuilderRemoved1", aSrc);
    int subVersion;
    if (aSrc.available() == 0)
    {
      setFormatVersion(com.prirevik.grunt.core.FormatVersion.V1);
    }
    else
    {
      // 42: legacy payload after three zero bytes, 43: tagged fields
      subVersion = aSrc.read();
      if (subVersion == 42)
      {
        // The 42 and the three zero bytes act as the id's tag, so readPayload is told the tag was
        // already read.
        if ((aSrc.read() == 0) && (aSrc.read() == 0) && (aSrc.read() == 0))
        {
          setFormatVersion(com.prirevik.grunt.core.FormatVersion.V1);
          readPayload(aSrc, true);
        }
      }
      else if (subVersion == 43)
      {
        readFields(aSrc);
      }
      else
      {
        throw new RuntimeException("Incompatable grunt version '" + subVersion + "'");
      }
    }
  }
  
  /**
   * With aIsFirstClass false, the id is read only when an int tag of 42 comes first; otherwise it
   * stays 0.
   */
  protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream aSrc, boolean aIsFirstClass)
    throws IOException
  {
    if ((aIsFirstClass) || ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))) {
      builderOwnerId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
    }
  }
  
  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, builderOwnerId.longValue());
  }
  
  @Override
  public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, builderOwnerId.longValue());
  }
  
  public String toString()
  {
    String s = "KingdomBuilderRemoved [";
    s = s + "builderOwnerID=" + builderOwnerId;
    s = s + "]";
    return s;
  }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readPayload(in, tagRead);
    }

    public void writePayload(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

package com.prirevik.greedforglory.message;

import java.io.IOException;

/**
 * Announces the removal of a builder, identified only by its owner id.
 */
public class KingdomBuilderRemoved extends com.prirevik.grunt.core.GruntMessage
{
  public KingdomBuilderRemoved()
  {
    super("KingdomBuilderRemoved1");
  }
  
  /**
   * Stays 0 if the stream carries no field.
   */
  public Long builderOwnerId = Long.valueOf(0L);
  
  protected void readFields(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    if (aSrc.available() == 0) {
      return;
    }
    // This is the only field, so there is no RETURN case; reading ends after it either way.
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      builderOwnerId = com.prirevik.grunt.core.io.StreamUtils.readLong(aSrc);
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
      setVersion(com.prirevik.grunt.core.GruntVersion.V1);
    }
    else
    {
      // 42: legacy payload after three zero bytes, 43: tagged fields
      subVersion = aSrc.read();
      if (subVersion == 42)
      {
        if ((aSrc.read() == 0) && (aSrc.read() == 0) && (aSrc.read() == 0))
        {
          setVersion(com.prirevik.grunt.core.GruntVersion.V1);
          // true skips a marker before the id, since the constructor already consumed 42 and three
          // zero bytes.
          readFieldsChecked(aSrc, true);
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
  
  protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream aSrc, boolean aIsFirstClass)
    throws IOException
  {
    if ((aIsFirstClass) || ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.StreamUtils.readInt(aSrc) == 42))) {
      builderOwnerId = com.prirevik.grunt.core.io.StreamUtils.readLong(aSrc);
    }
  }
  
  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    aDst.write(16);
    com.prirevik.grunt.core.io.StreamUtils.writeLong(aDst, builderOwnerId.longValue());
  }
  
  @Override
  public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    // The leading 42 lets this payload be read nested with aIsFirstClass false.
    com.prirevik.grunt.core.io.StreamUtils.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.StreamUtils.writeLong(aDst, builderOwnerId.longValue());
  }
  
  public String toString()
  {
    String s = "KingdomBuilderRemoved [";
    s = s + "builderOwnerID=" + builderOwnerId;
    s = s + "]";
    return s;
  }
}

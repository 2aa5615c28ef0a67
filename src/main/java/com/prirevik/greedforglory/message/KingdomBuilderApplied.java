/*
 * Records an applied builder: an embedded KingdomBuilder, an apply time, a super flag and an
 * artifact bonus, in the same two layouts as KingdomBuilder. In the marker-byte layout, one 16
 * marker stands for the builder, and its five fields follow inline between beginNested and
 * endNested. In the int-tag layout the builder is handled by KingdomBuilder.readPayload and
 * writePayload, so an outer 42 tag is followed by the builder's own 42 tag. The version byte read
 * by the stream constructor picks the layout.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.Date;

public class KingdomBuilderApplied extends com.prirevik.grunt.core.GruntMessage
{
  public KingdomBuilderApplied()
  {
    super("KingdomBuilderApplied1");
  }
  
  /**
   * Starts as a default builder so writers can read its fields before any decode. Both readers
   * replace it with a new instance, so builder fields missing from the wire come out as defaults,
   * not as values left from before.
   */
  public KingdomBuilder builder = new KingdomBuilder();
  /**
   * Carried on the wire as epoch milliseconds, and the default Date(0) is the epoch.
   */
  public Date applyTime = new Date(0L);
  /**
   * Kept apart from builder.isSuper and builder.artifactBonus, and no reader or writer copies
   * values between them.
   */
  public Boolean superBuilder = Boolean.valueOf(false);
  public Float artifactBonus = Float.valueOf(0.0F);
  
  /**
   * Uses the same stop rules as KingdomBuilder.readFields, first on the nested builder fields and
   * then on the three outer fields.
   */
  protected void readFields(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      // The nested section holds the builder's fields in KingdomBuilder order, each with its own
      // 16 marker. A RETURN inside it ends the whole method.
      aSrc.beginNested();
      builder = new KingdomBuilder();
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          builder.builderOwnerId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
          break;
        case RETURN: 
          return;
        }
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          builder.builderOwnerName = com.prirevik.grunt.core.io.GruntStreams.readString(aSrc);
          break;
        case RETURN: 
          return;
        }
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          builder.buildingId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
          break;
        case RETURN: 
          return;
        }
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          builder.isSuper = com.prirevik.grunt.core.io.GruntStreams.readBoolean(aSrc);
          break;
        case RETURN: 
          return;
        }
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          builder.artifactBonus = com.prirevik.grunt.core.io.GruntStreams.readFloat(aSrc);
          break;
        case RETURN: 
          return;
        }
      }
      aSrc.endNested();
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      // The long is epoch milliseconds, as written from applyTime.getTime().
      applyTime = new Date(com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc));
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      superBuilder = com.prirevik.grunt.core.io.GruntStreams.readBoolean(aSrc);
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      artifactBonus = com.prirevik.grunt.core.io.GruntStreams.readFloat(aSrc);
      break;
    }
  }
  
  public KingdomBuilderApplied(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    super("KingdomBuilderApplied1", aSrc);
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
        // Passing true makes readPayload treat these four bytes as the builder's outer tag, and
        // the builder still reads its own tag after them.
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
   * The outer tag gates the builder, which reads its own tag and fields through readPayload with
   * false. After that, applyTime, superBuilder and artifactBonus each need another 42 tag, and the
   * first missing tag ends reading. For example, a stream that ends right after the builder leaves
   * applyTime at the epoch and the other two fields at their defaults.
   */
  protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream aSrc, boolean aIsFirstClass)
    throws IOException
  {
    if ((aIsFirstClass) || ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42)))
    {
      builder = new KingdomBuilder();
      builder.readPayload(aSrc, false);
      if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
      {
        applyTime = new Date(com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc));
        if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
        {
          superBuilder = com.prirevik.grunt.core.io.GruntStreams.readBoolean(aSrc);
          if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42)) {
            artifactBonus = com.prirevik.grunt.core.io.GruntStreams.readFloat(aSrc);
          }
        }
      }
    }
  }
  
  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    // This first 16 is the marker for the builder as a whole. The markers inside the nested
    // section belong to its five fields, mirroring readFields.
    aDst.write(16);
    aDst.beginNested();
    aDst.write(16);
    
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, builder.builderOwnerId.longValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeString(aDst, builder.builderOwnerName);
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, builder.buildingId.longValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeBoolean(aDst, builder.isSuper.booleanValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeFloat(aDst, builder.artifactBonus.floatValue());
    
    aDst.endNested();
    
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, applyTime.getTime());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeBoolean(aDst, superBuilder.booleanValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeFloat(aDst, artifactBonus.floatValue());
  }
  
  @Override
  public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    // This is the outer tag for the builder, and builder.writePayload then writes its own 42
    // before the owner id. readPayload consumes the two tags in the same order.
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    builder.writePayload(aDst);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, applyTime.getTime());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeBoolean(aDst, superBuilder.booleanValue());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeFloat(aDst, artifactBonus.floatValue());
  }
  
  public String toString()
  {
    String s = "KingdomBuilderApplied [";
    s = s + "builder=" + builder;
    s = s + ", applyTime=" + applyTime;
    s = s + ", superBuilder=" + superBuilder;
    s = s + ", artifactBonus=" + artifactBonus;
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

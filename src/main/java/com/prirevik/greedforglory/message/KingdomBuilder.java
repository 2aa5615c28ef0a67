/*
 * Holds one builder record (owner id, owner name, building id, super flag, artifact bonus) and
 * converts it to and from two wire layouts. The stream constructor reads a version byte. 43
 * selects readFields, where a 16 marker byte comes before each field. 42 followed by three zero
 * bytes selects readPayload, where an int tag of 42 comes before each field. writeFields and
 * writeTaggedFields emit those same layouts in the same field order, so a reader and its writer
 * must change together.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class KingdomBuilder extends com.prirevik.grunt.core.GruntMessage
{
  public KingdomBuilder()
  {
    super("KingdomBuilder1");
  }
  
  /**
   * Each boxed field starts non-null because both writers unbox it directly, so setting a number
   * or flag field to null makes writing throw NullPointerException.
   */
  public Long builderOwnerId = Long.valueOf(0L);
  public String builderOwnerName = "";
  public Long buildingId = Long.valueOf(0L);
  public Boolean isSuper = Boolean.valueOf(false);
  public Float artifactBonus = Float.valueOf(0.0F);
  
  /**
   * Before each field it stops if the stream is empty, then asks readFieldAction about the next 16
   * marker. READ decodes the field and RETURN ends reading. Any other action leaves the field at
   * its current value and moves on. Fields not reached keep their defaults.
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
      builderOwnerId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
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
      builderOwnerName = com.prirevik.grunt.core.io.GruntStreams.readString(aSrc);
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
      buildingId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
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
      isSuper = com.prirevik.grunt.core.io.GruntStreams.readBoolean(aSrc);
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    // The last field needs no RETURN case, because the method ends either way.
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      artifactBonus = com.prirevik.grunt.core.io.GruntStreams.readFloat(aSrc);
      break;
    }
  }
  
  public KingdomBuilder(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    super("KingdomBuilder1", aSrc);
    int subVersion;
    // With nothing left after the superclass header, the message is taken as V1 with every field
    // at its default.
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
        // Reading stops at the first nonzero byte, and then no field is read and setFormatVersion
        // is not called. Passing true tells readPayload that these four bytes already served as
        // the first field's tag.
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
        // Any version byte other than 42 or 43 aborts construction with an unchecked exception.
        throw new RuntimeException("Incompatable grunt version '" + subVersion + "'");
      }
    }
  }
  
  /**
   * Reads the int-tag layout as a chain: a field is read only while the stream is non-empty and
   * the next int equals 42. The first failed check ends the chain, so later fields keep their
   * defaults, and an int that is not 42 is still consumed. KingdomBuilderApplied passes false, so
   * the builder reads its own first tag.
   */
  protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream aSrc, boolean aIsFirstClass)
    throws IOException
  {
    if ((aIsFirstClass) || ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42)))
    {
      builderOwnerId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
      if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
      {
        builderOwnerName = com.prirevik.grunt.core.io.GruntStreams.readString(aSrc);
        if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
        {
          buildingId = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
          if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
          {
            isSuper = com.prirevik.grunt.core.io.GruntStreams.readBoolean(aSrc);
            if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42)) {
              artifactBonus = com.prirevik.grunt.core.io.GruntStreams.readFloat(aSrc);
            }
          }
        }
      }
    }
  }
  
  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    // Each 16 is the marker readFields expects before the matching field.
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, builderOwnerId.longValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeString(aDst, builderOwnerName);
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, buildingId.longValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeBoolean(aDst, isSuper.booleanValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeFloat(aDst, artifactBonus.floatValue());
  }
  
  @Override
  public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    // Each 42 is the tag readPayload checks before the matching field.
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, builderOwnerId.longValue());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeString(aDst, builderOwnerName);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, buildingId.longValue());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeBoolean(aDst, isSuper.booleanValue());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeFloat(aDst, artifactBonus.floatValue());
  }
  
  public String toString()
  {
    String s = "KingdomBuilder [";
    s = s + "builderOwnerID=" + builderOwnerId;
    s = s + ", builderOwnerName=" + builderOwnerName;
    s = s + ", buildingID=" + buildingId;
    s = s + ", isSuper=" + isSuper;
    s = s + ", artifactBonus=" + artifactBonus;
    s = s + "]";
    return s;
  }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readPayload(in, tagRead);
    }

    /**
     * KingdomBuilderApplied.writeTaggedFields calls this to embed the builder, its leading 42 tag
     * included.
     */
    public void writePayload(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

/*
 * Holds one treasure reward (its type, level, a list of extra strings and whether it was smashed)
 * and moves it to and from Grunt streams. The stream constructor picks the layout from a leading
 * byte. readTaggedFields decodes what writeFields emits, a 0x10 byte before each field, and
 * readFields decodes what writeTaggedFields emits, an int 0x2A before each field. Both use the
 * order type, level, additionalInfo, wasSmashed, and both stop early at end of stream.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.List;

public class TreasureReward
   extends com.prirevik.grunt.core.GruntMessage
{
   /**
    * Defaults are NONE, 0, an empty list and false; they remain for any field that a stream ends
    * before.
    */
   public TreasureRewardType type = TreasureRewardType.NONE;
   public Integer level = 0;
   public List<String> additionalInfo = new java.util.ArrayList<String>(0);
   public Boolean wasSmashed = false;
   
   public TreasureReward()
   {
      super("TreasureReward1");
   }
   
   /**
    * An empty stream means V1 with defaults. 0x2A followed by three zero bytes means the 0x2A
    * layout with its first marker already consumed, and if any of those bytes is non-zero nothing
    * is read. 0x2B means the 0x10 layout, and any other byte throws.
    */
   public TreasureReward(com.prirevik.grunt.core.io.GruntInputStream mydis) throws IOException
   {
      super("TreasureReward1", mydis);
      
      // empty input stream
      if (mydis.available() == 0)
         this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
      else
      {
         final int version = mydis.read();
         
         // grunt version 1
         if (version == 0x2A)
         {
            if (mydis.read() == 0 && mydis.read() == 0 && mydis.read() == 0)
            {
               this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
               this.readFields(mydis, true);
            }
         }
         // grunt version 2
         else if (version == 0x2B)
            this.readTaggedFields(mydis);
         else
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
      }
   }
   
   /**
    * Each field sits behind a 0x10 marker checked by readAction. READ decodes it, RETURN stops the
    * read, and any other action skips to the next field. A stream that runs out before a field
    * leaves it and the rest at defaults.
    */
   protected void readTaggedFields(com.prirevik.grunt.core.io.GruntInputStream mydis) throws IOException
   {
      // type
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op = readAction(0x10, mydis);
      
      switch (op)
      {
         case READ:
            final int typeOrdinal = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            // Ordinals outside 0 to 23 decode as NONE: 4 gives DIAMONDS, while 24 gives NONE.
            this.type = typeOrdinal >= 0 && typeOrdinal < TreasureRewardType.getValues().length ? TreasureRewardType.getValues()[typeOrdinal] : TreasureRewardType.NONE;
            break;
         case RETURN:
            return;
      }
      
      // level
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op1 = readAction(0x10, mydis);
      
      switch (op1)
      {
         case READ:
            this.level = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            break;
         case RETURN:
            return;
      }
      
      // additionalInfo
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op2 = readAction(0x10, mydis);
      
      switch (op2)
      {
         case READ:
            final int additionalInfoSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            // Capacity is clamped to the remaining byte count: a size of 500 with 12 bytes left
            // reserves 12 slots, and a negative size reserves none and reads no strings.
            this.additionalInfo = new java.util.ArrayList<String>(Math.max(0, Math.min(additionalInfoSize, mydis.available())));
            
            for (int i = 0; i < additionalInfoSize; i++)
            {
               final String additionalInfoElement = com.prirevik.grunt.core.io.GruntIO.readString(mydis);
               this.additionalInfo.add(additionalInfoElement);
            }
            
            break;
         case RETURN:
            return;
      }
      
      // wasSmashed
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op3 = readAction(0x10, mydis);
      
      // wasSmashed is last, so only READ matters; any other action just ends the method.
      switch (op3)
      {
         case READ:
            this.wasSmashed = com.prirevik.grunt.core.io.GruntIO.readBoolean(mydis);
            break;
      }
   }
   
   /**
    * Reads the 0x2A layout; with ignoreHeaders true the marker before type is skipped, since the
    * constructor consumed it. Every later field needs bytes left and a next int equal to 0x2A. The
    * first miss leaves that field and those after it unchanged, so a reward with no additionalInfo
    * marker keeps its current wasSmashed too.
    */
   protected void readFields(com.prirevik.grunt.core.io.GruntInputStream mydis, boolean ignoreHeaders) throws IOException
   {
      if (ignoreHeaders || (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A))
      {
         final int typeOrdinal = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
         this.type = typeOrdinal >= 0 && typeOrdinal < TreasureRewardType.getValues().length ? TreasureRewardType.getValues()[typeOrdinal] : TreasureRewardType.NONE;
         
         if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
         {
            this.level = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            
            if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
            {
               final int additionalInfoSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
               this.additionalInfo = new java.util.ArrayList<String>(Math.max(0, Math.min(additionalInfoSize, mydis.available())));
               
               for (int i = 0; i < additionalInfoSize; i++)
               {
                  final String additionalInfoElement = com.prirevik.grunt.core.io.GruntIO.readString(mydis);
                  this.additionalInfo.add(additionalInfoElement);
               }
               
               if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
                  this.wasSmashed = com.prirevik.grunt.core.io.GruntIO.readBoolean(mydis);
            }
         }
      }
   }
   
   /**
    * Writes the layout readTaggedFields reads, a 0x10 byte before each field, with additionalInfo
    * as its int size followed by each string.
    */
   @Override
   public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream mydos) throws IOException
   {
      // type
      mydos.write(0x10);
      // type is stored as its ordinal, which ties the wire format to TreasureRewardType's constant
      // order.
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.type.ordinal());
      
      // level
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.level);
      
      // additionalInfo
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.additionalInfo.size());
      
      for (String additionalInfoElem : this.additionalInfo)
         com.prirevik.grunt.core.io.GruntIO.writeString(mydos, additionalInfoElem);
      
      // wasSmashed
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeBoolean(mydos, this.wasSmashed);
   }
   
   /**
    * Writes the layout readFields reads, an int 0x2A before each field, otherwise encoded exactly
    * as writeFields.
    */
   @Override
   public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream mydos) throws IOException
   {
      // type
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.type.ordinal());
      
      // level
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.level);
      
      // additionalInfo
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.additionalInfo.size());
      
      for (String additionalInfoElem : this.additionalInfo)
         com.prirevik.grunt.core.io.GruntIO.writeString(mydos, additionalInfoElem);
      
      // wasSmashed
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeBoolean(mydos, this.wasSmashed);
   }
   
   /**
    * Renders as TreasureReward [type=..., level=..., additionalInfo=..., wasSmashed=...].
    */
   @Override
   public String toString()
   {
      final StringBuilder toStr = new StringBuilder();
      
      toStr.append("type=" + this.type);
      toStr.append(", level=" + this.level);
      toStr.append(", additionalInfo=" + this.additionalInfo);
      toStr.append(", wasSmashed=" + this.wasSmashed);
      
      return "TreasureReward [" + toStr.toString() + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead becomes ignoreHeaders, so true means the first 0x2A marker was already consumed.
        this.readFields(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        // This one-argument overload reads the 0x10-marked layout via readTaggedFields.
        this.readTaggedFields(in);
    }

    // Other spellings of the hooks, called by other message classes.

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Emits the 0x2A-marked layout, the one that readFields and readFieldsChecked decode.
        this.writeTaggedFields(out);
    }
}

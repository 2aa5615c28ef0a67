/*
 * Holds one trap (an id, a Position, a TrapType, a level, a wall id and an ammo count) and moves
 * it to and from Grunt streams in two layouts. The stream constructor dispatches on a leading
 * byte. readTaggedFields decodes what writeFields emits, a 0x10 byte before each field, and
 * readFields decodes what writeTaggedFields emits, an int 0x2A before each field. Position is the
 * one nested value: the 0x10 layout brackets its x and y between startNested and endNested, while
 * the 0x2A layout hands it to Position's own reader and writer.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

public class TrapData
   extends com.prirevik.grunt.core.GruntMessage
{
   /**
    * Boxed fields start at zero or DEFAULT, so any field that a short stream omits keeps these
    * values.
    */
   public Long iD = 0L;
   public Position position = new Position();
   public TrapType type = TrapType.DEFAULT;
   public Integer level = 0;
   public Long wallID = 0L;
   public Integer ammo = 0;
   
   public TrapData()
   {
      super("TrapData1");
   }
   
   /**
    * An empty stream means V1 with defaults. 0x2A plus three zero bytes means the 0x2A layout with
    * its first marker already consumed, 0x2B means the 0x10 layout, and any other byte throws.
    */
   public TrapData(com.prirevik.grunt.core.io.GruntInputStream mydis) throws IOException
   {
      super("TrapData1", mydis);
     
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
    * Reads iD, position, type, level, wallID and ammo in that order, each behind a 0x10 marker.
    * READ decodes, RETURN stops the read, and running out of bytes before a field stops it too,
    * leaving later fields at their defaults.
    */
   protected void readTaggedFields(com.prirevik.grunt.core.io.GruntInputStream mydis) throws IOException
   {
      // iD
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op = readAction(0x10, mydis);
      
      switch (op)
      {
         case READ:
            this.iD = com.prirevik.grunt.core.io.GruntIO.readLong(mydis);
            break;
         case RETURN:
            return;
      }
      
      // position
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op1 = readAction(0x10, mydis);
      
      switch (op1)
      {
         case READ:
            // startNested and endNested bracket the sub-fields, matching the same pair around x
            // and y in writeFields.
            mydis.startNested();
            // Position is replaced with a fresh instance before its sub-fields are read, so an x
            // or y that the stream lacks keeps the new instance's value rather than the previous
            // one.
            this.position = new Position();
            
            // position.x
            if (mydis.available() != 0)
            {
               final com.prirevik.grunt.core.ReadAction position__op = readAction(0x10, mydis);
               
               switch (position__op)
               {
                  case READ:
                     this.position.x = com.prirevik.grunt.core.io.GruntIO.readFloat(mydis);
                     break;
                  case RETURN:
                     // A RETURN inside position ends the whole read, so type, level, wallID and
                     // ammo stay at their defaults.
                     return;
               }
            }
            
            // position.y
            if (mydis.available() != 0)
            {
               final com.prirevik.grunt.core.ReadAction position__op1 = readAction(0x10, mydis);
               
               switch (position__op1)
               {
                  case READ:
                     this.position.y = com.prirevik.grunt.core.io.GruntIO.readFloat(mydis);
                     break;
                  case RETURN:
                     return;
               }
            }
            
            mydis.endNested();
            break;
         case RETURN:
            return;
      }
      
      // type
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op2 = readAction(0x10, mydis);
      
      switch (op2)
      {
         case READ:
            final int typeOrdinal = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            // Ordinals outside 0 to 9 fall back to DEFAULT: 5 gives FLARE, while 10 or -1 give
            // DEFAULT.
            this.type = typeOrdinal >= 0 && typeOrdinal < TrapType.getValues().length ? TrapType.getValues()[typeOrdinal] : TrapType.DEFAULT;
            break;
         case RETURN:
            return;
      }
      
      // level
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op3 = readAction(0x10, mydis);
      
      switch (op3)
      {
         case READ:
            this.level = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            break;
         case RETURN:
            return;
      }
      
      // wallID
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op4 = readAction(0x10, mydis);
      
      switch (op4)
      {
         case READ:
            this.wallID = com.prirevik.grunt.core.io.GruntIO.readLong(mydis);
            break;
         case RETURN:
            return;
      }
      
      // ammo
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op5 = readAction(0x10, mydis);
      
      // This is the last field, so only READ is handled; any other action simply ends the method.
      switch (op5)
      {
         case READ:
            this.ammo = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            break;
      }
   }
   
   /**
    * Reads the layout writeTaggedFields emits, an int 0x2A before each field. Each field after iD
    * is read only if bytes remain and the next int equals 0x2A, so the first miss leaves that
    * field and every later one unchanged. With ignoreHeaders true the check before iD is skipped,
    * because the constructor already consumed that marker.
    */
   protected void readFields(com.prirevik.grunt.core.io.GruntInputStream mydis, boolean ignoreHeaders) throws IOException
   {
      if (ignoreHeaders || (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A))
      {
         this.iD = com.prirevik.grunt.core.io.GruntIO.readLong(mydis);
         
         if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
         {
            this.position = new Position();
            // The 0x2A read just above is TrapData's marker for position. Passing false tells the
            // nested reader not to skip a marker of its own, mirroring writeTaggedFields, which
            // writes that marker and then calls position.writeTaggedFields.
            this.position.readFields(mydis, false);
            
            if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
            {
               final int typeOrdinal = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
               this.type = typeOrdinal >= 0 && typeOrdinal < TrapType.getValues().length ? TrapType.getValues()[typeOrdinal] : TrapType.DEFAULT;
               
               if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
               {
                  this.level = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
                  
                  if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
                  {
                     this.wallID = com.prirevik.grunt.core.io.GruntIO.readLong(mydis);
                     
                     if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
                        this.ammo = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
                  }
               }
            }
         }
      }
   }
   
   /**
    * Writes the layout readTaggedFields reads: a 0x10 byte before each field, with position
    * written as a nested block holding its own 0x10-marked x and y as floats.
    */
   @Override
   public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream mydos) throws IOException
   {
      // iD
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, this.iD);
      
      // position
      mydos.write(0x10);
      mydos.startNested();
      
      // position.x
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeFloat(mydos, this.position.x.floatValue());
      
      // position.y
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeFloat(mydos, this.position.y.floatValue());
      
      mydos.endNested();
      
      // type
      mydos.write(0x10);
      // type goes out as its ordinal, so TrapType's constant order is part of the wire format.
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.type.ordinal());
      
      // level
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.level);
      
      // wallID
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, this.wallID);
      
      // ammo
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.ammo);
   }
   
   /**
    * Writes the layout readFields reads, an int 0x2A before each field, and delegates position's
    * contents to Position.writeTaggedFields.
    */
   @Override
   public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream mydos) throws IOException
   {
      // iD
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, this.iD);
      
      // position
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      this.position.writeTaggedFields(mydos);
      
      // type
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.type.ordinal());
      
      // level
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.level);
      
      // wallID
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, this.wallID);
      
      // ammo
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.ammo);
   }
   
   /**
    * Renders as TrapData [iD=..., position=..., type=..., level=..., wallID=..., ammo=...], with
    * position shown by its own toString.
    */
   @Override
   public String toString()
   {
      final StringBuilder toStr = new StringBuilder();
      
      toStr.append("iD=" + this.iD);
      toStr.append(", position=" + this.position);
      toStr.append(", type=" + this.type);
      toStr.append(", level=" + this.level);
      toStr.append(", wallID=" + this.wallID);
      toStr.append(", ammo=" + this.ammo);
      
      return "TrapData [" + toStr.toString() + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed as ignoreHeaders, so true means the first 0x2A marker is already
        // consumed.
        this.readFields(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        // This one-argument overload reads the 0x10-marked layout through readTaggedFields.
        this.readTaggedFields(in);
    }
}

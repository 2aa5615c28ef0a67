/*
 * Holds a list of timed events as four separately sized lists (event types, start dates, end dates
 * and extra strings) and moves them to and from Grunt streams in two layouts. The stream
 * constructor reads a leading byte. 0x2B selects readTaggedFields, which matches what writeFields
 * emits, a 0x10 byte before each field. 0x2A followed by three zero bytes selects readFields,
 * which matches what writeTaggedFields emits, an int 0x2A before each field. Both readers keep the
 * order types, startTimes, endTimes, extra, and stop at end of stream, leaving later fields at
 * their defaults.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.List;

public class TimedEventsData
   extends com.prirevik.grunt.core.GruntMessage
{
   /**
    * Each list carries its own length on the wire, so nothing keeps the four sizes equal. All
    * start empty, so a message built with the no-argument constructor writes four zero-length
    * lists.
    */
   public List<TimedEventType> types = new java.util.ArrayList<TimedEventType>(0);
   public List<java.util.Date> startTimes = new java.util.ArrayList<java.util.Date>(0);
   public List<java.util.Date> endTimes = new java.util.ArrayList<java.util.Date>(0);
   public List<String> extra = new java.util.ArrayList<String>(0);
   
   public TimedEventsData()
   {
      super("TimedEvents1");
   }
   
   /**
    * Only the 0x2A branch records a version here; a 0x2B stream goes straight to readTaggedFields
    * without calling setVersion.
    */
   public TimedEventsData(com.prirevik.grunt.core.io.GruntInputStream mydis) throws IOException
   {
      super("TimedEvents1", mydis);
      
      // empty input stream
      if (mydis.available() == 0)
         this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
      else
      {
         final int version = mydis.read();
         
         // grunt version 1
         if (version == 0x2A)
         {
            // The 0x2A byte and three zeros take the place of the first field's int marker, which
            // is why readFields is told to skip it. If any of the three bytes is non-zero, the
            // remaining ones are not read and no fields are decoded.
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
    * Reads fields in declared order, each behind a 0x10 marker checked by readAction. READ decodes
    * the field, RETURN stops the whole read, and any other action leaves that field untouched and
    * moves to the next. Running out of bytes before a field also stops, so a stream that ends
    * after any field still decodes, with the rest at defaults.
    */
   protected void readTaggedFields(com.prirevik.grunt.core.io.GruntInputStream mydis) throws IOException
   {
      // types
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op = readAction(0x10, mydis);
      
      switch (op)
      {
         case READ:
            final int typesSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            // Initial capacity is clamped to the bytes still available, so a corrupt size cannot
            // force a huge allocation. A size of 1000000 with 40 bytes left reserves 40 slots; a
            // negative size reserves 0 and skips the loop, leaving the list empty.
            this.types = new java.util.ArrayList<TimedEventType>(Math.max(0, Math.min(typesSize, mydis.available())));
            
            for (int i = 0; i < typesSize; i++)
            {
               final int typesElemOrdinal = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
               // Ordinals map through the cached array, and anything outside 0 to 32 becomes NONE
               // instead of throwing: ordinal 3 gives BONUS_DIAMONDS, while 33 or -1 give NONE.
               final TimedEventType typesElement = typesElemOrdinal >= 0 && typesElemOrdinal < TimedEventType.getValues().length ? TimedEventType.getValues()[typesElemOrdinal] : TimedEventType.NONE;
               
               this.types.add(typesElement);
            }
            
            break;
         case RETURN:
            return;
      }
      
      // startTimes
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op1 = readAction(0x10, mydis);
      
      switch (op1)
      {
         case READ:
            final int startTimesSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            this.startTimes = new java.util.ArrayList<java.util.Date>(Math.max(0, Math.min(startTimesSize, mydis.available())));
            
            for (int i = 0; i < startTimesSize; i++)
            {
               // Dates travel as the long millisecond value from getTime, so no time zone is part
               // of the data.
               final java.util.Date startTimesElement = new java.util.Date(com.prirevik.grunt.core.io.GruntIO.readLong(mydis));
               this.startTimes.add(startTimesElement);
            }
            
            break;
         case RETURN:
            return;
      }
      
      // endTimes
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op2 = readAction(0x10, mydis);
      
      switch (op2)
      {
         case READ:
            final int endTimesSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            this.endTimes = new java.util.ArrayList<java.util.Date>(Math.max(0, Math.min(endTimesSize, mydis.available())));
            
            for (int i = 0; i < endTimesSize; i++)
            {
               final java.util.Date endTimesElement = new java.util.Date(com.prirevik.grunt.core.io.GruntIO.readLong(mydis));
               this.endTimes.add(endTimesElement);
            }
            
            break;
         case RETURN:
            return;
      }
      
      // extra
      if (mydis.available() == 0)
         return;
      
      final com.prirevik.grunt.core.ReadAction op3 = readAction(0x10, mydis);
      
      switch (op3)
      {
         case READ:
            final int extraSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            this.extra = new java.util.ArrayList<String>(Math.max(0, Math.min(extraSize, mydis.available())));
            
            for (int i = 0; i < extraSize; i++)
            {
               // readString is the counterpart of the writeString call used by both writers.
               final String extraElement = com.prirevik.grunt.core.io.GruntIO.readString(mydis);
               this.extra.add(extraElement);
            }
            
            break;
         case RETURN:
            return;
      }
   }
   
   /**
    * Reads the layout writeTaggedFields emits, an int 0x2A before each field. Each later field is
    * read only if bytes remain and the next int equals 0x2A; the first miss leaves that field and
    * all after it at their current values. With ignoreHeaders true the first marker check is
    * skipped, because the constructor has already consumed it.
    */
   protected void readFields(com.prirevik.grunt.core.io.GruntInputStream mydis, boolean ignoreHeaders) throws IOException
   {
      if (ignoreHeaders || (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A))
      {
         // types
         {
            final int typesSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
            this.types = new java.util.ArrayList<TimedEventType>(Math.max(0, Math.min(typesSize, mydis.available())));
            
            for (int i = 0; i < typesSize; i++)
            {
               final int typesElemOrdinal = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
               final TimedEventType typesElement = typesElemOrdinal >= 0 && typesElemOrdinal < TimedEventType.getValues().length ? TimedEventType.getValues()[typesElemOrdinal] : TimedEventType.NONE;
               
               this.types.add(typesElement);
            }
         }
         
         if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
         {
            // startTimes
            {
               final int startTimesSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
               this.startTimes = new java.util.ArrayList<java.util.Date>(Math.max(0, Math.min(startTimesSize, mydis.available())));
               
               for (int i = 0; i < startTimesSize; i++)
               {
                  final java.util.Date startTimesElement = new java.util.Date(com.prirevik.grunt.core.io.GruntIO.readLong(mydis));
                  this.startTimes.add(startTimesElement);
               }
            }
            
            if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
            {
               // endTimes
               {
                  final int endTimesSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
                  this.endTimes = new java.util.ArrayList<java.util.Date>(Math.max(0, Math.min(endTimesSize, mydis.available())));
                  
                  for (int i = 0; i < endTimesSize; i++)
                  {
                     final java.util.Date endTimesElement = new java.util.Date(com.prirevik.grunt.core.io.GruntIO.readLong(mydis));
                     this.endTimes.add(endTimesElement);
                  }
               }
               
               if (mydis.available() != 0 && com.prirevik.grunt.core.io.GruntIO.readInt(mydis) == 0x2A)
               {
                  // extra
                  {
                     final int extraSize = com.prirevik.grunt.core.io.GruntIO.readInt(mydis);
                     this.extra = new java.util.ArrayList<String>(Math.max(0, Math.min(extraSize, mydis.available())));
                     
                     for (int i = 0; i < extraSize; i++)
                     {
                        final String extraElement = com.prirevik.grunt.core.io.GruntIO.readString(mydis);
                        this.extra.add(extraElement);
                     }
                  }
               }
            }
         }
      }
   }
   
   /**
    * Writes the layout readTaggedFields reads: one 0x10 byte before each field, then each list's
    * int size followed by its elements. A null Date element fails here, because getTime is called
    * on it.
    */
   @Override
   public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream mydos) throws IOException
   {   
      // types
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.types.size());
      
      // Types are stored by ordinal, so the enum's constant order is part of the wire format.
      for (TimedEventType typesElem : this.types)
         com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, typesElem.ordinal());
      
      // startTimes
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.startTimes.size());
      
      for (java.util.Date startTimesElem : this.startTimes)
         com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, startTimesElem.getTime());
      
      // endTimes
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.endTimes.size());
      
      for (java.util.Date endTimesElem : this.endTimes)
         com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, endTimesElem.getTime());
      
      // extra
      mydos.write(0x10);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.extra.size());
      
      for (String extraElem : this.extra)
         com.prirevik.grunt.core.io.GruntIO.writeString(mydos, extraElem);
   }
   
   /**
    * Writes the layout readFields reads: an int 0x2A before each field instead of a 0x10 byte,
    * with identical size and element encoding.
    */
   @Override
   public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream mydos) throws IOException
   {
      // types
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.types.size());
      
      for (TimedEventType typesElem : this.types)
         com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, typesElem.ordinal());
      
      // startTimes
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.startTimes.size());
      
      for (java.util.Date startTimesElem : this.startTimes)
         com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, startTimesElem.getTime());
      
      // endTimes
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.endTimes.size());
      
      for (java.util.Date endTimesElem : this.endTimes)
         com.prirevik.grunt.core.io.GruntIO.writeLong(mydos, endTimesElem.getTime());
      
      // extra
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, 0x2A);
      com.prirevik.grunt.core.io.GruntIO.writeInt(mydos, this.extra.size());
      
      for (String extraElem : this.extra)
         com.prirevik.grunt.core.io.GruntIO.writeString(mydos, extraElem);
   }
   
   /**
    * Renders as TimedEvents [types=..., startTimes=..., endTimes=..., extra=...], using each
    * list's own toString and Date's default formatting.
    */
   @Override
   public String toString()
   {
      final StringBuilder toStr = new StringBuilder();
      
      toStr.append("types=" + this.types);
      toStr.append(", startTimes=" + this.startTimes);
      toStr.append(", endTimes=" + this.endTimes);
      toStr.append(", extra=" + this.extra);
      
      return "TimedEvents [" + toStr.toString() + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed as ignoreHeaders, so true means the caller has already consumed the
        // first 0x2A marker.
        this.readFields(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        // Despite the name, this one-argument overload reads the 0x10-marked layout through
        // readTaggedFields, not the 0x2A layout.
        this.readTaggedFields(in);
    }

    // Other spellings of the hooks, called by other message classes.

    protected void readFrom(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Ends in readFields with tagRead as ignoreHeaders, the same as readFieldsChecked.
        this.readFieldsChecked(in, tagRead);
    }
}

/*
 * Carries one kingdom's row: id, name, rank change, flag, member and glory figures, a list of
 * friend ids, a league tier and a war id. The stream constructor sets every default first, then
 * dispatches on the format byte like the other messages. A 42 goes to the marker-chained
 * readFieldsChecked and a 43 to the header-guarded readFields. The flag is the only nested value:
 * the header layout wraps it in beginNested/endNested, and the marker layout hands it to
 * KingdomFlag's own readFieldsChecked and writeFieldsChecked. All four reader and writer methods
 * share one field order and must keep it.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.BaseMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KingdomRow extends BaseMessage {

   public Long kingdomId;
   public String name;
   public Integer rankDelta;
   public KingdomFlag flag;
   public Integer memberCount;
   public Integer glory;
   public Integer minGlory;
   /**
    * Sent as an int count followed by one long per id.
    */
   public List<Long> facebookFriends;
   /**
    * Decoded from an ordinal; out-of-range values become COPPER.
    */
   public LeagueTier2 newLeague;
   public Long currentWar;


   public KingdomRow() {
      super("KingdomRow1");
      this.kingdomId = Long.valueOf(0L);
      this.name = "";
      this.rankDelta = Integer.valueOf(0);
      this.flag = new KingdomFlag();
      this.memberCount = Integer.valueOf(0);
      this.glory = Integer.valueOf(0);
      this.minGlory = Integer.valueOf(0);
      this.facebookFriends = new ArrayList(0);
      this.newLeague = LeagueTier2.COPPER;
      this.currentWar = Long.valueOf(0L);
   }

   /**
    * Defaults are set before reading, so fields that are omitted or skipped keep them; an empty
    * stream gives V1 with every default.
    */
   public KingdomRow(GruntInputStream in) throws IOException {
      super("KingdomRow1", in);
      this.kingdomId = Long.valueOf(0L);
      this.name = "";
      this.rankDelta = Integer.valueOf(0);
      this.flag = new KingdomFlag();
      this.memberCount = Integer.valueOf(0);
      this.glory = Integer.valueOf(0);
      this.minGlory = Integer.valueOf(0);
      this.facebookFriends = new ArrayList(0);
      this.newLeague = LeagueTier2.COPPER;
      this.currentWar = Long.valueOf(0L);
      if(in.available() == 0) {
         this.setVersion(MessageVersion.V1);
      } else {
         // 42 introduces the legacy marker format, 43 the tagged format
         int format = in.read();
         if(format == 42) {
            // Three zero bytes must follow the 42, and the constructor consumes them, so
            // readFieldsChecked gets first=true and reads the kingdom id without a marker. If any
            // of the three bytes is nonzero, nothing is read.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(MessageVersion.V1);
               this.readFieldsChecked(in, true);
            }
         } else {
            if(format != 43) {
               // Any other format byte, such as 0 or 44, aborts construction.
               throw new RuntimeException("Incompatable grunt version \'" + format + "\'");
            }

            this.readFields(in);
         }
      }

   }

   /**
    * Reads ten header-guarded fields in declaration order. RETURN from any header stops reading,
    * and any result other than READ or RETURN leaves that field at its default and moves to the
    * next. An exhausted stream leaves all later fields at their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      int value;
      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.kingdomId = Long.valueOf(StreamUtils.readLong(in));
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.name = StreamUtils.readString(in);
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.rankDelta = Integer.valueOf(StreamUtils.readInt(in));
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            // The flag's own header and name are read between beginNested and endNested, mirroring
            // writeFields, and a fresh KingdomFlag replaces the default only when the outer header
            // gives READ.
            in.beginNested();
            this.flag = new KingdomFlag();
            if(in.available() != 0) {
               switch(this.readFieldHeader(16, in)) {
               // A RETURN here ends the whole readFields, not just the flag, so every field after
               // the flag keeps its default.
               case RETURN:
                  return;
               case READ:
                  this.flag.name = StreamUtils.readString(in);
               }
            }

            in.endNested();
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.memberCount = Integer.valueOf(StreamUtils.readInt(in));
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.glory = Integer.valueOf(StreamUtils.readInt(in));
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            this.minGlory = Integer.valueOf(StreamUtils.readInt(in));
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            // value holds the friend count here and the league ordinal further down.
            value = StreamUtils.readInt(in);
            // Capacity is capped by the remaining bytes and floored at zero. Example: a count of
            // 500 with 80 bytes left gives capacity 80, and a negative count gives an empty list.
            this.facebookFriends = new ArrayList(Math.max(0, Math.min(value, in.available())));

            for(int index = 0; index < value; ++index) {
               Long friendId = Long.valueOf(StreamUtils.readLong(in));
               this.facebookFriends.add(friendId);
            }
          }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case RETURN:
            return;
         case READ:
            value = StreamUtils.readInt(in);
            // Example: 0 maps to getValues()[0], while -1 or a value at or past the array length
            // gives COPPER.
            this.newLeague = value >= 0 && value < LeagueTier2.getValues().length?LeagueTier2.getValues()[value]:LeagueTier2.COPPER;
          }
      }

      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         // The final field needs no RETURN case because nothing follows it.
         case READ:
            this.currentWar = Long.valueOf(StreamUtils.readLong(in));
         }
      }
   }

   /**
    * Each nested level needs remaining bytes and a next int of 42 before it reads its field, and
    * the first failed check ends the chain. The marker int is consumed even when it is not 42.
    * Example: a stream that ends after minGlory leaves facebookFriends empty, newLeague COPPER and
    * currentWar 0.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean first) throws IOException {
      if(first || in.available() != 0 && StreamUtils.readInt(in) == 42) {
         this.kingdomId = Long.valueOf(StreamUtils.readLong(in));
         if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
            this.name = StreamUtils.readString(in);
            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
               this.rankDelta = Integer.valueOf(StreamUtils.readInt(in));
               if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                  this.flag = new KingdomFlag();
                  // false is passed here, unlike the constructor's true. The bytes read come from
                  // flag.writeFieldsChecked in writeTaggedFields, so both sides must change
                  // together.
                  this.flag.readFieldsChecked(in, false);
                  if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                     this.memberCount = Integer.valueOf(StreamUtils.readInt(in));
                     if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                        this.glory = Integer.valueOf(StreamUtils.readInt(in));
                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                           this.minGlory = Integer.valueOf(StreamUtils.readInt(in));
                           if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                              int size = StreamUtils.readInt(in);
                              // Same capacity cap as in readFields; the loop still reads size
                              // longs.
                              this.facebookFriends = new ArrayList(Math.max(0, Math.min(size, in.available())));

                              for(int index = 0; index < size; ++index) {
                                 Long friendId = Long.valueOf(StreamUtils.readLong(in));
                                 this.facebookFriends.add(friendId);
                              }

                              if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                 int ordinal = StreamUtils.readInt(in);
                                 this.newLeague = ordinal >= 0 && ordinal < LeagueTier2.getValues().length?LeagueTier2.getValues()[ordinal]:LeagueTier2.COPPER;
                                 if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                    this.currentWar = Long.valueOf(StreamUtils.readLong(in));
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * The byte 16 goes before every field, once outside the flag's nested block and once inside it,
    * which is the sequence readFields walks.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeInt(out, this.rankDelta.intValue());
      out.write(16);
      out.beginNested();
      out.write(16);
      StreamUtils.writeString(out, this.flag.name);
      out.endNested();
      out.write(16);
      StreamUtils.writeInt(out, this.memberCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.glory.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      out.write(16);
      // The count goes first, then each id as a long, and readFields rebuilds the list in this
      // order.
      StreamUtils.writeInt(out, this.facebookFriends.size());
      Iterator iterator = this.facebookFriends.iterator();

      Long friendId;
      while(iterator.hasNext()) {
         friendId = (Long)iterator.next();
         StreamUtils.writeLong(out, friendId.longValue());
      }

      out.write(16);
      // The league goes out as its ordinal, so the order of the LeagueTier2 constants is part of
      // the wire layout.
      StreamUtils.writeInt(out, this.newLeague.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.currentWar.longValue());
   }

   /**
    * The int marker 42 goes before every field, and the flag's own bytes come from
    * flag.writeFieldsChecked between the flag marker and the memberCount marker.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rankDelta.intValue());
      StreamUtils.writeInt(out, 42);
      this.flag.writeFieldsChecked(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.memberCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.glory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.facebookFriends.size());
      Iterator iterator = this.facebookFriends.iterator();

      Long friendId;
      while(iterator.hasNext()) {
         friendId = (Long)iterator.next();
         StreamUtils.writeLong(out, friendId.longValue());
      }

      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.newLeague.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.currentWar.longValue());
   }

   @Override
   public String toString() {
      // The kingdom id is labelled "iD" in the output.
      String fields = "iD=" + this.kingdomId;
      fields = fields + ", name=" + this.name;
      fields = fields + ", rankDelta=" + this.rankDelta;
      fields = fields + ", flag=" + this.flag;
      fields = fields + ", memberCount=" + this.memberCount;
      fields = fields + ", glory=" + this.glory;
      fields = fields + ", minGlory=" + this.minGlory;
      fields = fields + ", facebookFriends=" + this.facebookFriends;
      fields = fields + ", newLeague=" + this.newLeague;
      fields = fields + ", currentWar=" + this.currentWar;
      return "KingdomRow [" + fields + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    public void writeFieldsChecked(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Produces the same bytes as writeTaggedFields, under the name other messages call for
        // nested values.
        this.writeTaggedFields(out);
    }
}

/*
 * Describes a timed event: an action code; start, end and reward-end times; display text fields; a
 * target player; and a list of excluded platform names. The stream constructor reads the first
 * body byte and dispatches to readFields for the 16-marker layout or to readFieldsChecked for the
 * 42-tagged layout, while writeFields and writeTaggedFields emit those layouts. All four walk the
 * fourteen fields in the same declared order, and that order is the wire contract: a field
 * inserted anywhere but the end shifts every later field for existing readers. The
 * excluded-platform list is the only variable-length part, and its count goes through readCount.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;

/**
 * Message Event.
 * Fields missing from a short body keep the defaults set here.
 */
public class Event extends GruntMessage {
   /**
    * These defaults apply to every field a short body leaves out, and the Date fields default to
    * epoch millisecond 0.
    */
   public Long action = 0L;
   public Date endTime = new Date(0L);
   public Date startTime = new Date(0L);
   public Long id = 0L;
   public String title = "";
   public String description = "";
   public String buttonText = "";
   public String link = "";
   public String imagePath = "";
   public String body = "";
   public String subtitle = "";
   public Long targetPlayerId = 0L;
   public List<String> excludedPlatforms = new ArrayList<String>();
   public Date rewardEndTime = new Date(0L);

   /**
    * Creates an event with every field at its default, ready to fill in and write.
    */
   public Event() {
      super("Event1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Event(GruntInputStream in) throws IOException {
      super("Event1", in);
      // An empty body keeps every default, with all Date fields at the epoch.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // tagRead is true because the 42 and these three zero bytes count as the action
               // field's tag.
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Reads up to fourteen fields in order, each only while bytes remain; if the stream runs out
    * after subtitle, then targetPlayerId, excludedPlatforms and rewardEndTime keep their defaults.
    * RETURN from readFieldAction ends decoding at once, and any other non-READ action leaves only
    * that field at its default.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.action = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Dates travel as milliseconds since the epoch and are rebuilt with new Date(long).
            this.endTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.title = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.description = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.buttonText = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.link = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.imagePath = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.body = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.subtitle = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.targetPlayerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The count is read after enterNested, mirroring the brackets writeFields puts around
            // the list.
            in.enterNested();
            int w901 = readCount(in);
            // A fresh list replaces the default, so a count of 0 still yields a new empty list.
            this.excludedPlatforms = new ArrayList<String>();
            for (int w902 = 0; w902 < w901; ++w902) {
               this.excludedPlatforms.add(StreamUtils.readString(in));
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // rewardEndTime comes last on the wire, so bodies that stop before it keep the epoch
            // default.
            this.rewardEndTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Unless tagRead is true, even the first field needs a 42 tag; each later field needs remaining
    * bytes and a 42 tag, and the first mismatch stops decoding with the rest at their defaults.
    * The tag int is consumed whether or not it matches.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.action = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buttonText = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.link = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.imagePath = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.body = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.subtitle = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.targetPlayerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // This layout has no nesting: the count follows the 42 tag directly, as writeTaggedFields
         // writes it.
         int w904 = readCount(in);
         this.excludedPlatforms = new ArrayList<String>();
         for (int w905 = 0; w905 < w904; ++w905) {
            this.excludedPlatforms.add(StreamUtils.readString(in));
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewardEndTime = new Date(StreamUtils.readLong(in));
   }

      /**
       * Rejects a negative count or one above in.available(); with 2 bytes left, a count of 7
       * throws IOException before any string is read.
       */
      private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Puts a 16 marker before each of the fourteen fields in declared order; readFields consumes
    * one marker per field through readFieldAction.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.action.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.title);
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      StreamUtils.writeString(out, this.buttonText);
      out.write(16);
      StreamUtils.writeString(out, this.link);
      out.write(16);
      StreamUtils.writeString(out, this.imagePath);
      out.write(16);
      StreamUtils.writeString(out, this.body);
      out.write(16);
      StreamUtils.writeString(out, this.subtitle);
      out.write(16);
      StreamUtils.writeLong(out, this.targetPlayerId.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.excludedPlatforms.size());
      // Names are written in list order after the size, and readFields appends them in the same
      // order, so order survives a round trip.
      for (String w907 : this.excludedPlatforms) {
         StreamUtils.writeString(out, w907);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.rewardEndTime.getTime());
   }

   /**
    * Mirrors writeFields, with the int 42 as each field's tag and no nesting around the list.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.action.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.title);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.buttonText);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.link);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.imagePath);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.body);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.subtitle);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.targetPlayerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.excludedPlatforms.size());
      for (String w908 : this.excludedPlatforms) {
         StreamUtils.writeString(out, w908);
      }
      // This tag follows the last list element directly, so the size written above must match the
      // elements written, or rewardEndTime will not line up with its tag.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rewardEndTime.getTime());
   }

   @Override
   public String toString() {
      // Prints every field, including body and link; Date values use Date.toString in the default
      // time zone.
      return "Event [action=" + this.action + ", endTime=" + this.endTime + ", startTime=" + this.startTime + ", id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", buttonText=" + this.buttonText + ", link=" + this.link + ", imagePath=" + this.imagePath + ", body=" + this.body + ", subtitle=" + this.subtitle + ", targetPlayerId=" + this.targetPlayerId + ", excludedPlatforms=" + this.excludedPlatforms + ", rewardEndTime=" + this.rewardEndTime + "]";
   }
}

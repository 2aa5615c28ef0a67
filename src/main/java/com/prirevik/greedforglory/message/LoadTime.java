/*
 * Describes one timed load step: a text key, a ResourceIcon, start and end timestamps, an event
 * label and an elapsed time in milliseconds. Decoding picks one of two readers by the header byte.
 * readFields walks the marker format, where a 16 byte leads each field, and readFieldsChecked
 * walks the tagged format, where the int 42 leads each field. writeFields and writeTaggedFields
 * write the same six fields in the same order, and all four methods share that order, so a new
 * field must go at the end of each.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;

/**
 * Message LoadTime.
 * Fields missing from a short body keep the defaults set here.
 */
public class LoadTime extends GruntMessage {
   public String key = "";
   /**
    * Also the value a received ordinal decodes to when it is out of range for ResourceIcon.
    */
   public ResourceIcon costType = ResourceIcon.ANDROID;
   /**
    * Defaults to the epoch, millisecond 0, and keeps that value when a body ends before this
    * field.
    */
   public Date startTime = new Date(0L);
   public Date endTime = new Date(0L);
   public String event = "";
   /**
    * This field is boxed and both writers call longValue(), so assigning null makes writing throw
    * NullPointerException.
    */
   public Long elapsedMillis = 0L;

   public LoadTime() {
      super("LoadTime1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public LoadTime(GruntInputStream in) throws IOException {
      super("LoadTime1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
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
    * Each block reads one field only while bytes remain, so a body that ends early leaves the
    * later fields at their defaults. readFieldAction(16, in) decides for each field: READ takes
    * the value, RETURN stops the whole method, and any other result leaves that field unread and
    * moves on to the next check.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.key = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // Decodes the ordinal: 0 maps to the first ResourceIcon constant, while a negative
            // value or one at or past the constant count, such as 99 when there are fewer
            // constants, becomes ANDROID instead of throwing.
            this.costType = v1 >= 0 && v1 < ResourceIcon.cachedValues().length ? ResourceIcon.cachedValues()[v1] : ResourceIcon.ANDROID;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long is taken as milliseconds since the epoch, which matches getTime() on the
            // write side.
            this.startTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.event = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.elapsedMillis = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true the caller has already consumed the first tag, so the key is read at
      // once; otherwise an int must be read and must equal 42.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.key = StreamUtils.readString(in);
      // A missing or wrong tag ends decoding. The mismatched int has already been consumed, and
      // the remaining fields keep their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.costType = v2 >= 0 && v2 < ResourceIcon.cachedValues().length ? ResourceIcon.cachedValues()[v2] : ResourceIcon.ANDROID;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.event = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.elapsedMillis = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeString(out, this.key);
      out.write(16);
      StreamUtils.writeInt(out, this.costType.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.event);
      out.write(16);
      StreamUtils.writeLong(out, this.elapsedMillis.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.key);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.costType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.event);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.elapsedMillis.longValue());
   }

   @Override
   public String toString() {
      return "LoadTime [key=" + this.key + ", costType=" + this.costType + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", event=" + this.event + ", elapsedMillis=" + this.elapsedMillis + "]";
   }
}

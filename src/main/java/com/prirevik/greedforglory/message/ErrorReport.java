/*
 * Holds an error report: a contact string, a ResourceIcon platform, a timestamp, and a
 * string-to-string map of extra data. The stream constructor reads the first body byte and hands
 * decoding to readFields for the 16-marker layout or to readFieldsChecked for the 42-tagged
 * layout. writeFields and writeTaggedFields produce those two layouts. The map travels as a count
 * followed by key/value string pairs, and readCount bounds that count before any pair is read.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Message ErrorReport.
 * Fields missing from a short body keep the defaults set here.
 */
public class ErrorReport extends GruntMessage {
   public String userContact = "";
   /**
    * Also the fallback for any platform ordinal outside ResourceIcon's range.
    */
   public ResourceIcon platform = ResourceIcon.ANDROID;
   /**
    * Defaults to epoch millisecond 0; on the wire, time travels as the millisecond value from
    * getTime().
    */
   public Date time = new Date(0L);
   public Map<String, String> data = new HashMap<String, String>();

   public ErrorReport() {
      super("ErrorReport1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public ErrorReport(GruntInputStream in) throws IOException {
      super("ErrorReport1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // tagRead is true because the 42 and these three zero bytes serve as userContact's
               // tag.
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
    * Each field needs remaining bytes and a READ action; RETURN aborts the rest, and any other
    * action keeps that field's default and moves on to the next field.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.userContact = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An ordinal of -1, or one at least as large as the number of ResourceIcon constants,
            // becomes ANDROID.
            this.platform = v1 >= 0 && v1 < ResourceIcon.cachedValues().length ? ResourceIcon.cachedValues()[v1] : ResourceIcon.ANDROID;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.time = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The count is read after enterNested, mirroring writeFields.
            int v2 = readCount(in);
            this.data = new HashMap<String, String>();
            for (int v3 = 0; v3 < v2; ++v3) {
               String v4;
               String v5;
               v4 = StreamUtils.readString(in);
               v5 = StreamUtils.readString(in);
               // A repeated key overwrites the earlier value, so the map can hold fewer entries
               // than the count; for example, a count of 2 with key "a" twice yields one entry
               // holding the second value.
               this.data.put(v4, v5);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * The first tag is skipped when tagRead is true; every later field needs remaining bytes and a
    * 42 tag, otherwise decoding stops and the rest keep their defaults.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userContact = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v6 = StreamUtils.readInt(in);
         this.platform = v6 >= 0 && v6 < ResourceIcon.cachedValues().length ? ResourceIcon.cachedValues()[v6] : ResourceIcon.ANDROID;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.time = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v7 = readCount(in);
         this.data = new HashMap<String, String>();
         for (int v8 = 0; v8 < v7; ++v8) {
            String v9;
            String v10;
            v9 = StreamUtils.readString(in);
            v10 = StreamUtils.readString(in);
            this.data.put(v9, v10);
         }
   }

   /**
    * Throws IOException for a negative count or one above in.available(), such as 10 with 4 bytes
    * left; a count of 0 gives an empty map.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeString(out, this.userContact);
      out.write(16);
      StreamUtils.writeInt(out, this.platform.ordinal());
      out.write(16);
      // getTime() gives milliseconds since the epoch, and readFields rebuilds the Date from the
      // same long.
      StreamUtils.writeLong(out, this.time.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.data.size());
      // Pairs are written in HashMap iteration order, which is unspecified, so equal maps may
      // encode in different pair orders; readers must not rely on pair order.
      for (Map.Entry<String, String> v11 : this.data.entrySet()) {
         StreamUtils.writeString(out, v11.getKey());
         StreamUtils.writeString(out, v11.getValue());
      }
      out.exitNested();
   }

   /**
    * Uses the same order as writeFields, with the int 42 before each field and no nesting around
    * the map.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.userContact);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.platform.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.data.size());
      for (Map.Entry<String, String> v12 : this.data.entrySet()) {
         StreamUtils.writeString(out, v12.getKey());
         StreamUtils.writeString(out, v12.getValue());
      }
   }

   @Override
   public String toString() {
      // The Date prints through Date.toString, which uses the JVM's default time zone.
      return "ErrorReport [userContact=" + this.userContact + ", platform=" + this.platform + ", time=" + this.time + ", data=" + this.data + "]";
   }
}

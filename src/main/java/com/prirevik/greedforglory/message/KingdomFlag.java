/*
 * Holds three strings and moves them through two wire layouts: a marker layout, where each value
 * follows a 16 byte that readFieldAction interprets, and a tagged layout, where each value follows
 * an int 42. KingdomInfo and KingdomInfo2 call readFields and readFieldsChecked directly to read a
 * nested flag in either layout. Both readers stop at the first field they cannot find, so a short
 * body leaves the later strings empty.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message KingdomFlag.
 * Fields missing from a short body keep the defaults set here.
 */
public class KingdomFlag extends GruntMessage {
   public String name = "";
   public String id = "";
   public String flagId = "";

   public KingdomFlag() {
      super("KingdomFlag1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public KingdomFlag(GruntInputStream in) throws IOException {
      super("KingdomFlag1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         // The 42 byte takes the place of the first field tag, which is why readFieldsChecked is
         // told the tag was already read.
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
    * Fields come in the fixed order name, id, flagId. Reading stops when no bytes remain or
    * readFieldAction yields RETURN; any other result skips only that assignment.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flagId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true, the first tag counts as consumed; otherwise an int is read and must
      // equal 42. A missing or different tag ends the read, and the int read for the check is
      // consumed either way.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flagId = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The order and the 16 markers must match readFields, or a reader puts each string into the
      // wrong field.
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeString(out, this.id);
      out.write(16);
      StreamUtils.writeString(out, this.flagId);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.id);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.flagId);
   }

   /**
    * These write aliases all emit the tagged layout, and the read aliases below all run
    * readFieldsChecked; none of them touch the marker layout.
    */
   public void writeFieldsChecked(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeFieldsTagged(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeDelimited(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeLegacyFields(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   protected void readFieldsTagged(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readFieldsPrefixed(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readLegacyFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "KingdomFlag [name=" + this.name + ", id=" + this.id + ", flagId=" + this.flagId + "]";
   }
}

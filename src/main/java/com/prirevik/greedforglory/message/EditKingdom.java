/*
 * Carries a kingdom edit (description, a nested KingdomFlag, a minimum glory and a join policy),
 * with defaults that survive when a body stops early. The stream constructor looks at the first
 * body byte and hands decoding to readFields for the layout with a 16 marker per field, or to
 * readFieldsChecked for the layout with an int 42 tag per field. writeFields and writeTaggedFields
 * produce the same two layouts. All four methods walk the fields in one fixed order, and peers
 * already depend on it, so reordering any field breaks them.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message EditKingdom.
 * Fields missing from a short body keep the defaults set here.
 */
public class EditKingdom extends GruntMessage {
   public String description = "";
   public KingdomFlag flag = new KingdomFlag();
   public Integer minGlory = 0;
   /**
    * Also the fallback whenever a decoded policy ordinal is out of range.
    */
   public KingdomPolicy policy = KingdomPolicy.ANYONE;

   public EditKingdom() {
      super("EditKingdom1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public EditKingdom(GruntInputStream in) throws IOException {
      super("EditKingdom1", in);
      // When no bytes remain after the header, the message holds only the field defaults.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The 42 together with these three zero bytes stands for the description field's tag,
            // so readFieldsChecked is called with tagRead true and reads the description straight
            // away.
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
    * Each field is read only while bytes remain, so a body that ends after minGlory leaves policy
    * at ANYONE. For each field, readFieldAction works from the marker 16: READ decodes the field,
    * RETURN stops the whole read, and any other result keeps this field's default and moves on to
    * the next.
    */
   protected void readFields(GruntInputStream in) throws IOException {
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
            // The flag is decoded between enterNested and exitNested, the same bracketing
            // writeFields uses, and a fresh KingdomFlag replaces the default one.
            in.enterNested();
            this.flag = new KingdomFlag();
            this.flag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minGlory = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int w951 = StreamUtils.readInt(in);
            // Out-of-range ordinals fall back to ANYONE instead of throwing; for example, -1 or a
            // value equal to the number of constants both decode as ANYONE.
            this.policy = w951 >= 0 && w951 < KingdomPolicy.values().length ? KingdomPolicy.values()[w951] : KingdomPolicy.ANYONE;
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * After the first field, each field is read only when bytes remain and the next int is the tag
    * 42; any other tag stops decoding and the remaining fields keep their defaults. The tag int is
    * consumed even when it is not 42.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = new KingdomFlag();
         // Passed false, so the flag's first tag is not treated as already read, unlike the
         // top-level call from the constructor.
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minGlory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w952 = StreamUtils.readInt(in);
         this.policy = w952 >= 0 && w952 < KingdomPolicy.values().length ? KingdomPolicy.values()[w952] : KingdomPolicy.ANYONE;
   }

   /**
    * Writes a 16 byte before every field, in the order readFields expects, with the flag between
    * enterNested and exitNested; all four fields are always written.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.policy.ordinal());
   }

   /**
    * Writes the int 42 before every field in readFieldsChecked's order; the flag adds its own
    * tagged fields with no nesting brackets.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minGlory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.policy.ordinal());
   }

   @Override
   public String toString() {
      return "EditKingdom [description=" + this.description + ", flag=" + this.flag + ", minGlory=" + this.minGlory + ", policy=" + this.policy + "]";
   }
}

/*
 * Holds a badge count and six KingdomWarSummary values and moves them through two wire layouts.
 * The stream constructor reads one version byte. A 43 body goes to readFields, which walks
 * marker-prefixed fields with a nested section around each summary. A 42 body goes to
 * readFieldsChecked, which walks 42-int-prefixed fields without nesting. writeFields and
 * writeTaggedFields emit the matching layouts. All four paths visit the fields in the order
 * attacker, defender, badgeCount, firstKingdom, secondKingdom, kingdomA, kingdomB, so moving a
 * field means changing every path together.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message WarSummary.
 * Fields missing from a short body keep the defaults set here.
 */
public class WarSummary extends GruntMessage {
   /**
    * Every summary starts as a fresh non-null object because both writers call methods on it
    * directly. A field left out of a short body keeps this instance.
    */
   public KingdomWarSummary attacker = new KingdomWarSummary();
   public KingdomWarSummary defender = new KingdomWarSummary();
   /**
    * Sits between the summaries, so in the marker layout it is a bare int with no nested section
    * around it, unlike its neighbours.
    */
   public Integer badgeCount = 0;
   public KingdomWarSummary firstKingdom = new KingdomWarSummary();
   public KingdomWarSummary secondKingdom = new KingdomWarSummary();
   public KingdomWarSummary kingdomA = new KingdomWarSummary();
   public KingdomWarSummary kingdomB = new KingdomWarSummary();

   public WarSummary() {
      super("WarSummary1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public WarSummary(GruntInputStream in) throws IOException {
      super("WarSummary1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true skips the leading marker check, so reading begins straight away with
               // attacker.
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               // An unexpected version byte, for example 0 or 44, throws RuntimeException. It is
               // unchecked, so a caller that catches only IOException will not catch it.
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // For each field, READ decodes it and RETURN ends reading with later fields unchanged.
         // Any other action falls through to the next field without this field's value being read
         // here.
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // A new summary is built and filled inside its own nested section rather than reusing
            // the default, so any reference held to the old summary keeps its previous contents.
            this.attacker = new KingdomWarSummary();
            this.attacker.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.defender = new KingdomWarSummary();
            this.defender.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.badgeCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.firstKingdom = new KingdomWarSummary();
            this.firstKingdom.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.secondKingdom = new KingdomWarSummary();
            this.secondKingdom.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.kingdomA = new KingdomWarSummary();
            this.kingdomA.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.kingdomB = new KingdomWarSummary();
            this.kingdomB.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true goes straight to attacker. Otherwise the stream must hold bytes and the next
      // int must be 42. Each later guard works the same way: a non-42 int is consumed and reading
      // stops, leaving every field after it at its default.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attacker = new KingdomWarSummary();
         // false makes each summary check its own leading marker before its first field.
         this.attacker.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defender = new KingdomWarSummary();
         this.defender.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.badgeCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.firstKingdom = new KingdomWarSummary();
         this.firstKingdom.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.secondKingdom = new KingdomWarSummary();
         this.secondKingdom.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomA = new KingdomWarSummary();
         this.kingdomA.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomB = new KingdomWarSummary();
         this.kingdomB.readFieldsChecked(in, false);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Each 16 is the byte that readFieldAction(16, in) checks. The enterNested/exitNested pair
      // around each summary must match the pairs in readFields one for one.
      out.write(16);
      out.enterNested();
      this.attacker.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.defender.writeFields(out);
      out.exitNested();
      out.write(16);
      // badgeCount is unboxed with intValue(), so a null value throws here, before the remaining
      // summaries are written.
      StreamUtils.writeInt(out, this.badgeCount.intValue());
      out.write(16);
      out.enterNested();
      this.firstKingdom.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.secondKingdom.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.kingdomA.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.kingdomB.writeFields(out);
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // The tagged layout puts a 42 int before every field and calls each summary's
      // writeTaggedFields with no nesting. readFieldsChecked undoes this with tagRead false for
      // every summary.
      StreamUtils.writeInt(out, 42);
      this.attacker.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.defender.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.badgeCount.intValue());
      StreamUtils.writeInt(out, 42);
      this.firstKingdom.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.secondKingdom.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.kingdomA.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.kingdomB.writeTaggedFields(out);
   }

   @Override
   public String toString() {
      // Each summary is printed through its own toString, so the result nests their text in field
      // order.
      return "WarSummary [attacker=" + this.attacker + ", defender=" + this.defender + ", badgeCount=" + this.badgeCount + ", firstKingdom=" + this.firstKingdom + ", secondKingdom=" + this.secondKingdom + ", kingdomA=" + this.kingdomA + ", kingdomB=" + this.kingdomB + "]";
   }
}

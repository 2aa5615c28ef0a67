/*
 * Decodes and encodes a NewBattle1 message made of a success flag and one nested BattleRecord. The
 * constructor picks the body layout from the first byte and hands off to readFields (marker
 * layout) or readFieldsChecked (tagged layout). writeFields and writeTaggedFields produce those
 * same two layouts. Every reader and writer keeps the field order success then battle.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message NewBattle.
 * Fields missing from a short body keep the defaults set here.
 */
public class NewBattle extends GruntMessage {
   public Boolean success = false;
   public BattleRecord battle = new BattleRecord();

   public NewBattle() {
      super("NewBattle1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public NewBattle(GruntInputStream in) throws IOException {
      super("NewBattle1", in);
      // An empty body sets V1 and leaves success false and battle as a fresh empty record.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // If any of the three bytes after 42 is nonzero, no fields are read and setVersion is
            // not called.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passing true makes readFieldsChecked skip reading a marker before success,
               // because the leading tag bytes were just consumed here.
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

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // Only READ consumes the field. RETURN stops with this and later fields at their
         // defaults. Any other result leaves success false and goes on to the next field.
         switch (readFieldAction(16, in)) {
         case READ:
            this.success = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The record is read inside its own enterNested/exitNested pair, matching the pair
            // writeFields puts around it.
            in.enterNested();
            this.battle = new BattleRecord();
            this.battle.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false, the first int must equal 42. End of input or any other int returns
      // with both fields at defaults, and that int has already been consumed.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.success = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battle = new BattleRecord();
         // Passes false because the record's own leading 42 marker follows in the stream, as its
         // writeTaggedFields writes it.
         this.battle.readFieldsChecked(in, false);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Marker byte 16 precedes each field; it is the value readFieldAction is given when reading.
      out.write(16);
      // Unboxing throws NullPointerException if success was set to null.
      StreamUtils.writeBoolean(out, this.success.booleanValue());
      out.write(16);
      out.enterNested();
      this.battle.writeFields(out);
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.success.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.battle.writeTaggedFields(out);
   }

   @Override
   public String toString() {
      return "NewBattle [success=" + this.success + ", battle=" + this.battle + "]";
   }
}

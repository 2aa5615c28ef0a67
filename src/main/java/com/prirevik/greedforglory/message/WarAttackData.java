/*
 * Holds a badge count, one KingdomFlag, a name string and a list of KingdomData, and converts them
 * to and from two wire layouts. The stream constructor picks the layout from the first byte.
 * readFields handles the marker layout, where each field follows a 16 byte checked by
 * readFieldAction and nested objects sit inside enterNested/exitNested pairs. readFieldsChecked
 * handles the tagged layout, where each field follows a 42 int and nothing is nested. writeFields
 * and writeTaggedFields produce these layouts in the same field order, and both readers can stop
 * early, leaving later fields at their defaults.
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

/**
 * Message WarAttackData.
 * Fields missing from a short body keep the defaults set here.
 */
public class WarAttackData extends GruntMessage {
   /**
    * Boxed, and both writers unbox it with intValue(), so assigning null makes writing throw
    * NullPointerException. The other fields are also dereferenced by the writers without any
    * check.
    */
   public Integer badgeCount = 0;
   public KingdomFlag enemyFlag = new KingdomFlag();
   public String enemyName = "";
   public List<KingdomData> targets = new ArrayList<KingdomData>();

   public WarAttackData() {
      super("WarAttackData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public WarAttackData(GruntInputStream in) throws IOException {
      super("WarAttackData1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passing true tells readFieldsChecked that no leading 42 int is to be read, so it
               // starts directly with badgeCount.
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
         // READ decodes the field, and RETURN stops reading with every later field left at its
         // default. Any other action falls out of the switch to the next field without this
         // field's value being read here.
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
            this.enemyFlag = new KingdomFlag();
            this.enemyFlag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.enemyName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The count is read after enterNested, which matches writeFields: it writes the size
            // inside the same nested section. readCount rejects a bad count before it is used to
            // size the list.
            int v1 = readCount(in);
            this.targets = new ArrayList<KingdomData>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               KingdomData v3;
               in.enterNested();
               v3 = new KingdomData();
               v3.readFields(in);
               in.exitNested();
               this.targets.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false, a leading 42 int must be present. Each later guard reads one int and
      // returns if the stream is empty or the int is not 42. A mismatched int is therefore
      // consumed, and the remaining fields keep their defaults.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.badgeCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.enemyFlag = new KingdomFlag();
         // false makes the flag read its own leading marker instead of assuming one was already
         // consumed.
         this.enemyFlag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.enemyName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = readCount(in);
         this.targets = new ArrayList<KingdomData>(v4);
         for (int v5 = 0; v5 < v4; ++v5) {
            KingdomData v6;
            v6 = new KingdomData();
            v6.readFieldsChecked(in, false);
            this.targets.add(v6);
         }
   }

   /**
    * Rejects a negative count and any count above the bytes still available. For example, a count
    * of 1000 with 40 bytes left throws IOException before a list of that capacity is created.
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
      StreamUtils.writeInt(out, this.badgeCount.intValue());
      out.write(16);
      out.enterNested();
      this.enemyFlag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.enemyName);
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.targets.size());
      for (KingdomData v7 : this.targets) {
         out.enterNested();
         v7.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each field follows a 42 int, with no nesting. The flag and each target write their own
      // tagged fields, and readFieldsChecked reads them back with tagRead false.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.badgeCount.intValue());
      StreamUtils.writeInt(out, 42);
      this.enemyFlag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.enemyName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.targets.size());
      for (KingdomData v8 : this.targets) {
         v8.writeTaggedFields(out);
      }
   }

   @Override
   public String toString() {
      return "WarAttackData [badgeCount=" + this.badgeCount + ", enemyFlag=" + this.enemyFlag + ", enemyName=" + this.enemyName + ", targets=" + this.targets + "]";
   }
}

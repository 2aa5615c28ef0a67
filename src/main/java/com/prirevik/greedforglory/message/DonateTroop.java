/*
 * Carries a target id, a nested DonatedTroop and a time through the same two stream layouts as the
 * other messages here. In the marker layout the troop is read and written between enterNested and
 * exitNested, with its own byte-16 markers inside. In the tagged layout the outer 42 for the troop
 * is followed by the troop's own 42 tags. Field order is targetId, troop, time on every path, and
 * time travels as Date.getTime milliseconds.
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
 * Message DonateTroop.
 * Fields missing from a short body keep the defaults set here.
 */
public class DonateTroop extends GruntMessage {
   public Long targetId = 0L;
   public DonatedTroop troop = new DonatedTroop();
   public Date time = new Date(0L);

   public DonateTroop() {
      super("DonateTroop1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public DonateTroop(GruntInputStream in) throws IOException {
      super("DonateTroop1", in);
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

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.targetId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // enterNested and exitNested bracket the nested read and must mirror the writer's
            // calls in writeFields.
            in.enterNested();
            // A fresh instance replaces the default, then reads its own three markered fields and
            // stops at its own RETURN.
            this.troop = new DonatedTroop();
            this.troop.readFields(in);
            in.exitNested();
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
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.targetId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Passing tagRead as false makes the troop expect its own 42, so the tagged stream runs
         // 42, 42, unitType, 42, unitCount, 42, amount, then 42 and time.
         this.troop = new DonatedTroop();
         this.troop.readFieldsChecked(in, false);
      // If no 42 follows the troop, time stays at the epoch, new Date(0L).
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.time = new Date(StreamUtils.readLong(in));
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.targetId.longValue());
      out.write(16);
      out.enterNested();
      this.troop.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.time.getTime());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.targetId.longValue());
      StreamUtils.writeInt(out, 42);
      // No length or end marker surrounds the troop; the reader relies on its fixed three fields.
      this.troop.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
   }

   @Override
   public String toString() {
      return "DonateTroop [targetId=" + this.targetId + ", troop=" + this.troop + ", time=" + this.time + "]";
   }
}

/*
 * Reads and writes an open-chest request, passing the name OpenTreasureChest1 to the superclass.
 * The request holds four boolean options followed by a kingdom id and a chest id as longs. The
 * constructor picks the marker layout or the tagged layout from the first body byte. readFields
 * and readFieldsChecked fill the fields in that fixed order and stop early on a short body, so
 * options that were not sent stay false and ids that were not sent stay 0. writeFields and
 * writeTaggedFields produce the two layouts, and each must stay in step with its reader.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message OpenChestRequest.
 * Fields missing from a short body keep the defaults set here.
 */
public class OpenChestRequest extends GruntMessage {
   public Boolean directOpen = false;
   public Boolean skipKeyAnimation = false;
   public Boolean useFreeKey = false;
   public Boolean openRandomChest = false;
   public Long kingdomId = 0L;
   public Long chestId = 0L;

   public OpenChestRequest() {
      super("OpenTreasureChest1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public OpenChestRequest(GruntInputStream in) throws IOException {
      super("OpenTreasureChest1", in);
      // An empty body sets V1 with every option false and both ids 0.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // A nonzero byte after the 42 tag skips all fields and the setVersion call.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Example: a first byte of 0 throws a RuntimeException naming version '0'.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // READ takes the value. RETURN stops with this and later fields at defaults. Any other
         // result leaves directOpen false and tries the next field.
         switch (readFieldAction(16, in)) {
         case READ:
            this.directOpen = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.skipKeyAnimation = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.useFreeKey = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.openRandomChest = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      // The two ids come last, as longs after the four booleans; inserting a field earlier would
      // shift where both are read.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.chestId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Passing tagRead true skips the first marker check, because the constructor already
      // consumed the four tag bytes.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.directOpen = StreamUtils.readBoolean(in);
      // Each later field needs an int 42 first. Example: a stream ending after useFreeKey returns
      // here, leaving openRandomChest false and both ids 0.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.skipKeyAnimation = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.useFreeKey = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.openRandomChest = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.chestId = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 goes before each field, in the same order readFields expects.
      out.write(16);
      // booleanValue() throws NullPointerException if the field was set to null; the same applies
      // to the longs below.
      StreamUtils.writeBoolean(out, this.directOpen.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.skipKeyAnimation.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.useFreeKey.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.openRandomChest.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.chestId.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // An int 42 goes before each of the six fields, matching the checks in readFieldsChecked.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.directOpen.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.skipKeyAnimation.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.useFreeKey.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.openRandomChest.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.chestId.longValue());
   }

   @Override
   public String toString() {
      return "OpenChestRequest [directOpen=" + this.directOpen + ", skipKeyAnimation=" + this.skipKeyAnimation + ", useFreeKey=" + this.useFreeKey + ", openRandomChest=" + this.openRandomChest + ", kingdomId=" + this.kingdomId + ", chestId=" + this.chestId + "]";
   }
}

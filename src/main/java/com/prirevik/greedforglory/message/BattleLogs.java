/*
 * Groups an attack BattleLog, a defense BattleLog, a badge count and a user id into one message
 * that uses the same two wire layouts as the other messages. The stream constructor reads the
 * header byte and dispatches to readFields or readFieldsChecked. These fill the four fields in a
 * fixed order and stop at the first field that is missing. The two logs delegate to BattleLog's
 * own readers, which delegate in turn to BattleRecord. Position is the only thing that identifies
 * a field on the wire, so the readers and writers must keep the same order.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message BattleLogs.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleLogs extends GruntMessage {
   /**
    * Both logs default to empty instances, so a message that was never read still writes a
    * complete body with two zero-length lists.
    */
   public BattleLog attackLog = new BattleLog();
   public BattleLog defenseLog = new BattleLog();
   public Integer badgeCount = 0;
   public Long userID = 0L;

   public BattleLogs() {
      super("BattleLogs1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleLogs(GruntInputStream in) throws IOException {
      super("BattleLogs1", in);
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
            in.enterNested();
            // A fresh BattleLog is created before reading, so records from an earlier value are
            // dropped. Its readFields runs inside a nested frame that matches the one writeFields
            // opens.
            this.attackLog = new BattleLog();
            this.attackLog.readFields(in);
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
            this.defenseLog = new BattleLog();
            this.defenseLog.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // The plain number fields are not framed, unlike the two logs above.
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
            this.userID = StreamUtils.readLong(in);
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
         // When tagRead is true this first field has no marker check. The nested log still reads
         // its own 42 because it is called with false. That matches the 42 written before
         // attackLog.writeTaggedFields plus the one that method writes itself.
         this.attackLog = new BattleLog();
         this.attackLog.readFieldsChecked(in, false);
      // Every later field needs a 42 int first. If the stream is empty or the int differs, reading
      // stops and the remaining fields keep their defaults. For example, a body that ends after
      // defenseLog leaves badgeCount 0 and userID 0.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseLog = new BattleLog();
         this.defenseLog.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.badgeCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userID = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 comes before every field. The logs are wrapped in nested frames and the two
      // numbers are not, matching readFields.
      out.write(16);
      out.enterNested();
      this.attackLog.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.defenseLog.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.badgeCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.userID.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // A 42 comes before each field, and the nested logs then add their own leading 42. The count
      // goes through writeInt and the id through writeLong, paired with readInt and readLong in
      // the readers.
      StreamUtils.writeInt(out, 42);
      this.attackLog.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.defenseLog.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.badgeCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userID.longValue());
   }

   @Override
   public String toString() {
      return "BattleLogs [attackLog=" + this.attackLog + ", defenseLog=" + this.defenseLog + ", badgeCount=" + this.badgeCount + ", userID=" + this.userID + "]";
   }
}

/*
 * Decodes and encodes one message with fifteen fields: a perk list, three nested records
 * (defender, world data, stats), ids, counters, a start date and an opponent name. The stream
 * constructor uses the first byte to choose between two body formats. In the marker format, byte
 * 16 precedes each field and readFieldAction judges it; readFields reads this format and
 * writeFields writes it. In the tagged format, an int 42 precedes each field; readFieldsChecked
 * reads it and writeTaggedFields writes it. Both readers and both writers walk the fields in the
 * same fixed order, so fields that are never reached keep their declared defaults.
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
import java.util.Date;

/**
 * Message AttackEvent.
 * Fields missing from a short body keep the defaults set here.
 */
public class AttackEvent extends GruntMessage {
   /**
    * Perks travel as their enum ordinals, so reordering or inserting Perk constants changes what
    * existing bodies decode to.
    */
   public List<Perk> perks = new ArrayList<Perk>();
   public UserData defender = new UserData();
   public Long defenderId = 0L;
   public WorldData worldData = new WorldData();
   public Integer level = 0;
   public Integer rankPoints = 0;
   public Integer honorWin = 0;
   public Integer honorLoss = 0;
   /**
    * Epoch zero is the default; on the wire this is the millisecond value from getTime.
    */
   public Date startDate = new Date(0L);
   public String opponentName = "";
   public Long opponentId = 0L;
   public Long battleId = 0L;
   public RewardData stats = new RewardData();
   public Integer unitCapA = 0;
   public Integer unitCapB = 0;

   public AttackEvent() {
      super("FindMatchResponse1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public AttackEvent(GruntInputStream in) throws IOException {
      super("FindMatchResponse1", in);
      // An empty body is accepted as version V1 with every field at its default.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Together with the 42 just read, these bytes form the first field tag, so
            // readFieldsChecked is told that the tag is already consumed.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Only 43 selects the marker format; on this path the version is not set here.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Reads the marker format. For each field, if bytes remain, readFieldAction with marker 16
    * decides between READ, which decodes the value, and RETURN, which stops parsing and leaves
    * this and all later fields as they are. Any other action falls out of the switch and moves on
    * to the next field without reading. Running out of input skips each remaining check, so a
    * truncated body yields the leading fields plus defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Nested values are bracketed by enterNested and exitNested, mirroring writeFields;
            // the two calls must stay paired or every later field is read at the wrong nesting.
            in.enterNested();
            int w951 = readCount(in);
            this.perks = new ArrayList<Perk>(w951);
            for (int w952 = 0; w952 < w951; ++w952) {
               Perk w953;
               int w954 = StreamUtils.readInt(in);
               // Ordinals outside 0 to values().length - 1 decode as UNCHOSEN instead of throwing;
               // with five constants, for example, both 5 and -1 become UNCHOSEN.
               w953 = w954 >= 0 && w954 < Perk.values().length ? Perk.values()[w954] : Perk.UNCHOSEN;
               this.perks.add(w953);
            }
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
            // A fresh UserData replaces the default so that its readFields starts from its own
            // declared defaults.
            this.defender = new UserData();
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
            this.defenderId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.worldData = new WorldData();
            this.worldData.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rankPoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.honorWin = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.honorLoss = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long is taken as milliseconds since the epoch, matching startDate.getTime() in
            // both writers.
            this.startDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.opponentName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.opponentId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battleId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.stats = new RewardData();
            this.stats.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitCapA = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitCapB = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the tagged format. Each field is read only when bytes remain and the next int equals
    * 42; otherwise the method returns and the rest keep their values. A tag other than 42 is still
    * consumed before returning. When tagRead is true, the caller has already consumed the first
    * tag, so the perk list is read at once.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w955 = readCount(in);
         this.perks = new ArrayList<Perk>(w955);
         for (int w956 = 0; w956 < w955; ++w956) {
            Perk w957;
            int w958 = StreamUtils.readInt(in);
            w957 = w958 >= 0 && w958 < Perk.values().length ? Perk.values()[w958] : Perk.UNCHOSEN;
            this.perks.add(w957);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defender = new UserData();
         // Nested records get tagRead false, so each one reads its own leading tag before its
         // fields.
         this.defender.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.worldData = new WorldData();
         this.worldData.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rankPoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.honorWin = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.honorLoss = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Same millisecond interpretation as the marker path.
         this.startDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.opponentName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.opponentId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battleId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stats = new RewardData();
         this.stats.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitCapA = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitCapB = StreamUtils.readInt(in);
   }

      /**
       * Rejects a negative count or one larger than the bytes left, which bounds the list's
       * initial capacity by the input size; for example, a count of 1000 with 40 bytes remaining
       * throws IOException instead of allocating.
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
      out.enterNested();
      // The count goes first so that readCount can size the list before the ordinals are read
      // back.
      StreamUtils.writeInt(out, this.perks.size());
      for (Perk w959 : this.perks) {
         StreamUtils.writeInt(out, w959.ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.defender.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      out.write(16);
      out.enterNested();
      this.worldData.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rankPoints.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.honorWin.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.honorLoss.intValue());
      out.write(16);
      // The date is written as epoch milliseconds, which both readers turn back into a Date.
      StreamUtils.writeLong(out, this.startDate.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.opponentName);
      out.write(16);
      StreamUtils.writeLong(out, this.opponentId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.battleId.longValue());
      out.write(16);
      out.enterNested();
      this.stats.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.unitCapA.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.unitCapB.intValue());
   }

   /**
    * Writes the tagged format read by readFieldsChecked, with an int 42 before every field
    * including the first. The stream constructor's 42-and-three-zero-bytes check consumes that
    * first tag before calling readFieldsChecked with tagRead true.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perks.size());
      for (Perk w960 : this.perks) {
         StreamUtils.writeInt(out, w960.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      // The nested record's own tagged output follows the outer tag; readFieldsChecked with
      // tagRead false reads it back.
      this.defender.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      StreamUtils.writeInt(out, 42);
      this.worldData.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rankPoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.honorWin.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.honorLoss.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.opponentName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.opponentId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.battleId.longValue());
      StreamUtils.writeInt(out, 42);
      this.stats.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCapA.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCapB.intValue());
   }

   @Override
   public String toString() {
      // Lists every field in wire order; perks and nested records appear through their own
      // toString.
      return "AttackEvent [perks=" + this.perks + ", defender=" + this.defender + ", defenderId=" + this.defenderId + ", worldData=" + this.worldData + ", level=" + this.level + ", rankPoints=" + this.rankPoints + ", honorWin=" + this.honorWin + ", honorLoss=" + this.honorLoss + ", startDate=" + this.startDate + ", opponentName=" + this.opponentName + ", opponentId=" + this.opponentId + ", battleId=" + this.battleId + ", stats=" + this.stats + ", unitCapA=" + this.unitCapA + ", unitCapB=" + this.unitCapB + "]";
   }
}

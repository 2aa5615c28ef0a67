package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;

/**
 * Message AttackEvent.
 * Fields missing from a short body keep the defaults set here.
 */
public class AttackEvent extends GruntMessage {
   public Long perks = 0L;
   public Long defender = 0L;
   public Long defenderId = 0L;
   public Long worldData = 0L;
   public Integer level = 0;
   public Integer rankPoints = 0;
   public Integer honorWin = 0;
   public Integer honorLoss = 0;
   public Date startDate = new Date(0L);
   public String opponentName = "";
   public Long opponentId = 0L;
   public Long battleId = 0L;
   public Long stats = 0L;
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
            this.perks = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defender = StreamUtils.readLong(in);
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
            this.worldData = StreamUtils.readLong(in);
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
            this.stats = StreamUtils.readLong(in);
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

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.perks = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defender = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.worldData = StreamUtils.readLong(in);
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
         this.stats = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitCapA = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitCapB = StreamUtils.readInt(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.perks.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defender.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.worldData.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rankPoints.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.honorWin.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.honorLoss.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startDate.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.opponentName);
      out.write(16);
      StreamUtils.writeLong(out, this.opponentId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.battleId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.stats.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.unitCapA.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.unitCapB.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.perks.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defender.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.worldData.longValue());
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
      StreamUtils.writeLong(out, this.stats.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCapA.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitCapB.intValue());
   }

   @Override
   public String toString() {
      return "AttackEvent [perks=" + this.perks + ", defender=" + this.defender + ", defenderId=" + this.defenderId + ", worldData=" + this.worldData + ", level=" + this.level + ", rankPoints=" + this.rankPoints + ", honorWin=" + this.honorWin + ", honorLoss=" + this.honorLoss + ", startDate=" + this.startDate + ", opponentName=" + this.opponentName + ", opponentId=" + this.opponentId + ", battleId=" + this.battleId + ", stats=" + this.stats + ", unitCapA=" + this.unitCapA + ", unitCapB=" + this.unitCapB + "]";
   }
}

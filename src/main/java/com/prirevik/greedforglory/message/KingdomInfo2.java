/*
 * Carries 25 values through the marker and tagged layouts: three nested messages (two UserDisplay,
 * one KingdomFlag), one KingdomRole and plain numbers, booleans and strings. Both constructors
 * pass the name PlayerRow1 to GruntMessage. The stream constructor picks readFields or
 * readFieldsChecked from the first body byte, and each reader fills fields in one fixed order and
 * stops at the first absent one. writeFields and writeTaggedFields emit that same order, so all
 * four methods must be edited together. The role is stored as an ordinal and decoded through
 * KingdomRole.getRoles, with MEMBER as the fallback.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message KingdomInfo2.
 * Fields missing from a short body keep the defaults set here.
 */
public class KingdomInfo2 extends GruntMessage {
   /**
    * Fields are boxed and start non-null. Both writers unbox them or call ordinal, so a null
    * Integer, Long, Boolean or role makes writing throw NullPointerException.
    */
   public Integer glory = 0;
   public Integer rankTrend = 0;
   /**
    * appearance and userDisplay both start as empty UserDisplay instances. Each read that reaches
    * them replaces the instance with a new one.
    */
   public UserDisplay appearance = new UserDisplay();
   public Long id = 0L;
   public Integer rank = 0;
   public Integer troopsDonated = 0;
   public Integer troopsReceived = 0;
   public KingdomRole role = KingdomRole.MEMBER;
   public Boolean online = false;
   public Integer morale = 0;
   public Long shieldTime = 0L;
   public Long warEndTime = 0L;
   public Integer runes = 0;
   public Integer questPoints = 0;
   public UserDisplay userDisplay = new UserDisplay();
   public Long ownerId = 0L;
   public Boolean builderNeeded = false;
   public String runesEarned = "";
   public String playerId = "";
   public Long kingdomName = 0L;
   public Long level = 0L;
   public Long kingdomId = 0L;
   public Long leaderId = 0L;
   public String name = "";
   /**
    * flag is the last field in every reader and writer, so a short body loses it first and leaves
    * the empty KingdomFlag default.
    */
   public KingdomFlag flag = new KingdomFlag();

   public KingdomInfo2() {
      super("PlayerRow1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public KingdomInfo2(GruntInputStream in) throws IOException {
      super("PlayerRow1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The 42 byte counts as the first field tag, hence tagRead is true. If any of the next
            // three bytes is non-zero, reading stops at that byte, no field is read, and
            // setVersion is not called.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Any first byte other than 42 or 43, such as 0 or 44, throws here before a field is
            // read.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // This branch reads fields without calling setVersion.
            readFields(in);
         }
      }
   }

   /**
    * Each block needs bytes left and a READ from readFieldAction for the 16 marker. RETURN ends
    * the whole read, any other result skips that field only, and once the stream is empty every
    * remaining block is skipped.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.glory = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rankTrend = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The nested UserDisplay reads between enterNested and exitNested, just as writeFields
            // brackets it. When its readFields returns, for whatever reason, this method moves on
            // to id.
            in.enterNested();
            this.appearance = new UserDisplay();
            this.appearance.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.troopsDonated = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.troopsReceived = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // The ordinal is checked against the same getRoles array it indexes. For example, 2
            // maps to getRoles()[2] when that array has at least three entries, while -1 or any
            // value at or past its length gives MEMBER.
            this.role = v1 >= 0 && v1 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v1] : KingdomRole.MEMBER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.online = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.morale = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shieldTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.runes = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.questPoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // userDisplay is replaced by a fresh UserDisplay before the nested read, even if that
            // nested body holds no fields.
            this.userDisplay = new UserDisplay();
            this.userDisplay.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ownerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.builderNeeded = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.runesEarned = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.playerId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomName = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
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
            this.leaderId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      // If the stream runs out before this point, flag keeps the KingdomFlag created with the
      // object.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The final nested read: KingdomFlag.readFields reads up to three marked strings and
            // stops early if they are absent.
            in.enterNested();
            this.flag = new KingdomFlag();
            this.flag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * tagRead true means the constructor already took the first tag. Each later field needs an int
    * equal to 42 first; a missing or wrong tag returns at once, leaving all later fields at their
    * defaults, and the int read for the check stays consumed.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rankTrend = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The parent's 42 is followed by the nested UserDisplay reading its own tags with tagRead
         // false. This mirrors writeTaggedFields, which writes this 42 and then calls
         // appearance.writeTaggedFields. Once the nested reader returns, this method expects the
         // tag before id.
         this.appearance = new UserDisplay();
         this.appearance.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopsDonated = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.troopsReceived = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         // The same getRoles range check and MEMBER fallback as in readFields, so both layouts
         // decode role alike.
         this.role = v2 >= 0 && v2 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v2] : KingdomRole.MEMBER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.online = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.morale = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.runes = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.questPoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userDisplay = new UserDisplay();
         // userDisplay uses the same parent-tag-then-nested-tags sequence as appearance.
         this.userDisplay.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ownerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.builderNeeded = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.runesEarned = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.playerId = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomName = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.leaderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // A flag tag of 42 leads into KingdomFlag.readFieldsChecked(in, false), which expects
         // three more 42 tags, one before each string.
         this.flag = new KingdomFlag();
         this.flag.readFieldsChecked(in, false);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Each of the 25 values follows a 16 marker, in the order readFields expects. Dropping or
      // reordering one shifts every later value onto the wrong field.
      out.write(16);
      StreamUtils.writeInt(out, this.glory.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rankTrend.intValue());
      out.write(16);
      // Nested messages write inside enterNested/exitNested, which the marker reader mirrors
      // around its nested readFields calls.
      out.enterNested();
      this.appearance.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.rank.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.troopsDonated.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.troopsReceived.intValue());
      out.write(16);
      // role goes out as its ordinal, while both readers map it back through getRoles, so a round
      // trip needs getRoles()[r.ordinal()] to equal r.
      StreamUtils.writeInt(out, this.role.ordinal());
      out.write(16);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.morale.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shieldTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.warEndTime.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.runes.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.questPoints.intValue());
      out.write(16);
      // userDisplay is the second nested UserDisplay, and its write is bracketed the same way as
      // appearance.
      out.enterNested();
      this.userDisplay.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.builderNeeded.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.runesEarned);
      out.write(16);
      StreamUtils.writeString(out, this.playerId);
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomName.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.level.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.leaderId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each value follows an int 42. A nested message gets the parent's 42 and then writes its
      // own tags, so the tagged body for flag alone carries four 42s.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.glory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rankTrend.intValue());
      StreamUtils.writeInt(out, 42);
      this.appearance.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopsDonated.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.troopsReceived.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.role.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.morale.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.warEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.runes.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.questPoints.intValue());
      StreamUtils.writeInt(out, 42);
      // As with appearance, the nested writer supplies its own tags after this one.
      this.userDisplay.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.builderNeeded.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.runesEarned);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.playerId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomName.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.level.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.leaderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      this.flag.writeTaggedFields(out);
   }

   @Override
   public String toString() {
      // Nested appearance, userDisplay and flag print through their own toString, and null fields
      // print as null.
      return "KingdomInfo2 [glory=" + this.glory + ", rankTrend=" + this.rankTrend + ", appearance=" + this.appearance + ", id=" + this.id + ", rank=" + this.rank + ", troopsDonated=" + this.troopsDonated + ", troopsReceived=" + this.troopsReceived + ", role=" + this.role + ", online=" + this.online + ", morale=" + this.morale + ", shieldTime=" + this.shieldTime + ", warEndTime=" + this.warEndTime + ", runes=" + this.runes + ", questPoints=" + this.questPoints + ", userDisplay=" + this.userDisplay + ", ownerId=" + this.ownerId + ", builderNeeded=" + this.builderNeeded + ", runesEarned=" + this.runesEarned + ", playerId=" + this.playerId + ", kingdomName=" + this.kingdomName + ", level=" + this.level + ", kingdomId=" + this.kingdomId + ", leaderId=" + this.leaderId + ", name=" + this.name + ", flag=" + this.flag + "]";
   }
}

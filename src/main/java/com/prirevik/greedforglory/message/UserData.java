/*
 * Holds a player's profile snapshot and moves it in two body layouts. The forty fields cover level
 * and experience, kingdom membership, resources, league standing, timers and two nested objects.
 * The stream constructor reads a format byte and hands off to readFields for the marker layout,
 * where each field follows a 16 byte, or to readFieldsChecked for the tagged layout, where each
 * field follows an int 42. writeFields and writeTaggedFields emit the same fields in the same
 * order, and both readers depend on that order because nothing on the wire names a field. Several
 * extra methods only forward to the tagged writer or the tagged reader.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message UserData.
 * Fields missing from a short body keep the defaults set here.
 */
public class UserData extends GruntMessage {
   /**
    * Numeric and flag fields are boxed and the writers unbox each one, so any field left null
    * makes writing throw NullPointerException partway through the output.
    */
   public Integer level = 0;
   public Integer experience = 0;
   public Integer defenseWins = 0;
   public Integer avatarIndex = 0;
   public Long kingdomId = 0L;
   /**
    * This default equals the fallback used when a received role index is out of range, so a
    * missing role and an unknown role read the same.
    */
   public KingdomRole kingdomRole = KingdomRole.MEMBER;
   public String kingdomName = "";
   public Long playerId = 0L;
   /**
    * Nested objects start non-null so both writers can call into them without checks, even on a
    * message built with the no-argument constructor.
    */
   public KingdomFlag emblem = new KingdomFlag();
   public Boolean online = false;
   public Long donated = 0L;
   public Long received = 0L;
   public Boolean shielded = false;
   public UserDisplay display = new UserDisplay();
   public Integer gold = 0;
   public Integer heroLevel = 0;
   public Integer leagueLevel = 0;
   /**
    * COPPER here matches the out-of-range fallback in both readers.
    */
   public LeagueTier leagueTier = LeagueTier.COPPER;
   /**
    * Time values held as Date are sent as their millisecond count from getTime(). The default is
    * zero milliseconds.
    */
   public Date lastLoginTime = new Date(0L);
   public Long createdTime = 0L;
   public Long totalPlayTime = 0L;
   public Long rankUpdateTime = 0L;
   public Long shieldEndTime = 0L;
   public Boolean isNew = false;
   public Integer iron = 0;
   public Integer mithril = 0;
   public Integer diamonds = 0;
   public Integer glory = 0;
   public String portrait = "";
   public Boolean trialVip = false;
   public Long timestamp = 0L;
   public Long lastRefresh = 0L;
   public Boolean initialized = false;
   public Long cooldownB = 0L;
   public Long cooldownA = 0L;
   public Long heroCount = 0L;
   public Integer kingdomMedals = 0;
   /**
    * Decoded against LeagueTier2.cachedValues(), a separate table from the one leagueTier uses,
    * with COPPER as the fallback.
    */
   public LeagueTier2 armyStatus = LeagueTier2.COPPER;
   public String name = "";
   public Date cooldownEnd = new Date(0L);

   public UserData() {
      super("UserData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public UserData(GruntInputStream in) throws IOException {
      super("UserData1", in);
      // An empty body is accepted as V1 with every field at the defaults above, so a bare header
      // still yields a usable object.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Reading stops at the first non-zero byte because of &&. For 42 followed by 1, only
            // two bytes are taken, no fields are read and setVersion is not called.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // The four bytes just consumed stand in front of the first field, hence true:
               // readFieldsChecked reads level straight away.
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               // Any other first byte, such as 41 or 44, throws RuntimeException rather than
               // IOException, so callers that catch only IOException will not see it.
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Reads up to forty fields in fixed order, each guarded by available(). A body cut short after,
    * say, the fifth field leaves the sixth field onward at their defaults. For each slot
    * readFieldAction(16, in) decides what happens. READ assigns the value and RETURN abandons the
    * rest of the body. Any other action leaves that field untouched and moves on, because the
    * switch has no default case.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Every block below has this shape; only the read call and the target field change. An
            // int field takes whatever StreamUtils.readInt returns, with no range check.
            this.level = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.experience = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenseWins = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.avatarIndex = StreamUtils.readInt(in);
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
            // Roles travel as an int index. Anything outside getRoles(), such as -1 or an index
            // equal to its length, becomes MEMBER instead of throwing.
            int v1 = StreamUtils.readInt(in);
            this.kingdomRole = v1 >= 0 && v1 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v1] : KingdomRole.MEMBER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.playerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The emblem is read inside enterNested/exitNested. A fresh KingdomFlag replaces the
            // old one first, so no value from an earlier emblem survives into the new one.
            in.enterNested();
            this.emblem = new KingdomFlag();
            this.emblem.readFields(in);
            in.exitNested();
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
            this.donated = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.received = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shielded = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // Same pattern as the emblem: a new UserDisplay is filled between enterNested and
            // exitNested, matching the nesting that writeFields opens around display.writeFields.
            this.display = new UserDisplay();
            this.display.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heroLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.leagueLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Example: if LeagueTier.cachedValues() has length n, an index of n or any negative
            // index yields COPPER, and a valid index picks that constant.
            int v2 = StreamUtils.readInt(in);
            this.leagueTier = v2 >= 0 && v2 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v2] : LeagueTier.COPPER;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Rebuilds the Date from the millisecond long written by getTime(), so a round trip
            // keeps the exact instant.
            this.lastLoginTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.createdTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.totalPlayTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.rankUpdateTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shieldEndTime = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isNew = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iron = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithril = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.diamonds = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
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
            this.portrait = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trialVip = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.timestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastRefresh = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.initialized = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownB = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.cooldownA = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heroCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomMedals = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v10 = StreamUtils.readInt(in);
            this.armyStatus = v10 >= 0 && v10 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v10] : LeagueTier2.COPPER;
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // This is the last slot. Any data after it in a marker body is left unread by this
            // method.
            this.cooldownEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Tagged-layout reader. Before each field it needs a remaining byte and an int equal to 42, and
    * the first miss ends the read, leaving that field and all later ones at their defaults. For
    * example, if the int before kingdomId is 7, level through avatarIndex are set and everything
    * from kingdomId on keeps its default, with the 7 already consumed.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // When tagRead is true only this first check is skipped; every later field still needs its
      // own tag.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.experience = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseWins = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avatarIndex = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v11 = StreamUtils.readInt(in);
         // The role index is decoded exactly as in readFields, with MEMBER for anything outside
         // getRoles().
         this.kingdomRole = v11 >= 0 && v11 < KingdomRole.getRoles().length ? KingdomRole.getRoles()[v11] : KingdomRole.MEMBER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.playerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // A new KingdomFlag is made first, so a partial read of the emblem never mixes with
         // values from a previous one.
         this.emblem = new KingdomFlag();
         // False makes the KingdomFlag check its own leading tag after the outer 42 just read. No
         // enterNested is used in this layout.
         this.emblem.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.online = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donated = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.received = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shielded = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.display = new UserDisplay();
         // Read the same way as the emblem, tag by tag with no nesting calls.
         this.display.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.leagueLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v12 = StreamUtils.readInt(in);
         // Falls back to COPPER for any index outside LeagueTier.cachedValues(), as the marker
         // reader does.
         this.leagueTier = v12 >= 0 && v12 < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[v12] : LeagueTier.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastLoginTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.createdTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.totalPlayTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rankUpdateTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldEndTime = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isNew = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iron = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithril = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.diamonds = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.portrait = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trialVip = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastRefresh = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.initialized = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownB = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownA = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomMedals = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v20 = StreamUtils.readInt(in);
         // armyStatus uses the LeagueTier2 table here too, not the LeagueTier table. The two enums
         // share only the COPPER fallback name shown here.
         this.armyStatus = v20 >= 0 && v20 < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[v20] : LeagueTier2.COPPER;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownEnd = new Date(StreamUtils.readLong(in));
   }

   private static int readCount(GruntInputStream in) throws IOException {
      // Reads an element count and throws IOException for any value below zero or above the bytes
      // still available. For instance, a count of 10 with 4 bytes left fails, while 0 is accepted.
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Marker layout: a 16 byte comes before every field, in the exact order readFields expects.
      // Adding or moving a field means changing both methods together, or a reader will load
      // values into the wrong fields.
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.experience.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenseWins.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.avatarIndex.intValue());
      out.write(16);
      // Long fields must use writeLong here and readLong in both readers; a width mismatch shifts
      // every field after it.
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      // Enums go out as ordinal(). The readers map them back by index into getRoles() or
      // cachedValues(), so the order of those tables is part of the format.
      StreamUtils.writeInt(out, this.kingdomRole.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.kingdomName);
      out.write(16);
      StreamUtils.writeLong(out, this.playerId.longValue());
      out.write(16);
      // enterNested and exitNested bracket the emblem's own fields, matching the calls in
      // readFields.
      out.enterNested();
      this.emblem.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.donated.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.received.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.shielded.booleanValue());
      out.write(16);
      // Paired like the emblem's calls, matching the calls that readFields places around display.
      out.enterNested();
      this.display.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.gold.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.heroLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.leagueLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.leagueTier.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.lastLoginTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.createdTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.totalPlayTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.rankUpdateTime.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shieldEndTime.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.isNew.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.iron.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithril.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.diamonds.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.glory.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.portrait);
      out.write(16);
      StreamUtils.writeBoolean(out, this.trialVip.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.lastRefresh.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.initialized.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownB.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownA.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.heroCount.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.kingdomMedals.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.armyStatus.ordinal());
      out.write(16);
      StreamUtils.writeString(out, this.name);
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownEnd.getTime());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tagged layout: an int 42 comes before each field, with no 16 markers and no nesting calls.
      // The field order matches readFieldsChecked exactly, which pairs each 42 with the read that
      // follows it.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.experience.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenseWins.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.avatarIndex.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomRole.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.kingdomName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.playerId.longValue());
      StreamUtils.writeInt(out, 42);
      // The emblem writes through its own tagged writer, mirroring readFieldsChecked(in, false) on
      // the reading side.
      this.emblem.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.donated.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.received.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.shielded.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.display.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.leagueLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.leagueTier.ordinal());
      StreamUtils.writeInt(out, 42);
      // lastLoginTime and cooldownEnd are the only Date fields. Both go out as getTime()
      // milliseconds here and in writeFields.
      StreamUtils.writeLong(out, this.lastLoginTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.createdTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.totalPlayTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.rankUpdateTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldEndTime.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isNew.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.iron.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithril.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.diamonds.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.glory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.portrait);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.trialVip.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastRefresh.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.initialized.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownB.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownA.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.heroCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.kingdomMedals.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.armyStatus.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
      StreamUtils.writeInt(out, 42);
      // This is the final tag and value. readFieldsChecked reads nothing after cooldownEnd, so
      // anything appended later is ignored by it.
      StreamUtils.writeLong(out, this.cooldownEnd.getTime());
   }

   /**
    * serializePartial, writeOptionalFields and writeFieldsWithHeader all forward to
    * writeTaggedFields, so they produce byte-identical output.
    */
   public void serializePartial(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeOptionalFields(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   public void writeFieldsWithHeader(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * readFrom, readNested and readOptionalFields likewise forward to readFieldsChecked with the
    * caller's tagRead. Passing true skips the first tag check, just as the constructor does.
    */
   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readNested(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readOptionalFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      // The nested emblem and display appear through their own toString(), and the Date fields
      // print through Date.toString().
      return "UserData [level=" + this.level + ", experience=" + this.experience + ", defenseWins=" + this.defenseWins + ", avatarIndex=" + this.avatarIndex + ", kingdomId=" + this.kingdomId + ", kingdomRole=" + this.kingdomRole + ", kingdomName=" + this.kingdomName + ", playerId=" + this.playerId + ", emblem=" + this.emblem + ", online=" + this.online + ", donated=" + this.donated + ", received=" + this.received + ", shielded=" + this.shielded + ", display=" + this.display + ", gold=" + this.gold + ", heroLevel=" + this.heroLevel + ", leagueLevel=" + this.leagueLevel + ", leagueTier=" + this.leagueTier + ", lastLoginTime=" + this.lastLoginTime + ", createdTime=" + this.createdTime + ", totalPlayTime=" + this.totalPlayTime + ", rankUpdateTime=" + this.rankUpdateTime + ", shieldEndTime=" + this.shieldEndTime + ", isNew=" + this.isNew + ", iron=" + this.iron + ", mithril=" + this.mithril + ", diamonds=" + this.diamonds + ", glory=" + this.glory + ", portrait=" + this.portrait + ", trialVip=" + this.trialVip + ", timestamp=" + this.timestamp + ", lastRefresh=" + this.lastRefresh + ", initialized=" + this.initialized + ", cooldownB=" + this.cooldownB + ", cooldownA=" + this.cooldownA + ", heroCount=" + this.heroCount + ", kingdomMedals=" + this.kingdomMedals + ", armyStatus=" + this.armyStatus + ", name=" + this.name + ", cooldownEnd=" + this.cooldownEnd + "]";
   }
}

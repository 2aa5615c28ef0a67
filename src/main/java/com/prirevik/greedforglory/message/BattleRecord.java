/*
 * Models one battle entry of roughly a hundred public fields and serializes it to and from the
 * Grunt streams in two layouts. The stream constructor reads a one-byte header and routes to
 * readFields, where each field follows a byte 16 judged by readFieldAction and complex fields sit
 * in nested frames, or to readFieldsChecked, where each field follows an int 42. Nested
 * UserDisplay, KingdomFlag and UnitSummaryMessage values read and write themselves through the
 * same stream, and two lists use readCount to bound their length. Fields are matched by position
 * alone, so all four reader and writer methods must list them in the same order, and a body that
 * ends early leaves the trailing fields at their defaults.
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
 * Message BattleRecord.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleRecord extends GruntMessage {
   /**
    * Every UserDisplay, KingdomFlag, list and Date field starts non-null, so writeFields and
    * writeTaggedFields work on a record that was only constructed. The write methods dereference
    * each field without a null check, so assigning null to one makes the next write throw.
    */
   public UserDisplay attackerAppearance = new UserDisplay();
   public UserDisplay defenderAppearance = new UserDisplay();
   /**
    * Integer fields go through readInt and writeInt and Long fields through readLong and
    * writeLong. A field's type must match on both the reading and the writing side, or every value
    * after it is read out of step.
    */
   public Integer attackerGlory = 0;
   public Integer defenderGlory = 0;
   /**
    * Booleans default to false and travel through readBoolean and writeBoolean in both layouts.
    */
   public Boolean active = false;
   public Boolean revealed = false;
   public Long attackerId = 0L;
   public Long defenderId = 0L;
   public Boolean lootDisabled = false;
   public Long id = 0L;
   public Integer endGold = 0;
   public Integer endIron = 0;
   public Integer damage = 0;
   public Integer stars = 0;
   /**
    * Each list is rebuilt from the stream on every read, with capacity set to the count that
    * readCount accepted, so a read never mixes old and new elements.
    */
   public List<UnitSummaryMessage> unitSummaries = new ArrayList<UnitSummaryMessage>();
   /**
    * Strings default to empty and are passed straight to readString and writeString with no length
    * handling of their own here.
    */
   public String defenderName = "";
   public UserDisplay defenderDisplay = new UserDisplay();
   public Long defenderIcon = 0L;
   public Integer heartsLost = 0;
   public UserDisplay attackerDisplay = new UserDisplay();
   public Long attackerIcon = 0L;
   public String attackerName = "";
   public Integer honorChange = 0;
   /**
    * timerValue and timestamp are plain Long values, not Date objects, so no conversion happens on
    * either side.
    */
   public Long timerValue = 0L;
   public Long timestamp = 0L;
   public Long defenderKingdomFlag = 0L;
   public Long attackerKingdomFlag = 0L;
   public Long defenderTrophyCount = 0L;
   public Long gold = 0L;
   public Long gems = 0L;
   public Long xp = 0L;
   public Long campaignTrophies = 0L;
   public Long defenderPortrait = 0L;
   public Boolean campaign = false;
   public Integer battleType = 0;
   public Long side = 0L;
   public Long destruction = 0L;
   public Long revengeId = 0L;
   public Long revengeTimestamp = 0L;
   public Long attackerHonor = 0L;
   public UserDisplay attackerAvatar = new UserDisplay();
   public Long replayVersion = 0L;
   /**
    * A second, independent list of the same element type as unitSummaries, read and written the
    * same way at its own position further along the body.
    */
   public List<UnitSummaryMessage> units = new ArrayList<UnitSummaryMessage>();
   public Boolean online = false;
   /**
    * Date fields default to epoch millisecond 0 and are carried as a long through getTime and new
    * Date. A value read as 1000 becomes a Date one second after the epoch and is written back as
    * 1000.
    */
   public Date revengeAvailableAt = new Date(0L);
   public Boolean isSpar = false;
   public Long defenderHonor = 0L;
   public UserDisplay defenderAvatar = new UserDisplay();
   public Boolean revengeAllowed = false;
   public Boolean revengeUsed = false;
   public Long attackerTrophyCount = 0L;
   public Long defenseGold = 0L;
   public Long defenseXp = 0L;
   public Long defenseTrophies = 0L;
   public Long attackerPortrait = 0L;
   public Boolean shielded = false;
   public Boolean expired = false;
   public Integer goldLost = 0;
   public Integer ironLost = 0;
   public Integer honorGained = 0;
   /**
    * unitType through opponentName are all carried as 8-byte Long values, including playerName and
    * opponentName. Read them with readLong, not readString, whatever their names suggest.
    */
   public Long unitType = 0L;
   public Long unitLevel = 0L;
   public Long appearance = 0L;
   public String location = "";
   public Long won = 0L;
   public Long playerName = 0L;
   public Long opponentName = 0L;
   public Integer attackerLevel = 0;
   public Integer defenderLevel = 0;
   public Integer percentDestroyed = 0;
   public Integer goldLooted = 0;
   public Integer foodLooted = 0;
   public Integer trophyChange = 0;
   /**
    * Read and written as milliseconds, the same as revengeAvailableAt and revengeExpires.
    */
   public Date battleTime = new Date(0L);
   public Boolean replayAvailable = false;
   public String attackerGuildName = "";
   public Long attackerGuildId = 0L;
   /**
    * The two guild flags are nested KingdomFlag messages, unlike defenderKingdomFlag and
    * attackerKingdomFlag, which are plain Long values.
    */
   public KingdomFlag attackerGuildFlag = new KingdomFlag();
   public String defenderGuildName = "";
   public Long defenderGuildId = 0L;
   public KingdomFlag defenderGuildFlag = new KingdomFlag();
   public Integer attackerTrophies = 0;
   public Integer defenderTrophies = 0;
   public Date revengeExpires = new Date(0L);
   public Boolean attackerWon = false;
   public Boolean viewed = false;
   public Integer defenderTrophyChange = 0;
   public Long attackerHeroId = 0L;
   public Long defenderHeroId = 0L;
   public Boolean usedHero = false;
   public Integer attackerRank = 0;
   public Integer defenderRank = 0;
   public Integer attackerLeaguePoints = 0;
   public Integer defenderLeaguePoints = 0;
   /**
    * This is the last field on the wire in all four methods. New fields can only be appended after
    * it, because readers stop at the end of the data and older bodies then leave the additions at
    * their defaults; inserting one earlier would shift every later field.
    */
   public Boolean hidden = false;

   /**
    * Registers under the message name Battle1, not the class name, and the stream constructor uses
    * the same string.
    */
   public BattleRecord() {
      super("Battle1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleRecord(GruntInputStream in) throws IOException {
      // The superclass constructor receives the stream first, and the header byte is read from
      // whatever it leaves.
      super("Battle1", in);
      // With nothing left to read, every field keeps its declared default and only the version is
      // recorded.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Only 42 followed by three zero bytes enters the tagged reader. Passing true tells
            // readFieldsChecked not to expect a marker before attackerAppearance. Any other
            // trailing bytes end the constructor with no fields read and no version set.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // Any header byte other than 42 or 43 raises a RuntimeException, not an IOException,
            // so callers that catch only IOException will not see it.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Reads the marker layout that writeFields produces. Each field is guarded by an available()
    * check, so the end of the data stops the read cleanly and leaves the rest at their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // readFieldAction is asked about the byte 16 that precedes the field. READ consumes the
         // value, RETURN abandons the whole record, and any other action leaves this field at its
         // default and moves on to the next guard.
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // A new UserDisplay is made before reading, so its own omitted fields fall back to
            // defaults instead of keeping an earlier record's values. The enterNested and
            // exitNested pair matches the frame writeFields puts around this value.
            this.attackerAppearance = new UserDisplay();
            this.attackerAppearance.readFields(in);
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
            this.defenderAppearance = new UserDisplay();
            this.defenderAppearance.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // From here on, scalar fields are read directly, with no nested frame, because
            // writeFields writes them without one.
            this.attackerGlory = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderGlory = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A boolean field costs its marker plus whatever readBoolean consumes. A body that
            // ends just before this field leaves active false.
            this.active = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revealed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // attackerId and defenderId are Long values, so readLong must stay paired with the
            // writeLong calls for them in writeFields.
            this.attackerId = StreamUtils.readLong(in);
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
            this.lootDisabled = StreamUtils.readBoolean(in);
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
            this.endGold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endIron = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.damage = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // The list sits in one outer frame, and each element sits in a frame of its own inside it,
      // as in writeFields.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // readCount rejects a negative count or one larger than the bytes left before the list
            // is allocated, so a corrupt length raises IOException instead of triggering a large
            // allocation.
            int w951 = readCount(in);
            this.unitSummaries = new ArrayList<UnitSummaryMessage>(w951);
            for (int w952 = 0; w952 < w951; ++w952) {
               UnitSummaryMessage w953;
               in.enterNested();
               // Each element starts from a new UnitSummaryMessage and reads itself with its own
               // readFields inside the element frame.
               w953 = new UnitSummaryMessage();
               w953.readFields(in);
               in.exitNested();
               this.unitSummaries.add(w953);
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
            // Strings need no frame in this layout. readString consumes the string that
            // writeString produced at the same position.
            this.defenderName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // defenderDisplay is the third nested UserDisplay and is framed exactly like
            // attackerAppearance.
            in.enterNested();
            this.defenderDisplay = new UserDisplay();
            this.defenderDisplay.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderIcon = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heartsLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.attackerDisplay = new UserDisplay();
            this.attackerDisplay.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerIcon = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.honorChange = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.timerValue = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Stored as a raw long, unlike battleTime, which wraps the same kind of value in a
            // Date.
            this.timestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderKingdomFlag = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerKingdomFlag = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderTrophyCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gold = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.gems = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.xp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.campaignTrophies = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderPortrait = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // Reaching this field means every earlier guard saw data or a non-RETURN action. A RETURN on
      // any earlier field would have left campaign and everything after it at their defaults.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.campaign = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battleType = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.side = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.destruction = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revengeId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revengeTimestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerHonor = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // attackerAvatar is framed like the other UserDisplay fields and replaced by a fresh
      // instance before it reads.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.attackerAvatar = new UserDisplay();
            this.attackerAvatar.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.replayVersion = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The units list uses the same count check and framing as unitSummaries, with its own
            // loop variables, and replaces the list instead of adding to it.
            in.enterNested();
            int v1 = readCount(in);
            this.units = new ArrayList<UnitSummaryMessage>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               UnitSummaryMessage v3;
               in.enterNested();
               v3 = new UnitSummaryMessage();
               v3.readFields(in);
               in.exitNested();
               this.units.add(v3);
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
            this.online = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long read here is wrapped in a new Date, so reading 0 gives back the epoch
            // default rather than null.
            this.revengeAvailableAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.isSpar = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderHonor = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.defenderAvatar = new UserDisplay();
            this.defenderAvatar.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revengeAllowed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revengeUsed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerTrophyCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenseGold = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenseXp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenseTrophies = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerPortrait = StreamUtils.readLong(in);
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
            this.expired = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.ironLost = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.honorGained = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitType = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitLevel = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.appearance = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // location is the only string among the Long run from unitType to opponentName, so its
            // reader and writer are readString and writeString.
            this.location = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.won = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // playerName is read as a long, matching the writeLong in writeFields.
            this.playerName = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.opponentName = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.percentDestroyed = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.goldLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.foodLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.trophyChange = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Converted from milliseconds in the same way as revengeAvailableAt; the writers send
            // battleTime.getTime() back.
            this.battleTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.replayAvailable = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A guild name is read with readString. Its id and KingdomFlag follow directly after
            // it, in that order.
            this.attackerGuildName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerGuildId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // A nested KingdomFlag is created fresh and read inside its own frame, matching the
            // frame written around attackerGuildFlag.writeFields.
            this.attackerGuildFlag = new KingdomFlag();
            this.attackerGuildFlag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderGuildName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderGuildId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.defenderGuildFlag = new KingdomFlag();
            this.defenderGuildFlag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerTrophies = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderTrophies = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // revengeExpires is the third Date field and follows the same millisecond conversion.
            this.revengeExpires = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerWon = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.viewed = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderTrophyChange = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerHeroId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderHeroId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.usedHero = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerRank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderRank = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.attackerLeaguePoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderLeaguePoints = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The final guard of the marker reader. If the body ends or RETURN is given here,
            // hidden stays false and nothing else is affected.
            this.hidden = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the tagged layout that writeTaggedFields produces. Before each field it expects an int
    * 42, except the first when tagRead is true because the caller has already consumed that
    * marker. There are no nested frames in this layout.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false, as when BattleLog reads each element, this record consumes its own
      // leading 42. An empty stream or any other int means no field is read and the record keeps
      // all defaults.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The nested UserDisplay is called with false, so it is expected to read a marker of its
         // own before its first field. This is why the writer puts a 42 before
         // attackerAppearance.writeTaggedFields.
         this.attackerAppearance = new UserDisplay();
         this.attackerAppearance.readFieldsChecked(in, false);
      // The marker is consumed even when it is not 42. For example, if the int read here is 7,
      // those bytes are gone, the method returns, and every field from defenderAppearance onward
      // keeps its default.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderAppearance = new UserDisplay();
         this.defenderAppearance.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Scalar values come immediately after their marker with no separator. A body that ends
         // after defenderAppearance leaves attackerGlory and the rest at their defaults.
         this.attackerGlory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderGlory = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.active = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revealed = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lootDisabled = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endGold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endIron = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // As in the marker reader, readCount bounds the length by the available bytes, and each
         // element reads itself from the same stream, called with false.
         int w954 = readCount(in);
         this.unitSummaries = new ArrayList<UnitSummaryMessage>(w954);
         for (int w955 = 0; w955 < w954; ++w955) {
            UnitSummaryMessage w956;
            w956 = new UnitSummaryMessage();
            w956.readFieldsChecked(in, false);
            this.unitSummaries.add(w956);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // A tagged string is read right after its marker. Its length handling belongs to
         // StreamUtils.readString.
         this.defenderName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderDisplay = new UserDisplay();
         this.defenderDisplay.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderIcon = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heartsLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerDisplay = new UserDisplay();
         this.attackerDisplay.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerIcon = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.honorChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timerValue = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderKingdomFlag = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerKingdomFlag = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderTrophyCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gold = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gems = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.xp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.campaignTrophies = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderPortrait = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.campaign = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battleType = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.side = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.destruction = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeTimestamp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerHonor = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerAvatar = new UserDisplay();
         this.attackerAvatar.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.replayVersion = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The units list uses separate locals from unitSummaries. The count check and the rebuild
         // of the list are otherwise identical.
         int v4 = readCount(in);
         this.units = new ArrayList<UnitSummaryMessage>(v4);
         for (int v5 = 0; v5 < v4; ++v5) {
            UnitSummaryMessage v6;
            v6 = new UnitSummaryMessage();
            v6.readFieldsChecked(in, false);
            this.units.add(v6);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.online = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The Date conversion is the same as in the marker reader, so both layouts give back an
         // equal Date for the same long.
         this.revengeAvailableAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.isSpar = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderHonor = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderAvatar = new UserDisplay();
         this.defenderAvatar.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeAllowed = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeUsed = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerTrophyCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseGold = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseXp = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenseTrophies = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerPortrait = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shielded = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.expired = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironLost = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.honorGained = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitType = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitLevel = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.appearance = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.location = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.won = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.playerName = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.opponentName = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.percentDestroyed = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.foodLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.trophyChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battleTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.replayAvailable = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerGuildName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerGuildId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerGuildFlag = new KingdomFlag();
         // KingdomFlag values are called with false, so they read their own leading marker after
         // the 42 consumed here.
         this.attackerGuildFlag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderGuildName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderGuildId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderGuildFlag = new KingdomFlag();
         this.defenderGuildFlag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerTrophies = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderTrophies = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeExpires = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerWon = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.viewed = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderTrophyChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerHeroId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderHeroId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.usedHero = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerRank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderRank = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerLeaguePoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderLeaguePoints = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // hidden is the final tagged field. No marker check follows it, so any bytes after it
         // stay unread by this method.
         this.hidden = StreamUtils.readBoolean(in);
   }

   /**
    * A private copy of the length check used by both readers for unitSummaries and units.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      // For example, with 50 bytes left a count of 51 raises IOException, while 0 gives an empty
      // list and reads no elements.
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Writes every field in wire order with no conditions, so a record read from a shortened body
    * is written back in full with its defaults filled in.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The byte 16 written before each field is the value readFields passes to readFieldAction.
      // Omitting one puts the reader out of step from that field on.
      out.write(16);
      // A UserDisplay value is wrapped in one enterNested and exitNested pair, which readFields
      // unwinds with the same pair.
      out.enterNested();
      this.attackerAppearance.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.defenderAppearance.writeFields(out);
      out.exitNested();
      out.write(16);
      // Integer fields are unboxed with intValue and written with writeInt, so a null Integer
      // would throw here.
      StreamUtils.writeInt(out, this.attackerGlory.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderGlory.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.active.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.revealed.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackerId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.lootDisabled.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.endGold.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.endIron.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.damage.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      // The count is written inside the outer frame, and each element then gets its own inner
      // frame, matching the two nesting levels in readFields.
      out.enterNested();
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage w957 : this.unitSummaries) {
         out.enterNested();
         w957.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      // Strings go straight to writeString, unframed, at the same position where readFields reads
      // defenderName.
      StreamUtils.writeString(out, this.defenderName);
      out.write(16);
      out.enterNested();
      this.defenderDisplay.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.defenderIcon.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.heartsLost.intValue());
      out.write(16);
      out.enterNested();
      this.attackerDisplay.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.attackerIcon.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.attackerName);
      out.write(16);
      StreamUtils.writeInt(out, this.honorChange.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.timerValue.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderKingdomFlag.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackerKingdomFlag.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderTrophyCount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.gold.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.gems.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.xp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.campaignTrophies.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderPortrait.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.campaign.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.battleType.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.side.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.destruction.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.revengeId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.revengeTimestamp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackerHonor.longValue());
      out.write(16);
      out.enterNested();
      this.attackerAvatar.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.replayVersion.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.units.size());
      for (UnitSummaryMessage v7 : this.units) {
         out.enterNested();
         v7.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      out.write(16);
      // Dates are flattened to their millisecond value with getTime. The epoch default is written
      // as 0.
      StreamUtils.writeLong(out, this.revengeAvailableAt.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.isSpar.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderHonor.longValue());
      out.write(16);
      out.enterNested();
      this.defenderAvatar.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.revengeAllowed.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.revengeUsed.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackerTrophyCount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenseGold.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenseXp.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenseTrophies.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackerPortrait.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.shielded.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.expired.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goldLost.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ironLost.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.honorGained.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.unitType.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.unitLevel.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.appearance.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.location);
      out.write(16);
      StreamUtils.writeLong(out, this.won.longValue());
      out.write(16);
      // Written as a long to match readLong on the reading side, despite the field's name.
      StreamUtils.writeLong(out, this.playerName.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.opponentName.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.attackerLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.percentDestroyed.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.foodLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.trophyChange.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.battleTime.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.replayAvailable.booleanValue());
      out.write(16);
      StreamUtils.writeString(out, this.attackerGuildName);
      out.write(16);
      StreamUtils.writeLong(out, this.attackerGuildId.longValue());
      out.write(16);
      out.enterNested();
      this.attackerGuildFlag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.defenderGuildName);
      out.write(16);
      StreamUtils.writeLong(out, this.defenderGuildId.longValue());
      out.write(16);
      out.enterNested();
      this.defenderGuildFlag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.attackerTrophies.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderTrophies.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.revengeExpires.getTime());
      out.write(16);
      StreamUtils.writeBoolean(out, this.attackerWon.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.viewed.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderTrophyChange.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.attackerHeroId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderHeroId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.usedHero.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.attackerRank.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderRank.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.attackerLeaguePoints.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderLeaguePoints.intValue());
      out.write(16);
      // hidden is the last field written, so a reader that stops early drops only fields at the
      // tail.
      StreamUtils.writeBoolean(out, this.hidden.booleanValue());
   }

   /**
    * Writes the tagged layout that readFieldsChecked consumes: an int 42 before every field,
    * values in the same order as writeFields, and no nested frames.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // This record writes its own leading 42, which is why BattleLog and BattleLogs can call
      // readFieldsChecked with false on it. A caller that has already consumed this marker passes
      // true instead.
      StreamUtils.writeInt(out, 42);
      // The nested value's writeTaggedFields follows the marker directly. Its own markers and
      // values are interleaved into the same stream with no frame around them.
      this.attackerAppearance.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.defenderAppearance.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerGlory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderGlory.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.active.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.revealed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.lootDisabled.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.endGold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.endIron.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.damage.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      // The size goes out right after the marker, and each element writes its own tagged body.
      // readCount later checks the same size against the bytes available.
      StreamUtils.writeInt(out, this.unitSummaries.size());
      for (UnitSummaryMessage w958 : this.unitSummaries) {
         w958.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.defenderName);
      StreamUtils.writeInt(out, 42);
      this.defenderDisplay.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderIcon.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heartsLost.intValue());
      StreamUtils.writeInt(out, 42);
      this.attackerDisplay.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerIcon.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.attackerName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.honorChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timerValue.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.timestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderKingdomFlag.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerKingdomFlag.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderTrophyCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.gold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.gems.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.xp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.campaignTrophies.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderPortrait.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.campaign.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.battleType.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.side.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.destruction.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revengeId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revengeTimestamp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerHonor.longValue());
      StreamUtils.writeInt(out, 42);
      this.attackerAvatar.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.replayVersion.longValue());
      StreamUtils.writeInt(out, 42);
      // The size is written for units the same way as for unitSummaries, so both lists round-trip
      // with matching order and count.
      StreamUtils.writeInt(out, this.units.size());
      for (UnitSummaryMessage v8 : this.units) {
         v8.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.online.booleanValue());
      StreamUtils.writeInt(out, 42);
      // Dates become milliseconds in this layout too, so a record written here and read by
      // readFieldsChecked keeps the same instant.
      StreamUtils.writeLong(out, this.revengeAvailableAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.isSpar.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderHonor.longValue());
      StreamUtils.writeInt(out, 42);
      this.defenderAvatar.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.revengeAllowed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.revengeUsed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerTrophyCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenseGold.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenseXp.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenseTrophies.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerPortrait.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.shielded.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.expired.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldLost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ironLost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.honorGained.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitType.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitLevel.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.appearance.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.location);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.won.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.playerName.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.opponentName.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.percentDestroyed.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.foodLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trophyChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.battleTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.replayAvailable.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.attackerGuildName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerGuildId.longValue());
      StreamUtils.writeInt(out, 42);
      this.attackerGuildFlag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.defenderGuildName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderGuildId.longValue());
      StreamUtils.writeInt(out, 42);
      this.defenderGuildFlag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerTrophies.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderTrophies.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revengeExpires.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.attackerWon.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.viewed.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderTrophyChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerHeroId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderHeroId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.usedHero.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerRank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderRank.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerLeaguePoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderLeaguePoints.intValue());
      StreamUtils.writeInt(out, 42);
      // The final marker and value. Every field written here has a matching marker check and read
      // in readFieldsChecked.
      StreamUtils.writeBoolean(out, this.hidden.booleanValue());
   }

   /**
    * Delegates to writeTaggedFields, so output from this method is the tagged body, starting with
    * its own 42.
    */
   public void writeParts(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Delegates to readFieldsChecked with the caller's tagRead flag: pass true only when the first
    * field's marker has already been consumed.
    */
   protected void readExtra(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * Prints every field in wire order. Nested messages and lists show through their own toString,
    * so output for a full BattleLogs grows with every record.
    */
   @Override
   public String toString() {
      return "BattleRecord [attackerAppearance=" + this.attackerAppearance + ", defenderAppearance=" + this.defenderAppearance + ", attackerGlory=" + this.attackerGlory + ", defenderGlory=" + this.defenderGlory + ", active=" + this.active + ", revealed=" + this.revealed + ", attackerId=" + this.attackerId + ", defenderId=" + this.defenderId + ", lootDisabled=" + this.lootDisabled + ", id=" + this.id + ", endGold=" + this.endGold + ", endIron=" + this.endIron + ", damage=" + this.damage + ", stars=" + this.stars + ", unitSummaries=" + this.unitSummaries + ", defenderName=" + this.defenderName + ", defenderDisplay=" + this.defenderDisplay + ", defenderIcon=" + this.defenderIcon + ", heartsLost=" + this.heartsLost + ", attackerDisplay=" + this.attackerDisplay + ", attackerIcon=" + this.attackerIcon + ", attackerName=" + this.attackerName + ", honorChange=" + this.honorChange + ", timerValue=" + this.timerValue + ", timestamp=" + this.timestamp + ", defenderKingdomFlag=" + this.defenderKingdomFlag + ", attackerKingdomFlag=" + this.attackerKingdomFlag + ", defenderTrophyCount=" + this.defenderTrophyCount + ", gold=" + this.gold + ", gems=" + this.gems + ", xp=" + this.xp + ", campaignTrophies=" + this.campaignTrophies + ", defenderPortrait=" + this.defenderPortrait + ", campaign=" + this.campaign + ", battleType=" + this.battleType + ", side=" + this.side + ", destruction=" + this.destruction + ", revengeId=" + this.revengeId + ", revengeTimestamp=" + this.revengeTimestamp + ", attackerHonor=" + this.attackerHonor + ", attackerAvatar=" + this.attackerAvatar + ", replayVersion=" + this.replayVersion + ", units=" + this.units + ", online=" + this.online + ", revengeAvailableAt=" + this.revengeAvailableAt + ", isSpar=" + this.isSpar + ", defenderHonor=" + this.defenderHonor + ", defenderAvatar=" + this.defenderAvatar + ", revengeAllowed=" + this.revengeAllowed + ", revengeUsed=" + this.revengeUsed + ", attackerTrophyCount=" + this.attackerTrophyCount + ", defenseGold=" + this.defenseGold + ", defenseXp=" + this.defenseXp + ", defenseTrophies=" + this.defenseTrophies + ", attackerPortrait=" + this.attackerPortrait + ", shielded=" + this.shielded + ", expired=" + this.expired + ", goldLost=" + this.goldLost + ", ironLost=" + this.ironLost + ", honorGained=" + this.honorGained + ", unitType=" + this.unitType + ", unitLevel=" + this.unitLevel + ", appearance=" + this.appearance + ", location=" + this.location + ", won=" + this.won + ", playerName=" + this.playerName + ", opponentName=" + this.opponentName + ", attackerLevel=" + this.attackerLevel + ", defenderLevel=" + this.defenderLevel + ", percentDestroyed=" + this.percentDestroyed + ", goldLooted=" + this.goldLooted + ", foodLooted=" + this.foodLooted + ", trophyChange=" + this.trophyChange + ", battleTime=" + this.battleTime + ", replayAvailable=" + this.replayAvailable + ", attackerGuildName=" + this.attackerGuildName + ", attackerGuildId=" + this.attackerGuildId + ", attackerGuildFlag=" + this.attackerGuildFlag + ", defenderGuildName=" + this.defenderGuildName + ", defenderGuildId=" + this.defenderGuildId + ", defenderGuildFlag=" + this.defenderGuildFlag + ", attackerTrophies=" + this.attackerTrophies + ", defenderTrophies=" + this.defenderTrophies + ", revengeExpires=" + this.revengeExpires + ", attackerWon=" + this.attackerWon + ", viewed=" + this.viewed + ", defenderTrophyChange=" + this.defenderTrophyChange + ", attackerHeroId=" + this.attackerHeroId + ", defenderHeroId=" + this.defenderHeroId + ", usedHero=" + this.usedHero + ", attackerRank=" + this.attackerRank + ", defenderRank=" + this.defenderRank + ", attackerLeaguePoints=" + this.attackerLeaguePoints + ", defenderLeaguePoints=" + this.defenderLeaguePoints + ", hidden=" + this.hidden + "]";
   }
}

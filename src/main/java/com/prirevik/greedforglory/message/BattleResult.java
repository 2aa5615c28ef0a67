/*
 * Holds one battle's outcome as a message and converts it to and from two binary layouts. The
 * marker layout is read by readFields and written by writeFields. It puts a 16 before each field
 * and wraps counts, list elements and nested objects in enterNested/exitNested pairs. The tagged
 * layout is read by readFieldsChecked and written by writeTaggedFields. It puts an int 42 before
 * each field and uses no brackets. Readers and writers of each layout walk the fields in one fixed
 * order, and nested types are handled by calling the same-named methods on them, so any change to
 * the order must be made on both sides at once.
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
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message BattleResult.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleResult extends GruntMessage {
   /**
    * Every field starts non-null because both writers unbox, dereference or call size() or
    * getTime() on every boxed, list, map, Date and nested field. Setting one of those to null
    * makes writeFields and writeTaggedFields throw NullPointerException when they reach it.
    */
   public Long battleId = 0L;
   public Boolean singlePlayer = false;
   public Integer defenderMedals = 0;
   /**
    * Perks go on the wire as ordinal() values, so reordering or inserting Perk constants changes
    * what existing bytes decode to. Readers turn an ordinal outside the constant range into
    * Perk.UNCHOSEN instead of failing.
    */
   public List<Perk> perks = new ArrayList<Perk>();
   public List<Perk> enabledPerks = new ArrayList<Perk>();
   public List<ArtifactData> artifacts = new ArrayList<ArtifactData>();
   /**
    * Keys travel as UnitType ordinals followed by an int level. EnumMap holds at most one level
    * per constant and iterates in ordinal order, so writing equal contents always produces the
    * same entry order.
    */
   public Map<UnitType, Integer> levelOverrides = new EnumMap<UnitType, Integer>(UnitType.class);
   public Long worldData = 0L;
   /**
    * Dates travel as the long from getTime(), in milliseconds since the epoch. The default new
    * Date(0L) therefore writes as 0, and a stream value of 0 reads back as an equal Date.
    */
   public Date endTime = new Date(0L);
   public Date startTime = new Date(0L);
   public List<BattleAction> actions = new ArrayList<BattleAction>();
   public HeroData hero = new HeroData();
   public Date shieldTime = new Date(0L);
   public Integer attackerTrophies = 0;
   public Integer defenderTrophies = 0;
   public Integer attackerTrophyChange = 0;
   public Integer defenderTrophyChange = 0;
   public String defenderName = "";
   public Long defenderIcon = 0L;
   public String attackerName = "";
   public Long attackerIcon = 0L;
   public Boolean attackerWon = false;
   public WorldData world = new WorldData();
   /**
    * Deployed units, like actions and deaths, are full nested messages. In the marker layout each
    * element gets its own bracket inside the list's bracket.
    */
   public List<UnitDataMessage> deployedUnits = new ArrayList<UnitDataMessage>();
   public Integer attackerLevel = 0;
   public Integer defenderLevel = 0;
   public List<UnitDeathMessage> deaths = new ArrayList<UnitDeathMessage>();
   public String attackerGuildName = "";
   public KingdomFlag attackerGuildFlag = new KingdomFlag();
   public String defenderGuildName = "";
   public KingdomFlag defenderGuildFlag = new KingdomFlag();
   public Boolean tutorial = false;
   public Boolean revenge = false;
   public Date battleDate = new Date(0L);
   public Float timeScale = 0.0f;
   public UserDisplay attackerDisplay = new UserDisplay();
   public UserDisplay defenderDisplay = new UserDisplay();
   /**
    * Readers rebuild this map as a string key then an int per entry, and a repeated key keeps only
    * the last value read. Because it is a HashMap, writers emit entries in an unspecified order.
    */
   public Map<String, Integer> buildingDamage = new HashMap<String, Integer>();
   public Integer attackerLeaguePoints = 0;
   public Integer defenderLeaguePoints = 0;
   public Boolean friendly = false;
   public RewardData rewards = new RewardData();
   public List<Perk> attackerPerks = new ArrayList<Perk>();
   public List<Perk> defenderPerks = new ArrayList<Perk>();
   public Integer attackerXp = 0;
   public Integer heroCount = 0;
   /**
    * Same wire shape and rules as levelOverrides: one UnitType ordinal then one int per entry,
    * unknown ordinals folded into UnitType.DEFAULT.
    */
   public Map<UnitType, Integer> unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);

   /**
    * Gives a message with every field at its default, for code that fills fields and then writes
    * it. It passes the same message name that the stream constructor uses.
    */
   public BattleResult() {
      super("ViewBattleResponse1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleResult(GruntInputStream in) throws IOException {
      // All the checks below see the stream as the superclass constructor leaves it, so
      // available() counts only what is still unread after that call.
      super("ViewBattleResponse1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         // read() returns one byte as a value from 0 to 255, so the comparisons below are against
         // unsigned byte values.
         int version = in.read();
         if (version == 42) {
            // The && chain stops at the first byte that is not zero, so at most three more bytes
            // are consumed. Only 42 followed by exactly three zero bytes reaches setVersion and
            // the tagged reader.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // Passing true tells readFieldsChecked that the leading bytes have already been
               // consumed, so battleId is read at once without a tag check of its own.
               readFieldsChecked(in, true);
            }
         } else {
            // Worked cases: a first byte of 43 skips this throw and goes to readFields, 42 took
            // the branch above, and 7 throws a RuntimeException whose message names version '7'.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            // readFields starts with the byte right after the version byte, which is the first
            // field marker of the marker layout.
            readFields(in);
         }
      }
   }

   /**
    * Fills fields in declaration order. Before each field it checks that bytes remain, then asks
    * readFieldAction, passing the marker 16, what to do. READ reads the value, RETURN stops the
    * whole method and leaves this and every later field unchanged, and any other result reads
    * nothing for that field and moves to the next. Once available() reaches zero, every remaining
    * field sees the same empty stream and is skipped, so a cut-off body simply stops filling
    * fields at that point.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // Every field passes the same marker value, so fields are told apart only by position. A
         // field inserted anywhere but the end shifts the meaning of every later one.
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
            this.singlePlayer = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.defenderMedals = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // This enterNested matches the one writeFields opens before writing the count, and the
            // exitNested below closes it. The pair stays balanced even when the count is zero and
            // the loop never runs.
            in.enterNested();
            // readCount rejects a negative count, or one larger than the bytes left, before the
            // count is used to size the list.
            int v1 = readCount(in);
            this.perks = new ArrayList<Perk>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               Perk v3;
               int v4 = StreamUtils.readInt(in);
               // Maps a wire ordinal back to a constant. With, say, five cached perks, 3 gives the
               // fourth constant, while -1 or 5 gives UNCHOSEN. An unknown perk therefore stays in
               // the list as a placeholder and keeps the list length equal to the count read.
               v3 = v4 >= 0 && v4 < Perk.cachedValues().length ? Perk.cachedValues()[v4] : Perk.UNCHOSEN;
               this.perks.add(v3);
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
            int w951 = readCount(in);
            this.enabledPerks = new ArrayList<Perk>(w951);
            for (int w952 = 0; w952 < w951; ++w952) {
               Perk w953;
               int w954 = StreamUtils.readInt(in);
               // Range check as for perks: an ordinal below 0 or at or above the array length
               // becomes UNCHOSEN, so the list always gets exactly the count of elements.
               w953 = w954 >= 0 && w954 < Perk.values().length ? Perk.values()[w954] : Perk.UNCHOSEN;
               this.enabledPerks.add(w953);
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
            int v5 = readCount(in);
            this.artifacts = new ArrayList<ArtifactData>(v5);
            for (int v6 = 0; v6 < v5; ++v6) {
               ArtifactData v7;
               // Each artifact sits in its own bracket inside the list bracket, mirroring
               // writeFields, which wraps every element's writeFields call the same way.
               in.enterNested();
               v7 = new ArtifactData();
               v7.readFields(in);
               in.exitNested();
               this.artifacts.add(v7);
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
            int v8 = readCount(in);
            // A fresh map replaces the current one even when the count is zero, so entries read
            // here never merge with earlier contents.
            this.levelOverrides = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v9 = 0; v9 < v8; ++v9) {
               UnitType v10;
               Integer v11;
               int v12 = StreamUtils.readInt(in);
               // Out-of-range ordinals become UnitType.DEFAULT. If two entries both fall outside
               // the range, they share that key, so put keeps only the later level and the map
               // ends up smaller than the count read.
               v10 = v12 >= 0 && v12 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v12] : UnitType.DEFAULT;
               v11 = StreamUtils.readInt(in);
               this.levelOverrides.put(v10, v11);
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
            this.worldData = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long read here becomes a new Date object, so the default Date instance is
            // replaced rather than mutated.
            this.endTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v13 = readCount(in);
            // The list is sized from the count that readCount has already bounded by the bytes
            // left, so a corrupt count cannot request a capacity larger than the remaining input.
            this.actions = new ArrayList<BattleAction>(v13);
            for (int v14 = 0; v14 < v13; ++v14) {
               BattleAction v15;
               in.enterNested();
               v15 = new BattleAction();
               v15.readFields(in);
               in.exitNested();
               this.actions.add(v15);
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
            // A new HeroData replaces the current one before reading. Any of its fields that the
            // nested reader does not reach keep what a new HeroData starts with, not values from
            // an earlier object.
            this.hero = new HeroData();
            this.hero.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.shieldTime = new Date(StreamUtils.readLong(in));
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
            this.attackerTrophyChange = StreamUtils.readInt(in);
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
            // Strings are read with StreamUtils.readString directly after the action, with no
            // bracket, matching writeFields.
            this.defenderName = StreamUtils.readString(in);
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
            this.attackerName = StreamUtils.readString(in);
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
            this.attackerWon = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // Same pattern as hero: a fresh WorldData inside one bracket, with no count, because
            // this is a single object rather than a list.
            this.world = new WorldData();
            this.world.readFields(in);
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
            int v16 = readCount(in);
            this.deployedUnits = new ArrayList<UnitDataMessage>(v16);
            for (int v17 = 0; v17 < v16; ++v17) {
               UnitDataMessage v18;
               in.enterNested();
               v18 = new UnitDataMessage();
               v18.readFields(in);
               in.exitNested();
               this.deployedUnits.add(v18);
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
            // Each death record gets its own bracket inside the list bracket, like artifacts and
            // actions.
            in.enterNested();
            int v19 = readCount(in);
            this.deaths = new ArrayList<UnitDeathMessage>(v19);
            for (int v20 = 0; v20 < v19; ++v20) {
               UnitDeathMessage v21;
               in.enterNested();
               v21 = new UnitDeathMessage();
               v21.readFields(in);
               in.exitNested();
               this.deaths.add(v21);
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
            this.attackerGuildName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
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
            this.tutorial = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.revenge = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battleDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // timeScale is a float on the wire, read with readFloat to match writeFloat in both
            // writers.
            this.timeScale = StreamUtils.readFloat(in);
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
            in.enterNested();
            int v22 = readCount(in);
            // Each entry is a string key followed by an int. The new HashMap starts empty whatever
            // the count, and a repeated key overwrites the earlier value.
            this.buildingDamage = new HashMap<String, Integer>();
            for (int v23 = 0; v23 < v22; ++v23) {
               String v24;
               Integer v25;
               v24 = StreamUtils.readString(in);
               v25 = StreamUtils.readInt(in);
               this.buildingDamage.put(v24, v25);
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
            this.friendly = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.rewards = new RewardData();
            this.rewards.readFields(in);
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
            int v26 = readCount(in);
            // attackerPerks and defenderPerks follow the perks rules: one count, then one ordinal
            // per element, with unknown ordinals stored as UNCHOSEN.
            this.attackerPerks = new ArrayList<Perk>(v26);
            for (int v27 = 0; v27 < v26; ++v27) {
               Perk v28;
               int v29 = StreamUtils.readInt(in);
               v28 = v29 >= 0 && v29 < Perk.cachedValues().length ? Perk.cachedValues()[v29] : Perk.UNCHOSEN;
               this.attackerPerks.add(v28);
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
            int v30 = readCount(in);
            this.defenderPerks = new ArrayList<Perk>(v30);
            for (int v31 = 0; v31 < v30; ++v31) {
               Perk v32;
               int v33 = StreamUtils.readInt(in);
               v32 = v33 >= 0 && v33 < Perk.cachedValues().length ? Perk.cachedValues()[v33] : Perk.UNCHOSEN;
               this.defenderPerks.add(v32);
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
            this.attackerXp = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.heroCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v34 = readCount(in);
            // unitLevels is the last field in the order. After its bracket closes, this method
            // reads nothing more, and any bytes still available stay unread.
            this.unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
            for (int v35 = 0; v35 < v34; ++v35) {
               UnitType v36;
               Integer v37;
               int v38 = StreamUtils.readInt(in);
               v36 = v38 >= 0 && v38 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v38] : UnitType.DEFAULT;
               v37 = StreamUtils.readInt(in);
               this.unitLevels.put(v36, v37);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Fills the same fields in the same order from the tagged layout. Before each field it needs
    * bytes left and a readInt equal to 42; otherwise it returns and the remaining fields keep
    * their values. The int is consumed even when it is not 42. When tagRead is true the first
    * check is skipped. Nested objects and list elements are read by their own readFieldsChecked
    * with false, so each one checks its own first tag.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Worked cases: tagRead true reads battleId at once. tagRead false with no bytes left
      // returns with nothing read. tagRead false reading an int of 7 returns with those bytes
      // consumed and every field untouched.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battleId = StreamUtils.readLong(in);
      // Because && short-circuits, readInt runs only when bytes remain, so running out of input
      // between fields ends the method without reading past the end.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.singlePlayer = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderMedals = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // No bracket here: in this layout the count comes straight after the tag, just as
         // writeTaggedFields writes it.
         int v39 = readCount(in);
         this.perks = new ArrayList<Perk>(v39);
         for (int v40 = 0; v40 < v39; ++v40) {
            Perk v41;
            int v42 = StreamUtils.readInt(in);
            v41 = v42 >= 0 && v42 < Perk.cachedValues().length ? Perk.cachedValues()[v42] : Perk.UNCHOSEN;
            this.perks.add(v41);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w955 = readCount(in);
         this.enabledPerks = new ArrayList<Perk>(w955);
         for (int w956 = 0; w956 < w955; ++w956) {
            Perk w957;
            int w958 = StreamUtils.readInt(in);
            w957 = w958 >= 0 && w958 < Perk.values().length ? Perk.values()[w958] : Perk.UNCHOSEN;
            this.enabledPerks.add(w957);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v43 = readCount(in);
         this.artifacts = new ArrayList<ArtifactData>(v43);
         for (int v44 = 0; v44 < v43; ++v44) {
            ArtifactData v45;
            v45 = new ArtifactData();
            // Elements follow one another with no separator or length. For the next element to
            // start at the right byte, each element's reader must consume exactly what its
            // writeTaggedFields produced.
            v45.readFieldsChecked(in, false);
            this.artifacts.add(v45);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v46 = readCount(in);
         this.levelOverrides = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v47 = 0; v47 < v46; ++v47) {
            UnitType v48;
            Integer v49;
            int v50 = StreamUtils.readInt(in);
            // Same fallback to UnitType.DEFAULT, and the same rule that colliding keys keep the
            // later level, as in readFields.
            v48 = v50 >= 0 && v50 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v50] : UnitType.DEFAULT;
            v49 = StreamUtils.readInt(in);
            this.levelOverrides.put(v48, v49);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.worldData = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v51 = readCount(in);
         this.actions = new ArrayList<BattleAction>(v51);
         for (int v52 = 0; v52 < v51; ++v52) {
            BattleAction v53;
            v53 = new BattleAction();
            v53.readFieldsChecked(in, false);
            this.actions.add(v53);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hero = new HeroData();
         // false means HeroData is not told that a tag was already consumed, so its reader
         // performs its own first tag check.
         this.hero.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldTime = new Date(StreamUtils.readLong(in));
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
         this.attackerTrophyChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderTrophyChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderIcon = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerIcon = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerWon = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.world = new WorldData();
         // The world object is read inline right after its tag, with no count or length before it.
         this.world.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v54 = readCount(in);
         this.deployedUnits = new ArrayList<UnitDataMessage>(v54);
         for (int v55 = 0; v55 < v54; ++v55) {
            UnitDataMessage v56;
            v56 = new UnitDataMessage();
            // Deployed units are read one after another by their own tagged readers. The count
            // read above is the only bound on how many are read.
            v56.readFieldsChecked(in, false);
            this.deployedUnits.add(v56);
         }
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
         int v57 = readCount(in);
         this.deaths = new ArrayList<UnitDeathMessage>(v57);
         for (int v58 = 0; v58 < v57; ++v58) {
            UnitDeathMessage v59;
            v59 = new UnitDeathMessage();
            v59.readFieldsChecked(in, false);
            this.deaths.add(v59);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerGuildName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerGuildFlag = new KingdomFlag();
         this.attackerGuildFlag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderGuildName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderGuildFlag = new KingdomFlag();
         this.defenderGuildFlag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.tutorial = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revenge = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battleDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.timeScale = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerDisplay = new UserDisplay();
         this.attackerDisplay.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderDisplay = new UserDisplay();
         this.defenderDisplay.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v60 = readCount(in);
         // Entries are string key then int, as in readFields, and a repeated key keeps the last
         // value.
         this.buildingDamage = new HashMap<String, Integer>();
         for (int v61 = 0; v61 < v60; ++v61) {
            String v62;
            Integer v63;
            v62 = StreamUtils.readString(in);
            v63 = StreamUtils.readInt(in);
            this.buildingDamage.put(v62, v63);
         }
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
         this.friendly = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.rewards = new RewardData();
         this.rewards.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v64 = readCount(in);
         this.attackerPerks = new ArrayList<Perk>(v64);
         for (int v65 = 0; v65 < v64; ++v65) {
            Perk v66;
            int v67 = StreamUtils.readInt(in);
            // Same ordinal mapping as perks: -1 or any value at or above the number of cached
            // perks becomes UNCHOSEN.
            v66 = v67 >= 0 && v67 < Perk.cachedValues().length ? Perk.cachedValues()[v67] : Perk.UNCHOSEN;
            this.attackerPerks.add(v66);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v68 = readCount(in);
         this.defenderPerks = new ArrayList<Perk>(v68);
         for (int v69 = 0; v69 < v68; ++v69) {
            Perk v70;
            int v71 = StreamUtils.readInt(in);
            v70 = v71 >= 0 && v71 < Perk.cachedValues().length ? Perk.cachedValues()[v71] : Perk.UNCHOSEN;
            this.defenderPerks.add(v70);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.attackerXp = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heroCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // unitLevels is the last tagged field. writeTaggedFields writes nothing after it, so the
         // method ends once the loop finishes.
         int v72 = readCount(in);
         this.unitLevels = new EnumMap<UnitType, Integer>(UnitType.class);
         for (int v73 = 0; v73 < v72; ++v73) {
            UnitType v74;
            Integer v75;
            int v76 = StreamUtils.readInt(in);
            v74 = v76 >= 0 && v76 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v76] : UnitType.DEFAULT;
            v75 = StreamUtils.readInt(in);
            this.unitLevels.put(v74, v75);
         }
   }

   /**
    * Reads an int count and throws IOException when it is negative or greater than available().
    * The check assumes each element uses at least one byte. For example, with 3 bytes left a count
    * of 5 throws while 3 passes. The same bound keeps a corrupt count from sizing a huge ArrayList
    * before any element is read.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Writes every field in exactly the order readFields reads them, each preceded by the 16
    * marker. Counts and nested objects sit inside enterNested/exitNested, and each message-typed
    * list element gets a bracket of its own. Perks and UnitType keys are written with ordinal().
    * No field is ever skipped, so a full write always carries every field.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Each 16 written here corresponds to one readFieldAction(16, in) call in readFields; adding
      // a field means adding one on both sides.
      out.write(16);
      StreamUtils.writeLong(out, this.battleId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.singlePlayer.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderMedals.intValue());
      out.write(16);
      // The bracket opens before the count, so on the reading side readCount runs inside the same
      // bracket.
      out.enterNested();
      // The count comes from size() before the elements, so the list must not change while it is
      // being written or the count and elements would disagree.
      StreamUtils.writeInt(out, this.perks.size());
      for (Perk v77 : this.perks) {
         StreamUtils.writeInt(out, v77.ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.enabledPerks.size());
      for (Perk w959 : this.enabledPerks) {
         StreamUtils.writeInt(out, w959.ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v78 : this.artifacts) {
         // The per-element bracket here matches the enterNested/exitNested pair around each
         // readFields call in the reader's loop.
         out.enterNested();
         v78.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.levelOverrides.size());
      // EnumMap iteration follows ordinal order, so equal maps always serialize to the same bytes.
      for (Map.Entry<UnitType, Integer> v79 : this.levelOverrides.entrySet()) {
         StreamUtils.writeInt(out, v79.getKey().ordinal());
         StreamUtils.writeInt(out, v79.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.worldData.longValue());
      out.write(16);
      // getTime() gives the milliseconds that readFields passes back to new Date(long).
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v80 : this.actions) {
         out.enterNested();
         v80.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // A single nested object: one bracket and no count, unlike the list fields.
      this.hero.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.shieldTime.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.attackerTrophies.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderTrophies.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.attackerTrophyChange.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderTrophyChange.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.defenderName);
      out.write(16);
      StreamUtils.writeLong(out, this.defenderIcon.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.attackerName);
      out.write(16);
      StreamUtils.writeLong(out, this.attackerIcon.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.attackerWon.booleanValue());
      out.write(16);
      out.enterNested();
      this.world.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      // deployedUnits uses the list pattern: the bracket, then the count, then each element in a
      // bracket of its own.
      StreamUtils.writeInt(out, this.deployedUnits.size());
      for (UnitDataMessage v81 : this.deployedUnits) {
         out.enterNested();
         v81.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.attackerLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderLevel.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.deaths.size());
      for (UnitDeathMessage v82 : this.deaths) {
         out.enterNested();
         v82.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.attackerGuildName);
      out.write(16);
      out.enterNested();
      this.attackerGuildFlag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.defenderGuildName);
      out.write(16);
      out.enterNested();
      this.defenderGuildFlag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeBoolean(out, this.tutorial.booleanValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.revenge.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.battleDate.getTime());
      out.write(16);
      // Written as a float so that readFloat in readFields consumes the same width.
      StreamUtils.writeFloat(out, this.timeScale.floatValue());
      out.write(16);
      out.enterNested();
      this.attackerDisplay.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.defenderDisplay.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildingDamage.size());
      // HashMap iteration order is unspecified, so two equal maps may be written in different
      // entry orders. Readers rebuild the map by key and do not depend on that order.
      for (Map.Entry<String, Integer> v83 : this.buildingDamage.entrySet()) {
         StreamUtils.writeString(out, v83.getKey());
         StreamUtils.writeInt(out, v83.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.attackerLeaguePoints.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.defenderLeaguePoints.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.friendly.booleanValue());
      out.write(16);
      out.enterNested();
      this.rewards.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      // attackerPerks and defenderPerks repeat the perks encoding: a count, then one ordinal per
      // element.
      StreamUtils.writeInt(out, this.attackerPerks.size());
      for (Perk v84 : this.attackerPerks) {
         StreamUtils.writeInt(out, v84.ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.defenderPerks.size());
      for (Perk v85 : this.defenderPerks) {
         StreamUtils.writeInt(out, v85.ordinal());
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.attackerXp.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.heroCount.intValue());
      // unitLevels is written last, matching the end of readFields.
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v86 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v86.getKey().ordinal());
         StreamUtils.writeInt(out, v86.getValue().intValue());
      }
      out.exitNested();
   }

   /**
    * Writes the tagged layout that readFieldsChecked reads: an int 42 before every field, counts
    * right after their tag, and nested objects and list elements written by their own
    * writeTaggedFields with no brackets or lengths. Field order here must match readFieldsChecked
    * exactly, because a tag is only ever checked against 42 and never identifies which field
    * follows.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each writeInt(42) pairs with one tag check in readFieldsChecked, so adding a field means
      // adding both a tag and a value on each side.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.battleId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.singlePlayer.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderMedals.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.perks.size());
      for (Perk v87 : this.perks) {
         StreamUtils.writeInt(out, v87.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.enabledPerks.size());
      for (Perk w960 : this.enabledPerks) {
         StreamUtils.writeInt(out, w960.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData v88 : this.artifacts) {
         // Elements follow each other directly. The count before them is the only way the reader
         // knows how many element readers to run.
         v88.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.levelOverrides.size());
      for (Map.Entry<UnitType, Integer> v89 : this.levelOverrides.entrySet()) {
         StreamUtils.writeInt(out, v89.getKey().ordinal());
         StreamUtils.writeInt(out, v89.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.worldData.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v90 : this.actions) {
         v90.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      // hero writes its own tagged content right after this tag; the reader calls
      // readFieldsChecked with false to match.
      this.hero.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerTrophies.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderTrophies.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerTrophyChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderTrophyChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.defenderName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderIcon.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.attackerName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.attackerIcon.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.attackerWon.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.world.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.deployedUnits.size());
      for (UnitDataMessage v91 : this.deployedUnits) {
         v91.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.deaths.size());
      for (UnitDeathMessage v92 : this.deaths) {
         v92.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.attackerGuildName);
      StreamUtils.writeInt(out, 42);
      this.attackerGuildFlag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.defenderGuildName);
      StreamUtils.writeInt(out, 42);
      this.defenderGuildFlag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.tutorial.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.revenge.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.battleDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.timeScale.floatValue());
      StreamUtils.writeInt(out, 42);
      this.attackerDisplay.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.defenderDisplay.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      // Entry order follows HashMap iteration, as in writeFields.
      StreamUtils.writeInt(out, this.buildingDamage.size());
      for (Map.Entry<String, Integer> v93 : this.buildingDamage.entrySet()) {
         StreamUtils.writeString(out, v93.getKey());
         StreamUtils.writeInt(out, v93.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerLeaguePoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderLeaguePoints.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.friendly.booleanValue());
      StreamUtils.writeInt(out, 42);
      this.rewards.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerPerks.size());
      for (Perk v94 : this.attackerPerks) {
         StreamUtils.writeInt(out, v94.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderPerks.size());
      for (Perk v95 : this.defenderPerks) {
         StreamUtils.writeInt(out, v95.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerXp.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heroCount.intValue());
      StreamUtils.writeInt(out, 42);
      // unitLevels is the last tagged field; nothing is written after its entries.
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> v96 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, v96.getKey().ordinal());
         StreamUtils.writeInt(out, v96.getValue().intValue());
      }
   }

   /**
    * Delegates to writeTaggedFields, so callers of writeParts always get the tagged layout and
    * never the marker one.
    */
   public void writeParts(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Delegates to readFieldsChecked with tagRead unchanged, so a caller that has already consumed
    * the first tag must pass true.
    */
   protected void readExtra(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * Builds one line listing every field in declaration order. Nested objects, lists and maps
    * appear through their own toString, and Dates through Date.toString.
    */
   @Override
   public String toString() {
      return "BattleResult [battleId=" + this.battleId + ", singlePlayer=" + this.singlePlayer + ", defenderMedals=" + this.defenderMedals + ", perks=" + this.perks + ", enabledPerks=" + this.enabledPerks + ", artifacts=" + this.artifacts + ", levelOverrides=" + this.levelOverrides + ", worldData=" + this.worldData + ", endTime=" + this.endTime + ", startTime=" + this.startTime + ", actions=" + this.actions + ", hero=" + this.hero + ", shieldTime=" + this.shieldTime + ", attackerTrophies=" + this.attackerTrophies + ", defenderTrophies=" + this.defenderTrophies + ", attackerTrophyChange=" + this.attackerTrophyChange + ", defenderTrophyChange=" + this.defenderTrophyChange + ", defenderName=" + this.defenderName + ", defenderIcon=" + this.defenderIcon + ", attackerName=" + this.attackerName + ", attackerIcon=" + this.attackerIcon + ", attackerWon=" + this.attackerWon + ", world=" + this.world + ", deployedUnits=" + this.deployedUnits + ", attackerLevel=" + this.attackerLevel + ", defenderLevel=" + this.defenderLevel + ", deaths=" + this.deaths + ", attackerGuildName=" + this.attackerGuildName + ", attackerGuildFlag=" + this.attackerGuildFlag + ", defenderGuildName=" + this.defenderGuildName + ", defenderGuildFlag=" + this.defenderGuildFlag + ", tutorial=" + this.tutorial + ", revenge=" + this.revenge + ", battleDate=" + this.battleDate + ", timeScale=" + this.timeScale + ", attackerDisplay=" + this.attackerDisplay + ", defenderDisplay=" + this.defenderDisplay + ", buildingDamage=" + this.buildingDamage + ", attackerLeaguePoints=" + this.attackerLeaguePoints + ", defenderLeaguePoints=" + this.defenderLeaguePoints + ", friendly=" + this.friendly + ", rewards=" + this.rewards + ", attackerPerks=" + this.attackerPerks + ", defenderPerks=" + this.defenderPerks + ", attackerXp=" + this.attackerXp + ", heroCount=" + this.heroCount + ", unitLevels=" + this.unitLevels + "]";
   }
}

/*
 * Holds the full record of one battle and converts it to and from two body layouts. The record
 * covers match and timing data, loot and stars, lists of unit deaths, buildings, actions, hashes
 * and artifacts, and per-unit-type levels and damage. The reading constructor chooses readFields
 * for the byte-16 marker layout or readFieldsChecked for the int-42 tagged layout, and writeFields
 * and writeTaggedFields emit the same two layouts. All twenty-six fields keep one fixed order in
 * all four methods, and either reader stops at the first missing field, so every later field keeps
 * the default assigned in its declaration.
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
 * Message Attack.
 * Fields missing from a short body keep the defaults set here.
 */
public class Attack extends GruntMessage {
   /**
    * Timestamps default to the epoch and travel as the long from getTime, so a body cut off before
    * a date field leaves that field at Date(0L).
    */
   public Date matchedAt = new Date(0L);
   public Date startedAt = new Date(0L);
   public Long defenderId = 0L;
   public String matchToken = "";
   public Long matchId = 0L;
   public Long revengeId = 0L;
   public Boolean autoMatched = false;
   /**
    * Lists and maps are replaced, not appended to, whenever their field is present, so a count of
    * 0 yields a new empty collection.
    */
   public List<UnitDeathMessage> unitDeaths = new ArrayList<UnitDeathMessage>();
   /**
    * Both heroes default to a fresh HeroUsed, so the writers always have an object to nest even
    * when nothing was read.
    */
   public HeroUsed attackerHero = new HeroUsed();
   public HeroUsed defenderHero = new HeroUsed();
   public Date endedAt = new Date(0L);
   /**
    * Boxed numbers and flags are unboxed by both writers, so setting any of them to null makes
    * writeFields or writeTaggedFields throw NullPointerException partway through the output.
    */
   public Float damage = 0.0f;
   public Boolean surrendered = false;
   public Integer goldLooted = 0;
   public Integer ironLooted = 0;
   public Integer mithrilLooted = 0;
   public Integer stars = 0;
   public List<CombatBuildingExtra> buildings = new ArrayList<CombatBuildingExtra>();
   public List<BattleAction> actions = new ArrayList<BattleAction>();
   public Integer gloryChange = 0;
   public List<String> actionHashes = new ArrayList<String>();
   public List<ArtifactData> artifacts = new ArrayList<ArtifactData>();
   /**
    * Unlike the two damage maps, this is a HashMap, so its pairs are written in no set order,
    * while the EnumMap fields below are written in ordinal order. A reader gets the same pairs
    * either way, because it rebuilds a map.
    */
   public Map<UnitType, Integer> unitLevels = new HashMap<UnitType, Integer>();
   public Map<UnitType, Float> attackerUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
   public Map<UnitType, Float> defenderUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
   /**
    * This is the last field in both layouts; a body that stops before it leaves partial false and
    * keeps every earlier field that was present.
    */
   public Boolean partial = false;

   public Attack() {
      super("Attack1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Attack(GruntInputStream in) throws IOException {
      super("Attack1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Any nonzero byte among the three after 42 ends parsing with every field at its
            // default, no setVersion call and no exception.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            // A first byte of 44, for example, throws here before any field is read.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   /**
    * Reads the marker layout. Each block first checks that bytes remain, so a body that ends early
    * returns with the rest of the fields at their defaults. RETURN from readFieldAction likewise
    * stops all further reading, rather than skipping just one field.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long is epoch milliseconds, the inverse of getTime in writeFields.
            this.matchedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startedAt = new Date(StreamUtils.readLong(in));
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
            // matchToken comes fourth, between defenderId and matchId; each field's place in this
            // sequence must match its place in writeFields.
            this.matchToken = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.matchId = StreamUtils.readLong(in);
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
            this.autoMatched = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A list is wrapped in one enterNested and exitNested pair around the count, and in
            // another pair around each element, matching the pairs writeFields emits, so the two
            // methods must be changed together.
            in.enterNested();
            // readCount throws IOException for a negative count or for one above the bytes
            // available.
            int v1 = readCount(in);
            this.unitDeaths = new ArrayList<UnitDeathMessage>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               UnitDeathMessage v3;
               in.enterNested();
               // A new element is made for each entry, so fields absent from its nested body keep
               // that element's own defaults instead of values from the previous entry.
               v3 = new UnitDeathMessage();
               v3.readFields(in);
               in.exitNested();
               this.unitDeaths.add(v3);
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
            // The hero is replaced rather than updated, so nothing from the default HeroUsed
            // survives once this field is present.
            this.attackerHero = new HeroUsed();
            this.attackerHero.readFields(in);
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
            this.defenderHero = new HeroUsed();
            this.defenderHero.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // damage is the only single float field; writeFloat writes it and readFloat reads it
            // back.
            this.damage = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.surrendered = StreamUtils.readBoolean(in);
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
            this.ironLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithrilLooted = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // stars is kept as whatever int was sent; no range check is made here.
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v4 = readCount(in);
            this.buildings = new ArrayList<CombatBuildingExtra>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               CombatBuildingExtra v6;
               in.enterNested();
               v6 = new CombatBuildingExtra();
               v6.readFields(in);
               in.exitNested();
               this.buildings.add(v6);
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
            int v7 = readCount(in);
            this.actions = new ArrayList<BattleAction>(v7);
            for (int v8 = 0; v8 < v7; ++v8) {
               BattleAction v9;
               in.enterNested();
               v9 = new BattleAction();
               v9.readFields(in);
               in.exitNested();
               this.actions.add(v9);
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
            this.gloryChange = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v10 = readCount(in);
            // Strings in this list get no per-element nesting, unlike the message lists, because
            // writeFields writes them back to back after the count.
            this.actionHashes = new ArrayList<String>(v10);
            for (int v11 = 0; v11 < v10; ++v11) {
               String v12;
               v12 = StreamUtils.readString(in);
               this.actionHashes.add(v12);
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
            // Follows the same pattern as unitDeaths: a new ArtifactData per entry, each inside
            // its own nesting.
            this.artifacts = new ArrayList<ArtifactData>(w951);
            for (int w952 = 0; w952 < w951; ++w952) {
               ArtifactData w953;
               in.enterNested();
               w953 = new ArtifactData();
               w953.readFields(in);
               in.exitNested();
               this.artifacts.add(w953);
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
            int w959 = readCount(in);
            // Duplicate keys keep only the last value read, and any key ordinal outside UnitType's
            // range becomes DEFAULT. So two bad ordinals such as -1 and -5 collapse into one
            // DEFAULT entry holding the second level.
            this.unitLevels = new HashMap<UnitType, Integer>();
            for (int w960 = 0; w960 < w959; ++w960) {
               UnitType w961;
               Integer w962;
               // Each pair is a key int followed by a value int, and the count counts pairs, so a
               // count of 2 means four ints follow.
               int w963 = StreamUtils.readInt(in);
               w961 = w963 >= 0 && w963 < UnitType.values().length ? UnitType.values()[w963] : UnitType.DEFAULT;
               w962 = StreamUtils.readInt(in);
               this.unitLevels.put(w961, w962);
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
            int v20 = readCount(in);
            // A new EnumMap replaces the default, so a present field fully overwrites the old
            // contents.
            this.attackerUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
            for (int v21 = 0; v21 < v20; ++v21) {
               UnitType v22;
               Float v23;
               int v24 = StreamUtils.readInt(in);
               // Damage keys follow the same fallback, so a value under an out-of-range ordinal
               // lands under DEFAULT and can overwrite an earlier DEFAULT entry.
               v22 = v24 >= 0 && v24 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v24] : UnitType.DEFAULT;
               v23 = StreamUtils.readFloat(in);
               this.attackerUnitDamage.put(v22, v23);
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
            int v25 = readCount(in);
            this.defenderUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
            for (int v26 = 0; v26 < v25; ++v26) {
               UnitType v27;
               Float v28;
               int v29 = StreamUtils.readInt(in);
               v27 = v29 >= 0 && v29 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v29] : UnitType.DEFAULT;
               v28 = StreamUtils.readFloat(in);
               this.defenderUnitDamage.put(v27, v28);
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
            // partial is reached only if every earlier field was present or skipped by
            // readFieldAction without RETURN.
            this.partial = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads the tagged layout. Each field must be preceded by an int 42, and the first int that
    * differs, or running out of bytes, ends the read. Nothing here calls enterNested or
    * exitNested; nested messages and collections rely on counts and their own markers instead.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // When tagRead is true, the first marker is skipped because the caller has already consumed
      // it.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchedAt = new Date(StreamUtils.readLong(in));
      // The int is consumed even when it is not 42. So reading 7 here keeps matchedAt but leaves
      // startedAt and every later field at their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchToken = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.revengeId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.autoMatched = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Elements are read with readFieldsChecked(in, false) and no nesting calls, so each
         // element must start with its own int 42 rather than a nested frame.
         int v30 = readCount(in);
         this.unitDeaths = new ArrayList<UnitDeathMessage>(v30);
         for (int v31 = 0; v31 < v30; ++v31) {
            UnitDeathMessage v32;
            v32 = new UnitDeathMessage();
            v32.readFieldsChecked(in, false);
            this.unitDeaths.add(v32);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The hero is read with false, so it checks for its own first marker after the one just
         // consumed for this field.
         this.attackerHero = new HeroUsed();
         this.attackerHero.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.defenderHero = new HeroUsed();
         this.defenderHero.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.surrendered = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.goldLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ironLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithrilLooted = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v33 = readCount(in);
         this.buildings = new ArrayList<CombatBuildingExtra>(v33);
         for (int v34 = 0; v34 < v33; ++v34) {
            CombatBuildingExtra v35;
            v35 = new CombatBuildingExtra();
            v35.readFieldsChecked(in, false);
            this.buildings.add(v35);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v36 = readCount(in);
         this.actions = new ArrayList<BattleAction>(v36);
         for (int v37 = 0; v37 < v36; ++v37) {
            BattleAction v38;
            v38 = new BattleAction();
            v38.readFieldsChecked(in, false);
            this.actions.add(v38);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gloryChange = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The strings follow the count directly, with no per-string marker, matching
         // writeTaggedFields.
         int v39 = readCount(in);
         this.actionHashes = new ArrayList<String>(v39);
         for (int v40 = 0; v40 < v39; ++v40) {
            String v41;
            v41 = StreamUtils.readString(in);
            this.actionHashes.add(v41);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w954 = readCount(in);
         this.artifacts = new ArrayList<ArtifactData>(w954);
         for (int w955 = 0; w955 < w954; ++w955) {
            ArtifactData w956;
            w956 = new ArtifactData();
            w956.readFieldsChecked(in, false);
            this.artifacts.add(w956);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Map pairs are read exactly as in readFields, with the same DEFAULT fallback and the
         // same last-value-wins rule for duplicate keys.
         int w964 = readCount(in);
         this.unitLevels = new HashMap<UnitType, Integer>();
         for (int w965 = 0; w965 < w964; ++w965) {
            UnitType w966;
            Integer w967;
            int w968 = StreamUtils.readInt(in);
            w966 = w968 >= 0 && w968 < UnitType.values().length ? UnitType.values()[w968] : UnitType.DEFAULT;
            w967 = StreamUtils.readInt(in);
            this.unitLevels.put(w966, w967);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v49 = readCount(in);
         this.attackerUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
         for (int v50 = 0; v50 < v49; ++v50) {
            UnitType v51;
            Float v52;
            int v53 = StreamUtils.readInt(in);
            v51 = v53 >= 0 && v53 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v53] : UnitType.DEFAULT;
            v52 = StreamUtils.readFloat(in);
            this.attackerUnitDamage.put(v51, v52);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v54 = readCount(in);
         this.defenderUnitDamage = new EnumMap<UnitType, Float>(UnitType.class);
         for (int v55 = 0; v55 < v54; ++v55) {
            UnitType v56;
            Float v57;
            int v58 = StreamUtils.readInt(in);
            v56 = v58 >= 0 && v58 < UnitType.getCachedValues().length ? UnitType.getCachedValues()[v58] : UnitType.DEFAULT;
            v57 = StreamUtils.readFloat(in);
            this.defenderUnitDamage.put(v56, v57);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // This field is read only when every earlier marker check passed.
         this.partial = StreamUtils.readBoolean(in);
   }

   /**
    * Shared guard for every list and map count. A count of 50 with 20 bytes available throws
    * IOException, while a count of 0 passes and produces an empty collection.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   /**
    * Writes each field as byte 16 followed by its value, in the order readFields expects, with
    * nested messages and collections between enterNested and exitNested. Moving, adding or
    * removing a field here needs the same change in readFields and in both tagged methods.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.matchedAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.matchToken);
      out.write(16);
      StreamUtils.writeLong(out, this.matchId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.revengeId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.autoMatched.booleanValue());
      out.write(16);
      out.enterNested();
      // The count is written inside the list's own nesting, before the elements, which is where
      // readFields looks for it.
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (UnitDeathMessage v59 : this.unitDeaths) {
         out.enterNested();
         v59.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      // Each hero gets its own nesting pair, the one readFields opens before building a new
      // HeroUsed.
      this.attackerHero.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      this.defenderHero.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      out.write(16);
      StreamUtils.writeFloat(out, this.damage.floatValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.ironLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithrilLooted.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra v60 : this.buildings) {
         out.enterNested();
         v60.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v61 : this.actions) {
         out.enterNested();
         v61.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.gloryChange.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actionHashes.size());
      // Strings are written one after another after the count, with no per-string nesting, the
      // shape readFields reads.
      for (String v62 : this.actionHashes) {
         StreamUtils.writeString(out, v62);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData w957 : this.artifacts) {
         out.enterNested();
         w957.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<UnitType, Integer> w969 : this.unitLevels.entrySet()) {
         // The key is sent as a UnitType ordinal, so reordering UnitType's constants changes which
         // unit every stored level refers to.
         StreamUtils.writeInt(out, w969.getKey().ordinal());
         StreamUtils.writeInt(out, w969.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.attackerUnitDamage.size());
      // EnumMap iterates in ordinal order, so equal damage maps always produce identical bytes.
      for (Map.Entry<UnitType, Float> v65 : this.attackerUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v65.getKey().ordinal());
         StreamUtils.writeFloat(out, v65.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.defenderUnitDamage.size());
      for (Map.Entry<UnitType, Float> v66 : this.defenderUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v66.getKey().ordinal());
         StreamUtils.writeFloat(out, v66.getValue().floatValue());
      }
      out.exitNested();
      out.write(16);
      // partial goes last, matching its place in both readers.
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   /**
    * Writes the tagged layout: an int 42 before each field, counts before list and map contents,
    * and nested messages through their own writeTaggedFields with no nesting calls. This is the
    * exact shape readFieldsChecked consumes.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.matchedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.defenderId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.matchToken);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.matchId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.revengeId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.autoMatched.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDeaths.size());
      // Each element writes its own tagged fields, which readFieldsChecked reads with tagRead
      // false.
      for (UnitDeathMessage v67 : this.unitDeaths) {
         v67.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      // One marker precedes each hero, and the hero then writes its own tagged fields.
      this.attackerHero.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      this.defenderHero.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.damage.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.goldLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.ironLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithrilLooted.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra v68 : this.buildings) {
         v68.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v69 : this.actions) {
         v69.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gloryChange.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionHashes.size());
      for (String v70 : this.actionHashes) {
         StreamUtils.writeString(out, v70);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (ArtifactData w958 : this.artifacts) {
         w958.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      // The pairs come out in HashMap iteration order, so two equal maps may be written with their
      // pairs in different orders.
      for (Map.Entry<UnitType, Integer> w970 : this.unitLevels.entrySet()) {
         StreamUtils.writeInt(out, w970.getKey().ordinal());
         StreamUtils.writeInt(out, w970.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.attackerUnitDamage.size());
      for (Map.Entry<UnitType, Float> v73 : this.attackerUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v73.getKey().ordinal());
         StreamUtils.writeFloat(out, v73.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.defenderUnitDamage.size());
      for (Map.Entry<UnitType, Float> v74 : this.defenderUnitDamage.entrySet()) {
         StreamUtils.writeInt(out, v74.getKey().ordinal());
         StreamUtils.writeFloat(out, v74.getValue().floatValue());
      }
      StreamUtils.writeInt(out, 42);
      // partial closes the tagged body, as it does the marker body.
      StreamUtils.writeBoolean(out, this.partial.booleanValue());
   }

   @Override
   public String toString() {
      // Dates print through Date.toString, and the lists and maps print through their own
      // toString, which shows each element message through its toString.
      return "Attack [matchedAt=" + this.matchedAt + ", startedAt=" + this.startedAt + ", defenderId=" + this.defenderId + ", matchToken=" + this.matchToken + ", matchId=" + this.matchId + ", revengeId=" + this.revengeId + ", autoMatched=" + this.autoMatched + ", unitDeaths=" + this.unitDeaths + ", attackerHero=" + this.attackerHero + ", defenderHero=" + this.defenderHero + ", endedAt=" + this.endedAt + ", damage=" + this.damage + ", surrendered=" + this.surrendered + ", goldLooted=" + this.goldLooted + ", ironLooted=" + this.ironLooted + ", mithrilLooted=" + this.mithrilLooted + ", stars=" + this.stars + ", buildings=" + this.buildings + ", actions=" + this.actions + ", gloryChange=" + this.gloryChange + ", actionHashes=" + this.actionHashes + ", artifacts=" + this.artifacts + ", unitLevels=" + this.unitLevels + ", attackerUnitDamage=" + this.attackerUnitDamage + ", defenderUnitDamage=" + this.defenderUnitDamage + ", partial=" + this.partial + "]";
   }
}

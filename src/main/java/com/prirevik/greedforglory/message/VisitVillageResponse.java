/*
 * Holds the reply data for a village visit: a user id, a user profile, a world layout (buildings,
 * units, obstacles, traps, heroes, entries and several maps) and a list of defensive perks. It
 * converts that data to and from a GruntInputStream/GruntOutputStream. The stream constructor
 * picks a format from the first byte. A 42 followed by three zero bytes leads to
 * readOptionalFields, where each top-level field follows a 42 marker; a 43 leads to readFields,
 * where readFieldStatus gates each field. writeFields emits the layout that readFields parses,
 * with a 16 before each field and collections stored column by column, and writeTaggedFields emits
 * the marker layout that readOptionalFields parses. All of these readers and writers share the
 * same four public fields.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The readers fill the public fields in place, and the writers and toString read them directly.
 * When a group is present, the readers first replace the nested userData or worldData object with
 * a new one, so a reference to the earlier object does not see the decoded values.
 */
public class VisitVillageResponse extends GruntMessage {
   /**
    * Starts at 0 rather than null, so writeFields and writeTaggedFields, which unbox it with
    * longValue, can still run when the stream lacked this field.
    */
   public Long userID = Long.valueOf(0L);
   /**
    * Replaced by a new instance only when its group is read. readFields then fills its members one
    * at a time, so a RETURN partway through leaves the later members at whatever a new UserData
    * holds.
    */
   public UserData userData = new UserData();
   /**
    * Replaced by a new instance only when its group is read, then filled member by member in the
    * same way as userData.
    */
   public WorldData worldData = new WorldData();
   /**
    * Perks in stream order. Decoding keeps duplicates and turns out-of-range ordinals into
    * Perk.UNCHOSEN rather than dropping them.
    */
   public List<Perk> activeDefensivePerks = new ArrayList<>(0);


   /**
    * Builds a message with default field values, for code that sets the fields and then writes
    * them.
    */
   public VisitVillageResponse() {
      super("VisitVillageResponse1");
   }

   /**
    * Decodes a message from the stream. Which reader runs, if any, depends on the first byte.
    */
   public VisitVillageResponse(GruntInputStream in) throws IOException {
      super("VisitVillageResponse1", in);
      // An empty stream is accepted as a version-one message with every field left at its default.
      if(in.available() == 0) {
         this.setVersion(MessageVersion.V1);
      } else {
         // The first byte selects the path: 42 for the marker layout, 43 for the field-status
         // layout, anything else is rejected.
         int version = in.read();
         if(version == 42) {
            // The && chain stops at the first nonzero byte. After the 42, a 0 followed by a 5
            // consumes both of those bytes and stops there; no fields are read and setVersion is
            // not called.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(MessageVersion.V1);
               // true tells readOptionalFields that the leading marker has already been taken from
               // the stream (as the four single bytes checked above), so it starts with the user
               // id.
               this.readOptionalFields(in, true);
            }
         } else {
            // Any other first byte aborts construction. For example, a first byte of 7 throws a
            // RuntimeException whose message contains '7'.
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // Version 43 decodes the field-status layout without calling setVersion here.
            this.readFields(in);
         }

      }
   }

   /**
    * Reads the four top-level fields in fixed order: userID, the userData group, the worldData
    * group, then activeDefensivePerks. Each field is skipped when the stream is empty; otherwise
    * readFieldStatus decides between reading it (READ), leaving this whole method at once
    * (RETURN), or, for any other status, moving on with the field unchanged. RETURN exits
    * readFields itself even from deep inside a nested group, so no later field and no pending
    * endGroup call runs.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      // This available()/readFieldStatus/switch block is the pattern for every field below, and
      // nested groups repeat it at each level.
      if(in.available() != 0) {
         switch(this.readFieldStatus(16, in)) {
         case READ:
            // A READ overwrites the default 0 with the decoded long.
            this.userID = GruntIO.readLong(in);
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldStatus(16, in)) {
         case READ:
            // Opens the userData group. Its members follow in order, and the matching endGroup
            // comes after the last one, leagueTier.
            in.beginGroup();
            // A new UserData is created only after the group is known to be present, so a skipped
            // group keeps the previous object.
            this.userData = new UserData();
            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.level = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.experience = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.diamonds = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.gold = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.defenseWins = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  // Time values travel as longs and are wrapped with new Date(long), the
                  // millisecond form that writeFields recovers with getTime().
                  this.userData.lastLoginTime = new Date(GruntIO.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.avatarIndex = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.name = GruntIO.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.kingdomId = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  int ordinal = GruntIO.readInt(in);
                  // Enum fields travel as ordinals. An ordinal in 0..length-1 of
                  // KingdomRole.getRoles() selects that role, and anything else, such as -1,
                  // becomes KingdomRole.MEMBER instead of throwing.
                  this.userData.kingdomRole = ordinal >= 0 && ordinal < KingdomRole.getRoles().length?KingdomRole.getRoles()[ordinal]:KingdomRole.MEMBER;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.kingdomName = GruntIO.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.playerId = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.portrait = GruntIO.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            // The emblem is its own group nested inside userData, and it holds only the name.
            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  in.beginGroup();
                  // A new KingdomFlag replaces the existing emblem before its name is read. If the
                  // inner status skips the name, the emblem keeps whatever name a new KingdomFlag
                  // starts with.
                  this.userData.emblem = new KingdomFlag();
                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        this.userData.emblem.name = GruntIO.readString(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  // Pairs with the beginGroup above, matching the beginGroup/endGroup pair that
                  // writeFields emits around the emblem.
                  in.endGroup();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.online = GruntIO.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.donated = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.received = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.shielded = GruntIO.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  // The display group nests gender, slotMap and ranking, and writeFields writes
                  // the same three in this order inside its own group.
                  in.beginGroup();
                  this.userData.display = new UserDisplay();
                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        int ordinal = GruntIO.readInt(in);
                        // Out-of-range gender ordinals fall back to Gender.DEFAULT.
                        this.userData.display.gender = ordinal >= 0 && ordinal < Gender.getValues().length?Gender.getValues()[ordinal]:Gender.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // Map decoding uses lists (sizes, keyLists, valueLists) indexed by item.
                        // The per-building unitCounts maps further down use one slot per building;
                        // a single map like this one uses only slot 0.
                        List sizes = new ArrayList<>();
                        this.userData.display.slotMap = new EnumMap<>(SlotType.class);
                        // One count covers both keys and values. readCount rejects a negative
                        // count or one larger than the bytes left, so a count of 10 with 6 bytes
                        // available throws IOException before anything is allocated.
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = ((Integer)sizes.get(0)).intValue();

                        // All keys come first, as ordinals. Each unknown ordinal becomes
                        // SlotType.NONE, so several bad ordinals collapse onto the same key.
                        for(int i = 0; i < keyCount; ++i) {
                           int ordinal = GruntIO.readInt(in);
                           SlotType slotType = ordinal >= 0 && ordinal < SlotType.getValues().length?SlotType.getValues()[ordinal]:SlotType.NONE;
                           ((List)keyLists.get(0)).add(slotType);
                        }

                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = ((Integer)sizes.get(0)).intValue();

                        // Then the same number of string values, in the same order as the keys.
                        for(int i = 0; i < valueCount; ++i) {
                           String value = GruntIO.readString(in);
                           ((List)valueLists.get(0)).add(value);
                        }

                        List keys = (List)keyLists.get(0);
                        List values = (List)valueLists.get(0);
                        int entryCount = ((Integer)sizes.get(0)).intValue();

                        // Pairs the i-th key with the i-th value: keys [A, B] and values ["x",
                        // "y"] give {A=x, B=y}. If two keys decoded to the same SlotType, the
                        // later put replaces the earlier value, so the map can end up smaller than
                        // the count.
                        for(int i = 0; i < entryCount; ++i) {
                           ((Map)this.userData.display.slotMap).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        int ordinal = GruntIO.readInt(in);
                        // Out-of-range ranking ordinals become LeagueTier.COPPER, the same
                        // fallback used for leagueTier below.
                        this.userData.display.ranking = ordinal >= 0 && ordinal < LeagueTier.getTiers().length?LeagueTier.getTiers()[ordinal]:LeagueTier.COPPER;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes the display group, returning to the userData level.
                  in.endGroup();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.totalPlayTime = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.rankUpdateTime = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.glory = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.heroLevel = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.shieldEndTime = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.userData.leagueLevel = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  int ordinal = GruntIO.readInt(in);
                  this.userData.leagueTier = ordinal >= 0 && ordinal < LeagueTier.getTiers().length?LeagueTier.getTiers()[ordinal]:LeagueTier.COPPER;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            // Closes the userData group; this is reached only when no RETURN occurred inside it.
            in.endGroup();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldStatus(16, in)) {
         case READ:
            // Opens the worldData group, the largest part of the message, holding scalar fields,
            // several item lists and several maps.
            in.beginGroup();
            // As with userData, a new WorldData is created only when the group is present.
            this.worldData = new WorldData();
            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.worldId = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.ownerId = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  // The buildings list has its own group. Its count comes straight after
                  // beginGroup with no status check, matching writeFields, which writes the size
                  // right after beginGroup without a 16.
                  in.beginGroup();
                  // readCount bounds the number of buildings by the bytes still available before
                  // the list is sized from it.
                  int count = readCount(in);
                  this.worldData.buildings = new ArrayList<>(count);

                  // Every BattleHero is created up front, and each later column loop walks this
                  // list, so the count fixes how many values every column consumes. With a count
                  // of 3, the id column reads three longs, the x column three floats, and so on.
                  for(int i = 0; i < count; ++i) {
                     BattleHero battleHero = new BattleHero();
                     this.worldData.buildings.add(battleHero);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // The id column: one long per building, in list order.
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.id = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // Positions form a nested group, with an x column followed by a y column.
                        in.beginGroup();
                        Iterator iterator = this.worldData.buildings.iterator();

                        // Every building gets a Position before either column is read, so the x
                        // and y loops can assign into it. If a column is skipped, those
                        // coordinates keep whatever a new Position holds.
                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.position = new Position();
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = this.worldData.buildings.iterator();

                              while(positionIterator.hasNext()) {
                                 BattleHero battleHero = (BattleHero)positionIterator.next();
                                 // All x values for all buildings come before any y value. For two
                                 // buildings the order is x0, x1, then y0, y1.
                                 battleHero.position.x = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = this.worldData.buildings.iterator();

                              while(positionIterator.hasNext()) {
                                 BattleHero battleHero = (BattleHero)positionIterator.next();
                                 battleHero.position.y = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        in.endGroup();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(BattleHero battleHero : this.worldData.buildings) {
                           int ordinal = GruntIO.readInt(in);
                           // Building type ordinals outside BuildingType.getValues() become
                           // BuildingType.DEFAULT.
                           battleHero.type = ordinal >= 0 && ordinal < BuildingType.getValues().length?BuildingType.getValues()[ordinal]:BuildingType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.level = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           // Each time column (startTime, endTime, lastCollect, upgradeEnd,
                           // trainingEnd, boostEnd, researchEnd) reads one long per building and
                           // wraps it in a Date.
                           battleHero.startTime = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.endTime = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.lastCollect = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.upgradeEnd = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           // storedAmount stays a plain long rather than a Date.
                           battleHero.storedAmount = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.trainingEnd = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        // The trainingQueue group first reads one count per building. The type,
                        // count and level columns that follow each run across all queue entries of
                        // all buildings, in order.
                        in.beginGroup();
                        int unitTotal = 0;
                        for(BattleHero battleHero : this.worldData.buildings) {
                           // Each hero's unit count, and their running total, is checked against
                           // the bytes remaining.
                           int unitCount = readCount(in);
                           unitTotal += unitCount;
                           // For example, counts of 4 and then 5 give a running total of 9. That
                           // total must not exceed the bytes still available after the second
                           // count is read; otherwise the IOException reports 9.
                           if(unitTotal > in.available()) {
                              throw new IOException("Invalid element count " + unitTotal);
                           }
                           // Each queue is filled with placeholder UnitSummaryMessage objects,
                           // which the columns below complete.
                           battleHero.trainingQueue = new ArrayList<>(unitCount);

                           for(int i = 0; i < unitCount; ++i) {
                              UnitSummaryMessage unit = new UnitSummaryMessage();
                              battleHero.trainingQueue.add(unit);
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator iterator = this.worldData.buildings.iterator();

                              while(iterator.hasNext()) {
                                 BattleHero battleHero = (BattleHero)iterator.next();
                                 // Types are read building by building and, within a building,
                                 // entry by entry. Queues of sizes 2 and 1 consume three ordinals:
                                 // the first two for building 0 and the third for building 1. Bad
                                 // ordinals become UnitType.DEFAULT.
                                 for(UnitSummaryMessage unit : battleHero.trainingQueue) {
                                    int ordinal = GruntIO.readInt(in);
                                    unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                                 }
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ:
                              for(BattleHero battleHero : this.worldData.buildings) {
                                 Iterator unitIterator = battleHero.trainingQueue.iterator();

                                 while(unitIterator.hasNext()) {
                                    UnitSummaryMessage unit = (UnitSummaryMessage)unitIterator.next();
                                    // Counts follow the same flattened order as the types, so the
                                    // n-th count belongs to the same unit as the n-th type.
                                    unit.count = GruntIO.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ:
                              for(BattleHero battleHero : this.worldData.buildings) {
                                 Iterator unitIterator = battleHero.trainingQueue.iterator();

                                 while(unitIterator.hasNext()) {
                                    UnitSummaryMessage unit = (UnitSummaryMessage)unitIterator.next();
                                    // Levels form the third column, in that same flattened order.
                                    unit.level = GruntIO.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }

                        // Closes the trainingQueue group; the remaining building columns follow at
                        // the buildings level.
                        in.endGroup();
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           // capacity and hitPoints are plain int columns, one value per building.
                           battleHero.capacity = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.hitPoints = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.boostEnd = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.active = GruntIO.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           battleHero.researchEnd = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           // label is a string column, one string per building.
                           battleHero.label = GruntIO.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           // rotation is a float column, one value per building.
                           battleHero.rotation = GruntIO.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // unitCounts is one map per building. All per-building sizes are read
                        // first, then every building's keys, then every building's values, and
                        // only then are the maps assembled. sizes, keyLists and valueLists are
                        // indexed by building position.
                        List sizes = new ArrayList<>();
                        Iterator iterator = this.worldData.buildings.iterator();

                        while(iterator.hasNext()) {
                           BattleHero battleHero = (BattleHero)iterator.next();
                           // Each building gets a new EnumMap as its size is read, so a building
                           // with size 0 ends with an empty map rather than a previous one.
                           battleHero.unitCounts = new EnumMap<>(UnitType.class);
                           // Each size is checked on its own by readCount against the bytes left
                           // at that moment.
                           sizes.add(Integer.valueOf(readCount(in)));
                        }

                        List keyLists = new ArrayList<>();
                        int keyIndex = 0;

                        // keyIndex tracks whose key list is being filled. It advances once per
                        // building even when that building's size is 0, which keeps list positions
                        // aligned with buildings.
                        for(BattleHero battleHero : this.worldData.buildings) {
                           keyLists.add(new ArrayList());
                           int keyCount = ((Integer)sizes.get(keyIndex)).intValue();

                           for(int i = 0; i < keyCount; ++i) {
                              int ordinal = GruntIO.readInt(in);
                              UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                              ((List)keyLists.get(keyIndex)).add(unitType);
                           }

                           ++keyIndex;
                        }

                        List valueLists = new ArrayList<>();
                        int valueIndex = 0;

                        // Values are read in the same building order, so valueLists.get(i) pairs
                        // with keyLists.get(i).
                        for(BattleHero battleHero : this.worldData.buildings) {
                           valueLists.add(new ArrayList());
                           int valueCount = ((Integer)sizes.get(valueIndex)).intValue();

                           for(int i = 0; i < valueCount; ++i) {
                              Integer value = GruntIO.readInt(in);
                              ((List)valueLists.get(valueIndex)).add(value);
                           }

                           ++valueIndex;
                        }

                        int entryIndex = 0;

                        // For example, sizes [2, 1], keys [A, B | C] and values [5, 6 | 7] give
                        // building 0 {A=5, B=6} and building 1 {C=7}. A repeated key within one
                        // building keeps the later value.
                        for(BattleHero battleHero : this.worldData.buildings) {
                           List keys = (List)keyLists.get(entryIndex);
                           List values = (List)valueLists.get(entryIndex);
                           int entryCount = ((Integer)sizes.get(entryIndex)).intValue();

                           for(int i = 0; i < entryCount; ++i) {
                              ((Map)battleHero.unitCounts).put(keys.get(i), values.get(i));
                           }

                           ++entryIndex;
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes the buildings group that was opened before its count.
                  in.endGroup();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  // The units list uses the same count-then-columns layout as buildings: id, a
                  // nested position group, type, level, buildingId and isSuperDonatedTroop.
                  in.beginGroup();
                  int count = readCount(in);
                  this.worldData.units = new ArrayList<>(count);

                  for(int i = 0; i < count; ++i) {
                     UnitDataMessage unitData = new UnitDataMessage();
                     this.worldData.units.add(unitData);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.units.iterator();

                        while(iterator.hasNext()) {
                           UnitDataMessage unitData = (UnitDataMessage)iterator.next();
                           unitData.unitId = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        in.beginGroup();
                        Iterator iterator = this.worldData.units.iterator();

                        while(iterator.hasNext()) {
                           UnitDataMessage unitData = (UnitDataMessage)iterator.next();
                           // Every unit gets a Position before the x and y columns, as with
                           // buildings.
                           unitData.position = new Position();
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = this.worldData.units.iterator();

                              while(positionIterator.hasNext()) {
                                 UnitDataMessage unitData = (UnitDataMessage)positionIterator.next();
                                 unitData.position.x = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = this.worldData.units.iterator();

                              while(positionIterator.hasNext()) {
                                 UnitDataMessage unitData = (UnitDataMessage)positionIterator.next();
                                 unitData.position.y = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        in.endGroup();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(UnitDataMessage unitData : this.worldData.units) {
                           int ordinal = GruntIO.readInt(in);
                           // Unit type ordinals out of range become UnitType.DEFAULT.
                           unitData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.units.iterator();

                        while(iterator.hasNext()) {
                           UnitDataMessage unitData = (UnitDataMessage)iterator.next();
                           unitData.level = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.units.iterator();

                        while(iterator.hasNext()) {
                           UnitDataMessage unitData = (UnitDataMessage)iterator.next();
                           unitData.buildingId = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.units.iterator();

                        while(iterator.hasNext()) {
                           UnitDataMessage unitData = (UnitDataMessage)iterator.next();
                           // One boolean per unit, which completes the unit columns.
                           unitData.isSuperDonatedTroop = GruntIO.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes the units group.
                  in.endGroup();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.startTime = new Date(GruntIO.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  int ordinal = GruntIO.readInt(in);
                  // selectedUnit is a single ordinal, decoded with the same UnitType fallback as
                  // the unit columns.
                  this.worldData.selectedUnit = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.wallCount = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  // unitLimits is a single EnumMap decoded like slotMap: a checked count, that
                  // many UnitType ordinals, then that many int values.
                  List sizes = new ArrayList<>();
                  this.worldData.unitLimits = new EnumMap<>(UnitType.class);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = GruntIO.readInt(in);
                     UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                     ((List)keyLists.get(0)).add(unitType);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Integer value = GruntIO.readInt(in);
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  // Keys and values are paired by position, and duplicate keys keep the later
                  // value.
                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.unitLimits).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  // Obstacles use the count-then-columns layout: id, a position group, type,
                  // clearEndTime, timerTotalTime and startingYaw.
                  in.beginGroup();
                  int count = readCount(in);
                  this.worldData.obstacles = new ArrayList<>(count);

                  for(int i = 0; i < count; ++i) {
                     ObstacleData obstacle = new ObstacleData();
                     this.worldData.obstacles.add(obstacle);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.obstacles.iterator();

                        while(iterator.hasNext()) {
                           ObstacleData obstacle = (ObstacleData)iterator.next();
                           obstacle.obstacleId = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        in.beginGroup();
                        Iterator iterator = this.worldData.obstacles.iterator();

                        while(iterator.hasNext()) {
                           ObstacleData obstacle = (ObstacleData)iterator.next();
                           obstacle.position = new Position();
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = this.worldData.obstacles.iterator();

                              while(positionIterator.hasNext()) {
                                 ObstacleData obstacle = (ObstacleData)positionIterator.next();
                                 obstacle.position.x = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = this.worldData.obstacles.iterator();

                              while(positionIterator.hasNext()) {
                                 ObstacleData obstacle = (ObstacleData)positionIterator.next();
                                 obstacle.position.y = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        in.endGroup();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(ObstacleData obstacle : this.worldData.obstacles) {
                           int ordinal = GruntIO.readInt(in);
                           // Unknown obstacle ordinals become ObstacleType.BUSH.
                           obstacle.type = ordinal >= 0 && ordinal < ObstacleType.getCachedValues().length?ObstacleType.getCachedValues()[ordinal]:ObstacleType.BUSH;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.obstacles.iterator();

                        while(iterator.hasNext()) {
                           ObstacleData obstacle = (ObstacleData)iterator.next();
                           obstacle.clearEndTime = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.obstacles.iterator();

                        while(iterator.hasNext()) {
                           ObstacleData obstacle = (ObstacleData)iterator.next();
                           // timerTotalTime stays a long, not a Date.
                           obstacle.timerTotalTime = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.obstacles.iterator();

                        while(iterator.hasNext()) {
                           ObstacleData obstacle = (ObstacleData)iterator.next();
                           obstacle.startingYaw = GruntIO.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes the obstacles group.
                  in.endGroup();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.lastObstacleSpawn = new Date(GruntIO.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.lastCollection = new Date(GruntIO.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  // nextObjectId is a plain long at the worldData level.
                  this.worldData.nextObjectId = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // builders is a HashMap keyed by Long. Its keys are read as plain longs before
                  // the group that holds the value objects.
                  this.worldData.builders = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     Long key = GruntIO.readLong(in);
                     ((List)keyLists.get(0)).add(key);
                  }

                  List valueLists = new ArrayList<>();
                  // The group opens only after the keys, matching writeFields, which writes the
                  // size and keys before its beginGroup.
                  in.beginGroup();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  // Placeholder KingdomBuilder objects are made for the whole count and then
                  // filled column by column through valueLists.get(0).
                  for(int i = 0; i < valueCount; ++i) {
                     KingdomBuilder builder = new KingdomBuilder();
                     ((List)valueLists.get(0)).add(builder);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // The value columns walk the placeholder list rather than the map, because
                        // the map is assembled only after all columns and the endGroup.
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           KingdomBuilder builder = (KingdomBuilder)iterator.next();
                           builder.builderOwnerId = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           KingdomBuilder builder = (KingdomBuilder)iterator.next();
                           builder.builderOwnerName = GruntIO.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           KingdomBuilder builder = (KingdomBuilder)iterator.next();
                           builder.buildingId = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           KingdomBuilder builder = (KingdomBuilder)iterator.next();
                           builder.isSuper = GruntIO.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           KingdomBuilder builder = (KingdomBuilder)iterator.next();
                           builder.artifactBonus = GruntIO.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // The group is closed before pairing, so the map is built from builders whose
                  // columns have all been read.
                  in.endGroup();
                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  // Entry i pairs the i-th long key with the i-th builder. If a key repeats, the
                  // later builder replaces the earlier one.
                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.builders).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.shieldEnd = new Date(GruntIO.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // traps has the same structure as builders: Long keys first, then a group of
                  // TrapData columns that includes a nested position group.
                  this.worldData.traps = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     Long key = GruntIO.readLong(in);
                     ((List)keyLists.get(0)).add(key);
                  }

                  List valueLists = new ArrayList<>();
                  in.beginGroup();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     TrapData trap = new TrapData();
                     ((List)valueLists.get(0)).add(trap);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           TrapData trap = (TrapData)iterator.next();
                           trap.iD = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // Nested position group for the trap values, filled like the building
                        // positions.
                        in.beginGroup();
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           TrapData trap = (TrapData)iterator.next();
                           trap.position = new Position();
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = ((List)valueLists.get(0)).iterator();

                              while(positionIterator.hasNext()) {
                                 TrapData trap = (TrapData)positionIterator.next();
                                 trap.position.x = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator positionIterator = ((List)valueLists.get(0)).iterator();

                              while(positionIterator.hasNext()) {
                                 TrapData trap = (TrapData)positionIterator.next();
                                 trap.position.y = GruntIO.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        in.endGroup();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        // The typed cast lets the loop take TrapData directly. Trap type ordinals
                        // out of range become TrapType.DEFAULT.
                        for(TrapData trap : (List<TrapData>)valueLists.get(0)) {
                           int ordinal = GruntIO.readInt(in);
                           trap.type = ordinal >= 0 && ordinal < TrapType.getValues().length?TrapType.getValues()[ordinal]:TrapType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           TrapData trap = (TrapData)iterator.next();
                           trap.level = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           TrapData trap = (TrapData)iterator.next();
                           trap.wallID = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = ((List)valueLists.get(0)).iterator();

                        while(iterator.hasNext()) {
                           TrapData trap = (TrapData)iterator.next();
                           trap.ammo = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes the trap group before the keys and traps are paired.
                  in.endGroup();
                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.traps).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  int ordinal = GruntIO.readInt(in);
                  // selectedTrap decodes with the same TrapType fallback as the trap columns.
                  this.worldData.selectedTrap = ordinal >= 0 && ordinal < TrapType.getValues().length?TrapType.getValues()[ordinal]:TrapType.DEFAULT;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // trapLimits is a single EnumMap keyed by TrapType with int values, decoded like
                  // unitLimits.
                  this.worldData.trapLimits = new EnumMap<>(TrapType.class);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = GruntIO.readInt(in);
                     TrapType trapType = ordinal >= 0 && ordinal < TrapType.getValues().length?TrapType.getValues()[ordinal]:TrapType.DEFAULT;
                     ((List)keyLists.get(0)).add(trapType);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Integer value = GruntIO.readInt(in);
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.trapLimits).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  in.beginGroup();
                  int count = readCount(in);
                  // The garrison list has only type, count and level columns, with no ids or
                  // positions.
                  this.worldData.garrison = new ArrayList<>(count);

                  for(int i = 0; i < count; ++i) {
                     UnitSummaryMessage unit = new UnitSummaryMessage();
                     this.worldData.garrison.add(unit);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(UnitSummaryMessage unit : this.worldData.garrison) {
                           int ordinal = GruntIO.readInt(in);
                           unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.garrison.iterator();

                        while(iterator.hasNext()) {
                           UnitSummaryMessage unit = (UnitSummaryMessage)iterator.next();
                           unit.count = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.garrison.iterator();

                        while(iterator.hasNext()) {
                           UnitSummaryMessage unit = (UnitSummaryMessage)iterator.next();
                           unit.level = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  in.endGroup();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.storedGold = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.layoutVersion = GruntIO.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.storedElixir = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // panelTimes maps PopupPanel keys to long values, and unknown key ordinals
                  // become PopupPanel.UNCHOSEN.
                  this.worldData.panelTimes = new EnumMap<>(PopupPanel.class);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = GruntIO.readInt(in);
                     PopupPanel popupPanel = ordinal >= 0 && ordinal < PopupPanel.getCachedValues().length?PopupPanel.getCachedValues()[ordinal]:PopupPanel.UNCHOSEN;
                     ((List)keyLists.get(0)).add(popupPanel);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Long value = GruntIO.readLong(in);
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.panelTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  in.beginGroup();
                  int count = readCount(in);
                  // Heroes use the count-then-columns layout, and one of their columns is itself a
                  // group describing each hero's unitSubData.
                  this.worldData.heroes = new ArrayList<>(count);

                  for(int i = 0; i < count; ++i) {
                     HeroData hero = new HeroData();
                     this.worldData.heroes.add(hero);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.heroes.iterator();

                        while(iterator.hasNext()) {
                           HeroData hero = (HeroData)iterator.next();
                           hero.heroId = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        // The unitSubData group carries the same columns as a unit entry: id, a
                        // position group, type, level, buildingId and isSuperDonatedTroop.
                        in.beginGroup();
                        Iterator heroIterator = this.worldData.heroes.iterator();

                        while(heroIterator.hasNext()) {
                           HeroData hero = (HeroData)heroIterator.next();
                           // Each hero gets a new UnitDataMessage before any sub-column is read,
                           // so the loops below can assign into it.
                           hero.unitSubData = new UnitDataMessage();
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator subDataIterator = this.worldData.heroes.iterator();

                              while(subDataIterator.hasNext()) {
                                 HeroData hero = (HeroData)subDataIterator.next();
                                 hero.unitSubData.unitId = GruntIO.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              // This position group is nested inside the unitSubData group, the
                              // heroes group and the worldData group.
                              in.beginGroup();
                              Iterator subDataIterator = this.worldData.heroes.iterator();

                              while(subDataIterator.hasNext()) {
                                 HeroData hero = (HeroData)subDataIterator.next();
                                 // Positions are attached before the x and y columns are read into
                                 // them.
                                 hero.unitSubData.position = new Position();
                              }

                              if(in.available() != 0) {
                                 switch(this.readFieldStatus(16, in)) {
                                 case READ: {
                                    Iterator positionIterator = this.worldData.heroes.iterator();

                                    while(positionIterator.hasNext()) {
                                       HeroData hero = (HeroData)positionIterator.next();
                                       hero.unitSubData.position.x = GruntIO.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.readFieldStatus(16, in)) {
                                 case READ: {
                                    Iterator positionIterator = this.worldData.heroes.iterator();

                                    while(positionIterator.hasNext()) {
                                       HeroData hero = (HeroData)positionIterator.next();
                                       hero.unitSubData.position.y = GruntIO.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 }
                              }

                              // Closes the position group, returning to the unitSubData level.
                              in.endGroup();
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ:
                              for(HeroData hero : this.worldData.heroes) {
                                 int ordinal = GruntIO.readInt(in);
                                 hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator subDataIterator = this.worldData.heroes.iterator();

                              while(subDataIterator.hasNext()) {
                                 HeroData hero = (HeroData)subDataIterator.next();
                                 hero.unitSubData.level = GruntIO.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator subDataIterator = this.worldData.heroes.iterator();

                              while(subDataIterator.hasNext()) {
                                 HeroData hero = (HeroData)subDataIterator.next();
                                 hero.unitSubData.buildingId = GruntIO.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.readFieldStatus(16, in)) {
                           case READ: {
                              Iterator subDataIterator = this.worldData.heroes.iterator();

                              while(subDataIterator.hasNext()) {
                                 HeroData hero = (HeroData)subDataIterator.next();
                                 hero.unitSubData.isSuperDonatedTroop = GruntIO.readBoolean(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }

                        // Closes the unitSubData group. The remaining hero columns belong to the
                        // heroes group.
                        in.endGroup();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.heroes.iterator();

                        while(iterator.hasNext()) {
                           HeroData hero = (HeroData)iterator.next();
                           hero.sleepEndTime = new Date(GruntIO.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(HeroData hero : this.worldData.heroes) {
                           int ordinal = GruntIO.readInt(in);
                           // Hero defender ordinals out of range become HeroDefender.NONE.
                           hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.getValues().length?HeroDefender.getValues()[ordinal]:HeroDefender.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.heroes.iterator();

                        while(iterator.hasNext()) {
                           HeroData hero = (HeroData)iterator.next();
                           hero.allyLevel = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes the heroes group.
                  in.endGroup();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  this.worldData.activeHeroId = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // unitTimers maps UnitType keys to long values, decoded like the other single
                  // maps.
                  this.worldData.unitTimers = new EnumMap<>(UnitType.class);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = GruntIO.readInt(in);
                     UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                     ((List)keyLists.get(0)).add(unitType);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Long value = GruntIO.readLong(in);
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.unitTimers).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  in.beginGroup();
                  int count = readCount(in);
                  // Entries use the count-then-columns layout, but their tags and values columns
                  // hold lists whose length varies per entry.
                  this.worldData.entries = new ArrayList<>(count);

                  for(int i = 0; i < count; ++i) {
                     EntryData entry = new EntryData();
                     this.worldData.entries.add(entry);
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.entries.iterator();

                        while(iterator.hasNext()) {
                           EntryData entry = (EntryData)iterator.next();
                           entry.id = GruntIO.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(EntryData entry : this.worldData.entries) {
                           int ordinal = GruntIO.readInt(in);
                           // type here and category below each fall back to their NONE constant
                           // for unknown ordinals.
                           entry.type = ordinal >= 0 && ordinal < EntryType.getValues().length?EntryType.getValues()[ordinal]:EntryType.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(EntryData entry : this.worldData.entries) {
                           int ordinal = GruntIO.readInt(in);
                           entry.category = ordinal >= 0 && ordinal < EntryCategory.getValues().length?EntryCategory.getValues()[ordinal]:EntryCategory.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ: {
                        Iterator iterator = this.worldData.entries.iterator();

                        while(iterator.hasNext()) {
                           EntryData entry = (EntryData)iterator.next();
                           entry.level = GruntIO.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(EntryData entry : this.worldData.entries) {
                           // Each entry's tag count is read just before its own tags, so sizes and
                           // items interleave: entry 0 count, entry 0 tags, entry 1 count, and so
                           // on. Unknown tag ordinals become EntryTag.NONE.
                           int tagCount = readCount(in);
                           entry.tags = new ArrayList<>(tagCount);

                           for(int i = 0; i < tagCount; ++i) {
                              int ordinal = GruntIO.readInt(in);
                              EntryTag tag = ordinal >= 0 && ordinal < EntryTag.getValues().length?EntryTag.getValues()[ordinal]:EntryTag.NONE;
                              entry.tags.add(tag);
                           }
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldStatus(16, in)) {
                     case READ:
                        for(EntryData entry : this.worldData.entries) {
                           // The values column interleaves in the same way, with a checked count
                           // before each entry's integers.
                           int valueCount = readCount(in);
                           entry.values = new ArrayList<>(valueCount);

                           for(int i = 0; i < valueCount; ++i) {
                              Integer value = GruntIO.readInt(in);
                              entry.values.add(value);
                           }
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  in.endGroup();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // entryTimers maps EntryType to long values, and unknown key ordinals become
                  // EntryType.NONE.
                  this.worldData.entryTimers = new EnumMap<>(EntryType.class);
                  sizes.add(Integer.valueOf(readCount(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = GruntIO.readInt(in);
                     EntryType entryType = ordinal >= 0 && ordinal < EntryType.getValues().length?EntryType.getValues()[ordinal]:EntryType.NONE;
                     ((List)keyLists.get(0)).add(entryType);
                  }

                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Long value = GruntIO.readLong(in);
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)sizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.worldData.entryTimers).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldStatus(16, in)) {
               case READ:
                  // artifactSlots is the last worldData member.
                  this.worldData.artifactSlots = GruntIO.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            // Closes the worldData group. The perk list is read at the top level, outside any
            // group.
            in.endGroup();
            break;
         case RETURN:
            return;
         }
      }

      // The perk list has no group: just a checked count followed by one ordinal per perk.
      if(in.available() != 0) {
         switch(this.readFieldStatus(16, in)) {
         case READ: {
            int count = readCount(in);
            this.activeDefensivePerks = new ArrayList<>(count);

            for(int i = 0; i < count; ++i) {
               int ordinal = GruntIO.readInt(in);
               // Perk is indexed through Perk.values(), the enum's own constant array, and
               // out-of-range ordinals become Perk.UNCHOSEN.
               Perk perk = ordinal >= 0 && ordinal < Perk.values().length?Perk.values()[ordinal]:Perk.UNCHOSEN;
               this.activeDefensivePerks.add(perk);
            }
            break;
         }
         // Here any status other than READ is ignored, including RETURN, which has nothing left to
         // skip because this is the last field.
         default:
            break;
         }
      }

   }

   /**
    * Reads the marker layout, where each top-level field is preceded by a 42 read with
    * GruntIO.readInt. Each step runs only if the one before it succeeded, so the first absent or
    * non-42 marker ends the read and leaves the remaining fields untouched. userData and worldData
    * delegate to their own readOptionalFields, passing false.
    */
   protected void readOptionalFields(GruntInputStream in, boolean markerConsumed) throws IOException {
      // each field is preceded by a 42 marker; the first one may already have been read
      if(markerConsumed || in.available() != 0 && GruntIO.readInt(in) == 42) {
         // Reached without reading a marker when markerConsumed is true; the stream constructor
         // passes true after taking the 42 and three zero bytes itself.
         this.userID = GruntIO.readLong(in);
         // A non-42 value here is still consumed, because the readInt happens before the
         // comparison.
         if(in.available() != 0 && GruntIO.readInt(in) == 42) {
            this.userData = new UserData();
            // A new UserData is created before delegating, so even a partly read nested object
            // replaces the old one.
            this.userData.readOptionalFields(in, false);
            if(in.available() != 0 && GruntIO.readInt(in) == 42) {
               this.worldData = new WorldData();
               this.worldData.readOptionalFields(in, false);
               if(in.available() != 0 && GruntIO.readInt(in) == 42) {
                  // The perk list is read exactly as in readFields: a checked count, then ordinals
                  // with the UNCHOSEN fallback.
                  int count = readCount(in);
                  this.activeDefensivePerks = new ArrayList<>(count);

                  for(int i = 0; i < count; ++i) {
                     int ordinal = GruntIO.readInt(in);
                     Perk perk = ordinal >= 0 && ordinal < Perk.values().length?Perk.values()[ordinal]:Perk.UNCHOSEN;
                     this.activeDefensivePerks.add(perk);
                  }
               }
            }
         }
      }

   }

   /**
    * Reads an element or entry count and validates it before any list or loop is sized from it.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = GruntIO.readInt(in);
      // For example, a count of 50 with 12 bytes left throws "Invalid element count 50", as does
      // any negative count such as -1.
      if(count < 0 || count > in.available()) {
         throw new IOException("Invalid element count " + count);
      }
      return count;
   }

   /**
    * Writes every field, with no optional parts, in the layout readFields parses. Each field is
    * preceded by a 16, nested objects sit inside beginGroup/endGroup, lists write a size and then
    * one column per member, and maps write a size, all keys, then all values. Members that are
    * unboxed or dereferenced here, such as the Long and Integer fields, the Dates and the enums,
    * must not be null.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The 16 written before each field is the same value readFields passes to readFieldStatus.
      out.write(16);
      GruntIO.writeLong(out, this.userID.longValue());
      out.write(16);
      // The userData group, whose members are written in exactly the order readFields expects
      // them.
      out.beginGroup();
      out.write(16);
      GruntIO.writeInt(out, this.userData.level.intValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.experience.intValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.diamonds.intValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.gold.intValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.defenseWins.intValue());
      out.write(16);
      // Dates are written as their getTime() milliseconds, which the reader turns back into a
      // Date.
      GruntIO.writeLong(out, this.userData.lastLoginTime.getTime());
      out.write(16);
      GruntIO.writeInt(out, this.userData.avatarIndex.intValue());
      out.write(16);
      GruntIO.writeString(out, this.userData.name);
      out.write(16);
      GruntIO.writeLong(out, this.userData.kingdomId.longValue());
      out.write(16);
      // Enums are written as ordinal(), so reordering an enum's constants changes what previously
      // written data decodes to.
      GruntIO.writeInt(out, this.userData.kingdomRole.ordinal());
      out.write(16);
      GruntIO.writeString(out, this.userData.kingdomName);
      out.write(16);
      GruntIO.writeLong(out, this.userData.playerId.longValue());
      out.write(16);
      GruntIO.writeString(out, this.userData.portrait);
      out.write(16);
      // The emblem group contains only its name field.
      out.beginGroup();
      out.write(16);
      GruntIO.writeString(out, this.userData.emblem.name);
      out.endGroup();
      out.write(16);
      GruntIO.writeBoolean(out, this.userData.online.booleanValue());
      out.write(16);
      GruntIO.writeLong(out, this.userData.donated.longValue());
      out.write(16);
      GruntIO.writeLong(out, this.userData.received.longValue());
      out.write(16);
      GruntIO.writeBoolean(out, this.userData.shielded.booleanValue());
      out.write(16);
      out.beginGroup();
      out.write(16);
      GruntIO.writeInt(out, this.userData.display.gender.ordinal());
      out.write(16);
      // The slotMap size is written right after its 16, followed by all keys and then all values.
      GruntIO.writeInt(out, this.userData.display.slotMap.size());
      // slotKeyOrder records the keys in the order they are written, so the value loop below
      // writes values in that same order; for an EnumMap this is ordinal order.
      Map slotKeyOrder = new HashMap<>();
      slotKeyOrder.put(this.userData.display.slotMap, new ArrayList<>());
      for(SlotType slotType : this.userData.display.slotMap.keySet()) {
         GruntIO.writeInt(out, slotType.ordinal());
         ((List)slotKeyOrder.get(this.userData.display.slotMap)).add(slotType);
      }
      // Each value is looked up by key in the recorded order, which keeps the i-th value paired
      // with the i-th key when read back.
      for(SlotType slotType : (List<SlotType>)slotKeyOrder.get(this.userData.display.slotMap)) {
         GruntIO.writeString(out, this.userData.display.slotMap.get(slotType));
      }
      out.write(16);
      GruntIO.writeInt(out, this.userData.display.ranking.ordinal());
      out.endGroup();
      out.write(16);
      GruntIO.writeLong(out, this.userData.totalPlayTime.longValue());
      out.write(16);
      GruntIO.writeLong(out, this.userData.rankUpdateTime.longValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.glory.intValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.heroLevel.intValue());
      out.write(16);
      GruntIO.writeLong(out, this.userData.shieldEndTime.longValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.leagueLevel.intValue());
      out.write(16);
      GruntIO.writeInt(out, this.userData.leagueTier.ordinal());
      out.endGroup();
      out.write(16);
      out.beginGroup();
      out.write(16);
      GruntIO.writeLong(out, this.worldData.worldId.longValue());
      out.write(16);
      GruntIO.writeLong(out, this.worldData.ownerId.longValue());
      out.write(16);
      // The buildings group starts with the size, written without a preceding 16, which readFields
      // reads directly after beginGroup.
      out.beginGroup();
      GruntIO.writeInt(out, this.worldData.buildings.size());
      out.write(16);
      // Column layout: every building's id, then the position group, then one column per remaining
      // member, each introduced by a 16.
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.id.longValue());
      }
      out.write(16);
      // Nested position group: all x values, then all y values.
      out.beginGroup();
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeFloat(out, battleHero.position.x.floatValue());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeFloat(out, battleHero.position.y.floatValue());
      }
      out.endGroup();
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeInt(out, battleHero.type.ordinal());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeInt(out, battleHero.level.intValue());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.startTime.getTime());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.endTime.getTime());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.lastCollect.getTime());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.upgradeEnd.getTime());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.storedAmount.longValue());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.trainingEnd.getTime());
      }
      out.write(16);
      // trainingQueue sizes are written per building first, which is what the reader's
      // running-total check reads. The type, count and level columns then each run over every
      // queue entry of every building.
      out.beginGroup();
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeInt(out, battleHero.trainingQueue.size());
      }
      out.write(16);
      // typeIterator, countIterator and levelIterator each walk the buildings once in list order,
      // so the three columns share one entry order.
      Iterator<BattleHero> typeIterator = this.worldData.buildings.iterator();
      while(typeIterator.hasNext()) {
         for(UnitSummaryMessage unit : typeIterator.next().trainingQueue) {
            GruntIO.writeInt(out, unit.type.ordinal());
         }
      }
      out.write(16);
      Iterator<BattleHero> countIterator = this.worldData.buildings.iterator();
      while(countIterator.hasNext()) {
         for(UnitSummaryMessage unit : countIterator.next().trainingQueue) {
            GruntIO.writeInt(out, unit.count.intValue());
         }
      }
      out.write(16);
      Iterator<BattleHero> levelIterator = this.worldData.buildings.iterator();
      while(levelIterator.hasNext()) {
         for(UnitSummaryMessage unit : levelIterator.next().trainingQueue) {
            GruntIO.writeInt(out, unit.level.intValue());
         }
      }
      out.endGroup();
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeInt(out, battleHero.capacity.intValue());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeInt(out, battleHero.hitPoints.intValue());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.boostEnd.getTime());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeBoolean(out, battleHero.active.booleanValue());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeLong(out, battleHero.researchEnd.getTime());
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeString(out, battleHero.label);
      }
      out.write(16);
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeFloat(out, battleHero.rotation.floatValue());
      }
      out.write(16);
      // unitCounts: one size per building, then every building's keys, then every building's
      // values.
      for(BattleHero battleHero : this.worldData.buildings) {
         GruntIO.writeInt(out, battleHero.unitCounts.size());
      }
      // troopKeyOrder maps each building's unitCounts map to the keys written for it, so the value
      // pass can retrieve that building's key order.
      Map troopKeyOrder = new HashMap<>();
      for(BattleHero battleHero : this.worldData.buildings) {
         troopKeyOrder.put(battleHero.unitCounts, new ArrayList<>());
         for(UnitType unitType : battleHero.unitCounts.keySet()) {
            GruntIO.writeInt(out, unitType.ordinal());
            ((List)troopKeyOrder.get(battleHero.unitCounts)).add(unitType);
         }
      }
      // Values go out in building order and, within a building, in the recorded key order.
      for(BattleHero battleHero : this.worldData.buildings) {
         for(UnitType unitType : (List<UnitType>)troopKeyOrder.get(battleHero.unitCounts)) {
            GruntIO.writeInt(out, battleHero.unitCounts.get(unitType).intValue());
         }
      }
      // Closes the buildings group.
      out.endGroup();
      out.write(16);
      out.beginGroup();
      // The units list follows the same size-then-columns layout as buildings.
      GruntIO.writeInt(out, this.worldData.units.size());
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeLong(out, unitData.unitId.longValue());
      }
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeFloat(out, unitData.position.x.floatValue());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeFloat(out, unitData.position.y.floatValue());
      }
      out.endGroup();
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeInt(out, unitData.type.ordinal());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeInt(out, unitData.level.intValue());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeLong(out, unitData.buildingId.longValue());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.worldData.units) {
         GruntIO.writeBoolean(out, unitData.isSuperDonatedTroop.booleanValue());
      }
      out.endGroup();
      out.write(16);
      GruntIO.writeLong(out, this.worldData.startTime.getTime());
      out.write(16);
      GruntIO.writeInt(out, this.worldData.selectedUnit.ordinal());
      out.write(16);
      GruntIO.writeInt(out, this.worldData.wallCount.intValue());
      out.write(16);
      // unitLimits: size, keys in EnumMap order, then values in that order.
      GruntIO.writeInt(out, this.worldData.unitLimits.size());
      Map troopCountKeyOrder = new HashMap<>();
      troopCountKeyOrder.put(this.worldData.unitLimits, new ArrayList<>());
      for(UnitType unitType : this.worldData.unitLimits.keySet()) {
         GruntIO.writeInt(out, unitType.ordinal());
         ((List)troopCountKeyOrder.get(this.worldData.unitLimits)).add(unitType);
      }
      for(UnitType unitType : (List<UnitType>)troopCountKeyOrder.get(this.worldData.unitLimits)) {
         GruntIO.writeInt(out, this.worldData.unitLimits.get(unitType).intValue());
      }
      out.write(16);
      out.beginGroup();
      GruntIO.writeInt(out, this.worldData.obstacles.size());
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeLong(out, obstacle.obstacleId.longValue());
      }
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeFloat(out, obstacle.position.x.floatValue());
      }
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeFloat(out, obstacle.position.y.floatValue());
      }
      out.endGroup();
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeInt(out, obstacle.type.ordinal());
      }
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeLong(out, obstacle.clearEndTime.getTime());
      }
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeLong(out, obstacle.timerTotalTime.longValue());
      }
      out.write(16);
      for(ObstacleData obstacle : this.worldData.obstacles) {
         GruntIO.writeFloat(out, obstacle.startingYaw.floatValue());
      }
      out.endGroup();
      out.write(16);
      GruntIO.writeLong(out, this.worldData.lastObstacleSpawn.getTime());
      out.write(16);
      GruntIO.writeLong(out, this.worldData.lastCollection.getTime());
      out.write(16);
      GruntIO.writeLong(out, this.worldData.nextObjectId.longValue());
      out.write(16);
      // builders writes its size and long keys before opening the group for its value columns, the
      // order the reader expects.
      GruntIO.writeInt(out, this.worldData.builders.size());
      Map builderKeyOrder = new HashMap<>();
      builderKeyOrder.put(this.worldData.builders, new ArrayList<>());
      for(Long key : this.worldData.builders.keySet()) {
         GruntIO.writeLong(out, key.longValue());
         ((List)builderKeyOrder.get(this.worldData.builders)).add(key);
      }
      out.beginGroup();
      out.write(16);
      // Each value column walks the recorded key list and looks up the builder by key, so column
      // positions line up with the keys written above.
      for(Long key : (List<Long>)builderKeyOrder.get(this.worldData.builders)) {
         GruntIO.writeLong(out, this.worldData.builders.get(key).builderOwnerId.longValue());
      }
      out.write(16);
      for(Long key : (List<Long>)builderKeyOrder.get(this.worldData.builders)) {
         GruntIO.writeString(out, this.worldData.builders.get(key).builderOwnerName);
      }
      out.write(16);
      for(Long key : (List<Long>)builderKeyOrder.get(this.worldData.builders)) {
         GruntIO.writeLong(out, this.worldData.builders.get(key).buildingId.longValue());
      }
      out.write(16);
      for(Long key : (List<Long>)builderKeyOrder.get(this.worldData.builders)) {
         GruntIO.writeBoolean(out, this.worldData.builders.get(key).isSuper.booleanValue());
      }
      out.write(16);
      for(Long key : (List<Long>)builderKeyOrder.get(this.worldData.builders)) {
         GruntIO.writeFloat(out, this.worldData.builders.get(key).artifactBonus.floatValue());
      }
      out.endGroup();
      out.write(16);
      GruntIO.writeLong(out, this.worldData.shieldEnd.getTime());
      out.write(16);
      // traps uses the same layout as builders, plus a nested position group.
      GruntIO.writeInt(out, this.worldData.traps.size());
      Map trapKeyOrder = new HashMap<>();
      trapKeyOrder.put(this.worldData.traps, new ArrayList<>());
      for(Long key : this.worldData.traps.keySet()) {
         GruntIO.writeLong(out, key.longValue());
         ((List)trapKeyOrder.get(this.worldData.traps)).add(key);
      }
      out.beginGroup();
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeLong(out, this.worldData.traps.get(key).iD.longValue());
      }
      out.write(16);
      // Trap positions: an x column, then a y column, inside their own group.
      out.beginGroup();
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeFloat(out, this.worldData.traps.get(key).position.x.floatValue());
      }
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeFloat(out, this.worldData.traps.get(key).position.y.floatValue());
      }
      out.endGroup();
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeInt(out, this.worldData.traps.get(key).type.ordinal());
      }
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeInt(out, this.worldData.traps.get(key).level.intValue());
      }
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeLong(out, this.worldData.traps.get(key).wallID.longValue());
      }
      out.write(16);
      for(Long key : (List<Long>)trapKeyOrder.get(this.worldData.traps)) {
         GruntIO.writeInt(out, this.worldData.traps.get(key).ammo.intValue());
      }
      out.endGroup();
      out.write(16);
      GruntIO.writeInt(out, this.worldData.selectedTrap.ordinal());
      out.write(16);
      // trapLimits: size, TrapType ordinals, then int values in the same order.
      GruntIO.writeInt(out, this.worldData.trapLimits.size());
      Map trapCountKeyOrder = new HashMap<>();
      trapCountKeyOrder.put(this.worldData.trapLimits, new ArrayList<>());
      for(TrapType trapType : this.worldData.trapLimits.keySet()) {
         GruntIO.writeInt(out, trapType.ordinal());
         ((List)trapCountKeyOrder.get(this.worldData.trapLimits)).add(trapType);
      }
      for(TrapType trapType : (List<TrapType>)trapCountKeyOrder.get(this.worldData.trapLimits)) {
         GruntIO.writeInt(out, this.worldData.trapLimits.get(trapType).intValue());
      }
      out.write(16);
      out.beginGroup();
      // Garrison: size, then the type, count and level columns.
      GruntIO.writeInt(out, this.worldData.garrison.size());
      out.write(16);
      for(UnitSummaryMessage unit : this.worldData.garrison) {
         GruntIO.writeInt(out, unit.type.ordinal());
      }
      out.write(16);
      for(UnitSummaryMessage unit : this.worldData.garrison) {
         GruntIO.writeInt(out, unit.count.intValue());
      }
      out.write(16);
      for(UnitSummaryMessage unit : this.worldData.garrison) {
         GruntIO.writeInt(out, unit.level.intValue());
      }
      out.endGroup();
      out.write(16);
      GruntIO.writeLong(out, this.worldData.storedGold.longValue());
      out.write(16);
      GruntIO.writeInt(out, this.worldData.layoutVersion.intValue());
      out.write(16);
      GruntIO.writeLong(out, this.worldData.storedElixir.longValue());
      out.write(16);
      // panelTimes: size, PopupPanel ordinals, then long values in the same order.
      GruntIO.writeInt(out, this.worldData.panelTimes.size());
      Map popupKeyOrder = new HashMap<>();
      popupKeyOrder.put(this.worldData.panelTimes, new ArrayList<>());
      for(PopupPanel popupPanel : this.worldData.panelTimes.keySet()) {
         GruntIO.writeInt(out, popupPanel.ordinal());
         ((List)popupKeyOrder.get(this.worldData.panelTimes)).add(popupPanel);
      }
      for(PopupPanel popupPanel : (List<PopupPanel>)popupKeyOrder.get(this.worldData.panelTimes)) {
         GruntIO.writeLong(out, this.worldData.panelTimes.get(popupPanel).longValue());
      }
      out.write(16);
      out.beginGroup();
      // Heroes: size, ids, the unitSubData group with its own nested position group, then the
      // sleepEndTime, heroDefender and allyLevel columns.
      GruntIO.writeInt(out, this.worldData.heroes.size());
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeLong(out, hero.heroId.longValue());
      }
      out.write(16);
      out.beginGroup();
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeLong(out, hero.unitSubData.unitId.longValue());
      }
      out.write(16);
      // The innermost group: positions of each hero's unitSubData.
      out.beginGroup();
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeFloat(out, hero.unitSubData.position.x.floatValue());
      }
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeFloat(out, hero.unitSubData.position.y.floatValue());
      }
      out.endGroup();
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeInt(out, hero.unitSubData.type.ordinal());
      }
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeInt(out, hero.unitSubData.level.intValue());
      }
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeLong(out, hero.unitSubData.buildingId.longValue());
      }
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeBoolean(out, hero.unitSubData.isSuperDonatedTroop.booleanValue());
      }
      out.endGroup();
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeLong(out, hero.sleepEndTime.getTime());
      }
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeInt(out, hero.heroDefender.ordinal());
      }
      out.write(16);
      for(HeroData hero : this.worldData.heroes) {
         GruntIO.writeInt(out, hero.allyLevel.intValue());
      }
      out.endGroup();
      out.write(16);
      GruntIO.writeLong(out, this.worldData.activeHeroId.longValue());
      out.write(16);
      GruntIO.writeInt(out, this.worldData.unitTimers.size());
      Map unitTimerKeyOrder = new HashMap<>();
      unitTimerKeyOrder.put(this.worldData.unitTimers, new ArrayList<>());
      for(UnitType unitType : this.worldData.unitTimers.keySet()) {
         GruntIO.writeInt(out, unitType.ordinal());
         ((List)unitTimerKeyOrder.get(this.worldData.unitTimers)).add(unitType);
      }
      for(UnitType unitType : (List<UnitType>)unitTimerKeyOrder.get(this.worldData.unitTimers)) {
         GruntIO.writeLong(out, this.worldData.unitTimers.get(unitType).longValue());
      }
      out.write(16);
      out.beginGroup();
      GruntIO.writeInt(out, this.worldData.entries.size());
      out.write(16);
      for(EntryData entry : this.worldData.entries) {
         GruntIO.writeLong(out, entry.id.longValue());
      }
      out.write(16);
      for(EntryData entry : this.worldData.entries) {
         GruntIO.writeInt(out, entry.type.ordinal());
      }
      out.write(16);
      for(EntryData entry : this.worldData.entries) {
         GruntIO.writeInt(out, entry.category.ordinal());
      }
      out.write(16);
      for(EntryData entry : this.worldData.entries) {
         GruntIO.writeInt(out, entry.level.intValue());
      }
      out.write(16);
      // Each entry's tag count is written right before its tags, interleaved per entry as the
      // reader expects.
      for(EntryData entry : this.worldData.entries) {
         GruntIO.writeInt(out, entry.tags.size());
         for(EntryTag tag : entry.tags) {
            GruntIO.writeInt(out, tag.ordinal());
         }
      }
      out.write(16);
      for(EntryData entry : this.worldData.entries) {
         GruntIO.writeInt(out, entry.values.size());
         for(Integer value : entry.values) {
            GruntIO.writeInt(out, value.intValue());
         }
      }
      out.endGroup();
      out.write(16);
      // entryTimers: size, EntryType ordinals, then long values.
      GruntIO.writeInt(out, this.worldData.entryTimers.size());
      Map entryTimerKeyOrder = new HashMap<>();
      entryTimerKeyOrder.put(this.worldData.entryTimers, new ArrayList<>());
      for(EntryType entryType : this.worldData.entryTimers.keySet()) {
         GruntIO.writeInt(out, entryType.ordinal());
         ((List)entryTimerKeyOrder.get(this.worldData.entryTimers)).add(entryType);
      }
      for(EntryType entryType : (List<EntryType>)entryTimerKeyOrder.get(this.worldData.entryTimers)) {
         GruntIO.writeLong(out, this.worldData.entryTimers.get(entryType).longValue());
      }
      out.write(16);
      GruntIO.writeLong(out, this.worldData.artifactSlots.longValue());
      // Closes the worldData group.
      out.endGroup();
      out.write(16);
      // Perks are written at the top level with no group: the size, then the ordinals.
      GruntIO.writeInt(out, this.activeDefensivePerks.size());
      for(Perk perk : this.activeDefensivePerks) {
         GruntIO.writeInt(out, perk.ordinal());
      }
   }

   /**
    * Writes the marker layout: a 42 before each of the four top-level fields, with userData and
    * worldData writing their own contents through their writeOptionalFields.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // The marker is written with GruntIO.writeInt, matching the GruntIO.readInt comparison in
      // readOptionalFields.
      GruntIO.writeInt(out, 42);
      GruntIO.writeLong(out, this.userID.longValue());
      GruntIO.writeInt(out, 42);
      this.userData.writeOptionalFields(out);
      GruntIO.writeInt(out, 42);
      this.worldData.writeOptionalFields(out);
      GruntIO.writeInt(out, 42);
      // The perk list is size-prefixed, and readOptionalFields checks that size with readCount.
      GruntIO.writeInt(out, this.activeDefensivePerks.size());
      for(Perk perk : this.activeDefensivePerks) {
         GruntIO.writeInt(out, perk.ordinal());
      }
   }

   /**
    * Builds a readable summary of the four fields, relying on the nested objects' and the list's
    * own toString output.
    */
   @Override
   public String toString() {
      String userIdPart = "userID=" + this.userID;
      String userDataPart = ", userData=" + this.userData;
      String worldDataPart = ", worldData=" + this.worldData;
      String perksPart = ", activeDefensivePerks=" + this.activeDefensivePerks;
      return "VisitVillageResponse [" + userIdPart + userDataPart + worldDataPart + perksPart + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes both arguments unchanged to readOptionalFields.
        this.readOptionalFields(in, tagRead);
    }

    public void writeOptionalFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Delegates to writeTaggedFields, so both method names produce the same marker layout;
        // readFieldsChecked above is the matching reader.
        this.writeTaggedFields(out);
    }
}

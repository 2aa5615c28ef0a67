package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message carrying one resync snapshot: a timestamp, the profile, world and account objects, a
 * final flag and a list of store records. Every field starts at a default, so a stream that ends
 * early leaves the rest of the fields at those defaults.
 */
public class ResyncData extends GruntMessage {
   public Long timestamp;
   public UserData profile;
   public WorldData world;
   public UserExtra account;
   public Boolean isFinal;
   public List<StoreItem> records;

   /**
    * Builds an empty message with every field at its default. The message name must match the one
    * used by the reading constructor.
    */
   public ResyncData() {
      super("ResyncData1");
      this.timestamp = Long.valueOf(0L);
      this.profile = new UserData();
      this.world = new WorldData();
      this.account = new UserExtra();
      this.isFinal = Boolean.valueOf(false);
      this.records = new ArrayList<>(0);
   }

   /**
    * Reads a message from the stream. The first byte picks the wire format, and an empty stream
    * yields a V1 message with all defaults.
    */
   public ResyncData(GruntInputStream in) throws IOException {
      super("ResyncData1", in);
      // These defaults must be set before any reading starts, because both formats can stop part
      // way through and leave the later fields untouched.
      this.timestamp = Long.valueOf(0L);
      this.profile = new UserData();
      this.world = new WorldData();
      this.account = new UserExtra();
      this.isFinal = Boolean.valueOf(false);
      this.records = new ArrayList<>(0);
      // An empty body is valid and means "all defaults"; no marker byte is read in that case.
      if(in.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42 followed by three zero bytes selects the marker-delimited format, 43 the field-state format
         int marker = in.read();
         if(marker == 42) {
            // If any of the three padding bytes is non-zero, nothing more is read and the version
            // is left unset, so the message keeps its defaults.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(GruntVersion.V1);
               // The header has already been read here, so readNested must not look for a leading
               // 42 before the timestamp.
               this.readFieldsChecked(in, true);
            }
         } else {
            // Any first byte other than 42 or 43 is rejected outright rather than guessed at.
            if(marker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            this.readFields(in);
         }

      }
   }

   /**
    * Reads the field-state format. Fields come in a fixed order, and each one is preceded by a
    * state from readFieldState. READ means the value follows. RETURN ends the whole parse at once,
    * even in the middle of a nested object, so no endObject is read for it. Any other state skips
    * the field and keeps its default. The order of the blocks below is the wire order, so adding,
    * removing or reordering a block changes how every later field is read.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      // Every field first checks for remaining bytes. When the stream runs out, each later field
      // keeps its default and no error is raised.
      if(in.available() != 0) {
         switch(this.readFieldAction(16, in)) {
         case READ:
            this.timestamp = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldAction(16, in)) {
         case READ:
            // The nested profile is framed by beginObject and endObject. A fresh UserData replaces
            // the default, so sub-fields that are skipped keep the UserData defaults rather than
            // any earlier values.
            in.enterNested();
            this.profile = new UserData();
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.level = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.experience = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.gems = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.gold = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.stamina = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.lastLoginTime = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.kingdomScore = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.displayName = StreamUtils.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.createdTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int ordinal = StreamUtils.readInt(in);
                  // Ordinals outside the known range map to MEMBER instead of throwing. This lets
                  // newer senders add roles without breaking older readers.
                  this.profile.role = ordinal >= 0 && ordinal < KingdomRole.getRoles().length ? KingdomRole.getRoles()[ordinal] : KingdomRole.MEMBER;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.avatarUrl = StreamUtils.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.sessionTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.locale = StreamUtils.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  // Badge is a one-field nested object. It still needs its own begin and end
                  // markers.
                  in.enterNested();
                  this.profile.badge = new KingdomFlag();
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        this.profile.badge.name = StreamUtils.readString(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  in.exitNested();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.isBanned = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.lastSaveTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.lastPurchaseTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.isGuest = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  in.enterNested();
                  this.profile.display = new UserDisplay();
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        int ordinal = StreamUtils.readInt(in);
                        // An unknown gender ordinal falls back to DEFAULT.
                        this.profile.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        // Maps are sent as a size, then all keys, then all values, and they are
                        // paired by index only after both are read. With a size of 2 the order is
                        // k0 k1 v0 v1. The sizes and keyLists wrappers hold a single entry here
                        // because there is only one map.
                        List sizes = new ArrayList<>();
                        this.profile.display.slotMap = new EnumMap<>(SlotType.class);
                        sizes.add(Integer.valueOf(readSize(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = StreamUtils.readInt(in);
                           // An unknown slot ordinal becomes NONE. Two unknown keys therefore
                           // collapse into one entry, and the later value wins.
                           SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                           ((List) keyLists.get(0)).add(slot);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        // Values reuse the key count, since the wire carries one size for both
                        // halves.
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           String s = StreamUtils.readString(in);
                           ((List) valueLists.get(0)).add(s);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        // put overwrites on duplicate keys, so the map can end up with fewer
                        // entries than the size that was sent.
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.profile.display.slotMap).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        int ordinal = StreamUtils.readInt(in);
                        // Unknown ranking ordinals fall back to COPPER.
                        this.profile.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  in.exitNested();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.totalPlayTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.rankUpdateTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.versionNumber = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.trophies = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.shieldEndTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.profile.prestige = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int ordinal = StreamUtils.readInt(in);
                  // The same COPPER fallback as display.ranking, applied to the profile's own
                  // tier.
                  this.profile.leagueTier = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            // This closes the profile object opened before its first sub-field. It is reached only
            // when no sub-field returned early.
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // A fresh WorldData replaces the default, so skipped world sub-fields keep their
            // constructor values.
            this.world = new WorldData();
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.playerId = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.kingdomId = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  // Lists of objects are sent column by column: the count, then field 1 for every
                  // element, then field 2 for every element, and so on. For example, 3 heroes send
                  // three ids, then three positions, and so on. All elements are created before
                  // any field is read.
                  in.enterNested();
                  // The count is checked against the bytes left, so a bad count throws before the
                  // list is allocated.
                  int count = readSize(in);
                  this.world.battleHeroes = new ArrayList<>(count);
                  // Elements must exist before the column loops run, because each loop walks the
                  // list once per field.
                  for(int i = 0; i < count; i++) {
                     BattleHero hero = new BattleHero();
                     this.world.battleHeroes.add(hero);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().id = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        // The positions form a nested object block inside the column layout. Every
                        // hero gets a Position before x or y is read, so a skipped x or y column
                        // stays at the Position default.
                        in.enterNested();
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<BattleHero> innerIterator = this.world.battleHeroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.x = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<BattleHero> innerIterator = this.world.battleHeroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.y = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.exitNested();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(BattleHero hero : this.world.battleHeroes) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown building ordinals become DEFAULT.
                           hero.buildingType = ordinal >= 0 && ordinal < BuildingType.getValues().length ? BuildingType.getValues()[ordinal] : BuildingType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().startTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().endTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().upgradeStartTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().upgradeEndTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().targetId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().collectTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        // Units are a list inside each hero. All per-hero unit counts are read
                        // first, inside the object block, and then each unit column runs across
                        // every hero in turn. For example, heroes with 2 and 1 units send the
                        // sizes 2 and 1, then three unit types, then three counts, then three
                        // levels.
                        in.enterNested();
                        for(BattleHero hero : this.world.battleHeroes) {
                           // Each hero's unit count is bounded by the bytes left at the time it is
                           // read.
                           int unitCount = readSize(in);
                           hero.units = new ArrayList<>(unitCount);
                           for(int i = 0; i < unitCount; i++) {
                              UnitSummaryMessage summary = new UnitSummaryMessage();
                              hero.units.add(summary);
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                              while(iterator.hasNext()) {
                                 for(UnitSummaryMessage summary : iterator.next().units) {
                                    int ordinal = StreamUtils.readInt(in);
                                    // Unknown unit ordinals become DEFAULT.
                                    summary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                          ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                 }
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ:
                              for(BattleHero hero : this.world.battleHeroes) {
                                 Iterator<UnitSummaryMessage> iterator = hero.units.iterator();
                                 while(iterator.hasNext()) {
                                    iterator.next().count = StreamUtils.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ:
                              for(BattleHero hero : this.world.battleHeroes) {
                                 Iterator<UnitSummaryMessage> iterator = hero.units.iterator();
                                 while(iterator.hasNext()) {
                                    iterator.next().level = StreamUtils.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }
                        in.exitNested();
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().health = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().storage = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().boostEndTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().isActive = StreamUtils.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().lastActionTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().label = StreamUtils.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().rotation = StreamUtils.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        // one map per hero: all sizes first, then all keys, then all values
                        List sizes = new ArrayList<>();
                        Iterator<BattleHero> iterator = this.world.battleHeroes.iterator();
                        while(iterator.hasNext()) {
                           // Each hero gets a new EnumMap even when its size is 0, so after this
                           // field no hero's map is null.
                           iterator.next().unitCounts = new EnumMap<>(UnitType.class);
                           // Every hero's size is read before any key. For example, sizes 1 and 2
                           // are followed by three keys and then three values.
                           sizes.add(Integer.valueOf(readSize(in)));
                        }
                        List keyLists = new ArrayList<>();
                        int keyIndex = 0;
                        for(BattleHero hero : this.world.battleHeroes) {
                           keyLists.add(new ArrayList());
                           int size = (Integer) sizes.get(keyIndex);
                           for(int j = 0; j < size; j++) {
                              int ordinal = StreamUtils.readInt(in);
                              UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal]
                                    : UnitType.DEFAULT;
                              ((List) keyLists.get(keyIndex)).add(unitType);
                           }
                           // keyIndex moves in step with the for-each loop, so it always equals
                           // the current hero's index.
                           keyIndex++;
                        }
                        List valueLists = new ArrayList<>();
                        int valueIndex = 0;
                        for(BattleHero hero : this.world.battleHeroes) {
                           valueLists.add(new ArrayList());
                           int size = (Integer) sizes.get(valueIndex);
                           for(int j = 0; j < size; j++) {
                              Integer integer = StreamUtils.readInt(in);
                              ((List) valueLists.get(valueIndex)).add(integer);
                           }
                           valueIndex++;
                        }
                        int entryIndex = 0;
                        for(BattleHero hero : this.world.battleHeroes) {
                           List keys = (List) keyLists.get(entryIndex);
                           List values = (List) valueLists.get(entryIndex);
                           int size = (Integer) sizes.get(entryIndex);
                           // Keys and values are paired per hero in the same order they were read.
                           // A duplicate key keeps the last value.
                           for(int j = 0; j < size; j++) {
                              ((Map) hero.unitCounts).put(keys.get(j), values.get(j));
                           }
                           entryIndex++;
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // The same column-by-column layout as battleHeroes, without the nested unit or
                  // map fields.
                  this.world.units = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     UnitDataMessage unit = new UnitDataMessage();
                     this.world.units.add(unit);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.world.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().unitId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        in.enterNested();
                        Iterator<UnitDataMessage> iterator = this.world.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> innerIterator = this.world.units.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.x = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> innerIterator = this.world.units.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.y = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.exitNested();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(UnitDataMessage unit : this.world.units) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown unit ordinals become DEFAULT.
                           unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.world.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.world.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().buildingId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.world.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().isSuperDonatedTroop = StreamUtils.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.lastUpdateTime = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int ordinal = StreamUtils.readInt(in);
                  this.world.selectedUnitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.armyCapacity = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A single map from unit type to count. Unknown key ordinals collapse to
                  // DEFAULT, and the last value read wins.
                  this.world.unitCounts = new EnumMap<>(UnitType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                     ((List) keyLists.get(0)).add(unitType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.unitCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  this.world.obstacles = new ArrayList<>(count);
                  // Obstacles use the same column layout: the count, ids, a positions block,
                  // types, and then the remaining scalar columns.
                  for(int i = 0; i < count; i++) {
                     ObstacleData obstacle = new ObstacleData();
                     this.world.obstacles.add(obstacle);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.world.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().obstacleId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        in.enterNested();
                        Iterator<ObstacleData> iterator = this.world.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> innerIterator = this.world.obstacles.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.x = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> innerIterator = this.world.obstacles.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.y = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.exitNested();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(ObstacleData obstacle : this.world.obstacles) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown obstacle ordinals become BUSH.
                           obstacle.type = ordinal >= 0 && ordinal < ObstacleType.getCachedValues().length ? ObstacleType.getCachedValues()[ordinal] : ObstacleType.BUSH;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.world.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().clearEndTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.world.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().timerTotalTime = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.world.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().startingYaw = StreamUtils.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.createdDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.modifiedDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.revision = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // The builder map has long keys and object values. The keys come first as plain
                  // longs. The values then come as a column-laid object block, and the block's
                  // size is the same as the key count.
                  this.world.builders = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Long key = StreamUtils.readLong(in);
                     ((List) keyLists.get(0)).add(key);
                  }
                  List valueLists = new ArrayList<>();
                  // The value block opens only after all keys are read. Its endObject comes before
                  // the pairing loop.
                  in.enterNested();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  // The value objects are held in a temporary list until the pairing loop. If the
                  // parse returns early they are discarded, and builders stays an empty map.
                  for(int i = 0; i < valueCount; i++) {
                     KingdomBuilder builder = new KingdomBuilder();
                     ((List) valueLists.get(0)).add(builder);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).builderOwnerId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).builderOwnerName = StreamUtils.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).buildingId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).isSuper = StreamUtils.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).artifactBonus = StreamUtils.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  // The object block must be closed before the pairing loop, because pairing reads
                  // nothing more from the stream.
                  in.exitNested();
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.builders).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.builderUpdateTime = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Traps follow the builder pattern: long keys, then a column-laid object block
                  // of TrapData values, including a nested positions block.
                  this.world.traps = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Long key = StreamUtils.readLong(in);
                     ((List) keyLists.get(0)).add(key);
                  }
                  List valueLists = new ArrayList<>();
                  in.enterNested();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     TrapData trap = new TrapData();
                     ((List) valueLists.get(0)).add(trap);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).iD = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        in.enterNested();
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator innerIterator = ((List) valueLists.get(0))
                                    .iterator();
                              while(innerIterator.hasNext()) {
                                 ((TrapData) innerIterator.next()).position.x = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator innerIterator = ((List) valueLists.get(0))
                                    .iterator();
                              while(innerIterator.hasNext()) {
                                 ((TrapData) innerIterator.next()).position.y = StreamUtils.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.exitNested();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(TrapData trap : (List<TrapData>) valueLists.get(0)) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown trap ordinals become DEFAULT.
                           trap.type = ordinal >= 0 && ordinal < TrapType.getValues().length ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).wallID = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).ammo = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.traps).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int ordinal = StreamUtils.readInt(in);
                  // Unknown trap ordinals become DEFAULT.
                  this.world.selectedTrapType = ordinal >= 0 && ordinal < TrapType.getValues().length ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A single map from trap type to count. Unknown keys collapse to DEFAULT.
                  this.world.trapCounts = new EnumMap<>(TrapType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     TrapType trapType = ordinal >= 0 && ordinal < TrapType.getValues().length ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                     ((List) keyLists.get(0)).add(trapType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.trapCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // The summaries have no ids; their type, count and level columns are read in
                  // that order.
                  this.world.unitSummaries = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     UnitSummaryMessage summary = new UnitSummaryMessage();
                     this.world.unitSummaries.add(summary);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(UnitSummaryMessage summary : this.world.unitSummaries) {
                           int ordinal = StreamUtils.readInt(in);
                           summary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.world.unitSummaries.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().count = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.world.unitSummaries.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.resourceAmount = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.resourceLevel = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.resourceTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Popup times are keyed by panel. Unknown panel ordinals become UNCHOSEN, so
                  // several unknown panels share a single entry.
                  this.world.popupTimes = new EnumMap<>(PopupPanel.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     PopupPanel panel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                     ((List) keyLists.get(0)).add(panel);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = StreamUtils.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.popupTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // Each hero carries a nested UnitDataMessage that is itself laid out by columns.
                  // That gives three levels of blocks: the heroes, their units, and the units'
                  // positions.
                  this.world.heroes = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     HeroData hero = new HeroData();
                     this.world.heroes.add(hero);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<HeroData> iterator = this.world.heroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().heroId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        in.enterNested();
                        Iterator<HeroData> iterator = this.world.heroes.iterator();
                        while(iterator.hasNext()) {
                           // Every hero gets a unit object before any unit column is read. The
                           // unit id, position and type loops below depend on it not being null.
                           iterator.next().unitSubData = new UnitDataMessage();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.world.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.unitId = StreamUtils.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              in.enterNested();
                              Iterator<HeroData> innerIterator = this.world.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 // Positions are created for every hero's unit before the x and y
                                 // columns.
                                 innerIterator.next().unitSubData.position = new Position();
                              }
                              if(in.available() != 0) {
                                 switch(this.readFieldAction(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> deepIterator = this.world.heroes.iterator();
                                    while(deepIterator.hasNext()) {
                                       deepIterator.next().unitSubData.position.x = StreamUtils.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readFieldAction(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> deepIterator = this.world.heroes.iterator();
                                    while(deepIterator.hasNext()) {
                                       deepIterator.next().unitSubData.position.y = StreamUtils.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 }
                              }
                              in.exitNested();
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ:
                              for(HeroData hero : this.world.heroes) {
                                 int ordinal = StreamUtils.readInt(in);
                                 hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal]
                                       : UnitType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.world.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.level = StreamUtils.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.world.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.buildingId = StreamUtils.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldAction(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.world.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.isSuperDonatedTroop = StreamUtils.readBoolean(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.exitNested();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<HeroData> iterator = this.world.heroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().sleepEndTime = new Date(StreamUtils.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(HeroData hero : this.world.heroes) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown defender ordinals become NONE.
                           hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.getValues().length ? HeroDefender.getValues()[ordinal] : HeroDefender.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<HeroData> iterator = this.world.heroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().allyLevel = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.heroTimestamp = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A map from unit type to a long value. The layout is size, keys, then values.
                  this.world.unitTimes = new EnumMap<>(UnitType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                     ((List) keyLists.get(0)).add(unitType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = StreamUtils.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.unitTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // Artifacts use the column layout. Bonuses and bonus values are lists per
                  // artifact, so each artifact's size comes right before its own items.
                  this.world.artifacts = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     ArtifactData artifact = new ArtifactData();
                     this.world.artifacts.add(artifact);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<ArtifactData> iterator = this.world.artifacts.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().artifactId = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.world.artifacts) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown artifact ordinals become NONE.
                           artifact.type = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.world.artifacts) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown rarity ordinals become NONE.
                           artifact.quality = ordinal >= 0 && ordinal < Rarity.getRarities().length ? Rarity.getRarities()[ordinal] : Rarity.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<ArtifactData> iterator = this.world.artifacts.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.world.artifacts) {
                           // The size and the items alternate per artifact here, unlike the unit
                           // counts, where all sizes come first. For example, the order is 2 a b 1
                           // c.
                           int bonusCount = readSize(in);
                           artifact.bonusTypes = new ArrayList<>(bonusCount);
                           for(int i = 0; i < bonusCount; i++) {
                              int ordinal = StreamUtils.readInt(in);
                              // Unknown bonus ordinals become NONE.
                              KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.getCachedValues().length ? KingdomBonusType.getCachedValues()[ordinal] : KingdomBonusType.NONE;
                              artifact.bonusTypes.add(bonus);
                           }
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.world.artifacts) {
                           // The length of the bonus values is read on its own and is not tied to
                           // the bonus list's length.
                           int valueCount = readSize(in);
                           artifact.bonusOrdinals = new ArrayList<>(valueCount);
                           for(int i = 0; i < valueCount; i++) {
                              Integer integer = StreamUtils.readInt(in);
                              artifact.bonusOrdinals.add(integer);
                           }
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Unknown artifact keys collapse to NONE, and the last value read wins.
                  this.world.artifactTimes = new EnumMap<>(ArtifactType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     ArtifactType artifactType = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                     ((List) keyLists.get(0)).add(artifactType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = StreamUtils.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.world.artifactTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.world.artifactTimestamp = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            // This closes the world object. It is skipped when any world sub-field returned early.
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // A fresh UserExtra replaces the default, so skipped account sub-fields keep their
            // constructor values.
            this.account = new UserExtra();
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A map with string keys and int counts. The layout is size, keys, values. A
                  // repeated key keeps the last count.
                  this.account.tagCounts = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = StreamUtils.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.tagCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // Buildings use the column layout, with flat posX and posY columns instead of a
                  // nested position block.
                  this.account.buildings = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     BuildingInstance building = new BuildingInstance();
                     this.account.buildings.add(building);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().buildingKey = StreamUtils.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().count = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().posX = StreamUtils.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().posY = StreamUtils.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().health = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().maxHealth = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().damage = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(BuildingInstance building : this.account.buildings) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown faction ordinals become ORC.
                           building.faction = ordinal >= 0 && ordinal < Faction.getValues().length ? Faction.getValues()[ordinal] : Faction.ORC;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(BuildingInstance building : this.account.buildings) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown action ordinals become NONE.
                           building.action = ordinal >= 0 && ordinal < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[ordinal] : KingdomAction.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().range = StreamUtils.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.account.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().priority = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Unknown action keys collapse to DEFAULT.
                  this.account.actionTimes = new EnumMap<>(PlayerAction.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     PlayerAction action = ordinal >= 0 && ordinal < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[ordinal] : PlayerAction.DEFAULT;
                     ((List) keyLists.get(0)).add(action);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = StreamUtils.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.actionTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int ordinal = StreamUtils.readInt(in);
                  // Unknown tutorial step ordinals fall back to START.
                  this.account.tutorialStep = ordinal >= 0 && ordinal < TutorialStep.values().length ? TutorialStep.values()[ordinal] : TutorialStep.START;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.tutorialProgress = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int ordinal = StreamUtils.readInt(in);
                  // The same START fallback as tutorialStep.
                  this.account.lastTutorialStep = ordinal >= 0 && ordinal < TutorialStep.values().length ? TutorialStep.values()[ordinal] : TutorialStep.START;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.tutorialTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.tutorialDone = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.lastActivity = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.energy = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.energyMax = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.energyRefillTime = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.account.achievementProgress = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Long key = StreamUtils.readLong(in);
                     ((List) keyLists.get(0)).add(key);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.achievementProgress).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.account.achievementLevels = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = StreamUtils.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.achievementLevels).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.seasonBest = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.lastSeasonTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.seasonEnd = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Values are AchievementExtra objects in a column-laid block that opens after
                  // the keys, as with builders and traps.
                  this.account.updateStates = new EnumMap<>(AchievementType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     // Unknown update types collapse to DEFAULT, so their values overwrite each
                     // other in the map.
                     AchievementType updateType = ordinal >= 0 && ordinal < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ordinal] : AchievementType.DEFAULT;
                     ((List) keyLists.get(0)).add(updateType);
                  }
                  List valueLists = new ArrayList<>();
                  in.enterNested();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     AchievementExtra extra = new AchievementExtra();
                     ((List) valueLists.get(0)).add(extra);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((AchievementExtra) iterator.next()).progress = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((AchievementExtra) iterator.next()).goal = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(AchievementExtra extra : (List<AchievementExtra>) valueLists.get(0)) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown tier ordinals become NONE.
                           extra.tier = ordinal >= 0 && ordinal < Tier.getTiers().length ? Tier.getTiers()[ordinal] : Tier.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  // The block is closed before pairing. If the parse returned early, updateStates
                  // stays empty.
                  in.exitNested();
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.updateStates).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.updateCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.updateLevel = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.updateTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.updateFlag = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  in.enterNested();
                  // The account's display has the same layout as profile.display: gender, the slot
                  // map, then ranking.
                  this.account.display = new UserDisplay();
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        int ordinal = StreamUtils.readInt(in);
                        this.account.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        this.account.display.slotMap = new EnumMap<>(SlotType.class);
                        sizes.add(Integer.valueOf(readSize(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = StreamUtils.readInt(in);
                           SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                           ((List) keyLists.get(0)).add(slot);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           String s = StreamUtils.readString(in);
                           ((List) valueLists.get(0)).add(s);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.account.display.slotMap).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        int ordinal = StreamUtils.readInt(in);
                        this.account.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  // A plain list of strings: a bounded count, then the items.
                  int count = readSize(in);
                  this.account.names = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     String s = StreamUtils.readString(in);
                     this.account.names.add(s);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int count = readSize(in);
                  this.account.nicknames = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     String s = StreamUtils.readString(in);
                     this.account.nicknames.add(s);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.rating = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.ratingDelta = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.ratingTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.reservedLong = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.reserveDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.reserveActive = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.bonusEndDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.bonusActive = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.bonusCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.bonusTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.bonusClaimed = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.note = StreamUtils.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.noteTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // A plain list of strings: a bounded count, then the items.
                  this.account.tags = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     String s = StreamUtils.readString(in);
                     this.account.tags.add(s);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.tagsUpdateTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.tagsExpireTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.tagsEnabled = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // A plain list of longs: a bounded count, then the items.
                  this.account.ids = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     Long value = StreamUtils.readLong(in);
                     this.account.ids.add(value);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.idsUpdateDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.idsExpireDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Unknown event ordinals collapse to NONE.
                  this.account.timedEventTimes = new EnumMap<>(TimedEventType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     TimedEventType eventType = ordinal >= 0 && ordinal < TimedEventType.getValues().length ? TimedEventType.getValues()[ordinal] : TimedEventType.NONE;
                     ((List) keyLists.get(0)).add(eventType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = StreamUtils.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.timedEventTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.eventTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.eventCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.eventActive = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A map from flag to boolean. Unknown flags collapse to NONE.
                  this.account.patchFlags = new EnumMap<>(PatchFlag.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     PatchFlag patchFlag = ordinal >= 0 && ordinal < PatchFlag.getCachedValues().length ? PatchFlag.getCachedValues()[ordinal] : PatchFlag.NONE;
                     ((List) keyLists.get(0)).add(patchFlag);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Boolean flag = StreamUtils.readBoolean(in);
                     ((List) valueLists.get(0)).add(flag);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.patchFlags).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.patchTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidStartTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidEndTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidCooldownTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidWins = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidLosses = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidStreak = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidBestStreak = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.raidPoints = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // The same summary column layout as world.unitSummaries.
                  this.account.unitSummaries = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     UnitSummaryMessage summary = new UnitSummaryMessage();
                     this.account.unitSummaries.add(summary);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        for(UnitSummaryMessage summary : this.account.unitSummaries) {
                           int ordinal = StreamUtils.readInt(in);
                           summary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.account.unitSummaries.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().count = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.account.unitSummaries.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.armySize = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.armyCapacity = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.armyLevel = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.armyRank = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.lastClaimDate = new Date(StreamUtils.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.claimAvailable = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.dailyResetTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.weeklyResetTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.monthlyResetTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.lastRewardTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.ratio = StreamUtils.readFloat(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.rewardCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.rewardPending = StreamUtils.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.popupTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // Integer keys with panel values. Unknown panels become UNCHOSEN, but the key is
                  // kept.
                  this.account.popupMap = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     PopupPanel panel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                     ((List) valueLists.get(0)).add(panel);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.popupMap).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.popupCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.popupLevel = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.popupIndex = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.popupShownTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.popupDismissTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // The same layout as popupMap.
                  this.account.pendingPopups = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     int ordinal = StreamUtils.readInt(in);
                     PopupPanel panel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                     ((List) valueLists.get(0)).add(panel);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.pendingPopups).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // A list of longs with a bounded count.
                  this.account.blockedIds = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     Long value = StreamUtils.readLong(in);
                     this.account.blockedIds.add(value);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.blockedCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.account.tagLevels = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = StreamUtils.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.tagLevels).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.account.tagStates = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = StreamUtils.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.tagStates).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  in.enterNested();
                  // The nested quest object holds its own map of steps to states, without an extra
                  // object block around the map.
                  this.account.questUserData = new QuestUserData();
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        this.account.questUserData.questId = StreamUtils.readString(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        this.account.questUserData.stage = StreamUtils.readInt(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        this.account.questUserData.progressClaimState = new HashMap<>(0);
                        sizes.add(Integer.valueOf(readSize(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           Integer integer = StreamUtils.readInt(in);
                           ((List) keyLists.get(0)).add(integer);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           int ordinal = StreamUtils.readInt(in);
                           // Unknown quest states fall back to LOCKED.
                           ClaimState questState = ordinal >= 0 && ordinal < ClaimState.getClaimStates().length ? ClaimState.getClaimStates()[ordinal] : ClaimState.LOCKED;
                           ((List) valueLists.get(0)).add(questState);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.account.questUserData.progressClaimState).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ:
                        this.account.questUserData.activeStep = StreamUtils.readInt(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        int ordinal = StreamUtils.readInt(in);
                        // The same LOCKED fallback as stepStates.
                        this.account.questUserData.rankClaimState = ordinal >= 0 && ordinal < ClaimState.getClaimStates().length ? ClaimState.getClaimStates()[ordinal] : ClaimState.LOCKED;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.questTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.questCount = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.questProgress = StreamUtils.readFloat(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.questLevel = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.account.statValues = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = StreamUtils.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Float f = StreamUtils.readFloat(in);
                     ((List) valueLists.get(0)).add(f);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.statValues).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  in.enterNested();
                  int count = readSize(in);
                  // Mini quests use the column layout: id, start, name, progress, completed.
                  this.account.miniQuests = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     MiniQuestData miniQuest = new MiniQuestData();
                     this.account.miniQuests.add(miniQuest);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.account.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().questId = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.account.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().startTime = StreamUtils.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.account.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().name = StreamUtils.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.account.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().progress = StreamUtils.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldAction(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.account.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().forceClaimable = StreamUtils.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.exitNested();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A map from int to int. The layout is size, keys, values.
                  this.account.itemCounts = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.itemCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A map from int to long. The layout is size, keys, values.
                  this.account.itemTimes = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = StreamUtils.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = StreamUtils.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.account.itemTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.lastItemTime = StreamUtils.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  this.account.itemLevel = StreamUtils.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            // This closes the account object. It is skipped when any account sub-field returned
            // early.
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldAction(16, in)) {
         case READ:
            this.isFinal = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldAction(16, in)) {
         case READ: {
            in.enterNested();
            int count = readSize(in);
            // Store records use the column layout inside their own object block.
            this.records = new ArrayList<>(count);
            for(int i = 0; i < count; i++) {
               StoreItem item = new StoreItem();
               this.records.add(item);
            }
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.records.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().type = StreamUtils.readString(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.records.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().price = StreamUtils.readInt(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.records.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().price = StreamUtils.readInt(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.records.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().salePercent = StreamUtils.readInt(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.records.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().isNew = StreamUtils.readBoolean(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldAction(16, in)) {
               case READ:
                  for(StoreItem item : this.records) {
                     int ordinal = StreamUtils.readInt(in);
                     // Unknown theme ordinals become DEFAULT.
                     item.newBadgeType = ordinal >= 0 && ordinal < EventTheme.getCachedValues().length ? EventTheme.getCachedValues()[ordinal] : EventTheme.DEFAULT;
                  }
                  break;
               case RETURN:
                  return;
               }
            }
            in.exitNested();
            break;
         }
         case RETURN:
            return;
         }
      }

   }

   // every field after the first is preceded by a 42 marker
   protected void readFieldsChecked(GruntInputStream in, boolean headerConsumed) throws IOException {
      // Reads the marker-delimited format. Each field is preceded by an int equal to 42. The first
      // field's marker is skipped when the caller has already read the header. The chain stops at
      // the first missing marker or at the end of the stream, and later fields keep their
      // defaults. Nested objects read their own markers through their own readNested, passing
      // false.
      if(headerConsumed || in.available() != 0 && StreamUtils.readInt(in) == 42) {
         this.timestamp = StreamUtils.readLong(in);
         // Any int other than 42 also stops the chain, and that int has already been read from the
         // stream.
         if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
            this.profile = new UserData();
            this.profile.readFieldsChecked(in, false);
            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
               this.world = new WorldData();
               this.world.readFieldsChecked(in, false);
               if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                  this.account = new UserExtra();
                  this.account.readFieldsChecked(in, false);
                  if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                     this.isFinal = StreamUtils.readBoolean(in);
                     if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                        // Records here are element by element, each read whole by
                        // StoreItem.readNested. In the field-state format they are column by
                        // column.
                        int count = readSize(in);
                        this.records = new ArrayList<>(count);

                        for(int i = 0; i < count; ++i) {
                           StoreItem item = new StoreItem();
                           item.readFieldsChecked(in, false);
                           this.records.add(item);
                        }
                     }
                  }
               }
            }
         }
      }

   }

   // a collection cannot hold more elements than there are bytes left to describe them
   private static int readSize(GruntInputStream in) throws IOException {
      // Reads a collection count and rejects it when it is negative or larger than the bytes left.
      // Each element needs at least one byte, so a larger count cannot be real. For example, a
      // count of 10 with 4 bytes left throws an IOException before any allocation.
      int size = StreamUtils.readInt(in);
      if(size < 0 || size > in.available()) {
         throw new IOException("Invalid collection size " + size);
      }
      return size;
   }
}

/*
 * Holds one account snapshot as six top-level fields and moves it between GruntInputStream and
 * GruntOutputStream in two layouts. The stream constructor looks at a leading byte. A 42 followed
 * by three zero bytes hands off to readNested, which walks 42-prefixed fields and lets each nested
 * record read itself. A 43 hands off to readFields, which decodes every nested record inline under
 * field-state prefixes and beginObject/endObject brackets. writeTaggedFields and writeFields emit
 * the matching layouts, so each reader and writer pair must agree field by field and in order,
 * while readSize bounds every collection count.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.GruntMessage;
import com.prirevik.grunt.protocol.ProtocolVersion;
import com.prirevik.grunt.protocol.io.FieldReader;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.SerializationUtil;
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
 * Passes the name ResyncData1 to GruntMessage from both constructors. All six fields are public
 * and mutable, and both readers overwrite them in place. writeFields dereferences every one of
 * them (longValue, booleanValue, size and the nested records' members), so a field set to null
 * before writing makes that call fail with a NullPointerException at the first access.
 */
public class ResyncData extends GruntMessage {
   public Long userID;
   /**
    * Both readers assign a fresh UserData before reading any of its fields. A partly read stream
    * therefore leaves the new object's own defaults in the unread members, never values left over
    * from an earlier snapshot held by this instance.
    */
   public UserData userData;
   public WorldData worldData;
   public UserExtra userExtra;
   public Boolean showDialog;
   /**
    * Starts as an empty ArrayList with capacity 0. Both readers replace it with a new list whose
    * capacity is the count returned by readSize, and they never append to the existing list, so a
    * stream that carries the field discards whatever items were here before.
    */
   public List<StoreItem> storeItems;

   /**
    * Builds a message whose top-level fields are all non-null: user id 0, showDialog false, an
    * empty store list and freshly constructed nested records. The same six assignments are
    * repeated in the stream constructor so that both ways of creating an instance start from
    * identical values.
    */
   public ResyncData() {
      super("ResyncData1");
      this.userID = Long.valueOf(0L);
      this.userData = new UserData();
      this.worldData = new WorldData();
      this.userExtra = new UserExtra();
      this.showDialog = Boolean.valueOf(false);
      this.storeItems = new ArrayList<>(0);
   }

   /**
    * Decodes a message from the stream, choosing the layout from its first byte. An IOException
    * from the stream or from readSize propagates to the caller. An unrecognised first byte throws
    * RuntimeException instead, so callers that only catch IOException will not see that case.
    */
   public ResyncData(GruntInputStream in) throws IOException {
      super("ResyncData1", in);
      // The defaults are assigned after super returns and before any decoding. Every field that a
      // reader skips ends up with these values, whether it was skipped because its state was
      // neither READ nor RETURN, because a 42 marker was missing, or because the stream ran out
      // first.
      this.userID = Long.valueOf(0L);
      this.userData = new UserData();
      this.worldData = new WorldData();
      this.userExtra = new UserExtra();
      this.showDialog = Boolean.valueOf(false);
      this.storeItems = new ArrayList<>(0);
      // A stream with nothing available is accepted as an all-default V1 message. No byte is read,
      // so an empty payload never reaches the marker check or the RuntimeException below.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes selects the marker-delimited format, 43 the field-state format
         int marker = in.read();
         // The marker is a single byte from in.read. readNested, by contrast, reads each of its
         // later 42 markers through FieldReader.readInt, so the two checks do not read the marker
         // the same way.
         if(marker == 42) {
            // The && chain stops at the first non-zero byte. For the bytes 42, 0, 7 only three
            // bytes are consumed, the version is left unset and nothing is decoded, so every field
            // keeps its default. When all three are zero, readNested is told the header is already
            // consumed and reads userID straight away instead of expecting another 42.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.readNested(in, true);
            }
         } else {
            // Only 42 and 43 are recognised. Any other value, for example 44, aborts construction
            // with a message that includes that value, so the partly built object never reaches
            // the caller.
            if(marker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            // Unlike the two V1 branches above, this branch does not set a version, so the message
            // keeps whatever version super established. readFields then consumes field-state
            // prefixes rather than 42 markers.
            this.readFields(in);
         }

      }
   }

   /**
    * Walks every field in exactly the order writeFields emits them and descends into nested
    * records inline. Each field is guarded by an available check and a readFieldState(16, in)
    * call. READ decodes the value, RETURN ends the whole method at once, even from deep inside a
    * nested record, and any other state leaves the field untouched and moves to the next. A stream
    * that ends early therefore leaves every later field, at every depth, at its current value.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      // userID is read as a long and boxed. If nothing is available this step is skipped and the
      // constructor's 0 stays.
      if(in.available() != 0) {
         switch(this.readFieldState(16, in)) {
         case READ:
            this.userID = FieldReader.readLong(in);
            break;
         case RETURN:
            return;
         }
      }

      // userData arrives wrapped in beginObject/endObject, and its inner fields use the same
      // guard-then-state pattern as the top level. The object is replaced only when the outer
      // state is READ; any other state leaves the constructor's UserData untouched and moves on to
      // worldData.
      if(in.available() != 0) {
         switch(this.readFieldState(16, in)) {
         case READ:
            // beginObject comes before the new UserData is created and before any inner state is
            // read. This matches writeFields, which calls beginObject immediately after the 16 for
            // this field.
            in.beginObject();
            this.userData = new UserData();
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // level is the first inner field. Like every other scalar here, it is read only
                  // when its own state is READ, so a skipped level keeps the value the fresh
                  // UserData was built with.
                  this.userData.level = FieldReader.readInt(in);
                  break;
               case RETURN:
                  // Returning here also skips the endObject that closes this record. Decoding
                  // stops for worldData, userExtra, showDialog and storeItems too, so a RETURN
                  // state anywhere inside userData ends the entire message at that point.
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.experience = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.diamonds = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.gold = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.defenseWins = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // The long is taken as epoch milliseconds by the Date constructor, and
                  // writeFields sends getTime back. A value of 1000 therefore round-trips as the
                  // Date one second after the epoch, and the millisecond value survives unchanged.
                  this.userData.lastLoginTime = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.avatarIndex = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // name is read with FieldReader.readString, and the writer hands the same field
                  // straight to SerializationUtil.write with no conversion in between.
                  this.userData.name = FieldReader.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // kingdomId and playerId further down are both single longs. They sit at fixed
                  // positions in this record, so reordering either one on only one side shifts
                  // every later userData field.
                  this.userData.kingdomId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int ordinal = FieldReader.readInt(in);
                  // The ordinal is mapped back through KingdomRole.cachedValues(); anything
                  // negative, or at least the array length, becomes MEMBER. With a four-entry
                  // array, ordinal 2 yields entry 2 while 4 or -1 both yield MEMBER, so an unknown
                  // value is replaced instead of throwing ArrayIndexOutOfBoundsException.
                  this.userData.kingdomRole = ordinal >= 0 && ordinal < KingdomRole.cachedValues().length ? KingdomRole.cachedValues()[ordinal] : KingdomRole.MEMBER;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.kingdomName = FieldReader.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.playerId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.portrait = FieldReader.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // emblem is a record nested one bracket deeper, holding only a name. The writer
                  // brackets it the same way and writes a 16 before the name, so the reader sees a
                  // state, beginObject, a state, a string and endObject in that order.
                  in.beginObject();
                  this.userData.emblem = new KingdomFlag();
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        this.userData.emblem.name = FieldReader.readString(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }

                  // endObject is reached when the inner name was READ, skipped or absent. A RETURN
                  // state for the name leaves this method before this call, so the bracket is
                  // never closed on that path.
                  in.endObject();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // Booleans are read with FieldReader.readBoolean and boxed. The writer calls
                  // booleanValue on the same field, so online must be non-null by the time the
                  // message is written.
                  this.userData.online = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // donated and received are single longs read back to back. Both are boxed into
                  // the record's Long fields.
                  this.userData.donated = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.received = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.shielded = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // display is another bracketed record, holding gender, a slot map and a ranking.
                  // An identical three-field block decodes userExtra.display further down, so a
                  // change to UserDisplay's layout has to be made in both places.
                  in.beginObject();
                  this.userData.display = new UserDisplay();
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        int ordinal = FieldReader.readInt(in);
                        // Gender falls back to DEFAULT for an ordinal outside its table, using the
                        // same bounds check as every enum in this method.
                        this.userData.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        // Map decoding keeps three parallel structures: sizes holds one count,
                        // keyLists one list of keys and valueLists one list of values, all at
                        // index 0. Every key is read before the first value, mirroring
                        // writeFields, which writes all keys and then all values in the order it
                        // recorded.
                        List sizes = new ArrayList<>();
                        this.userData.display.slotMap = new EnumMap<>(SlotType.class);
                        // The count is checked by readSize before any key or value is consumed.
                        // The same count then drives three loops: keys, values and pairing.
                        sizes.add(Integer.valueOf(readSize(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = FieldReader.readInt(in);
                           // Slot keys decode through SlotType.cachedValues() with NONE as the
                           // fallback. Two different out-of-range ordinals both become NONE and
                           // therefore collide in the map.
                           SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                           ((List) keyLists.get(0)).add(slot);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           String s = FieldReader.readString(in);
                           ((List) valueLists.get(0)).add(s);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        // Keys and values are paired by index into an EnumMap, so a repeated key
                        // keeps only the value read last. With keys read as 9 and -1 and values
                        // "a" and "b", both keys become NONE and the map ends with one entry, NONE
                        // mapped to "b". The raw Map cast lets the untyped lists feed put.
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.userData.display.slotMap).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        int ordinal = FieldReader.readInt(in);
                        // ranking decodes through LeagueTier with COPPER as the fallback, the same
                        // table and default used for leagueTier at the end of userData.
                        this.userData.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }

                  // Closes display; the remaining userData fields continue one bracket up.
                  in.endObject();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // totalPlayTime and rankUpdateTime are plain longs. Unlike lastLoginTime, they
                  // are not wrapped in Date objects.
                  this.userData.totalPlayTime = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.rankUpdateTime = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.glory = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.heroLevel = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // shieldEndTime is also kept as a raw long, even though writeFields treats it
                  // exactly like the other long fields rather than as a Date.
                  this.userData.shieldEndTime = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userData.leagueLevel = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int ordinal = FieldReader.readInt(in);
                  // leagueTier is the last inner field of userData, and its out-of-range fallback
                  // is COPPER.
                  this.userData.leagueTier = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            // Closes userData after its last inner field. This call is reached even when inner
            // fields were skipped or the stream was exhausted partway through the record, because
            // each inner block acts only when bytes remain; only a RETURN bypasses it.
            in.endObject();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldState(16, in)) {
         case READ:
            in.beginObject();
            // worldData follows the same pattern on a larger scale: scalars, column-stored lists
            // of records and maps, all inside one beginObject/endObject. It is replaced by a fresh
            // WorldData only when its outer state is READ.
            this.worldData = new WorldData();
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.worldData.worldId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.worldData.ownerId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  // A list of records opens its own bracket and then reads the element count
                  // immediately, with no field-state read before it. writeFields writes the size
                  // straight after beginObject without a 16, and the two must stay that way
                  // together.
                  in.beginObject();
                  int count = readSize(in);
                  this.worldData.buildings = new ArrayList<>(count);
                  // Placeholders are created for every element before any column is read, because
                  // each following column fills one field across all elements. With count 3, the
                  // id column holds three longs, the position record three x values and then three
                  // y values, and so on for each later column.
                  for(int i = 0; i < count; i++) {
                     BattleHero hero = new BattleHero();
                     this.worldData.buildings.add(hero);
                  }
                  // Every column walks the same list in insertion order, so the nth value of each
                  // column lands on the nth building. writeFields iterates the list in that same
                  // order.
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().id = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        // Positions form a nested record whose columns are x for every element,
                        // then y for every element. A Position is allocated for each building
                        // before either column, so skipping one column leaves that coordinate as a
                        // fresh Position holds it while the object itself still exists.
                        in.beginObject();
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<BattleHero> innerIterator = this.worldData.buildings.iterator();
                              while(innerIterator.hasNext()) {
                                 // This loop reads exactly one float per building. A column with
                                 // fewer values than buildings would therefore consume bytes meant
                                 // for the y column's state.
                                 innerIterator.next().position.x = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<BattleHero> innerIterator = this.worldData.buildings.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.y = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.endObject();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        // Building types decode through BuildingType with DEFAULT as the fallback,
                        // one ordinal per building in list order.
                        for(BattleHero hero : this.worldData.buildings) {
                           int ordinal = FieldReader.readInt(in);
                           hero.type = ordinal >= 0 && ordinal < BuildingType.cachedValues().length ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           // Each Date column is a run of epoch-millisecond longs, one per
                           // building. endTime, lastCollect, upgradeEnd, trainingEnd, boostEnd and
                           // researchEnd all use this form.
                           iterator.next().startTime = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().endTime = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().lastCollect = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().upgradeEnd = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           // storedAmount is boxed directly from a long rather than converted to a
                           // Date, although it sits among the date columns.
                           iterator.next().storedAmount = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().trainingEnd = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        // trainingQueue is a list nested inside every building. The bracket
                        // therefore starts with one size per building, all read before any unit
                        // column. Each following column covers every unit of every building, in
                        // building order and then queue order.
                        in.beginObject();
                        int unitTotal = 0;
                        for(BattleHero hero : this.worldData.buildings) {
                           // Each hero's unit count, and their running total, is bounded by the
                           // bytes left at the time it is read.
                           int unitCount = readSize(in);
                           unitTotal += unitCount;
                           // Suppose the sizes are 4 and then 5, and 7 bytes remain after the
                           // second is read. readSize passes the 5 because 5 is at most 7, but the
                           // running total of 9 exceeds 7, so the method throws IOException
                           // "Invalid collection size 9".
                           if(unitTotal > in.available()) {
                              throw new IOException("Invalid collection size " + unitTotal);
                           }
                           // The queue is created with its exact count as capacity and filled with
                           // blank summaries, which the columns below complete.
                           hero.trainingQueue = new ArrayList<>(unitCount);
                           for(int i = 0; i < unitCount; i++) {
                              UnitSummaryMessage summary = new UnitSummaryMessage();
                              hero.trainingQueue.add(summary);
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // The outer loop fixes the building order and the inner one the
                                 // queue order. With queues of 2 and 1, three type ordinals are
                                 // read, two for the first building and then one for the second.
                                 for(UnitSummaryMessage summary : iterator.next().trainingQueue) {
                                    int ordinal = FieldReader.readInt(in);
                                    // UnitType falls back to DEFAULT for an ordinal outside
                                    // cachedValues(). The same mapping is used for every UnitType
                                    // field in this message.
                                    summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                          ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                 }
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ:
                              for(BattleHero hero : this.worldData.buildings) {
                                 Iterator<UnitSummaryMessage> iterator = hero.trainingQueue.iterator();
                                 while(iterator.hasNext()) {
                                    // count and, below, level are read with the same nested loops,
                                    // so each unit receives its values at the same position in all
                                    // three columns.
                                    iterator.next().count = FieldReader.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ:
                              for(BattleHero hero : this.worldData.buildings) {
                                 Iterator<UnitSummaryMessage> iterator = hero.trainingQueue.iterator();
                                 while(iterator.hasNext()) {
                                    iterator.next().level = FieldReader.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }
                        // Closes the trainingQueue bracket; the building columns that follow
                        // resume at list level.
                        in.endObject();
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           // health travels as an int and is widened to long here. writeFields
                           // narrows it back with intValue.
                           iterator.next().health = (long) FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().hitPoints = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().boostEnd = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().active = FieldReader.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().researchEnd = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           // label is a string column with one readString per building.
                           iterator.next().label = FieldReader.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           // rotation is a float column; it is the last one before the
                           // per-building unit-count maps.
                           iterator.next().rotation = FieldReader.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        // one map per hero: all sizes first, then all keys, then all values
                        List sizes = new ArrayList<>();
                        Iterator<BattleHero> iterator = this.worldData.buildings.iterator();
                        while(iterator.hasNext()) {
                           // Each building gets a new EnumMap before the sizes are read, and sizes
                           // gains one entry per building in the same order. Index k in sizes,
                           // keyLists and valueLists therefore always refers to building k.
                           iterator.next().unitCounts = new EnumMap<>(UnitType.class);
                           sizes.add(Integer.valueOf(readSize(in)));
                        }
                        List keyLists = new ArrayList<>();
                        int keyIndex = 0;
                        // All keys for all buildings come next: building 0's keys, then building
                        // 1's, each run as long as that building's size. keyIndex advances once
                        // per building even when the size is 0, which keeps the three index spaces
                        // aligned.
                        for(BattleHero hero : this.worldData.buildings) {
                           keyLists.add(new ArrayList());
                           int size = (Integer) sizes.get(keyIndex);
                           for(int j = 0; j < size; j++) {
                              int ordinal = FieldReader.readInt(in);
                              UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal]
                                    : UnitType.DEFAULT;
                              ((List) keyLists.get(keyIndex)).add(unitType);
                           }
                           keyIndex++;
                        }
                        // Values follow in the same per-building runs. With sizes 2 and 1, three
                        // ints are read, two for building 0 and one for building 1.
                        List valueLists = new ArrayList<>();
                        int valueIndex = 0;
                        for(BattleHero hero : this.worldData.buildings) {
                           valueLists.add(new ArrayList());
                           int size = (Integer) sizes.get(valueIndex);
                           for(int j = 0; j < size; j++) {
                              Integer integer = FieldReader.readInt(in);
                              ((List) valueLists.get(valueIndex)).add(integer);
                           }
                           valueIndex++;
                        }
                        // Pairing happens only after every key and value has been read, putting
                        // key j with value j within each building's map. A UnitType repeated
                        // within one building keeps the value read last.
                        int entryIndex = 0;
                        for(BattleHero hero : this.worldData.buildings) {
                           List keys = (List) keyLists.get(entryIndex);
                           List values = (List) valueLists.get(entryIndex);
                           int size = (Integer) sizes.get(entryIndex);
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
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            // units is a column-stored list of UnitDataMessage. heroes reuses the same layout
            // below for its unitSubData, one bracket deeper.
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  this.worldData.units = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     UnitDataMessage unit = new UnitDataMessage();
                     this.worldData.units.add(unit);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.worldData.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().unitId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        in.beginObject();
                        Iterator<UnitDataMessage> iterator = this.worldData.units.iterator();
                        while(iterator.hasNext()) {
                           // Positions are allocated for every unit before the x and y columns, as
                           // they are for buildings.
                           iterator.next().position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> innerIterator = this.worldData.units.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.x = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> innerIterator = this.worldData.units.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.y = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.endObject();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(UnitDataMessage unit : this.worldData.units) {
                           int ordinal = FieldReader.readInt(in);
                           // Unit types decode through UnitType with DEFAULT as the fallback.
                           unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.worldData.units.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.worldData.units.iterator();
                        while(iterator.hasNext()) {
                           // buildingId is a long column, one value per unit.
                           iterator.next().buildingId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitDataMessage> iterator = this.worldData.units.iterator();
                        while(iterator.hasNext()) {
                           // isSuperDonatedTroop is the last unit column, with one boolean per
                           // unit.
                           iterator.next().isSuperDonatedTroop = FieldReader.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  // Closes the units list record, after which worldData's scalar fields resume.
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // startTime here is a single Date built from epoch milliseconds, not a column.
                  this.worldData.startTime = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int ordinal = FieldReader.readInt(in);
                  // selectedUnit is a single UnitType ordinal with DEFAULT as the fallback.
                  this.worldData.selectedUnit = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.worldData.wallCount = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  // unitLimits uses the single-map layout: one size, that many UnitType ordinals,
                  // then that many ints, paired by index into an EnumMap. With size 2, keys 0 and
                  // 3 and values 5 and 8, the map holds entry 0 mapped to 5 and entry 3 mapped to
                  // 8, provided both ordinals are in range.
                  List sizes = new ArrayList<>();
                  this.worldData.unitLimits = new EnumMap<>(UnitType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                     ((List) keyLists.get(0)).add(unitType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  // Pairing uses the single count stored at sizes index 0, the same count that
                  // bounded the key and value loops.
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.unitLimits).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // obstacles reuse the list layout: a count, an id column, a position record,
                  // then type, clear-time, total-time and yaw columns.
                  this.worldData.obstacles = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     ObstacleData obstacle = new ObstacleData();
                     this.worldData.obstacles.add(obstacle);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.worldData.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().obstacleId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        in.beginObject();
                        Iterator<ObstacleData> iterator = this.worldData.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> innerIterator = this.worldData.obstacles.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.x = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> innerIterator = this.worldData.obstacles.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().position.y = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.endObject();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(ObstacleData obstacle : this.worldData.obstacles) {
                           int ordinal = FieldReader.readInt(in);
                           // ObstacleType falls back to BUSH for an ordinal outside its table.
                           obstacle.type = ordinal >= 0 && ordinal < ObstacleType.cachedValues().length ? ObstacleType.cachedValues()[ordinal] : ObstacleType.BUSH;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.worldData.obstacles.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().clearEndTime = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.worldData.obstacles.iterator();
                        while(iterator.hasNext()) {
                           // timerTotalTime is kept as a raw long, unlike clearEndTime just above,
                           // which is wrapped in a Date.
                           iterator.next().timerTotalTime = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<ObstacleData> iterator = this.worldData.obstacles.iterator();
                        while(iterator.hasNext()) {
                           // startingYaw is the last obstacle column, one float per obstacle.
                           iterator.next().startingYaw = FieldReader.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // lastObstacleSpawn and lastCollection are single Dates built from epoch
                  // milliseconds.
                  this.worldData.lastObstacleSpawn = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.worldData.lastCollection = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // nextObjectId is a single long.
                  this.worldData.nextObjectId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  // builders is a map whose values are records, so it combines the two layouts:
                  // one size, all Long keys, then a bracketed column block for the KingdomBuilder
                  // values. The map starts empty, so it stays empty until pairing at the end of
                  // this block.
                  List sizes = new ArrayList<>();
                  this.worldData.builders = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Long key = FieldReader.readLong(in);
                     ((List) keyLists.get(0)).add(key);
                  }
                  List valueLists = new ArrayList<>();
                  // No field-state read sits between the last key and this beginObject. This
                  // matches writeFields, which calls beginObject right after its key loop.
                  in.beginObject();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  // The value list is filled with blank builders before any column, so the columns
                  // below can assign one field at a time in key order.
                  for(int i = 0; i < valueCount; i++) {
                     KingdomBuilder builder = new KingdomBuilder();
                     ((List) valueLists.get(0)).add(builder);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        // Columns are applied through a raw iterator over the value list. Each
                        // column holds one entry per key, in the order the keys were read.
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).builderOwnerId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).builderOwnerName = FieldReader.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).buildingId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).isSuper = FieldReader.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((KingdomBuilder) iterator.next()).artifactBonus = FieldReader.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  // The bracket is closed before pairing. An early RETURN inside the column block
                  // therefore leaves builders as the empty HashMap created above, with no entries
                  // put.
                  in.endObject();
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  // Key i is paired with builder i. Because builders is a HashMap, a key repeated
                  // in the stream keeps the builder read last and the map ends smaller than the
                  // count: keys 7, 9, 7 leave two entries.
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.builders).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // shieldEnd is a single Date built from epoch milliseconds.
                  this.worldData.shieldEnd = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  // traps follows the same keyed-record layout as builders. It also nests a
                  // position record inside the value columns.
                  List sizes = new ArrayList<>();
                  this.worldData.traps = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Long key = FieldReader.readLong(in);
                     ((List) keyLists.get(0)).add(key);
                  }
                  List valueLists = new ArrayList<>();
                  in.beginObject();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     TrapData trap = new TrapData();
                     ((List) valueLists.get(0)).add(trap);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).iD = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        // These positions are two brackets deep, inside the trap value block, and
                        // are allocated for every trap before their x and y columns.
                        in.beginObject();
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).position = new Position();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator innerIterator = ((List) valueLists.get(0))
                                    .iterator();
                              while(innerIterator.hasNext()) {
                                 ((TrapData) innerIterator.next()).position.x = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator innerIterator = ((List) valueLists.get(0))
                                    .iterator();
                              while(innerIterator.hasNext()) {
                                 ((TrapData) innerIterator.next()).position.y = FieldReader.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        in.endObject();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        // The typed cast over the raw value list lets the enhanced for loop assign
                        // TrapType directly. Out-of-range ordinals become DEFAULT.
                        for(TrapData trap : (List<TrapData>) valueLists.get(0)) {
                           int ordinal = FieldReader.readInt(in);
                           trap.type = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        // wallID is a long column, one value per trap in key order.
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).wallID = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((TrapData) iterator.next()).ammo = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  // Closes the trap value block before keys and values are paired, in the same
                  // order builders uses.
                  in.endObject();
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.traps).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int ordinal = FieldReader.readInt(in);
                  // selectedTrap is a single TrapType ordinal with DEFAULT as the fallback.
                  this.worldData.selectedTrap = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // trapLimits repeats the single-map layout with TrapType keys and int values in
                  // an EnumMap, so a repeated key keeps its last value.
                  this.worldData.trapLimits = new EnumMap<>(TrapType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     TrapType trapType = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                     ((List) keyLists.get(0)).add(trapType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.trapLimits).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // garrison is a list of unit summaries stored in three columns: type, count and
                  // level.
                  this.worldData.garrison = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     UnitSummaryMessage summary = new UnitSummaryMessage();
                     this.worldData.garrison.add(summary);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(UnitSummaryMessage summary : this.worldData.garrison) {
                           int ordinal = FieldReader.readInt(in);
                           summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.worldData.garrison.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().count = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.worldData.garrison.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // storedGold, layoutVersion and storedElixir are plain scalars read one after
                  // another.
                  this.worldData.storedGold = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.worldData.layoutVersion = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.worldData.storedElixir = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // popupCounts maps PopupPanel ordinals, with UNCHOSEN as the fallback, to long
                  // values in an EnumMap.
                  this.worldData.popupCounts = new EnumMap<>(PopupPanel.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     PopupPanel panel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                     ((List) keyLists.get(0)).add(panel);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = FieldReader.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.popupCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // heroes is the deepest structure here. Each HeroData holds a UnitDataMessage,
                  // which holds a Position, and every level is stored by columns inside its own
                  // bracket.
                  this.worldData.heroes = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     HeroData hero = new HeroData();
                     this.worldData.heroes.add(hero);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<HeroData> iterator = this.worldData.heroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().heroId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        in.beginObject();
                        Iterator<HeroData> iterator = this.worldData.heroes.iterator();
                        while(iterator.hasNext()) {
                           // A UnitDataMessage is allocated for every hero before its columns, so
                           // later columns can reach unitSubData without a null check.
                           iterator.next().unitSubData = new UnitDataMessage();
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.worldData.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.unitId = FieldReader.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              // This bracket sits three levels down: the heroes list, the
                              // unitSubData record and this position record. The x column is read
                              // for every hero before the y column.
                              in.beginObject();
                              Iterator<HeroData> innerIterator = this.worldData.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.position = new Position();
                              }
                              if(in.available() != 0) {
                                 switch(this.readFieldState(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> deepIterator = this.worldData.heroes.iterator();
                                    while(deepIterator.hasNext()) {
                                       deepIterator.next().unitSubData.position.x = FieldReader.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readFieldState(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> deepIterator = this.worldData.heroes.iterator();
                                    while(deepIterator.hasNext()) {
                                       deepIterator.next().unitSubData.position.y = FieldReader.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 }
                              }
                              in.endObject();
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ:
                              for(HeroData hero : this.worldData.heroes) {
                                 int ordinal = FieldReader.readInt(in);
                                 // The hero's unit type uses the same UnitType table and DEFAULT
                                 // fallback as worldData.units.
                                 hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal]
                                       : UnitType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.worldData.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.level = FieldReader.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.worldData.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.buildingId = FieldReader.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readFieldState(16, in)) {
                           case READ: {
                              Iterator<HeroData> innerIterator = this.worldData.heroes.iterator();
                              while(innerIterator.hasNext()) {
                                 innerIterator.next().unitSubData.isSuperDonatedTroop = FieldReader.readBoolean(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           }
                        }
                        // Closes unitSubData. The remaining columns (sleep end, defender and ally
                        // level) belong to HeroData itself.
                        in.endObject();
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<HeroData> iterator = this.worldData.heroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().sleepEndTime = new Date(FieldReader.readLong(in));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(HeroData hero : this.worldData.heroes) {
                           int ordinal = FieldReader.readInt(in);
                           // HeroDefender falls back to NONE for an out-of-range ordinal.
                           hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.cachedValues().length ? HeroDefender.cachedValues()[ordinal] : HeroDefender.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<HeroData> iterator = this.worldData.heroes.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().allyLevel = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // activeHeroId is a single long.
                  this.worldData.activeHeroId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // unitTimers is an EnumMap keyed by UnitType with long values, using the same
                  // one-size layout as unitLimits.
                  this.worldData.unitTimers = new EnumMap<>(UnitType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                     ((List) keyLists.get(0)).add(unitType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = FieldReader.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.unitTimers).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // artifacts is a column-stored list whose last two columns are themselves lists,
                  // one per artifact.
                  this.worldData.artifacts = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     ArtifactData artifact = new ArtifactData();
                     this.worldData.artifacts.add(artifact);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<ArtifactData> iterator = this.worldData.artifacts.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().artifactId = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.worldData.artifacts) {
                           int ordinal = FieldReader.readInt(in);
                           // ArtifactType falls back to NONE. quality below uses Rarity, also with
                           // NONE as its fallback.
                           artifact.type = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.worldData.artifacts) {
                           int ordinal = FieldReader.readInt(in);
                           artifact.quality = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal] : Rarity.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<ArtifactData> iterator = this.worldData.artifacts.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.worldData.artifacts) {
                           // In this column each artifact contributes its own count followed by
                           // that many ordinals, so counts and elements are interleaved per
                           // artifact, unlike trainingQueue, where every count comes first. With
                           // two artifacts holding 1 and 2 bonuses, the column reads 1, a, 2, b,
                           // c.
                           int bonusCount = readSize(in);
                           artifact.bonusTypes = new ArrayList<>(bonusCount);
                           for(int i = 0; i < bonusCount; i++) {
                              int ordinal = FieldReader.readInt(in);
                              // KingdomBonusType falls back to NONE for an ordinal outside its
                              // table.
                              KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.cachedValues().length ? KingdomBonusType.cachedValues()[ordinal] : KingdomBonusType.NONE;
                              artifact.bonusTypes.add(bonus);
                           }
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(ArtifactData artifact : this.worldData.artifacts) {
                           // bonusOrdinals uses the same interleaved count-then-values layout with
                           // plain ints. readSize checks each artifact's count on its own, with no
                           // running total across artifacts.
                           int valueCount = readSize(in);
                           artifact.bonusOrdinals = new ArrayList<>(valueCount);
                           for(int i = 0; i < valueCount; i++) {
                              Integer integer = FieldReader.readInt(in);
                              artifact.bonusOrdinals.add(integer);
                           }
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // artifactTimers is an EnumMap keyed by ArtifactType with long values, in the
                  // one-size map layout.
                  this.worldData.artifactTimers = new EnumMap<>(ArtifactType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     ArtifactType artifactType = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                     ((List) keyLists.get(0)).add(artifactType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = FieldReader.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.worldData.artifactTimers).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // artifactSlots is the last worldData field, a single long.
                  this.worldData.artifactSlots = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            // Closes worldData; userExtra follows at the top level.
            in.endObject();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldState(16, in)) {
         case READ:
            in.beginObject();
            // userExtra is replaced by a fresh object before its fields, like userData and
            // worldData, and is read inside its own bracket.
            this.userExtra = new UserExtra();
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // counters uses the single-map layout with String keys and int values in a
                  // HashMap. A string key repeated in the stream keeps the last value.
                  this.userExtra.counters = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = FieldReader.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.counters).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // userExtra.buildings is a column-stored list of BuildingInstance: a string key,
                  // numeric columns and two enum columns.
                  this.userExtra.buildings = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     BuildingInstance building = new BuildingInstance();
                     this.userExtra.buildings.add(building);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().buildingKey = FieldReader.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().count = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           // posX and posY are flat float columns on the building itself, not a
                           // nested Position record, so they need no extra bracket.
                           iterator.next().posX = FieldReader.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().posY = FieldReader.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().health = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().maxHealth = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().damage = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(BuildingInstance building : this.userExtra.buildings) {
                           int ordinal = FieldReader.readInt(in);
                           // Faction falls back to ORC for an out-of-range ordinal.
                           building.faction = ordinal >= 0 && ordinal < Faction.cachedValues().length ? Faction.cachedValues()[ordinal] : Faction.ORC;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(BuildingInstance building : this.userExtra.buildings) {
                           int ordinal = FieldReader.readInt(in);
                           // KingdomAction falls back to NONE for an out-of-range ordinal.
                           building.action = ordinal >= 0 && ordinal < KingdomAction.cachedValues().length ? KingdomAction.cachedValues()[ordinal] : KingdomAction.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().range = FieldReader.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<BuildingInstance> iterator = this.userExtra.buildings.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().priority = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // actionTimes maps PlayerAction, with DEFAULT as the fallback, to long values in
                  // an EnumMap.
                  this.userExtra.actionTimes = new EnumMap<>(PlayerAction.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     PlayerAction action = ordinal >= 0 && ordinal < PlayerAction.cachedValues().length ? PlayerAction.cachedValues()[ordinal] : PlayerAction.DEFAULT;
                     ((List) keyLists.get(0)).add(action);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = FieldReader.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.actionTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int ordinal = FieldReader.readInt(in);
                  // tutorialStep and lastTutorialStep both decode through TutorialStep with START
                  // as the fallback.
                  this.userExtra.tutorialStep = ordinal >= 0 && ordinal < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[ordinal] : TutorialStep.START;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.tutorialProgress = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int ordinal = FieldReader.readInt(in);
                  this.userExtra.lastTutorialStep = ordinal >= 0 && ordinal < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[ordinal] : TutorialStep.START;
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.referrerId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.tutorialDone = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // lastDailyBonus is a Date built from epoch milliseconds.
                  this.userExtra.lastDailyBonus = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.dailyStreak = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.loginCount = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastLogin = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // achievementProgress is a HashMap with Long keys and int values. The writer
                  // casts it through a raw Map to Map<Long, Integer> to read it back.
                  this.userExtra.achievementProgress = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Long key = FieldReader.readLong(in);
                     ((List) keyLists.get(0)).add(key);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.achievementProgress).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // achievementLevels uses String keys and int values.
                  this.userExtra.achievementLevels = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = FieldReader.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.achievementLevels).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.totalSpent = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.totalEarned = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastPurchase = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // updateStates combines EnumMap keys with record values: UpdateType ordinals,
                  // then a bracket of AchievementExtra columns (progress, goal and tier), then
                  // pairing once the bracket is closed.
                  this.userExtra.updateStates = new EnumMap<>(UpdateType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     UpdateType updateType = ordinal >= 0 && ordinal < UpdateType.cachedValues().length ? UpdateType.cachedValues()[ordinal] : UpdateType.DEFAULT;
                     ((List) keyLists.get(0)).add(updateType);
                  }
                  List valueLists = new ArrayList<>();
                  // beginObject follows the last key with no field-state read, matching the
                  // writer's beginObject right after its key loop.
                  in.beginObject();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     AchievementExtra extra = new AchievementExtra();
                     ((List) valueLists.get(0)).add(extra);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((AchievementExtra) iterator.next()).progress = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) valueLists.get(0)).iterator();
                        while(iterator.hasNext()) {
                           ((AchievementExtra) iterator.next()).goal = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(AchievementExtra extra : (List<AchievementExtra>) valueLists.get(0)) {
                           int ordinal = FieldReader.readInt(in);
                           // Tier falls back to NONE for an out-of-range ordinal.
                           extra.tier = ordinal >= 0 && ordinal < Tier.cachedValues().length ? Tier.cachedValues()[ordinal] : Tier.NONE;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  // Pairing after the bracket puts extra i under key i. An early RETURN inside the
                  // bracket leaves updateStates empty.
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.updateStates).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.attackStreak = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.defenseStreak = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.updateTime = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.soundEnabled = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  in.beginObject();
                  // userExtra.display has the same three fields as userData.display and is decoded
                  // by an identical block.
                  this.userExtra.display = new UserDisplay();
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        int ordinal = FieldReader.readInt(in);
                        this.userExtra.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        this.userExtra.display.slotMap = new EnumMap<>(SlotType.class);
                        sizes.add(Integer.valueOf(readSize(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = FieldReader.readInt(in);
                           SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                           ((List) keyLists.get(0)).add(slot);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           String s = FieldReader.readString(in);
                           ((List) valueLists.get(0)).add(s);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.userExtra.display.slotMap).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        int ordinal = FieldReader.readInt(in);
                        this.userExtra.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // friendIds is a plain string list: a count followed by the strings, with no
                  // bracket and no per-column state. The writer matches it with one 16, the size
                  // and then each string.
                  this.userExtra.friendIds = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     String s = FieldReader.readString(in);
                     this.userExtra.friendIds.add(s);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // nicknames uses the same flat count-then-strings layout.
                  this.userExtra.nicknames = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     String s = FieldReader.readString(in);
                     this.userExtra.nicknames.add(s);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.ratedWins = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.ratedLosses = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.bestRating = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.seasonRating = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.seasonEnd = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.notificationsEnabled = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastShieldTime = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.hasRated = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.bonusCount = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.kingdomPoints = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.kingdomChatEnabled = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.referralCode = FieldReader.readString(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.replayCount = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // tags is another flat string list checked by readSize.
                  this.userExtra.tags = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     String s = FieldReader.readString(in);
                     this.userExtra.tags.add(s);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastMessageId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastEventId = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.eventSeen = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // recentOpponents is a flat list of longs, boxed one by one.
                  this.userExtra.recentOpponents = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     Long value = FieldReader.readLong(in);
                     this.userExtra.recentOpponents.add(value);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastSpin = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastVideoReward = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // timedEventTimes maps TimedEventType, with NONE as the fallback, to long values
                  // in an EnumMap.
                  this.userExtra.timedEventTimes = new EnumMap<>(TimedEventType.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     TimedEventType eventType = ordinal >= 0 && ordinal < TimedEventType.cachedValues().length ? TimedEventType.cachedValues()[ordinal] : TimedEventType.NONE;
                     ((List) keyLists.get(0)).add(eventType);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = FieldReader.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.timedEventTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.eventPoints = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.eventLevel = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.eventClaimed = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // patchFlags maps PatchFlag, with NONE as the fallback, to booleans in an
                  // EnumMap.
                  this.userExtra.patchFlags = new EnumMap<>(PatchFlag.class);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     PatchFlag patchFlag = ordinal >= 0 && ordinal < PatchFlag.cachedValues().length ? PatchFlag.cachedValues()[ordinal] : PatchFlag.NONE;
                     ((List) keyLists.get(0)).add(patchFlag);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Boolean flag = FieldReader.readBoolean(in);
                     ((List) valueLists.get(0)).add(flag);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.patchFlags).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.goldSpent = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.gemsSpent = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.elixirSpent = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.resourcesSpent = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.battlesWon = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.battlesLost = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.starsEarned = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.buildingsDestroyed = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.unitsTrained = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // lostUnits is a column-stored list of unit summaries, laid out like
                  // worldData.garrison.
                  this.userExtra.lostUnits = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     UnitSummaryMessage summary = new UnitSummaryMessage();
                     this.userExtra.lostUnits.add(summary);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        for(UnitSummaryMessage summary : this.userExtra.lostUnits) {
                           int ordinal = FieldReader.readInt(in);
                           summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.userExtra.lostUnits.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().count = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<UnitSummaryMessage> iterator = this.userExtra.lostUnits.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().level = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.spellsCast = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.trapsTriggered = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.obstaclesCleared = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.donationsMade = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastDonation = new Date(FieldReader.readLong(in));
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.vip = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.vipPoints = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // vipLevel is read as a long, not an int, and the writer sends longValue to
                  // match.
                  this.userExtra.vipLevel = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lifetimeGold = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lifetimeGems = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // winRatio is a single float.
                  this.userExtra.winRatio = FieldReader.readFloat(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.rank = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.ranked = FieldReader.readBoolean(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.rankPoints = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // popupMap reverses the usual enum placement, with int keys and PopupPanel
                  // values; the values fall back to UNCHOSEN. The writer mirrors this by writing
                  // the key ints and then the value ordinals.
                  this.userExtra.popupMap = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     PopupPanel panel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                     ((List) valueLists.get(0)).add(panel);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.popupMap).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.promoLevel = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.promoStep = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.promoCount = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.promoStart = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.promoEnd = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // pendingPopups uses the same int-to-PopupPanel layout as popupMap.
                  this.userExtra.pendingPopups = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     int ordinal = FieldReader.readInt(in);
                     PopupPanel panel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                     ((List) valueLists.get(0)).add(panel);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.pendingPopups).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  int count = readSize(in);
                  // blockedIds travel as longs but are stored as decimal strings, and writeFields
                  // parses each back with Long.parseLong. A value of 123 becomes "123" here and is
                  // sent again as 123. An entry added later that is not a decimal long makes the
                  // parse throw NumberFormatException during writing.
                  this.userExtra.blockedIds = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     Long value = FieldReader.readLong(in);
                     this.userExtra.blockedIds.add(String.valueOf(value));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.dailyQuestCount = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // questProgress, and questGoals below it, both use String keys with int values.
                  this.userExtra.questProgress = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = FieldReader.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.questProgress).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.userExtra.questGoals = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = FieldReader.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.questGoals).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  in.beginObject();
                  // questData is a bracketed record holding an id, points, a claim-state map and
                  // the rank reward fields.
                  this.userExtra.questData = new QuestUserData();
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        this.userExtra.questData.questId = FieldReader.readString(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        this.userExtra.questData.questPoints = FieldReader.readInt(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        // progressClaimState maps int keys to QuestState values, which fall back
                        // to LOCKED.
                        this.userExtra.questData.progressClaimState = new HashMap<>(0);
                        sizes.add(Integer.valueOf(readSize(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           Integer integer = FieldReader.readInt(in);
                           ((List) keyLists.get(0)).add(integer);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           int ordinal = FieldReader.readInt(in);
                           QuestState questState = ordinal >= 0 && ordinal < QuestState.cachedValues().length ? QuestState.cachedValues()[ordinal] : QuestState.LOCKED;
                           ((List) valueLists.get(0)).add(questState);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.userExtra.questData.progressClaimState).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ:
                        this.userExtra.questData.rankRewardIndex = FieldReader.readInt(in);
                        break;
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        int ordinal = FieldReader.readInt(in);
                        // rankClaimState decodes through ClaimState, a different table from
                        // QuestState, which also falls back to LOCKED.
                        this.userExtra.questData.rankClaimState = ordinal >= 0 && ordinal < ClaimState.cachedValues().length ? ClaimState.cachedValues()[ordinal] : ClaimState.LOCKED;
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.lastQuestTime = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.questStreak = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // questMultiplier is a single float.
                  this.userExtra.questMultiplier = FieldReader.readFloat(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.miniQuestSlots = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // statValues maps String keys to float values, boxed as Float before pairing.
                  this.userExtra.statValues = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     String s = FieldReader.readString(in);
                     ((List) keyLists.get(0)).add(s);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Float f = FieldReader.readFloat(in);
                     ((List) valueLists.get(0)).add(f);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.statValues).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  in.beginObject();
                  int count = readSize(in);
                  // miniQuests is a column-stored list with five columns: id, start time,
                  // parameter, progress and a claimable flag.
                  this.userExtra.miniQuests = new ArrayList<>(count);
                  for(int i = 0; i < count; i++) {
                     MiniQuestData miniQuest = new MiniQuestData();
                     this.userExtra.miniQuests.add(miniQuest);
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.userExtra.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().questId = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.userExtra.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           // A mini quest's startTime is kept as a raw long, not wrapped in a
                           // Date.
                           iterator.next().startTime = FieldReader.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.userExtra.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().parameter = FieldReader.readString(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.userExtra.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().progress = FieldReader.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readFieldState(16, in)) {
                     case READ: {
                        Iterator<MiniQuestData> iterator = this.userExtra.miniQuests.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().forceClaimable = FieldReader.readBoolean(in);
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     }
                  }
                  in.endObject();
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // itemCounts maps int keys to int values; itemTimes below maps int keys to long
                  // values.
                  this.userExtra.itemCounts = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) valueLists.get(0)).add(integer);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.itemCounts).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.userExtra.itemTimes = new HashMap<>(0);
                  sizes.add(Integer.valueOf(readSize(in)));
                  List keyLists = new ArrayList<>();
                  keyLists.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for(int i = 0; i < keyCount; i++) {
                     Integer integer = FieldReader.readInt(in);
                     ((List) keyLists.get(0)).add(integer);
                  }
                  List valueLists = new ArrayList<>();
                  valueLists.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for(int i = 0; i < valueCount; i++) {
                     Long value = FieldReader.readLong(in);
                     ((List) valueLists.get(0)).add(value);
                  }
                  List keys = (List) keyLists.get(0);
                  List values = (List) valueLists.get(0);
                  int entryCount = (Integer) sizes.get(0);
                  for(int i = 0; i < entryCount; i++) {
                     ((Map) this.userExtra.itemTimes).put(keys.get(i), values.get(i));
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  // lastSyncTime and clientVersion are the last userExtra fields.
                  this.userExtra.lastSyncTime = FieldReader.readLong(in);
                  break;
               case RETURN:
                  return;
               }
            }

            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  this.userExtra.clientVersion = FieldReader.readInt(in);
                  break;
               case RETURN:
                  return;
               }
            }

            // Closes userExtra, leaving only showDialog and storeItems at the top level.
            in.endObject();
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldState(16, in)) {
         case READ:
            // showDialog is a single boolean.
            this.showDialog = FieldReader.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }

      if(in.available() != 0) {
         switch(this.readFieldState(16, in)) {
         case READ: {
            // storeItems uses the column-stored list layout: a count, then the type, price,
            // original price, sale percent, new-flag and badge-type columns.
            in.beginObject();
            int count = readSize(in);
            this.storeItems = new ArrayList<>(count);
            for(int i = 0; i < count; i++) {
               StoreItem item = new StoreItem();
               this.storeItems.add(item);
            }
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.storeItems.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().type = FieldReader.readString(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.storeItems.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().price = FieldReader.readInt(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.storeItems.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().originalPrice = FieldReader.readInt(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.storeItems.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().salePercent = FieldReader.readInt(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ: {
                  Iterator<StoreItem> iterator = this.storeItems.iterator();
                  while(iterator.hasNext()) {
                     iterator.next().isNew = FieldReader.readBoolean(in);
                  }
                  break;
               }
               case RETURN:
                  return;
               }
            }
            if(in.available() != 0) {
               switch(this.readFieldState(16, in)) {
               case READ:
                  for(StoreItem item : this.storeItems) {
                     int ordinal = FieldReader.readInt(in);
                     // EventTheme falls back to DEFAULT for an out-of-range ordinal.
                     item.newBadgeType = ordinal >= 0 && ordinal < EventTheme.cachedValues().length ? EventTheme.cachedValues()[ordinal] : EventTheme.DEFAULT;
                  }
                  break;
               case RETURN:
                  return;
               }
            }
            // Closes the storeItems bracket, the last thing writeFields emits, so readFields ends
            // with every top-level field visited.
            in.endObject();
            break;
         }
         case RETURN:
            return;
         }
      }

   }

   // every field after the first is preceded by a 42 marker
   protected void readNested(GruntInputStream in, boolean headerConsumed) throws IOException {
      // With headerConsumed true the first marker check is skipped, which is how the stream
      // constructor calls this method after consuming its own header. Otherwise an int must be
      // available and equal 42. Every later field is guarded the same way, so the first missing or
      // different marker stops reading and leaves that field and all later ones at their current
      // values.
      if(headerConsumed || in.available() != 0 && FieldReader.readInt(in) == 42) {
         // userID is read directly after its marker, as a long.
         this.userID = FieldReader.readLong(in);
         // The marker int is consumed even when it turns out not to be 42. Reading stops there
         // with that int gone from the stream.
         if(in.available() != 0 && FieldReader.readInt(in) == 42) {
            this.userData = new UserData();
            // Each nested record is created fresh and decodes itself through its own readNested,
            // with false passed as the flag, the same value this class receives when its own first
            // marker has not yet been read.
            this.userData.readNested(in, false);
            if(in.available() != 0 && FieldReader.readInt(in) == 42) {
               this.worldData = new WorldData();
               this.worldData.readNested(in, false);
               if(in.available() != 0 && FieldReader.readInt(in) == 42) {
                  this.userExtra = new UserExtra();
                  this.userExtra.readNested(in, false);
                  if(in.available() != 0 && FieldReader.readInt(in) == 42) {
                     this.showDialog = FieldReader.readBoolean(in);
                     if(in.available() != 0 && FieldReader.readInt(in) == 42) {
                        // The store list is a count checked by readSize, followed by one
                        // self-decoding item per element with no marker between items.
                        int count = readSize(in);
                        this.storeItems = new ArrayList<>(count);

                        for(int i = 0; i < count; ++i) {
                           StoreItem item = new StoreItem();
                           // Each StoreItem reads itself from the current stream position, so the
                           // items must lie back to back in list order, as writeTaggedFields
                           // writes them.
                           item.readNested(in, false);
                           this.storeItems.add(item);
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
      // The count is read with FieldReader.readInt, the same reader used for every other int in
      // both layouts.
      int size = FieldReader.readInt(in);
      // A zero count passes, so an empty collection needs only the count itself. With 6 bytes
      // available after the count, a count of 6 is accepted and 7 throws IOException "Invalid
      // collection size 7"; -1 always throws.
      if(size < 0 || size > in.available()) {
         throw new IOException("Invalid collection size " + size);
      }
      // Every caller uses the returned count directly as an ArrayList capacity and as a loop
      // bound.
      return size;
   }

	// Lists are written one field at a time across all elements; map keys come first, then the values in the same key order.
	@Override
	public void writeFields(GruntOutputStream serializer) throws IOException {
		// Each top-level field starts with a 16 written by serializer.write, at the position where
		// readFields calls readFieldState(16, in). Adding, removing or reordering a field here
		// needs the same change in readFields at the same depth.
		serializer.write(16);	SerializationUtil.write(serializer, userID.longValue());
		// A nested record is written as 16, beginObject, its own prefixed fields and endObject,
		// which readFields undoes in that order.
		serializer.write(16);	serializer.beginObject();
			serializer.write(16);	SerializationUtil.write(serializer, userData.level.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.experience.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.diamonds.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.gold.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.defenseWins.intValue());
			// Dates go out as getTime milliseconds, which readFields turns back into Date objects.
			serializer.write(16);	SerializationUtil.write(serializer, userData.lastLoginTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userData.avatarIndex.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.name);
			serializer.write(16);	SerializationUtil.write(serializer, userData.kingdomId.longValue());
			// Enums go out as ordinal(), which the reader resolves through cachedValues(). The
			// round trip holds only while cachedValues() lists the constants in ordinal order.
			serializer.write(16);	SerializationUtil.write(serializer, userData.kingdomRole.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, userData.kingdomName);
			serializer.write(16);	SerializationUtil.write(serializer, userData.playerId.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.portrait);
			serializer.write(16);	serializer.beginObject();
				// emblem's single field gets its own 16 inside the inner bracket, the prefix the
				// reader checks before readString.
				serializer.write(16);	SerializationUtil.write(serializer, userData.emblem.name);
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, userData.online.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.donated.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.received.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.shielded.booleanValue());
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userData.display.gender.ordinal());
				// The map size carries the 16 prefix. The keys and values follow with no further
				// prefixes, as the reader expects.
				serializer.write(16);	SerializationUtil.write(serializer, userData.display.slotMap.size());
				// The temporary HashMap records keys in the order they were written, so the value
				// loop below writes values in exactly that order. The reader pairs key i with
				// value i, so the two loops must not diverge.
				Map<Object, List<SlotType>> loadout_slots_tempIndex_key_List = new HashMap<Object, List<SlotType>>();
				loadout_slots_tempIndex_key_List.put(userData.display.slotMap, new ArrayList<SlotType>());
				for (SlotType key : userData.display.slotMap.keySet()) {
					SerializationUtil.write(serializer, key.ordinal());
					loadout_slots_tempIndex_key_List.get(userData.display.slotMap).add(key);
				}
				for (SlotType key : loadout_slots_tempIndex_key_List.get(userData.display.slotMap)) {
					// slotMap values are strings and are written as they are.
					SerializationUtil.write(serializer, userData.display.slotMap.get(key));
				}
				// ranking is the last display field; it is written as a LeagueTier ordinal.
				serializer.write(16);	SerializationUtil.write(serializer, userData.display.ranking.ordinal());
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, userData.totalPlayTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.rankUpdateTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.glory.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.heroLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.shieldEndTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.leagueLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userData.leagueTier.ordinal());
		serializer.endObject();
		serializer.write(16);	serializer.beginObject();
			serializer.write(16);	SerializationUtil.write(serializer, worldData.worldId.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.ownerId.longValue());
			serializer.write(16);	serializer.beginObject();
				// List sizes are written straight after beginObject with no 16, matching
				// readFields, which calls readSize there without reading a state.
				SerializationUtil.write(serializer, worldData.buildings.size());
				// Every column is one 16 followed by one value per building, in list order.
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.id.longValue()); }
				serializer.write(16);	serializer.beginObject();
					// Positions are a nested record of two columns, all x values and then all y
					// values.
					serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.position.x.floatValue()); }
					serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.startTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.endTime.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.lastCollect.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.upgradeEnd.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.storedAmount.longValue()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.trainingEnd.getTime()); }
				serializer.write(16);	serializer.beginObject();
					// Every queue size goes out before the first column, one per building and with
					// no 16, exactly where readFields reads them inside its running-total loop.
					for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.trainingQueue.size()); }
					// Unit columns are nested loops, with building order outside and queue order
					// inside.
					serializer.write(16);	for (BattleHero value : worldData.buildings) {
						for (UnitSummaryMessage value_units_elem : value.trainingQueue) {
							SerializationUtil.write(serializer, value_units_elem.type.ordinal());
						}
					}
					serializer.write(16);	for (BattleHero value : worldData.buildings) {
						for (UnitSummaryMessage value_units_elem : value.trainingQueue) {
							SerializationUtil.write(serializer, value_units_elem.count.intValue());
						}
					}
					serializer.write(16);	for (BattleHero value : worldData.buildings) {
						for (UnitSummaryMessage value_units_elem : value.trainingQueue) {
							SerializationUtil.write(serializer, value_units_elem.level.intValue());
						}
					}
				serializer.endObject();
				// health is narrowed with intValue, matching the int that the reader widens back
				// to long.
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.health.intValue()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.hitPoints.intValue()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.boostEnd.getTime()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.active.booleanValue()); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.researchEnd.getTime()); }
				// label is written as a string per building.
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.label); }
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.rotation.floatValue()); }
				// One size per building, all under a single 16, before any key.
				serializer.write(16);	for (BattleHero value : worldData.buildings) { SerializationUtil.write(serializer, value.unitCounts.size()); }
				// Keys for every building are written first, each building's keys recorded in a
				// list stored under that building's map. Values are then written building by
				// building in the recorded key order.
				Map<Object, List<UnitType>> unitCounts_tempIndex_Map_Entry_List = new HashMap<Object, List<UnitType>>();
				for (BattleHero currentValue : worldData.buildings) {
					unitCounts_tempIndex_Map_Entry_List.put(currentValue.unitCounts, new ArrayList<UnitType>());
					for (UnitType key : currentValue.unitCounts.keySet()) {
						SerializationUtil.write(serializer, key.ordinal());
						unitCounts_tempIndex_Map_Entry_List.get(currentValue.unitCounts).add(key);
					}
				}
				// Values follow in building order and then in each building's recorded key order,
				// giving the per-building runs that readFields splits by the sizes it read.
				for (BattleHero currentValue : worldData.buildings)
					for (UnitType key : unitCounts_tempIndex_Map_Entry_List.get(currentValue.unitCounts)) {
						SerializationUtil.write(serializer, currentValue.unitCounts.get(key).intValue());
					}
			serializer.endObject();
			serializer.write(16);	serializer.beginObject();
				// The units list writes its size after beginObject with no prefix, then its
				// columns.
				SerializationUtil.write(serializer, worldData.units.size());
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.unitId.longValue()); }
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.position.x.floatValue()); }
					serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.position.y.floatValue()); }
				serializer.endObject();
				// Unit types are written as ordinals, which the reader maps through UnitType with
				// DEFAULT as the fallback.
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.buildingId.longValue()); }
				serializer.write(16);	for (UnitDataMessage value : worldData.units) { SerializationUtil.write(serializer, value.isSuperDonatedTroop.booleanValue()); }
			serializer.endObject();
			// startTime and selectedUnit are single values, each with its own 16.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.startTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.selectedUnit.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.wallCount.intValue());
			// unitLimits is written as a size with its prefix, then the keys, then the values in
			// recorded order.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.unitLimits.size());
			Map<Object, List<UnitType>> unitCounts_tempIndex_key_List = new HashMap<Object, List<UnitType>>();
			unitCounts_tempIndex_key_List.put(worldData.unitLimits, new ArrayList<UnitType>());
			for (UnitType key : worldData.unitLimits.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				unitCounts_tempIndex_key_List.get(worldData.unitLimits).add(key);
			}
			for (UnitType key : unitCounts_tempIndex_key_List.get(worldData.unitLimits)) {
				SerializationUtil.write(serializer, worldData.unitLimits.get(key).intValue());
			}
			// obstacles writes its size unprefixed after beginObject, then id, position and the
			// remaining columns.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, worldData.obstacles.size());
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.obstacleId.longValue()); }
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.position.x.floatValue()); }
					serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.clearEndTime.getTime()); }
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.timerTotalTime.longValue()); }
				serializer.write(16);	for (ObstacleData value : worldData.obstacles) { SerializationUtil.write(serializer, value.startingYaw.floatValue()); }
			serializer.endObject();
			// lastObstacleSpawn and lastCollection are written as getTime milliseconds.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastObstacleSpawn.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.lastCollection.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.nextObjectId.longValue());
			// builders writes its size and its Long keys in recorded order, then beginObject with
			// no prefix and one column per KingdomBuilder field, each value looked up through the
			// recorded key list.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.builders.size());
			Map<Object, List<Long>> tasks_tempIndex_key_List = new HashMap<Object, List<Long>>();
			tasks_tempIndex_key_List.put(worldData.builders, new ArrayList<Long>());
			for (Long key : worldData.builders.keySet()) {
				SerializationUtil.write(serializer, key.longValue());
				tasks_tempIndex_key_List.get(worldData.builders).add(key);
			}
			// No 16 precedes this beginObject, matching the reader's beginObject right after the
			// keys.
			serializer.beginObject();
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.builders)) { SerializationUtil.write(serializer, worldData.builders.get(key).builderOwnerId.longValue()); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.builders)) { SerializationUtil.write(serializer, worldData.builders.get(key).builderOwnerName); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.builders)) { SerializationUtil.write(serializer, worldData.builders.get(key).buildingId.longValue()); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.builders)) { SerializationUtil.write(serializer, worldData.builders.get(key).isSuper.booleanValue()); }
				serializer.write(16);	for (Long key : tasks_tempIndex_key_List.get(worldData.builders)) { SerializationUtil.write(serializer, worldData.builders.get(key).artifactBonus.floatValue()); }
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, worldData.shieldEnd.getTime());
			// traps follows the same keyed-record layout, with a bracketed position record among
			// its columns.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.traps.size());
			Map<Object, List<Long>> placedUnits_tempIndex_key_List = new HashMap<Object, List<Long>>();
			placedUnits_tempIndex_key_List.put(worldData.traps, new ArrayList<Long>());
			for (Long key : worldData.traps.keySet()) {
				SerializationUtil.write(serializer, key.longValue());
				placedUnits_tempIndex_key_List.get(worldData.traps).add(key);
			}
			serializer.beginObject();
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).iD.longValue()); }
				// The position bracket inside the trap block has its own 16, which the reader
				// checks before its beginObject.
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).position.x.floatValue()); }
					serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).position.y.floatValue()); }
				serializer.endObject();
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).type.ordinal()); }
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).level.intValue()); }
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).wallID.longValue()); }
				serializer.write(16);	for (Long key : placedUnits_tempIndex_key_List.get(worldData.traps)) { SerializationUtil.write(serializer, worldData.traps.get(key).ammo.intValue()); }
			serializer.endObject();
			// selectedTrap is written as a TrapType ordinal.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.selectedTrap.ordinal());
			// trapLimits is written as a size with its prefix, TrapType ordinals, then int values
			// in recorded order.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.trapLimits.size());
			Map<Object, List<TrapType>> trapCounts_tempIndex_key_List = new HashMap<Object, List<TrapType>>();
			trapCounts_tempIndex_key_List.put(worldData.trapLimits, new ArrayList<TrapType>());
			for (TrapType key : worldData.trapLimits.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				trapCounts_tempIndex_key_List.get(worldData.trapLimits).add(key);
			}
			for (TrapType key : trapCounts_tempIndex_key_List.get(worldData.trapLimits)) {
				SerializationUtil.write(serializer, worldData.trapLimits.get(key).intValue());
			}
			serializer.write(16);	serializer.beginObject();
				// garrison's size is unprefixed inside its bracket, followed by three columns.
				SerializationUtil.write(serializer, worldData.garrison.size());
				serializer.write(16);	for (UnitSummaryMessage value : worldData.garrison) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (UnitSummaryMessage value : worldData.garrison) { SerializationUtil.write(serializer, value.count.intValue()); }
				serializer.write(16);	for (UnitSummaryMessage value : worldData.garrison) { SerializationUtil.write(serializer, value.level.intValue()); }
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, worldData.storedGold.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.layoutVersion.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, worldData.storedElixir.longValue());
			// popupCounts uses the standard size, keys, values sequence.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.popupCounts.size());
			Map<Object, List<PopupPanel>> popupPanelTimes_tempIndex_key_List = new HashMap<Object, List<PopupPanel>>();
			popupPanelTimes_tempIndex_key_List.put(worldData.popupCounts, new ArrayList<PopupPanel>());
			for (PopupPanel key : worldData.popupCounts.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				popupPanelTimes_tempIndex_key_List.get(worldData.popupCounts).add(key);
			}
			for (PopupPanel key : popupPanelTimes_tempIndex_key_List.get(worldData.popupCounts)) {
				// popupCounts is cast through a raw Map to Map<PopupPanel, Long> so its values can
				// be read as Long.
				SerializationUtil.write(serializer, ((Map<PopupPanel, Long>) (Map) worldData.popupCounts).get(key).longValue());
			}
			serializer.write(16);	serializer.beginObject();
				// The heroes size is unprefixed after beginObject, then the id column and the
				// unitSubData bracket.
				SerializationUtil.write(serializer, worldData.heroes.size());
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.heroId.longValue()); }
				serializer.write(16);	serializer.beginObject();
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.unitId.longValue()); }
					// This is the third bracket level: heroes, unitSubData, position.
					serializer.write(16);	serializer.beginObject();
						serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.position.x.floatValue()); }
						serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.position.y.floatValue()); }
					serializer.endObject();
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.type.ordinal()); }
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.level.intValue()); }
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.buildingId.longValue()); }
					serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.unitSubData.isSuperDonatedTroop.booleanValue()); }
				serializer.endObject();
				// sleepEndTime, heroDefender and allyLevel are HeroData columns written after
				// unitSubData closes.
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.sleepEndTime.getTime()); }
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.heroDefender.ordinal()); }
				serializer.write(16);	for (HeroData value : worldData.heroes) { SerializationUtil.write(serializer, value.allyLevel.intValue()); }
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, worldData.activeHeroId.longValue());
			// unitTimers uses the standard map sequence with long values.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.unitTimers.size());
			Map<Object, List<UnitType>> unitUpgradeTimes_tempIndex_key_List = new HashMap<Object, List<UnitType>>();
			unitUpgradeTimes_tempIndex_key_List.put(worldData.unitTimers, new ArrayList<UnitType>());
			for (UnitType key : worldData.unitTimers.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				unitUpgradeTimes_tempIndex_key_List.get(worldData.unitTimers).add(key);
			}
			for (UnitType key : unitUpgradeTimes_tempIndex_key_List.get(worldData.unitTimers)) {
				SerializationUtil.write(serializer, worldData.unitTimers.get(key).longValue());
			}
			serializer.write(16);	serializer.beginObject();
				// artifacts writes its size unprefixed, then the id, type, quality and level
				// columns.
				SerializationUtil.write(serializer, worldData.artifacts.size());
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.artifactId.longValue()); }
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.quality.ordinal()); }
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.level.intValue()); }
				// Per-artifact bonus lists are written as a count followed by ordinals, one
				// artifact after another under a single 16, the interleaved layout readFields
				// expects for this column.
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.bonusTypes.size()); for (KingdomBonusType value_bonuses_elem : value.bonusTypes) { SerializationUtil.write(serializer, value_bonuses_elem.ordinal()); } }
				// bonusOrdinals uses the same interleaved layout with int values.
				serializer.write(16);	for (ArtifactData value : worldData.artifacts) { SerializationUtil.write(serializer, value.bonusOrdinals.size()); for (Integer value_bonusValues_elem : value.bonusOrdinals) { SerializationUtil.write(serializer, value_bonusValues_elem.intValue()); } }
			serializer.endObject();
			// artifactTimers is written as a size, ArtifactType ordinals, then long values.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.artifactTimers.size());
			Map<Object, List<ArtifactType>> artifactTimes_tempIndex_key_List = new HashMap<Object, List<ArtifactType>>();
			artifactTimes_tempIndex_key_List.put(worldData.artifactTimers, new ArrayList<ArtifactType>());
			for (ArtifactType key : worldData.artifactTimers.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				artifactTimes_tempIndex_key_List.get(worldData.artifactTimers).add(key);
			}
			for (ArtifactType key : artifactTimes_tempIndex_key_List.get(worldData.artifactTimers)) {
				SerializationUtil.write(serializer, worldData.artifactTimers.get(key).longValue());
			}
			// artifactSlots is the last worldData value before its bracket closes.
			serializer.write(16);	SerializationUtil.write(serializer, worldData.artifactSlots.longValue());
		serializer.endObject();
		serializer.write(16);	serializer.beginObject();
			// userExtra opens its own bracket; counters is its first field, a map.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.counters.size());
			Map<Object, List<String>> counters_tempIndex_key_List = new HashMap<Object, List<String>>();
			counters_tempIndex_key_List.put(userExtra.counters, new ArrayList<String>());
			for (String key : userExtra.counters.keySet()) {
				SerializationUtil.write(serializer, key);
				counters_tempIndex_key_List.get(userExtra.counters).add(key);
			}
			for (String key : counters_tempIndex_key_List.get(userExtra.counters)) {
				SerializationUtil.write(serializer, userExtra.counters.get(key).intValue());
			}
			// userExtra.buildings writes its size unprefixed after beginObject, then twelve
			// columns.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, userExtra.buildings.size());
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.buildingKey); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.level.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.count.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.posX.floatValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.posY.floatValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.health.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.maxHealth.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.damage.intValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.faction.ordinal()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.action.ordinal()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.range.floatValue()); }
				serializer.write(16);	for (BuildingInstance value : userExtra.buildings) { SerializationUtil.write(serializer, value.priority.intValue()); }
			serializer.endObject();
			// actionTimes is written as a size, PlayerAction ordinals, then long values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.actionTimes.size());
			Map<Object, List<PlayerAction>> actionTimes_tempIndex_key_List = new HashMap<Object, List<PlayerAction>>();
			actionTimes_tempIndex_key_List.put(userExtra.actionTimes, new ArrayList<PlayerAction>());
			for (PlayerAction key : userExtra.actionTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				actionTimes_tempIndex_key_List.get(userExtra.actionTimes).add(key);
			}
			for (PlayerAction key : actionTimes_tempIndex_key_List.get(userExtra.actionTimes)) {
				SerializationUtil.write(serializer, userExtra.actionTimes.get(key).longValue());
			}
			// tutorialStep and lastTutorialStep are written as ordinals.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.tutorialStep.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.tutorialProgress.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastTutorialStep.ordinal());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.referrerId.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.tutorialDone.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastDailyBonus.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.dailyStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.loginCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastLogin.getTime());
			// achievementProgress is written as a size, Long keys, then int values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.achievementProgress.size());
			Map<Object, List<Long>> userCounters_tempIndex_key_List = new HashMap<Object, List<Long>>();
			userCounters_tempIndex_key_List.put(userExtra.achievementProgress, new ArrayList<Long>());
			// achievementProgress is viewed as Map<Long, Integer> through a raw cast for both the
			// key loop and the value loop.
			for (Long key : ((Map<Long, Integer>) (Map) userExtra.achievementProgress).keySet()) {
				SerializationUtil.write(serializer, key.longValue());
				userCounters_tempIndex_key_List.get(userExtra.achievementProgress).add(key);
			}
			for (Long key : userCounters_tempIndex_key_List.get(userExtra.achievementProgress)) {
				SerializationUtil.write(serializer, ((Map<Long, Integer>) (Map) userExtra.achievementProgress).get(key).intValue());
			}
			// achievementLevels is written as a size, String keys, then int values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.achievementLevels.size());
			Map<Object, List<String>> achievementProgress_tempIndex_key_List = new HashMap<Object, List<String>>();
			achievementProgress_tempIndex_key_List.put(userExtra.achievementLevels, new ArrayList<String>());
			for (String key : userExtra.achievementLevels.keySet()) {
				SerializationUtil.write(serializer, key);
				achievementProgress_tempIndex_key_List.get(userExtra.achievementLevels).add(key);
			}
			for (String key : achievementProgress_tempIndex_key_List.get(userExtra.achievementLevels)) {
				SerializationUtil.write(serializer, userExtra.achievementLevels.get(key).intValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.totalSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.totalEarned.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastPurchase.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.updateStates.size());
			Map<Object, List<UpdateType>> updates_tempIndex_key_List = new HashMap<Object, List<UpdateType>>();
			updates_tempIndex_key_List.put(userExtra.updateStates, new ArrayList<UpdateType>());
			// updateStates writes its keys, then beginObject with no prefix and one column per
			// AchievementExtra field in recorded key order.
			for (UpdateType key : ((Map<UpdateType, AchievementExtra>) (Map) userExtra.updateStates).keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				updates_tempIndex_key_List.get(userExtra.updateStates).add(key);
			}
			serializer.beginObject();
				serializer.write(16);	for (UpdateType key : updates_tempIndex_key_List.get(userExtra.updateStates)) { SerializationUtil.write(serializer, ((Map<UpdateType, AchievementExtra>) (Map) userExtra.updateStates).get(key).progress.intValue()); }
				serializer.write(16);	for (UpdateType key : updates_tempIndex_key_List.get(userExtra.updateStates)) { SerializationUtil.write(serializer, ((Map<UpdateType, AchievementExtra>) (Map) userExtra.updateStates).get(key).goal.intValue()); }
				serializer.write(16);	for (UpdateType key : updates_tempIndex_key_List.get(userExtra.updateStates)) { SerializationUtil.write(serializer, ((Map<UpdateType, AchievementExtra>) (Map) userExtra.updateStates).get(key).tier.ordinal()); }
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.attackStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.defenseStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.updateTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.soundEnabled.booleanValue());
			// userExtra.display is written exactly like userData.display.
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.display.gender.ordinal());
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.display.slotMap.size());
				Map<Object, List<SlotType>> defenseLoadout_slots_tempIndex_key_List = new HashMap<Object, List<SlotType>>();
				defenseLoadout_slots_tempIndex_key_List.put(userExtra.display.slotMap, new ArrayList<SlotType>());
				for (SlotType key : userExtra.display.slotMap.keySet()) {
					SerializationUtil.write(serializer, key.ordinal());
					defenseLoadout_slots_tempIndex_key_List.get(userExtra.display.slotMap).add(key);
				}
				for (SlotType key : defenseLoadout_slots_tempIndex_key_List.get(userExtra.display.slotMap)) {
					SerializationUtil.write(serializer, userExtra.display.slotMap.get(key));
				}
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.display.ranking.ordinal());
			serializer.endObject();
			// Flat string lists write their size and elements under one 16, with no bracket.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.friendIds.size());
			for (String value : userExtra.friendIds) { SerializationUtil.write(serializer, value); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.nicknames.size());
			for (String value : userExtra.nicknames) { SerializationUtil.write(serializer, value); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.ratedWins.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.ratedLosses.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.bestRating.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.seasonRating.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.seasonEnd.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.notificationsEnabled.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastShieldTime.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.hasRated.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.bonusCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.kingdomPoints.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.kingdomChatEnabled.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.referralCode);
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.replayCount.longValue());
			// tags is a flat string list.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.tags.size());
			for (String value : userExtra.tags) { SerializationUtil.write(serializer, value); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastMessageId.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastEventId.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventSeen.booleanValue());
			// recentOpponents is a flat list of longs.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.recentOpponents.size());
			for (Long value : userExtra.recentOpponents) { SerializationUtil.write(serializer, value.longValue()); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastSpin.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastVideoReward.getTime());
			// timedEventTimes is written as a size, TimedEventType ordinals, then long values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.timedEventTimes.size());
			Map<Object, List<TimedEventType>> timedEventTimes_tempIndex_key_List = new HashMap<Object, List<TimedEventType>>();
			timedEventTimes_tempIndex_key_List.put(userExtra.timedEventTimes, new ArrayList<TimedEventType>());
			for (TimedEventType key : userExtra.timedEventTimes.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				timedEventTimes_tempIndex_key_List.get(userExtra.timedEventTimes).add(key);
			}
			for (TimedEventType key : timedEventTimes_tempIndex_key_List.get(userExtra.timedEventTimes)) {
				SerializationUtil.write(serializer, ((Map<TimedEventType, Long>) (Map) userExtra.timedEventTimes).get(key).longValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventPoints.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.eventClaimed.booleanValue());
			// patchFlags is written as a size, PatchFlag ordinals, then boolean values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.patchFlags.size());
			Map<Object, List<PatchFlag>> patchFlags_tempIndex_key_List = new HashMap<Object, List<PatchFlag>>();
			patchFlags_tempIndex_key_List.put(userExtra.patchFlags, new ArrayList<PatchFlag>());
			for (PatchFlag key : userExtra.patchFlags.keySet()) {
				SerializationUtil.write(serializer, key.ordinal());
				patchFlags_tempIndex_key_List.get(userExtra.patchFlags).add(key);
			}
			for (PatchFlag key : patchFlags_tempIndex_key_List.get(userExtra.patchFlags)) {
				SerializationUtil.write(serializer, userExtra.patchFlags.get(key).booleanValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.goldSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.gemsSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.elixirSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.resourcesSpent.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.battlesWon.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.battlesLost.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.starsEarned.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.buildingsDestroyed.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.unitsTrained.intValue());
			// lostUnits writes its size unprefixed, then type, count and level columns.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, userExtra.lostUnits.size());
				serializer.write(16);	for (UnitSummaryMessage value : userExtra.lostUnits) { SerializationUtil.write(serializer, value.type.ordinal()); }
				serializer.write(16);	for (UnitSummaryMessage value : userExtra.lostUnits) { SerializationUtil.write(serializer, value.count.intValue()); }
				serializer.write(16);	for (UnitSummaryMessage value : userExtra.lostUnits) { SerializationUtil.write(serializer, value.level.intValue()); }
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.spellsCast.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.trapsTriggered.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.obstaclesCleared.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.donationsMade.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastDonation.getTime());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.vip.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.vipPoints.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.vipLevel.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lifetimeGold.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lifetimeGems.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.winRatio.floatValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.rank.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.ranked.booleanValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.rankPoints.longValue());
			// popupMap writes int keys and then PopupPanel ordinals as values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.popupMap.size());
			Map<Object, List<Integer>> rewardStates_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			rewardStates_tempIndex_key_List.put(userExtra.popupMap, new ArrayList<Integer>());
			for (Integer key : ((Map<Integer, PopupPanel>) (Map) userExtra.popupMap).keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				rewardStates_tempIndex_key_List.get(userExtra.popupMap).add(key);
			}
			for (Integer key : rewardStates_tempIndex_key_List.get(userExtra.popupMap)) {
				SerializationUtil.write(serializer, ((Map<Integer, PopupPanel>) (Map) userExtra.popupMap).get(key).ordinal());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.promoLevel.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.promoStep.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.promoCount.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.promoStart.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.promoEnd.longValue());
			// pendingPopups uses the same int-key, ordinal-value layout.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.pendingPopups.size());
			Map<Object, List<Integer>> offerStates_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			offerStates_tempIndex_key_List.put(userExtra.pendingPopups, new ArrayList<Integer>());
			for (Integer key : ((Map<Integer, PopupPanel>) (Map) userExtra.pendingPopups).keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				offerStates_tempIndex_key_List.get(userExtra.pendingPopups).add(key);
			}
			for (Integer key : offerStates_tempIndex_key_List.get(userExtra.pendingPopups)) {
				SerializationUtil.write(serializer, ((Map<Integer, PopupPanel>) (Map) userExtra.pendingPopups).get(key).ordinal());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.blockedIds.size());
			// blockedIds are held as strings but written as longs via Long.parseLong.
			for (String value : userExtra.blockedIds) { SerializationUtil.write(serializer, Long.parseLong(value)); }
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.dailyQuestCount.intValue());
			// questProgress is written as a size, String keys, then int values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questProgress.size());
			Map<Object, List<String>> purchaseCounts_tempIndex_key_List = new HashMap<Object, List<String>>();
			purchaseCounts_tempIndex_key_List.put(userExtra.questProgress, new ArrayList<String>());
			for (String key : userExtra.questProgress.keySet()) {
				SerializationUtil.write(serializer, key);
				purchaseCounts_tempIndex_key_List.get(userExtra.questProgress).add(key);
			}
			for (String key : purchaseCounts_tempIndex_key_List.get(userExtra.questProgress)) {
				SerializationUtil.write(serializer, userExtra.questProgress.get(key).intValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questGoals.size());
			Map<Object, List<String>> itemCounts_tempIndex_key_List = new HashMap<Object, List<String>>();
			itemCounts_tempIndex_key_List.put(userExtra.questGoals, new ArrayList<String>());
			for (String key : userExtra.questGoals.keySet()) {
				SerializationUtil.write(serializer, key);
				itemCounts_tempIndex_key_List.get(userExtra.questGoals).add(key);
			}
			for (String key : itemCounts_tempIndex_key_List.get(userExtra.questGoals)) {
				SerializationUtil.write(serializer, userExtra.questGoals.get(key).intValue());
			}
			// questData opens a nested bracket for its five fields.
			serializer.write(16);	serializer.beginObject();
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.questData.questId);
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.questData.questPoints.intValue());
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.questData.progressClaimState.size());
				Map<Object, List<Integer>> season_rewardStates_tempIndex_key_List = new HashMap<Object, List<Integer>>();
				season_rewardStates_tempIndex_key_List.put(userExtra.questData.progressClaimState, new ArrayList<Integer>());
				for (Integer key : userExtra.questData.progressClaimState.keySet()) {
					SerializationUtil.write(serializer, key.intValue());
					season_rewardStates_tempIndex_key_List.get(userExtra.questData.progressClaimState).add(key);
				}
				for (Integer key : season_rewardStates_tempIndex_key_List.get(userExtra.questData.progressClaimState)) {
					// progressClaimState values are written as QuestState ordinals through a cast
					// via the raw Map.
					SerializationUtil.write(serializer, ((Map<Integer, QuestState>) (Map) userExtra.questData.progressClaimState).get(key).ordinal());
				}
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.questData.rankRewardIndex.intValue());
				serializer.write(16);	SerializationUtil.write(serializer, userExtra.questData.rankClaimState.ordinal());
			serializer.endObject();
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastQuestTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questStreak.intValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.questMultiplier.floatValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.miniQuestSlots.intValue());
			// statValues is written as a size, String keys, then float values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.statValues.size());
			Map<Object, List<String>> multipliers_tempIndex_key_List = new HashMap<Object, List<String>>();
			multipliers_tempIndex_key_List.put(userExtra.statValues, new ArrayList<String>());
			for (String key : userExtra.statValues.keySet()) {
				SerializationUtil.write(serializer, key);
				multipliers_tempIndex_key_List.get(userExtra.statValues).add(key);
			}
			for (String key : multipliers_tempIndex_key_List.get(userExtra.statValues)) {
				// statValues' values are written as floats.
				SerializationUtil.write(serializer, ((Map<String, Float>) (Map) userExtra.statValues).get(key).floatValue());
			}
			// miniQuests writes its size unprefixed, then five columns.
			serializer.write(16);	serializer.beginObject();
				SerializationUtil.write(serializer, userExtra.miniQuests.size());
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.questId.intValue()); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.startTime.longValue()); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.parameter); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.progress.intValue()); }
				serializer.write(16);	for (MiniQuestData value : userExtra.miniQuests) { SerializationUtil.write(serializer, value.forceClaimable.booleanValue()); }
			serializer.endObject();
			// itemCounts is written as a size, int keys, then int values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.itemCounts.size());
			Map<Object, List<Integer>> questProgress_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			questProgress_tempIndex_key_List.put(userExtra.itemCounts, new ArrayList<Integer>());
			for (Integer key : ((Map<Integer, Integer>) (Map) userExtra.itemCounts).keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				questProgress_tempIndex_key_List.get(userExtra.itemCounts).add(key);
			}
			for (Integer key : questProgress_tempIndex_key_List.get(userExtra.itemCounts)) {
				SerializationUtil.write(serializer, ((Map<Integer, Integer>) (Map) userExtra.itemCounts).get(key).intValue());
			}
			// itemTimes is written as a size, int keys, then long values.
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.itemTimes.size());
			Map<Object, List<Integer>> questTimes_tempIndex_key_List = new HashMap<Object, List<Integer>>();
			questTimes_tempIndex_key_List.put(userExtra.itemTimes, new ArrayList<Integer>());
			for (Integer key : ((Map<Integer, Long>) (Map) userExtra.itemTimes).keySet()) {
				SerializationUtil.write(serializer, key.intValue());
				questTimes_tempIndex_key_List.get(userExtra.itemTimes).add(key);
			}
			for (Integer key : questTimes_tempIndex_key_List.get(userExtra.itemTimes)) {
				SerializationUtil.write(serializer, ((Map<Integer, Long>) (Map) userExtra.itemTimes).get(key).longValue());
			}
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.lastSyncTime.longValue());
			serializer.write(16);	SerializationUtil.write(serializer, userExtra.clientVersion.intValue());
		serializer.endObject();
		// showDialog is a single boolean after userExtra closes.
		serializer.write(16);	SerializationUtil.write(serializer, showDialog.booleanValue());
		serializer.write(16);	serializer.beginObject();
			// storeItems writes its size after beginObject with no prefix, then six columns.
			SerializationUtil.write(serializer, storeItems.size());
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.type); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.price.intValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.originalPrice.intValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.salePercent.intValue()); }
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.isNew.booleanValue()); }
			// newBadgeType is written as an EventTheme ordinal.
			serializer.write(16);	for (StoreItem value : storeItems) { SerializationUtil.write(serializer, value.newBadgeType.ordinal()); }
		// Closing storeItems ends the output; readFields stops after the same bracket.
		serializer.endObject();
	}

	/**
	 * Writes the layout that readNested reads. Each top-level field is preceded by the int 42, and
	 * the three nested records and the store items write themselves through serializePartial.
	 */
	@Override
	public void writeTaggedFields(GruntOutputStream serializer) throws IOException {
		// The first 42 is the marker that readNested checks when headerConsumed is false.
		SerializationUtil.write(serializer, 42);	SerializationUtil.write(serializer, userID.longValue());
		SerializationUtil.write(serializer, 42);	userData.serializePartial(serializer);
		SerializationUtil.write(serializer, 42);	worldData.serializePartial(serializer);
		SerializationUtil.write(serializer, 42);	userExtra.serializePartial(serializer);
		SerializationUtil.write(serializer, 42);	SerializationUtil.write(serializer, showDialog.booleanValue());
		// Only one 42 precedes the store list. The count follows it, then each item's
		// serializePartial output back to back, which is how readNested reads them.
		SerializationUtil.write(serializer, 42);	SerializationUtil.write(serializer, storeItems.size());
		for (StoreItem storeItem : storeItems)	{ storeItem.serializePartial(serializer); }
	}

	@Override
	public String toString() {
		// Nested records and the list contribute their own toString output to the result.
		return "ResyncData [" + "userID=" + userID + ", userData=" + userData + ", worldData=" + worldData + ", userExtra=" + userExtra + ", showDialog=" + showDialog + ", storeItems=" + storeItems + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes the flag straight through as headerConsumed, so true skips the first 42 check
        // just as the stream constructor's call does.
        this.readNested(in, tagRead);
    }
}

/*
 * Reads and writes a level response made of two parts, a Level2 holding the level and its nested
 * world, and a RewardData, over Grunt streams in two layouts. The stream constructor reads one
 * leading byte. 43 sends parsing to readFields, where each field is preceded by a marker and
 * collections are stored column by column inside pushed scopes. 42 followed by three zero bytes
 * sends it to readNestedData, which hands each part to that part's own reader after a 42 tag.
 * writeFields and writeTaggedFields emit the same two layouts, and the three short hooks at the
 * end forward to these methods.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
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
 * Both parts are public and mutable. Each reader replaces a part with a new object instead of
 * filling the existing one, so a reference to level or rewardData taken before parsing does not
 * see the parsed values.
 */
public class GetLevelResponse extends GruntMessage {

   /**
    * Starts non-null, so a message built with the no-argument constructor, or parsed from an empty
    * stream, still has a level object. writeFields dereferences it and its world without any null
    * check.
    */
   public Level2 level = new Level2();
   /**
    * Same default for the reward part, which writeFields and writeTaggedFields both use without a
    * null check.
    */
   public RewardData rewardData = new RewardData();

   /**
    * Builds an outgoing response under the same message name the parsing constructor uses. Before
    * writeFields runs, every boxed number, Date, enum and collection it reaches must be set,
    * because each one is unboxed, converted or iterated there.
    */
   public GetLevelResponse() {
      super("GetLevelResponse1");
   }

   /**
    * Picks the wire layout from the first byte still available after the superclass constructor
    * has run on the same stream. Whatever that constructor consumes is no longer seen here.
    */
   public GetLevelResponse(GruntInputStream in) throws IOException {
      super("GetLevelResponse1", in);
      // With nothing left to read, the message counts as version V1 and keeps the initial level
      // and rewardData objects, so every field has the default that Level2 and RewardData give it.
      if(in.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // A single byte, not an int, chooses the layout. Only 42 and 43 are accepted, and any
         // other value ends construction with an exception.
         int read = in.read();
         if(read == 42) {
            // The && chain stops at the first nonzero byte. For the bytes 42, 0, 5 only those
            // three are consumed, no version is set and nothing else is parsed, so both parts keep
            // their initial objects.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(GruntVersion.V1);
               // Passes true because the leading 42 tag has just been consumed here, so
               // readNestedData goes straight to the level part instead of reading another tag.
               this.readNestedData(in, true);
            }
         } else {
            // Any other byte aborts construction with an unchecked RuntimeException rather than an
            // IOException, so a caller that catches only IOException will not intercept it. A byte
            // of 7 produces the message with '7' in quotes.
            if(read != 43) {
               throw new RuntimeException("Incompatable grunt version '" + read + "'");
            }
            // The marker layout is parsed directly into the fields. This branch does not call
            // setVersion.
            this.readFields(in);
         }
      }
   }

   // Lists are stored column-wise: each field marker is followed by that field for every element.
   protected void readFields(GruntInputStream in) throws IOException {
      // Every field below follows one pattern. If input remains, readMarker(16, in) decides what
      // happens: READ means the value follows and is stored, RETURN ends the whole method at once,
      // and any other result leaves the field untouched without reading a value. Once available()
      // reports 0, every remaining check fails, so a stream that stops early yields a partly
      // filled message, not an error. The order of these blocks is the wire order and must stay
      // identical to writeFields.
      if(in.available() != 0) {
         // This first marker decides whether a level part is present. On any result other than
         // READ or RETURN, level keeps its current object and parsing moves on to the reward part.
         switch(this.readMarker(16, in)) {
         case READ:
            // The level's fields are read inside their own scope, which is popped once
            // mithrilReward, the last level field, has been read. A RETURN anywhere inside leaves
            // the method with this scope and any nested ones still pushed.
            in.pushScope();
            // A fresh Level2 means any level field whose marker is skipped ends up with Level2's
            // default, never with a value left over from an earlier level object.
            this.level = new Level2();
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.level.nameKey = GruntCodec.readString(in);
                  break;
               // RETURN here exits readFields entirely, so the reward part below is not read
               // either and rewardData keeps its current object.
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // position is read as an int, in the slot writeFields fills from
                  // position.intValue().
                  this.level.position = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // goldReward, ironReward and diamondReward are consecutive int fields.
                  // mithrilReward is not read with them; it comes after the world, campaignType
                  // and questType.
                  this.level.goldReward = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.level.ironReward = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.level.diamondReward = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // The world is a nested object with its own scope, popped after artifactSlots,
                  // its last field.
                  in.pushScope();
                  // The world is replaced before its fields are read. Any collection whose marker
                  // is skipped therefore keeps whatever a new WorldData holds, not data from a
                  // previous world.
                  this.level.world = new WorldData();
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // worldId and ownerId are longs. writeFields writes them with writeLong,
                        // so both sides use the same 64-bit codec call.
                        this.level.world.worldId = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        this.level.world.ownerId = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // The buildings list gets its own scope. Right after the READ marker comes
                        // the element count, then one marker per column, each followed by a value
                        // for every element.
                        in.pushScope();
                        // readCount rejects a negative count, or one larger than the remaining
                        // input, before the list is allocated with that count as its capacity.
                        int size = readCount(in);
                        this.level.world.buildings = new ArrayList<>(size);
                        // All elements exist before any column is read, because each column loop
                        // below walks the whole list and assigns exactly one value per element in
                        // list order.
                        for(int i = 0; i < size; i++) {
                           BattleHero hero = new BattleHero();
                           this.level.world.buildings.add(hero);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // One long id per element in list order. With a count of 0 the
                              // marker is still read, but the loop reads no values.
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 iterator.next().id = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // Each element's position is a nested object, so the positions get
                              // an inner scope holding an x column for all elements and then a y
                              // column.
                              in.pushScope();
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // Every element gets a new Position before the x column, since
                                 // the x and y loops write into position without a null check. If
                                 // the x or y marker is skipped, that coordinate keeps the
                                 // Position default.
                                 iterator.next().position = new Position();
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<BattleHero> nestedIterator = this.level.world.buildings.iterator();
                                    while(nestedIterator.hasNext()) {
                                       // For 3 buildings this reads three floats, the x of the
                                       // first, second and third building, before any y value is
                                       // read.
                                       nestedIterator.next().position.x = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<BattleHero> nestedIterator = this.level.world.buildings.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().position.y = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              // Pops only the position scope. The buildings scope stays open for
                              // the remaining columns.
                              in.popScope();
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              // Enum values travel as ordinals. One outside 0 to length minus one,
                              // such as -1 or the array length itself, becomes
                              // BuildingType.DEFAULT instead of throwing.
                              for(BattleHero hero : this.level.world.buildings) {
                                 int ordinal = GruntCodec.readInt(in);
                                 hero.type = ordinal >= 0 && ordinal < BuildingType.cachedValues().length ? BuildingType.cachedValues()[ordinal]
                                       : BuildingType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // level is an int per building, read in list order like every
                                 // other column.
                                 iterator.next().level = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // Timestamps are longs turned into Date through new Date(long),
                                 // which reads them as milliseconds since the epoch. This matches
                                 // the getTime() value that writeFields writes.
                                 iterator.next().startTime = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // endTime, lastCollect and upgradeEnd repeat the same Date column
                                 // pattern, one long per building each.
                                 iterator.next().endTime = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 iterator.next().lastCollect = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 iterator.next().upgradeEnd = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // hitPoints is read here as a long and narrowed to int, which
                                 // keeps only the low 32 bits, so 4294967301 becomes 5. The same
                                 // field is read again later as an int, and when both markers are
                                 // READ the later value is the one kept.
                                 iterator.next().hitPoints = (int) GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // trainingEnd is the last Date column before the nested training
                                 // queues.
                                 iterator.next().trainingEnd = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              // Training queues hold one list per building, all inside one scope.
                              // First comes one count per building, then type, count and level
                              // columns, each running over every queue entry of every building in
                              // turn.
                              in.pushScope();
                              int total = 0;
                              for(BattleHero hero : this.level.world.buildings) {
                                 // Each hero's count, and their running total, is validated against
                                 // the remaining input. For example, 2 heroes with counts 4 and 0
                                 // produce 4 summaries on the first hero and an empty list on the
                                 // second.
                                 int count = readCount(in);
                                 total += count;
                                 // readCount checks each count alone, against the input left at
                                 // that moment. The running total also catches counts that fit one
                                 // at a time but not together, such as 4 and 4 with only 6 bytes
                                 // left after them.
                                 if(total > in.available()) {
                                    throw new IOException("Invalid collection size " + total);
                                 }
                                 // Each building's queue is replaced outright. A count of 0 leaves
                                 // an empty list, which the columns below pass over without
                                 // reading anything for that building.
                                 hero.trainingQueue = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    UnitSummaryMessage summary = new UnitSummaryMessage();
                                    hero.trainingQueue.add(summary);
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                                    while(iterator.hasNext()) {
                                       // Types are flattened across buildings. With queues of
                                       // sizes 2 and 1, three ordinals are read: the first two go
                                       // to the first building's entries and the third to the
                                       // second building's only entry.
                                       for(UnitSummaryMessage summary : iterator.next().trainingQueue) {
                                          int ordinal = GruntCodec.readInt(in);
                                          // An out-of-range ordinal gives UnitType.DEFAULT for
                                          // that queue entry.
                                          summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                       }
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ:
                                    for(BattleHero hero : this.level.world.buildings) {
                                       Iterator<UnitSummaryMessage> iterator = hero.trainingQueue.iterator();
                                       while(iterator.hasNext()) {
                                          // counts follow in the same flattened order as the
                                          // types, building by building and entry by entry.
                                          iterator.next().count = GruntCodec.readInt(in);
                                       }
                                    }
                                    break;
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ:
                                    for(BattleHero hero : this.level.world.buildings) {
                                       Iterator<UnitSummaryMessage> iterator = hero.trainingQueue.iterator();
                                       while(iterator.hasNext()) {
                                          // levels form the third and last queue column, again in
                                          // flattened order.
                                          iterator.next().level = GruntCodec.readInt(in);
                                       }
                                    }
                                    break;
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              // Pops the training queue scope before the remaining per-building
                              // columns, which are read at the buildings scope again.
                              in.popScope();
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // capacity is an int per building.
                                 iterator.next().capacity = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // This second hitPoints column is read as a plain int. It
                                 // replaces whatever the long column stored, because both assign
                                 // the same field.
                                 iterator.next().hitPoints = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // boostEnd follows the Date column pattern.
                                 iterator.next().boostEnd = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // active holds one boolean per building.
                                 iterator.next().active = GruntCodec.readBoolean(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // researchEnd follows the Date column pattern.
                                 iterator.next().researchEnd = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // label is a string per building.
                                 iterator.next().label = GruntCodec.readString(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // rotation is a float per building and the last column before the
                                 // unitCounts maps.
                                 iterator.next().rotation = GruntCodec.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // The per-building unitCounts maps are laid out as three runs with
                              // no markers between them: one size per building, then the keys of
                              // every building, then the values of every building. Raw lists hold
                              // the sizes and the per-building key and value lists until a final
                              // pass pairs them up.
                              List sizes = new ArrayList<>();
                              Iterator<BattleHero> iterator = this.level.world.buildings.iterator();
                              while(iterator.hasNext()) {
                                 // Each building's map is replaced with an empty EnumMap while its
                                 // size is read, so a building with size 0 ends up with an empty
                                 // map rather than an old one.
                                 iterator.next().unitCounts = new EnumMap<>(UnitType.class);
                                 // Each size is checked on its own by readCount. Unlike the
                                 // training queue, there is no running total across buildings.
                                 sizes.add(Integer.valueOf(readCount(in)));
                              }
                              List keyLists = new ArrayList<>();
                              int keyIndex = 0;
                              // In the key pass, for sizes 2 and 1, two ordinals are read into the
                              // first building's key list and one into the second's.
                              for(BattleHero hero : this.level.world.buildings) {
                                 keyLists.add(new ArrayList());
                                 int keyCount = (Integer) sizes.get(keyIndex);
                                 for(int j = 0; j < keyCount; j++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    // Out-of-range key ordinals collapse to UnitType.DEFAULT, so
                                    // two different bad ordinals become the same key.
                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                          ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                    ((List) keyLists.get(keyIndex)).add(unitType);
                                 }
                                 keyIndex++;
                              }
                              List valueLists = new ArrayList<>();
                              int valueIndex = 0;
                              // The value pass walks the buildings in the same order and reads as
                              // many ints for each building as its recorded size.
                              for(BattleHero hero : this.level.world.buildings) {
                                 valueLists.add(new ArrayList());
                                 int valueCount = (Integer) sizes.get(valueIndex);
                                 for(int j = 0; j < valueCount; j++) {
                                    Integer value = GruntCodec.readInt(in);
                                    ((List) valueLists.get(valueIndex)).add(value);
                                 }
                                 valueIndex++;
                              }
                              int entryIndex = 0;
                              // Pairs the i-th key with the i-th value for each building. A
                              // repeated key, including two ordinals that both mapped to DEFAULT,
                              // overwrites the earlier entry, so a map can end up smaller than its
                              // size.
                              for(BattleHero hero : this.level.world.buildings) {
                                 List keys = (List) keyLists.get(entryIndex);
                                 List values = (List) valueLists.get(entryIndex);
                                 int entryCount = (Integer) sizes.get(entryIndex);
                                 for(int j = 0; j < entryCount; j++) {
                                    ((Map) hero.unitCounts).put(keys.get(j), values.get(j));
                                 }
                                 entryIndex++;
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // Pops the buildings scope. Units, the next list, opens a scope of its
                        // own.
                        in.popScope();
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // Units use the same column layout as buildings: a scope, a count checked
                        // by readCount, and then one marker per column.
                        in.pushScope();
                        int size = readCount(in);
                        this.level.world.units = new ArrayList<>(size);
                        for(int i = 0; i < size; i++) {
                           UnitDataMessage unitData = new UnitDataMessage();
                           this.level.world.units.add(unitData);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> iterator = this.level.world.units.iterator();
                              while(iterator.hasNext()) {
                                 // unitId is one long per unit.
                                 iterator.next().unitId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // Unit positions get an inner scope with an x column and then a y
                              // column, exactly as for buildings.
                              in.pushScope();
                              Iterator<UnitDataMessage> iterator = this.level.world.units.iterator();
                              while(iterator.hasNext()) {
                                 // A Position is created for every unit first, because the x and y
                                 // loops assign into it directly.
                                 iterator.next().position = new Position();
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<UnitDataMessage> nestedIterator = this.level.world.units.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().position.x = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<UnitDataMessage> nestedIterator = this.level.world.units.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().position.y = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              in.popScope();
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(UnitDataMessage unitData : this.level.world.units) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // Unit types fall back to UnitType.DEFAULT when the ordinal is
                                 // out of range.
                                 unitData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal]
                                       : UnitType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> iterator = this.level.world.units.iterator();
                              while(iterator.hasNext()) {
                                 // level is an int per unit.
                                 iterator.next().level = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> iterator = this.level.world.units.iterator();
                              while(iterator.hasNext()) {
                                 // buildingId is a long per unit.
                                 iterator.next().buildingId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<UnitDataMessage> iterator = this.level.world.units.iterator();
                              while(iterator.hasNext()) {
                                 // isSuperDonatedTroop is the last unit column.
                                 iterator.next().isSuperDonatedTroop = GruntCodec.readBoolean(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // Pops the units scope before the world's single fields.
                        in.popScope();
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // The world's startTime is a single Date, not a column, so no list is
                        // involved.
                        this.level.world.startTime = new Date(GruntCodec.readLong(in));
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        int ordinal = GruntCodec.readInt(in);
                        // selectedUnit is a single ordinal with the same DEFAULT fallback.
                        this.level.world.selectedUnit = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // wallCount is a single int.
                        this.level.world.wallCount = GruntCodec.readInt(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // unitLimits is one map, stored as a count, then that many key ordinals,
                        // then that many int values, with no scope or inner markers. The
                        // one-element sizes, keyLists and valueLists lists mirror the per-building
                        // code for a single map. A count of 2 reads two key ordinals and then two
                        // ints.
                        List sizes = new ArrayList<>();
                        this.level.world.unitLimits = new EnumMap<>(UnitType.class);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = GruntCodec.readInt(in);
                           UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                           ((List) keyLists.get(0)).add(unitType);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           Integer value = GruntCodec.readInt(in);
                           ((List) valueLists.get(0)).add(value);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        // Pairs keys with values by index into the EnumMap. A repeated key keeps
                        // the later value.
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.unitLimits).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // Obstacles repeat the scoped column layout: a count, then id, nested
                        // position, type and three further columns.
                        in.pushScope();
                        int size = readCount(in);
                        this.level.world.obstacles = new ArrayList<>(size);
                        for(int i = 0; i < size; i++) {
                           ObstacleData obstacle = new ObstacleData();
                           this.level.world.obstacles.add(obstacle);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> iterator = this.level.world.obstacles.iterator();
                              while(iterator.hasNext()) {
                                 // obstacleId is one long per obstacle.
                                 iterator.next().obstacleId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // Obstacle positions use the same inner x-then-y scope, with a
                              // Position created for each obstacle first.
                              in.pushScope();
                              Iterator<ObstacleData> iterator = this.level.world.obstacles.iterator();
                              while(iterator.hasNext()) {
                                 iterator.next().position = new Position();
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<ObstacleData> nestedIterator = this.level.world.obstacles.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().position.x = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<ObstacleData> nestedIterator = this.level.world.obstacles.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().position.y = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              in.popScope();
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(ObstacleData obstacle : this.level.world.obstacles) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // Obstacle types fall back to ObstacleType.BUSH, not to a DEFAULT
                                 // constant, when the ordinal is out of range.
                                 obstacle.type = ordinal >= 0 && ordinal < ObstacleType.cachedValues().length ? ObstacleType.cachedValues()[ordinal]
                                       : ObstacleType.BUSH;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> iterator = this.level.world.obstacles.iterator();
                              while(iterator.hasNext()) {
                                 // clearEndTime is a Date column.
                                 iterator.next().clearEndTime = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> iterator = this.level.world.obstacles.iterator();
                              while(iterator.hasNext()) {
                                 // timerTotalTime stays a raw long instead of becoming a Date.
                                 iterator.next().timerTotalTime = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<ObstacleData> iterator = this.level.world.obstacles.iterator();
                              while(iterator.hasNext()) {
                                 // startingYaw is a float and the last obstacle column.
                                 iterator.next().startingYaw = GruntCodec.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // Pops the obstacles scope.
                        in.popScope();
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // lastObstacleSpawn and lastCollection are single Dates.
                        this.level.world.lastObstacleSpawn = new Date(GruntCodec.readLong(in));
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        this.level.world.lastCollection = new Date(GruntCodec.readLong(in));
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // nextObjectId is a single long.
                        this.level.world.nextObjectId = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // builders maps long keys to objects. It is read as a count, then all
                        // keys, then the value objects as a scoped set of columns, and finally the
                        // keys and values are paired.
                        List sizes = new ArrayList<>();
                        // The map is replaced with an empty one first and filled only after every
                        // value column. A RETURN among those columns therefore leaves builders
                        // empty, even if the keys were already read.
                        this.level.world.builders = new HashMap<>(0);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        // Keys are longs with no enum mapping. Each key is boxed into the raw key
                        // list.
                        for(int i = 0; i < keyCount; i++) {
                           Long key = GruntCodec.readLong(in);
                           ((List) keyLists.get(0)).add(key);
                        }
                        List valueLists = new ArrayList<>();
                        // The scope opens after the keys. This matches writeFields, which pushes
                        // its scope only after writing the keys.
                        in.pushScope();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        // One KingdomBuilder per key, so the value columns line up with the key
                        // list by index.
                        for(int i = 0; i < valueCount; i++) {
                           KingdomBuilder builder = new KingdomBuilder();
                           ((List) valueLists.get(0)).add(builder);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // The value list is raw, so each element is cast to KingdomBuilder
                              // before its field is set.
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              while(iterator.hasNext()) {
                                 ((KingdomBuilder) iterator.next()).builderOwnerId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // builderOwnerName is a string column.
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              while(iterator.hasNext()) {
                                 ((KingdomBuilder) iterator.next()).builderOwnerName = GruntCodec.readString(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // buildingId is a long column.
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              while(iterator.hasNext()) {
                                 ((KingdomBuilder) iterator.next()).buildingId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // isSuper is a boolean column.
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              while(iterator.hasNext()) {
                                 ((KingdomBuilder) iterator.next()).isSuper = GruntCodec.readBoolean(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // artifactBonus is a float column and the last builder field.
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              while(iterator.hasNext()) {
                                 ((KingdomBuilder) iterator.next()).artifactBonus = GruntCodec.readFloat(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // The scope is popped before pairing, since the pairing loop reads no
                        // input.
                        in.popScope();
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        // Pairs key i with builder i. With keys 7 and 7 and two builders, the map
                        // ends with one entry holding the second builder.
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.builders).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // shieldEnd is a single Date.
                        this.level.world.shieldEnd = new Date(GruntCodec.readLong(in));
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        // traps uses the builders layout: long keys, then scoped value columns,
                        // then pairing. The map stays empty until the pairing step.
                        this.level.world.traps = new HashMap<>(0);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           Long key = GruntCodec.readLong(in);
                           ((List) keyLists.get(0)).add(key);
                        }
                        List valueLists = new ArrayList<>();
                        // The scope for the trap objects opens after the keys, as for builders.
                        in.pushScope();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           // One TrapData per key, created before any column so every column loop
                           // can assign into it.
                           TrapData trap = new TrapData();
                           ((List) valueLists.get(0)).add(trap);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              // iD is one long per trap.
                              while(iterator.hasNext()) {
                                 ((TrapData) iterator.next()).iD = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // Trap positions need a scope inside the trap scope, holding an x
                              // column and then a y column.
                              in.pushScope();
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              while(iterator.hasNext()) {
                                 ((TrapData) iterator.next()).position = new Position();
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator nestedIterator = ((List) valueLists.get(0))
                                          .iterator();
                                    while(nestedIterator.hasNext()) {
                                       ((TrapData) nestedIterator.next()).position.x = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator nestedIterator = ((List) valueLists.get(0))
                                          .iterator();
                                    while(nestedIterator.hasNext()) {
                                       ((TrapData) nestedIterator.next()).position.y = GruntCodec.readFloat(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              in.popScope();
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              // The raw value list is cast to List<TrapData> here so the loop can
                              // assign type directly. TrapType.DEFAULT covers ordinals out of
                              // range.
                              for(TrapData trap : (List<TrapData>) valueLists.get(0)) {
                                 int ordinal = GruntCodec.readInt(in);
                                 trap.type = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal]
                                       : TrapType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              // level is an int per trap.
                              while(iterator.hasNext()) {
                                 ((TrapData) iterator.next()).level = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              // wallID is a long per trap.
                              while(iterator.hasNext()) {
                                 ((TrapData) iterator.next()).wallID = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator iterator = ((List) valueLists.get(0)).iterator();
                              // ammo is the last trap column.
                              while(iterator.hasNext()) {
                                 ((TrapData) iterator.next()).ammo = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // Pops the trap scope, then pairs keys with traps by index. Repeated keys
                        // keep the later trap.
                        in.popScope();
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.traps).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        int ordinal = GruntCodec.readInt(in);
                        // selectedTrap is a single ordinal with TrapType.DEFAULT as its fallback.
                        this.level.world.selectedTrap = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        // trapLimits is one EnumMap from TrapType to int, laid out like
                        // unitLimits: a count, the key ordinals, then the int values.
                        this.level.world.trapLimits = new EnumMap<>(TrapType.class);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = GruntCodec.readInt(in);
                           TrapType trapType = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                           ((List) keyLists.get(0)).add(trapType);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           Integer value = GruntCodec.readInt(in);
                           ((List) valueLists.get(0)).add(value);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.trapLimits).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // The garrison is a single scoped list of unit summaries. Its count passes
                        // through readCount only, with no running total, since there is just one
                        // list.
                        in.pushScope();
                        int size = readCount(in);
                        this.level.world.garrison = new ArrayList<>(size);
                        for(int i = 0; i < size; i++) {
                           UnitSummaryMessage summary = new UnitSummaryMessage();
                           this.level.world.garrison.add(summary);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(UnitSummaryMessage summary : this.level.world.garrison) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // Garrison types fall back to UnitType.DEFAULT.
                                 summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal]
                                       : UnitType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<UnitSummaryMessage> iterator = this.level.world.garrison.iterator();
                              while(iterator.hasNext()) {
                                 // count is an int per summary.
                                 iterator.next().count = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<UnitSummaryMessage> iterator = this.level.world.garrison.iterator();
                              while(iterator.hasNext()) {
                                 // level closes the garrison columns.
                                 iterator.next().level = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        in.popScope();
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // storedGold and storedElixir are longs, with layoutVersion, an int, read
                        // between them.
                        this.level.world.storedGold = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        this.level.world.layoutVersion = GruntCodec.readInt(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        this.level.world.storedElixir = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        // popupCounts maps PopupPanel to long values. A bad key ordinal becomes
                        // PopupPanel.UNCHOSEN.
                        this.level.world.popupCounts = new EnumMap<>(PopupPanel.class);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = GruntCodec.readInt(in);
                           PopupPanel popupPanel = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                           ((List) keyLists.get(0)).add(popupPanel);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           // Values here are read as longs, unlike the int values of unitLimits
                           // and trapLimits.
                           Long value = GruntCodec.readLong(in);
                           ((List) valueLists.get(0)).add(value);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.popupCounts).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // Heroes form a scoped list in which each element holds a nested
                        // UnitDataMessage, so the columns go up to three scopes deep.
                        in.pushScope();
                        int size = readCount(in);
                        this.level.world.heroes = new ArrayList<>(size);
                        for(int i = 0; i < size; i++) {
                           HeroData heroData = new HeroData();
                           this.level.world.heroes.add(heroData);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<HeroData> iterator = this.level.world.heroes.iterator();
                              while(iterator.hasNext()) {
                                 // heroId is one long per hero.
                                 iterator.next().heroId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              // The unitSubData scope wraps every field of the nested unit data.
                              // All of those fields are read for all heroes before sleepEndTime.
                              in.pushScope();
                              Iterator<HeroData> iterator = this.level.world.heroes.iterator();
                              while(iterator.hasNext()) {
                                 // Each hero gets a new UnitDataMessage before any nested column,
                                 // since the loops below write into it directly.
                                 iterator.next().unitSubData = new UnitDataMessage();
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> nestedIterator = this.level.world.heroes.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().unitSubData.unitId = GruntCodec.readLong(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    // This is the third level: positions inside the unit data
                                    // inside the hero, read as an x column and then a y column.
                                    in.pushScope();
                                    Iterator<HeroData> nestedIterator = this.level.world.heroes.iterator();
                                    while(nestedIterator.hasNext()) {
                                       nestedIterator.next().unitSubData.position = new Position();
                                    }
                                    if(in.available() != 0) {
                                       switch(this.readMarker(16, in)) {
                                       case READ: {
                                          Iterator<HeroData> positionIterator = this.level.world.heroes.iterator();
                                          while(positionIterator.hasNext()) {
                                             positionIterator.next().unitSubData.position.x = GruntCodec.readFloat(in);
                                          }
                                          break;
                                       }
                                       case RETURN:
                                          return;
                                       default:
                                          break;
                                       }
                                    }
                                    if(in.available() != 0) {
                                       switch(this.readMarker(16, in)) {
                                       case READ: {
                                          Iterator<HeroData> positionIterator = this.level.world.heroes.iterator();
                                          while(positionIterator.hasNext()) {
                                             positionIterator.next().unitSubData.position.y = GruntCodec.readFloat(in);
                                          }
                                          break;
                                       }
                                       case RETURN:
                                          return;
                                       default:
                                          break;
                                       }
                                    }
                                    in.popScope();
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ:
                                    for(HeroData heroData : this.level.world.heroes) {
                                       int ordinal = GruntCodec.readInt(in);
                                       // Nested unit types fall back to UnitType.DEFAULT.
                                       heroData.unitSubData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                             ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                    }
                                    break;
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> nestedIterator = this.level.world.heroes.iterator();
                                    while(nestedIterator.hasNext()) {
                                       // level of the nested unit data is an int.
                                       nestedIterator.next().unitSubData.level = GruntCodec.readInt(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> nestedIterator = this.level.world.heroes.iterator();
                                    while(nestedIterator.hasNext()) {
                                       // buildingId of the nested unit data is a long.
                                       nestedIterator.next().unitSubData.buildingId = GruntCodec.readLong(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.readMarker(16, in)) {
                                 case READ: {
                                    Iterator<HeroData> nestedIterator = this.level.world.heroes.iterator();
                                    while(nestedIterator.hasNext()) {
                                       // isSuperDonatedTroop ends the nested unit columns.
                                       nestedIterator.next().unitSubData.isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                    }
                                    break;
                                 }
                                 case RETURN:
                                    return;
                                 default:
                                    break;
                                 }
                              }
                              // Pops the unitSubData scope. The remaining columns belong to the
                              // hero itself.
                              in.popScope();
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<HeroData> iterator = this.level.world.heroes.iterator();
                              while(iterator.hasNext()) {
                                 // sleepEndTime is a Date per hero.
                                 iterator.next().sleepEndTime = new Date(GruntCodec.readLong(in));
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(HeroData heroData : this.level.world.heroes) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // heroDefender falls back to HeroDefender.NONE.
                                 heroData.heroDefender = ordinal >= 0 && ordinal < HeroDefender.cachedValues().length ? HeroDefender.cachedValues()[ordinal]
                                       : HeroDefender.NONE;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<HeroData> iterator = this.level.world.heroes.iterator();
                              while(iterator.hasNext()) {
                                 // allyLevel is the last hero column.
                                 iterator.next().allyLevel = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // Pops the heroes scope.
                        in.popScope();
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // activeHeroId is a single long.
                        this.level.world.activeHeroId = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        // unitTimers maps UnitType to long values, using the same count, keys,
                        // values layout.
                        this.level.world.unitTimers = new EnumMap<>(UnitType.class);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = GruntCodec.readInt(in);
                           UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                           ((List) keyLists.get(0)).add(unitType);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           Long value = GruntCodec.readLong(in);
                           ((List) valueLists.get(0)).add(value);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.unitTimers).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        // Artifacts are a scoped list whose last two columns hold a list per
                        // artifact.
                        in.pushScope();
                        int size = readCount(in);
                        this.level.world.artifacts = new ArrayList<>(size);
                        for(int i = 0; i < size; i++) {
                           ArtifactData artifact = new ArtifactData();
                           this.level.world.artifacts.add(artifact);
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<ArtifactData> iterator = this.level.world.artifacts.iterator();
                              while(iterator.hasNext()) {
                                 // artifactId is a long per artifact.
                                 iterator.next().artifactId = GruntCodec.readLong(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(ArtifactData artifact : this.level.world.artifacts) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // Artifact type falls back to ArtifactType.NONE.
                                 artifact.type = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal]
                                       : ArtifactType.NONE;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(ArtifactData artifact : this.level.world.artifacts) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // quality uses Rarity, with Rarity.NONE as its fallback.
                                 artifact.quality = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal]
                                       : Rarity.NONE;
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ: {
                              Iterator<ArtifactData> iterator = this.level.world.artifacts.iterator();
                              while(iterator.hasNext()) {
                                 // level is an int per artifact.
                                 iterator.next().level = GruntCodec.readInt(in);
                              }
                              break;
                           }
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(ArtifactData artifact : this.level.world.artifacts) {
                                 // Unlike the training queue, each artifact's count is followed at
                                 // once by its own ordinals. For two artifacts with 2 and 0
                                 // bonuses, the column holds count 2, two ordinals, then count 0.
                                 // Each count passes readCount alone.
                                 int count = readCount(in);
                                 artifact.bonusTypes = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    // Bad bonus ordinals become KingdomBonusType.NONE.
                                    KingdomBonusType bonusType = ordinal >= 0 && ordinal < KingdomBonusType.cachedValues().length ? KingdomBonusType.cachedValues()[ordinal]
                                          : KingdomBonusType.NONE;
                                    artifact.bonusTypes.add(bonusType);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.readMarker(16, in)) {
                           case READ:
                              for(ArtifactData artifact : this.level.world.artifacts) {
                                 // bonusOrdinals uses the same count-then-items run per artifact,
                                 // but keeps the ints as read, with no enum mapping.
                                 int count = readCount(in);
                                 artifact.bonusOrdinals = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    Integer bonusOrdinal = GruntCodec.readInt(in);
                                    artifact.bonusOrdinals.add(bonusOrdinal);
                                 }
                              }
                              break;
                           case RETURN:
                              return;
                           default:
                              break;
                           }
                        }
                        // Pops the artifacts scope.
                        in.popScope();
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        // artifactTypes maps ArtifactType to long values, falling back to
                        // ArtifactType.NONE for bad key ordinals.
                        this.level.world.artifactTypes = new EnumMap<>(ArtifactType.class);
                        sizes.add(Integer.valueOf(readCount(in)));
                        List keyLists = new ArrayList<>();
                        keyLists.add(new ArrayList());
                        int keyCount = (Integer) sizes.get(0);
                        for(int i = 0; i < keyCount; i++) {
                           int ordinal = GruntCodec.readInt(in);
                           ArtifactType artifactType = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                           ((List) keyLists.get(0)).add(artifactType);
                        }
                        List valueLists = new ArrayList<>();
                        valueLists.add(new ArrayList());
                        int valueCount = (Integer) sizes.get(0);
                        for(int i = 0; i < valueCount; i++) {
                           Long value = GruntCodec.readLong(in);
                           ((List) valueLists.get(0)).add(value);
                        }
                        List keys = (List) keyLists.get(0);
                        List values = (List) valueLists.get(0);
                        int entryCount = (Integer) sizes.get(0);
                        for(int i = 0; i < entryCount; i++) {
                           ((Map) this.level.world.artifactTypes).put(keys.get(i), values.get(i));
                        }
                        break;
                     }
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ:
                        // artifactSlots is the world's last field.
                        this.level.world.artifactSlots = GruntCodec.readLong(in);
                        break;
                     case RETURN:
                        return;
                     default:
                        break;
                     }
                  }
                  // Pops the world scope. The fields that follow belong to the level again.
                  in.popScope();
                  break;
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ: {
                  int ordinal = GruntCodec.readInt(in);
                  // campaignType maps to Faction and falls back to Faction.ORC.
                  this.level.campaignType = ordinal >= 0 && ordinal < Faction.cachedValues().length ? Faction.cachedValues()[ordinal] : Faction.ORC;
                  break;
               }
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ: {
                  int ordinal = GruntCodec.readInt(in);
                  // questType maps to KingdomAction and falls back to KingdomAction.NONE.
                  this.level.questType = ordinal >= 0 && ordinal < KingdomAction.cachedValues().length ? KingdomAction.cachedValues()[ordinal] : KingdomAction.NONE;
                  break;
               }
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // mithrilReward is the level's last field, separated from the other rewards by
                  // the world.
                  this.level.mithrilReward = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  return;
               default:
                  break;
               }
            }
            // Pops the level scope, so the reward part starts at the outer level.
            in.popScope();
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }
      if(in.available() != 0) {
         // The label lets the nested RETURN cases leave this switch with break readRewardData.
         // Since nothing follows the switch, that ends the method just as return does elsewhere.
         // The outer switch has no RETURN case, so a RETURN marker here falls to default.
         readRewardData:
         switch(this.readMarker(16, in)) {
         case READ:
            // Reward fields have their own scope, popped after bonusMithril.
            in.pushScope();
            // A fresh RewardData, so any skipped reward field keeps that object's default.
            this.rewardData = new RewardData();
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ: {
                  // buildingExtras is a scoped list with a count followed by nine columns.
                  in.pushScope();
                  int size = readCount(in);
                  this.rewardData.buildingExtras = new ArrayList<>(size);
                  for(int i = 0; i < size; i++) {
                     CombatBuildingExtra extra = new CombatBuildingExtra();
                     this.rewardData.buildingExtras.add(extra);
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           // buildingId is a long per entry.
                           iterator.next().buildingId = GruntCodec.readLong(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           // availableGold is the first of several float columns. ammoLeft is the
                           // only int column among them.
                           iterator.next().availableGold = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().availableIron = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().totalAvailableGold = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().totalAvailableIron = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().percentDamaged = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           // ammoLeft is read as an int.
                           iterator.next().ammoLeft = GruntCodec.readInt(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           // availableMithril and totalAvailableMithril close the list.
                           iterator.next().availableMithril = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  if(in.available() != 0) {
                     switch(this.readMarker(16, in)) {
                     case READ: {
                        Iterator<CombatBuildingExtra> iterator = this.rewardData.buildingExtras.iterator();
                        while(iterator.hasNext()) {
                           iterator.next().totalAvailableMithril = GruntCodec.readFloat(in);
                        }
                        break;
                     }
                     case RETURN:
                        break readRewardData;
                     default:
                        break;
                     }
                  }
                  // Pops the buildingExtras scope.
                  in.popScope();
                  break;
               }
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // gold and iron are ints.
                  this.rewardData.gold = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.rewardData.iron = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // experience is the only float among the reward scalars.
                  this.rewardData.experience = GruntCodec.readFloat(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.rewardData.diamonds = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  // mithril and then the three bonus ints follow, in this order.
                  this.rewardData.mithril = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.rewardData.bonusGold = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.rewardData.bonusIron = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            if(in.available() != 0) {
               switch(this.readMarker(16, in)) {
               case READ:
                  this.rewardData.bonusMithril = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  break readRewardData;
               default:
                  break;
               }
            }
            // Pops the reward scope. This is reached only when no RETURN was met.
            in.popScope();
            break;
         // Any marker other than READ, RETURN included, leaves rewardData as it was.
         default:
            break;
         }
      }
   }

   // markerRead is true when the caller has already consumed the first 42 marker.
   protected void readNestedData(GruntInputStream in, boolean markerRead) throws IOException {
      // && binds tighter than ||, so with markerRead true nothing is read here. Otherwise one int
      // is read, only if input remains, and it must be 42. A non-42 int is consumed and dropped,
      // and both parts are left as they were.
      if(markerRead || in.available() != 0 && GruntCodec.readInt(in) == 42) {
         this.level = new Level2();
         // A fresh Level2 reads its own tagged data from the current stream position.
         this.level.readNestedData(in, false);
         // The reward part is looked for only after a level part has been read. With no leading
         // 42, neither part is read.
         if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
            this.rewardData = new RewardData();
            // A fresh RewardData reads its own tagged data.
            this.rewardData.readNestedData(in, false);
         }
      }
   }

   // Every element of a collection occupies at least one byte of the remaining input.
   private static int readCount(GruntInputStream in) throws IOException {
      int count = GruntCodec.readInt(in);
      // With 3 bytes left after the count, a count of 5 throws an IOException naming 5. A count of
      // 0 passes and gives an empty collection, and -1 always throws.
      if(count < 0 || count > in.available()) {
         throw new IOException("Invalid collection size " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Writes the marker layout that readFields parses. The byte 16 goes before every field, and
      // it is the value readFields passes to readMarker. A pushScope/popScope pair appears
      // wherever readFields has one. No field is skipped and no RETURN marker is written.
      out.write(16);
      out.pushScope();
      out.write(16);
      GruntCodec.writeString(out, this.level.nameKey);
      out.write(16);
      // Boxed numbers are unboxed with intValue and similar calls, so each must be non-null, as
      // must every Date, enum and collection written below.
      GruntCodec.writeInt(out, this.level.position.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.level.goldReward.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.level.ironReward.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.level.diamondReward.intValue());
      out.write(16);
      // World scope, matching the reader's push right after the world marker.
      out.pushScope();
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.worldId.longValue());
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.ownerId.longValue());
      out.write(16);
      // The buildings scope opens before the count, as in readFields, where the count follows the
      // push.
      out.pushScope();
      // The element count comes before the first column marker.
      GruntCodec.writeInt(out, this.level.world.buildings.size());
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.id.longValue());
      }
      out.write(16);
      // Inner scope for positions: a marker, the x run, a marker, the y run.
      out.pushScope();
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeFloat(out, hero.position.x.floatValue());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeFloat(out, hero.position.y.floatValue());
      }
      out.popScope();
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         // Enums go out as ordinal(), which readFields maps back through cachedValues().
         GruntCodec.writeInt(out, hero.type.ordinal());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeInt(out, hero.level.intValue());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         // Dates go out as getTime() milliseconds.
         GruntCodec.writeLong(out, hero.startTime.getTime());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.endTime.getTime());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.lastCollect.getTime());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.upgradeEnd.getTime());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         // hitPoints is written twice, here as a long and again later as an int, matching the two
         // reader columns.
         GruntCodec.writeLong(out, hero.hitPoints.longValue());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.trainingEnd.getTime());
      }
      out.write(16);
      // Training queue scope: one size per building, then flattened type, count and level runs
      // across all buildings.
      out.pushScope();
      for(BattleHero hero : this.level.world.buildings) {
         // These sizes are the counts the reader checks against its running total.
         GruntCodec.writeInt(out, hero.trainingQueue.size());
      }
      out.write(16);
      // Types are written building by building and entry by entry, the order in which the reader
      // assigns them.
      Iterator<BattleHero> typeIterator = this.level.world.buildings.iterator();
      while(typeIterator.hasNext()) {
         for(UnitSummaryMessage summary : typeIterator.next().trainingQueue) {
            GruntCodec.writeInt(out, summary.type.ordinal());
         }
      }
      out.write(16);
      Iterator<BattleHero> countIterator = this.level.world.buildings.iterator();
      while(countIterator.hasNext()) {
         for(UnitSummaryMessage summary : countIterator.next().trainingQueue) {
            GruntCodec.writeInt(out, summary.count.intValue());
         }
      }
      out.write(16);
      Iterator<BattleHero> levelIterator = this.level.world.buildings.iterator();
      while(levelIterator.hasNext()) {
         for(UnitSummaryMessage summary : levelIterator.next().trainingQueue) {
            GruntCodec.writeInt(out, summary.level.intValue());
         }
      }
      out.popScope();
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeInt(out, hero.capacity.intValue());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         // The second hitPoints column, written as an int.
         GruntCodec.writeInt(out, hero.hitPoints.intValue());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.boostEnd.getTime());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeBoolean(out, hero.active.booleanValue());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeLong(out, hero.researchEnd.getTime());
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         // Strings go through writeString for the label column.
         GruntCodec.writeString(out, hero.label);
      }
      out.write(16);
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeFloat(out, hero.rotation.floatValue());
      }
      out.write(16);
      // unitCounts: one size per building, then all keys, then all values, with no marker between
      // the three runs.
      for(BattleHero hero : this.level.world.buildings) {
         GruntCodec.writeInt(out, hero.unitCounts.size());
      }
      // Keys are recorded as they are written so that the value run follows the same order. The
      // reader pairs key i with value i.
      Map heroUnitCountKeys = new HashMap<>();
      for(BattleHero hero : this.level.world.buildings) {
         heroUnitCountKeys.put(hero.unitCounts, new ArrayList<>());
         for(UnitType unitType : hero.unitCounts.keySet()) {
            GruntCodec.writeInt(out, unitType.ordinal());
            ((List) heroUnitCountKeys.get(hero.unitCounts)).add(unitType);
         }
      }
      for(BattleHero hero : this.level.world.buildings) {
         // Values are looked up by each recorded key and written as ints.
         for(UnitType unitType : (List<UnitType>) heroUnitCountKeys.get(hero.unitCounts)) {
            GruntCodec.writeInt(out, hero.unitCounts.get(unitType).intValue());
         }
      }
      // Pops the buildings scope.
      out.popScope();
      out.write(16);
      out.pushScope();
      // Units: a scope, the count, then the same columns the reader expects.
      GruntCodec.writeInt(out, this.level.world.units.size());
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeLong(out, unitData.unitId.longValue());
      }
      out.write(16);
      out.pushScope();
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeFloat(out, unitData.position.x.floatValue());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeFloat(out, unitData.position.y.floatValue());
      }
      out.popScope();
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeInt(out, unitData.type.ordinal());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeInt(out, unitData.level.intValue());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeLong(out, unitData.buildingId.longValue());
      }
      out.write(16);
      for(UnitDataMessage unitData : this.level.world.units) {
         GruntCodec.writeBoolean(out, unitData.isSuperDonatedTroop.booleanValue());
      }
      out.popScope();
      out.write(16);
      // Single world fields are written directly after their marker, without scopes.
      GruntCodec.writeLong(out, this.level.world.startTime.getTime());
      out.write(16);
      GruntCodec.writeInt(out, this.level.world.selectedUnit.ordinal());
      out.write(16);
      GruntCodec.writeInt(out, this.level.world.wallCount.intValue());
      out.write(16);
      // unitLimits: the count, the key ordinals, then the int values in recorded key order.
      GruntCodec.writeInt(out, this.level.world.unitLimits.size());
      Map unitCountKeys = new HashMap<>();
      unitCountKeys.put(this.level.world.unitLimits, new ArrayList<>());
      for(UnitType unitType : this.level.world.unitLimits.keySet()) {
         GruntCodec.writeInt(out, unitType.ordinal());
         ((List) unitCountKeys.get(this.level.world.unitLimits)).add(unitType);
      }
      for(UnitType unitType : (List<UnitType>) unitCountKeys.get(this.level.world.unitLimits)) {
         GruntCodec.writeInt(out, this.level.world.unitLimits.get(unitType).intValue());
      }
      out.write(16);
      out.pushScope();
      // Obstacles follow the scoped column layout.
      GruntCodec.writeInt(out, this.level.world.obstacles.size());
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         GruntCodec.writeLong(out, obstacle.obstacleId.longValue());
      }
      out.write(16);
      out.pushScope();
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         GruntCodec.writeFloat(out, obstacle.position.x.floatValue());
      }
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         GruntCodec.writeFloat(out, obstacle.position.y.floatValue());
      }
      out.popScope();
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         GruntCodec.writeInt(out, obstacle.type.ordinal());
      }
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         GruntCodec.writeLong(out, obstacle.clearEndTime.getTime());
      }
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         // timerTotalTime is written as a raw long.
         GruntCodec.writeLong(out, obstacle.timerTotalTime.longValue());
      }
      out.write(16);
      for(ObstacleData obstacle : this.level.world.obstacles) {
         GruntCodec.writeFloat(out, obstacle.startingYaw.floatValue());
      }
      out.popScope();
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.lastObstacleSpawn.getTime());
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.lastCollection.getTime());
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.nextObjectId.longValue());
      out.write(16);
      // For builders, the count and the long keys are written outside the value scope, which opens
      // only after the keys.
      GruntCodec.writeInt(out, this.level.world.builders.size());
      Map builderKeys = new HashMap<>();
      builderKeys.put(this.level.world.builders, new ArrayList<>());
      for(Long key : this.level.world.builders.keySet()) {
         GruntCodec.writeLong(out, key.longValue());
         ((List) builderKeys.get(this.level.world.builders)).add(key);
      }
      // This push after the keys is what the reader expects before its value columns.
      out.pushScope();
      out.write(16);
      for(Long key : (List<Long>) builderKeys.get(this.level.world.builders)) {
         GruntCodec.writeLong(out, this.level.world.builders.get(key).builderOwnerId.longValue());
      }
      out.write(16);
      for(Long key : (List<Long>) builderKeys.get(this.level.world.builders)) {
         GruntCodec.writeString(out, this.level.world.builders.get(key).builderOwnerName);
      }
      out.write(16);
      for(Long key : (List<Long>) builderKeys.get(this.level.world.builders)) {
         GruntCodec.writeLong(out, this.level.world.builders.get(key).buildingId.longValue());
      }
      out.write(16);
      for(Long key : (List<Long>) builderKeys.get(this.level.world.builders)) {
         GruntCodec.writeBoolean(out, this.level.world.builders.get(key).isSuper.booleanValue());
      }
      out.write(16);
      for(Long key : (List<Long>) builderKeys.get(this.level.world.builders)) {
         GruntCodec.writeFloat(out, this.level.world.builders.get(key).artifactBonus.floatValue());
      }
      out.popScope();
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.shieldEnd.getTime());
      out.write(16);
      // traps mirrors builders: the count and keys, then a scope of value columns in recorded key
      // order.
      GruntCodec.writeInt(out, this.level.world.traps.size());
      Map trapKeys = new HashMap<>();
      trapKeys.put(this.level.world.traps, new ArrayList<>());
      for(Long key : this.level.world.traps.keySet()) {
         GruntCodec.writeLong(out, key.longValue());
         ((List) trapKeys.get(this.level.world.traps)).add(key);
      }
      out.pushScope();
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeLong(out, this.level.world.traps.get(key).iD.longValue());
      }
      out.write(16);
      // Trap positions need a scope inside the trap scope.
      out.pushScope();
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeFloat(out, this.level.world.traps.get(key).position.x.floatValue());
      }
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeFloat(out, this.level.world.traps.get(key).position.y.floatValue());
      }
      out.popScope();
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeInt(out, this.level.world.traps.get(key).type.ordinal());
      }
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeInt(out, this.level.world.traps.get(key).level.intValue());
      }
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeLong(out, this.level.world.traps.get(key).wallID.longValue());
      }
      out.write(16);
      for(Long key : (List<Long>) trapKeys.get(this.level.world.traps)) {
         GruntCodec.writeInt(out, this.level.world.traps.get(key).ammo.intValue());
      }
      out.popScope();
      out.write(16);
      // selectedTrap is a single ordinal.
      GruntCodec.writeInt(out, this.level.world.selectedTrap.ordinal());
      out.write(16);
      // trapLimits: the count, the key ordinals, then the int values.
      GruntCodec.writeInt(out, this.level.world.trapLimits.size());
      Map trapCountKeys = new HashMap<>();
      trapCountKeys.put(this.level.world.trapLimits, new ArrayList<>());
      for(TrapType trapType : this.level.world.trapLimits.keySet()) {
         GruntCodec.writeInt(out, trapType.ordinal());
         ((List) trapCountKeys.get(this.level.world.trapLimits)).add(trapType);
      }
      for(TrapType trapType : (List<TrapType>) trapCountKeys.get(this.level.world.trapLimits)) {
         GruntCodec.writeInt(out, this.level.world.trapLimits.get(trapType).intValue());
      }
      out.write(16);
      out.pushScope();
      // garrison: a scoped list with type, count and level columns.
      GruntCodec.writeInt(out, this.level.world.garrison.size());
      out.write(16);
      for(UnitSummaryMessage summary : this.level.world.garrison) {
         GruntCodec.writeInt(out, summary.type.ordinal());
      }
      out.write(16);
      for(UnitSummaryMessage summary : this.level.world.garrison) {
         GruntCodec.writeInt(out, summary.count.intValue());
      }
      out.write(16);
      for(UnitSummaryMessage summary : this.level.world.garrison) {
         GruntCodec.writeInt(out, summary.level.intValue());
      }
      out.popScope();
      out.write(16);
      // storedGold as a long, layoutVersion as an int and storedElixir as a long, in the reader's
      // order.
      GruntCodec.writeLong(out, this.level.world.storedGold.longValue());
      out.write(16);
      GruntCodec.writeInt(out, this.level.world.layoutVersion.intValue());
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.storedElixir.longValue());
      out.write(16);
      // popupCounts values are written as longs.
      GruntCodec.writeInt(out, this.level.world.popupCounts.size());
      Map popupKeys = new HashMap<>();
      popupKeys.put(this.level.world.popupCounts, new ArrayList<>());
      for(PopupPanel popupPanel : this.level.world.popupCounts.keySet()) {
         GruntCodec.writeInt(out, popupPanel.ordinal());
         ((List) popupKeys.get(this.level.world.popupCounts)).add(popupPanel);
      }
      for(PopupPanel popupPanel : (List<PopupPanel>) popupKeys.get(this.level.world.popupCounts)) {
         GruntCodec.writeLong(out, this.level.world.popupCounts.get(popupPanel).longValue());
      }
      out.write(16);
      out.pushScope();
      // Heroes: a scoped list, where the nested unit data adds a second scope and the positions a
      // third.
      GruntCodec.writeInt(out, this.level.world.heroes.size());
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeLong(out, heroData.heroId.longValue());
      }
      out.write(16);
      // Opens the unitSubData scope, which covers all nested unit columns.
      out.pushScope();
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeLong(out, heroData.unitSubData.unitId.longValue());
      }
      out.write(16);
      // Third-level scope for the nested positions.
      out.pushScope();
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeFloat(out, heroData.unitSubData.position.x.floatValue());
      }
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeFloat(out, heroData.unitSubData.position.y.floatValue());
      }
      out.popScope();
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeInt(out, heroData.unitSubData.type.ordinal());
      }
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeInt(out, heroData.unitSubData.level.intValue());
      }
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeLong(out, heroData.unitSubData.buildingId.longValue());
      }
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeBoolean(out, heroData.unitSubData.isSuperDonatedTroop.booleanValue());
      }
      // Pops unitSubData. sleepEndTime, heroDefender and allyLevel belong to the hero.
      out.popScope();
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeLong(out, heroData.sleepEndTime.getTime());
      }
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeInt(out, heroData.heroDefender.ordinal());
      }
      out.write(16);
      for(HeroData heroData : this.level.world.heroes) {
         GruntCodec.writeInt(out, heroData.allyLevel.intValue());
      }
      out.popScope();
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.activeHeroId.longValue());
      out.write(16);
      // unitTimers values are written as longs.
      GruntCodec.writeInt(out, this.level.world.unitTimers.size());
      Map unitTimerKeys = new HashMap<>();
      unitTimerKeys.put(this.level.world.unitTimers, new ArrayList<>());
      for(UnitType unitType : this.level.world.unitTimers.keySet()) {
         GruntCodec.writeInt(out, unitType.ordinal());
         ((List) unitTimerKeys.get(this.level.world.unitTimers)).add(unitType);
      }
      for(UnitType unitType : (List<UnitType>) unitTimerKeys.get(this.level.world.unitTimers)) {
         GruntCodec.writeLong(out, this.level.world.unitTimers.get(unitType).longValue());
      }
      out.write(16);
      out.pushScope();
      // Artifacts: a scoped list in which the bonus columns interleave each artifact's size with
      // its items.
      GruntCodec.writeInt(out, this.level.world.artifacts.size());
      out.write(16);
      for(ArtifactData artifact : this.level.world.artifacts) {
         GruntCodec.writeLong(out, artifact.artifactId.longValue());
      }
      out.write(16);
      for(ArtifactData artifact : this.level.world.artifacts) {
         GruntCodec.writeInt(out, artifact.type.ordinal());
      }
      out.write(16);
      for(ArtifactData artifact : this.level.world.artifacts) {
         GruntCodec.writeInt(out, artifact.quality.ordinal());
      }
      out.write(16);
      for(ArtifactData artifact : this.level.world.artifacts) {
         GruntCodec.writeInt(out, artifact.level.intValue());
      }
      out.write(16);
      for(ArtifactData artifact : this.level.world.artifacts) {
         // Size and then items for each artifact, matching the reader, which reads each artifact's
         // count just before its ordinals.
         GruntCodec.writeInt(out, artifact.bonusTypes.size());
         for(KingdomBonusType bonusType : artifact.bonusTypes) {
            GruntCodec.writeInt(out, bonusType.ordinal());
         }
      }
      out.write(16);
      for(ArtifactData artifact : this.level.world.artifacts) {
         GruntCodec.writeInt(out, artifact.bonusOrdinals.size());
         // bonusOrdinals items are written as raw ints.
         for(Integer bonusOrdinal : artifact.bonusOrdinals) {
            GruntCodec.writeInt(out, bonusOrdinal.intValue());
         }
      }
      out.popScope();
      out.write(16);
      // artifactTypes: the count, the key ordinals, then the long values.
      GruntCodec.writeInt(out, this.level.world.artifactTypes.size());
      Map artifactTypeKeys = new HashMap<>();
      artifactTypeKeys.put(this.level.world.artifactTypes, new ArrayList<>());
      for(ArtifactType artifactType : this.level.world.artifactTypes.keySet()) {
         GruntCodec.writeInt(out, artifactType.ordinal());
         ((List) artifactTypeKeys.get(this.level.world.artifactTypes)).add(artifactType);
      }
      for(ArtifactType artifactType : (List<ArtifactType>) artifactTypeKeys.get(this.level.world.artifactTypes)) {
         GruntCodec.writeLong(out, this.level.world.artifactTypes.get(artifactType).longValue());
      }
      out.write(16);
      GruntCodec.writeLong(out, this.level.world.artifactSlots.longValue());
      // Pops the world scope.
      out.popScope();
      out.write(16);
      // campaignType, questType and mithrilReward close out the level.
      GruntCodec.writeInt(out, this.level.campaignType.ordinal());
      out.write(16);
      GruntCodec.writeInt(out, this.level.questType.ordinal());
      out.write(16);
      GruntCodec.writeInt(out, this.level.mithrilReward.intValue());
      // Pops the level scope before the reward part.
      out.popScope();
      out.write(16);
      // The reward scope, followed by the buildingExtras scope inside it.
      out.pushScope();
      out.write(16);
      out.pushScope();
      // Count of reward building entries, followed by nine columns.
      GruntCodec.writeInt(out, this.rewardData.buildingExtras.size());
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeLong(out, extra.buildingId.longValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.availableGold.floatValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.availableIron.floatValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.totalAvailableGold.floatValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.totalAvailableIron.floatValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.percentDamaged.floatValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         // ammoLeft is the one int column in this list.
         GruntCodec.writeInt(out, extra.ammoLeft.intValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.availableMithril.floatValue());
      }
      out.write(16);
      for(CombatBuildingExtra extra : this.rewardData.buildingExtras) {
         GruntCodec.writeFloat(out, extra.totalAvailableMithril.floatValue());
      }
      out.popScope();
      out.write(16);
      // Reward scalars in the reader's order. experience is a float.
      GruntCodec.writeInt(out, this.rewardData.gold.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.rewardData.iron.intValue());
      out.write(16);
      GruntCodec.writeFloat(out, this.rewardData.experience.floatValue());
      out.write(16);
      GruntCodec.writeInt(out, this.rewardData.diamonds.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.rewardData.mithril.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.rewardData.bonusGold.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.rewardData.bonusIron.intValue());
      out.write(16);
      GruntCodec.writeInt(out, this.rewardData.bonusMithril.intValue());
      // Pops the reward scope opened after the level part.
      out.popScope();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tagged layout: a 42 tag before each part, and each part is written through its own
      // writeWithHeaders. readNestedData reads the same tags back.
      GruntCodec.writeInt(out, 42);
      this.level.writeWithHeaders(out);
      // The reward part is always written. This matches readNestedData, which looks for its tag
      // right after the level part.
      GruntCodec.writeInt(out, 42);
      this.rewardData.writeWithHeaders(out);
   }

   @Override
   public String toString() {
      // Each part is appended by string concatenation, so a null part prints as null.
      String levelText = "level=" + this.level;
      String rewardText = ", rewardData=" + this.rewardData;
      return "GetLevelResponse [" + levelText + rewardText + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards to readNestedData, the tagged reader. tagRead true means the first 42 tag has
        // already been consumed.
        this.readNestedData(in, tagRead);
    }

    public void writeBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Forwards to writeFields, the marker layout.
        this.writeFields(out);
    }

    public void writeWithHeaders(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Forwards to writeTaggedFields, the 42-tagged layout.
        this.writeTaggedFields(out);
    }
}

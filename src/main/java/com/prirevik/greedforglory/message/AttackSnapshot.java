/*
 * Decodes and encodes a snapshot of one WorldData plus six scalar resource values. The stream
 * constructor reads a version byte, then either readTail parses values that each follow an int tag
 * of 42, or readBody parses values that each follow a field state for marker 16, with lists of
 * records stored column by column inside beginGroup/endGroup brackets. writeTaggedFields and
 * writeFields emit those two layouts in the order the readers consume them, so field order must
 * change in a layout's reader and writer together. Both readers stop early on a short stream and
 * leave fields they do not reach untouched.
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
import java.util.List;
import java.util.Map;

/**
 * Keeps all state in public fields that the reader and writer methods assign and read directly;
 * readFieldState, setVersion and the name-taking super constructors it calls come from
 * GruntMessage.
 */
public class AttackSnapshot extends GruntMessage
{
    /**
     * Replaced with a new WorldData whenever either reader decodes the world, so nested values
     * from an earlier decode never mix with new ones. Both writers need it non-null, and
     * writeFields also calls size, getTime, ordinal or unboxing on every list, map, Date, enum and
     * number inside it, so none of those may be null when writing.
     */
    public WorldData worldData = new WorldData();
    
    /**
     * Boxed, but both writers unbox it through writeInt, so it must not be null at write time; the
     * initial 0 keeps that true when a stream ends before gold is reached.
     */
    public Integer gold = 0;
    
    /**
     * In the tagged layout iron is reached only after a gold tag of 42 was found, so any break in
     * the tag chain at gold leaves iron unchanged too.
     */
    public Integer iron = 0;
    
    /**
     * Neither layout names its fields; glory is recognised only by being third among the scalars,
     * so its place must match in readBody, readTail, writeFields and writeTaggedFields.
     */
    public Integer glory = 0;
    
    /**
     * Written with writeInt and read with readInt in both layouts, so it spans the Java int range;
     * the readers store whatever value arrives without a range check.
     */
    public Integer horseCost = 0;
    
    /**
     * The only scalar carried by writeLong and readLong; changing its type means changing all four
     * codec methods, or mithril, which follows it, would be read from the wrong bytes.
     */
    public Long snapshotTime = 0L;
    
    /**
     * Last value in both layouts, so a stream cut short anywhere before the end leaves it at its
     * previous value, which is 0 for a newly constructed snapshot.
     */
    public Integer mithril = 0;
    
    /**
     * Creates a snapshot holding only the declared field defaults, under the same message name the
     * stream constructor passes to the superclass.
     */
    public AttackSnapshot() {
        super("AttackSnapshot1");
    }
    
    /**
     * Decodes a complete snapshot from input. An empty stream yields the defaults marked V1; a
     * first byte of 42 selects readTail, 43 selects readBody, and any other byte aborts
     * construction with a RuntimeException.
     */
    public AttackSnapshot(final GruntInputStream input) throws IOException {
        super("AttackSnapshot1", input);
        // An empty stream is accepted, not rejected: the snapshot keeps its defaults and gets the
        // same version V1 as the tagged layout.
        if (input.available() == 0) {
            this.setVersion(GruntVersion.V1);
        }
        else {
            // Reads one byte, which available() has just shown to be present, so this is the first
            // data byte of the message body.
            final int version = input.read();
            // 42 followed by three zero bytes selects the tagged layout, 43 the grouped layout
            if (version == 42) {
                // The && chain stops at the first non-zero byte: for a stream starting 42, 0, 5 it
                // consumes those three bytes, then sets no version and reads no fields, so every
                // field keeps its default.
                if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // force is true because the version byte and the three zero bytes are already
                    // consumed, so readTail must read the world fields without checking for a
                    // leading tag first.
                    this.readTail(input, true);
                }
            }
            else {
                if (version != 43) {
                    // Example: a first byte of 7 throws with the message naming 7. The exception
                    // is unchecked, so it passes straight through callers that only catch the
                    // declared IOException.
                    throw new RuntimeException("Incompatable grunt version '" + version + "'");
                }
                // Unlike the empty and tagged paths, this path does not call setVersion; readBody
                // begins right after the version byte with the first field state.
                this.readBody(input);
            }
        }
    }
    
    /**
     * Decodes the grouped layout written by writeFields. Each field is introduced by a state from
     * readFieldState with marker 16, nested records sit between beginGroup and endGroup, and a
     * list of records arrives as a count followed by one column per attribute, holding that
     * attribute for every element in list order. A RETURN state at any depth ends the method at
     * once, so all fields after it, nested or top-level, keep their current values.
     */
    protected void readBody(final GruntInputStream input) throws IOException {
        // Checked before every top-level field: a stream that ends at a field boundary ends
        // decoding quietly instead of failing inside readFieldState.
        if (input.available() == 0) {
            return;
        }
        // READ means the field's bytes follow; RETURN leaves readBody immediately; any other state
        // matches neither case, reads nothing for this field and moves on to the next. The 16 is
        // the same value writeFields emits with output.write(16) before each field.
        switch (this.readFieldState(16, input)) {
            case READ: {
                // Opens the world's group, closed by the endGroup after lastSyncTime; the nested
                // fields below are consumed in exactly the order writeFields writes them.
                input.beginGroup();
                // A new WorldData replaces the old one before any nested field is read, so world
                // fields missing from the stream get WorldData's initial values, not values from a
                // prior decode.
                this.worldData = new WorldData();
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            // worldId and ownerId are single longs with no group of their own;
                            // each costs one field state and one readLong.
                            this.worldData.worldId = GruntCodec.readLong(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.ownerId = GruntCodec.readLong(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            input.beginGroup();
                            // The count is read straight after beginGroup with no field state,
                            // matching writeFields, and is checked before it sizes the list.
                            // Example: three BattleHero elements with ids 5, 8 and 9 arrive as
                            // count 3, a field state, then the longs 5, 8 and 9.
                            final int heroCount = checkCount(GruntCodec.readInt(input), input);
                            this.worldData.buildings = new ArrayList<BattleHero>(heroCount);
                            // All elements are created empty before any attribute is read, so the
                            // column loops below can fill one attribute across the whole list; if
                            // the stream stops after the ids, each element exists with only its id
                            // set.
                            for (int i = 0; i < heroCount; ++i) {
                                final BattleHero newHero = new BattleHero();
                                this.worldData.buildings.add(newHero);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // List order is the only link between a value and its
                                        // element, so every column must be written and read in the
                                        // same iteration order of buildings.
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.id = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // Each element gets a new Position, and Position has its
                                        // own group; if the stream ends after the x column, the y
                                        // values keep whatever a new Position holds.
                                        input.beginGroup();
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.position = new Position();
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final BattleHero hero : this.worldData.buildings) {
                                                        // One readFloat per element for x; the y column is a
                                                        // separate field with its own state, so a stream may
                                                        // carry x without y.
                                                        hero.position.x = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final BattleHero hero : this.worldData.buildings) {
                                                        hero.position.y = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        // Reached only when neither coordinate column returned
                                        // early, since a RETURN inside the group has already left
                                        // readBody.
                                        input.endGroup();
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Ordinals outside BuildingType.getValues() fall back
                                            // to BuildingType.DEFAULT instead of throwing.
                                            // Example: for an enum of 10 values, ordinal 3 gives
                                            // the value at index 3, while -1 and 10 both give
                                            // DEFAULT.
                                            hero.type = ((ordinal >= 0 && ordinal < BuildingType.getValues().length) ? BuildingType.getValues()[ordinal] : BuildingType.DEFAULT);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.level = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // Dates travel as the long the writer takes from
                                            // Date.getTime, milliseconds since the epoch, and are
                                            // rebuilt here with new Date(long); the other Date
                                            // columns below use the same encoding.
                                            hero.startTime = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.endTime = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.lastCollect = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.upgradeEnd = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // storedAmount is a plain long, not a Date, though it
                                            // uses the same readLong call as the time columns
                                            // around it.
                                            hero.storedAmount = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.trainingEnd = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // Training queues share one group: first one queue length
                                        // per element, with no field state in front, then three
                                        // columns that each run through every element's queue in
                                        // turn.
                                        input.beginGroup();
                                        // Running total of queue lengths across all elements, so
                                        // the sum is bounded by the remaining bytes, not only each
                                        // length.
                                        int summaryTotal = 0;
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // Every per-hero count, and the running total of all
                                            // counts, is checked against the bytes that remain
                                            // before its list is allocated.
                                            final int summaryCount = checkCount(GruntCodec.readInt(input), input);
                                            // Example: if 10 bytes remain when the second length
                                            // is checked, lengths 4 and 7 each pass alone, but the
                                            // running total 11 exceeds the bytes left and throws.
                                            summaryTotal = checkCount(summaryTotal + summaryCount, input);
                                            hero.trainingQueue = new ArrayList<UnitSummaryMessage>(summaryCount);
                                            for (int i = 0; i < summaryCount; ++i) {
                                                final UnitSummaryMessage newSummary = new UnitSummaryMessage();
                                                hero.trainingQueue.add(newSummary);
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final BattleHero hero : this.worldData.buildings) {
                                                        // Elements are walked in list order and each queue
                                                        // in its own order, so the flat column is all queues
                                                        // joined end to end. Example: queue lengths 2 and 1
                                                        // give three type ordinals, the first two for the
                                                        // first element.
                                                        for (final UnitSummaryMessage summary : hero.trainingQueue) {
                                                            final int ordinal = GruntCodec.readInt(input);
                                                            // Summary types use UnitType.getCachedValues() and
                                                            // fall back to UnitType.DEFAULT for any out-of-range
                                                            // ordinal.
                                                            summary.type = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                                                        }
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final BattleHero hero : this.worldData.buildings) {
                                                        for (final UnitSummaryMessage summary : hero.trainingQueue) {
                                                            summary.level = GruntCodec.readInt(input);
                                                        }
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final BattleHero hero : this.worldData.buildings) {
                                                        for (final UnitSummaryMessage summary : hero.trainingQueue) {
                                                            // count is the last summary column; after it the
                                                            // training-queue group closes.
                                                            summary.count = GruntCodec.readInt(input);
                                                        }
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        // Closes the training-queue group; the remaining
                                        // BattleHero columns follow at the level of the buildings
                                        // group.
                                        input.endGroup();
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.capacity = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // hitPoints, like capacity before it, is one int per
                                            // element in list order.
                                            hero.hitPoints = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // boostEnd, and researchEnd further on, are
                                            // per-element Dates in the same epoch-millisecond form
                                            // as the other time columns.
                                            hero.boostEnd = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.active = GruntCodec.readBoolean(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.researchEnd = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            hero.label = GruntCodec.readString(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // rotation is the only per-element float outside the
                                            // position group.
                                            hero.rotation = GruntCodec.readFloat(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // unitCounts is one map per element, stored as three flat
                                        // runs: one entry count per element, then every key, then
                                        // every value. sizes keeps each element's count so the key
                                        // and value runs can be cut back into per-element pieces.
                                        final List<Integer> sizes = new ArrayList<Integer>();
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            // Each element gets an empty EnumMap before any entry
                                            // is read, so an element with count 0 still ends up
                                            // with a map rather than null.
                                            hero.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
                                            // Every per-element entry count passes checkCount
                                            // before it is stored and later used as a loop bound.
                                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                                        }
                                        final List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                        // keyIndex advances once per element, in step with the
                                        // outer loop, so element n reads exactly sizes[n] keys.
                                        int keyIndex = 0;
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            keyLists.add(new ArrayList<UnitType>());
                                            final int keyCount = sizes.get(keyIndex);
                                            for (int i = 0; i < keyCount; ++i) {
                                                final int ordinal = GruntCodec.readInt(input);
                                                // Out-of-range ordinals become UnitType.DEFAULT; two
                                                // such keys in one element collapse into one map
                                                // entry when the pairs are put below, and the later
                                                // value wins.
                                                final UnitType key = (ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                keyLists.get(keyIndex).add(key);
                                            }
                                            ++keyIndex;
                                        }
                                        // The value run repeats the key run's per-element lengths,
                                        // so keys and values line up one to one.
                                        final List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                        int valueIndex = 0;
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            valueLists.add(new ArrayList<Integer>());
                                            final int valueCount = sizes.get(valueIndex);
                                            for (int i = 0; i < valueCount; ++i) {
                                                final Integer value = GruntCodec.readInt(input);
                                                valueLists.get(valueIndex).add(value);
                                            }
                                            ++valueIndex;
                                        }
                                        int entryIndex = 0;
                                        for (final BattleHero hero : this.worldData.buildings) {
                                            final List<UnitType> keyList = keyLists.get(entryIndex);
                                            final List<Integer> valueList = valueLists.get(entryIndex);
                                            // entryIndex is advanced in the loop header, once per
                                            // element. Example: sizes [2, 1], keys [A, B, C] and
                                            // values [5, 6, 7] give {A=5, B=6} for the first
                                            // element and {C=7} for the second.
                                            for (int entryCount = sizes.get(entryIndex++), i = 0; i < entryCount; ++i) {
                                                hero.unitCounts.put(keyList.get(i), valueList.get(i));
                                            }
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            // Closes the buildings group opened before the element count.
                            input.endGroup();
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            input.beginGroup();
                            // Same list header as buildings: count right after beginGroup,
                            // checked, then that many empty UnitDataMessage elements for the
                            // columns to fill.
                            final int unitCount = checkCount(GruntCodec.readInt(input), input);
                            this.worldData.units = new ArrayList<UnitDataMessage>(unitCount);
                            for (int i = 0; i < unitCount; ++i) {
                                final UnitDataMessage newUnit = new UnitDataMessage();
                                this.worldData.units.add(newUnit);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitDataMessage unit : this.worldData.units) {
                                            unit.unitId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // Unit positions mirror the building positions: a nested
                                        // group, a new Position per unit, then an x column and a y
                                        // column.
                                        input.beginGroup();
                                        for (final UnitDataMessage unit : this.worldData.units) {
                                            unit.position = new Position();
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final UnitDataMessage unit : this.worldData.units) {
                                                        unit.position.x = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final UnitDataMessage unit : this.worldData.units) {
                                                        unit.position.y = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        input.endGroup();
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitDataMessage unit : this.worldData.units) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Unit types fall back to UnitType.DEFAULT when the
                                            // ordinal is outside UnitType.getCachedValues().
                                            unit.type = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitDataMessage unit : this.worldData.units) {
                                            // level is an int per unit; unit records carry no Date
                                            // columns, unlike the buildings.
                                            unit.level = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitDataMessage unit : this.worldData.units) {
                                            // buildingId is a long per unit, read in unit list
                                            // order.
                                            unit.buildingId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitDataMessage unit : this.worldData.units) {
                                            // isSuperDonatedTroop is one boolean per unit and the
                                            // last unit column before the group closes.
                                            unit.isSuperDonatedTroop = GruntCodec.readBoolean(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            // Closes the units group; the following world fields are single values
                            // again.
                            input.endGroup();
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            // A single Date for the world, encoded as epoch milliseconds like the
                            // per-element Dates.
                            this.worldData.startTime = new Date(GruntCodec.readLong(input));
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final int ordinal = GruntCodec.readInt(input);
                            // A single enum read; an out-of-range ordinal yields UnitType.DEFAULT.
                            this.worldData.selectedUnit = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.wallCount = GruntCodec.readInt(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            // unitLimits is a single map decoded with the same list-of-lists steps
                            // as the per-element maps, each list holding one entry: one checked
                            // count, then that many key ordinals, then that many int values, then
                            // pairing.
                            final List<Integer> sizes = new ArrayList<Integer>();
                            this.worldData.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                            keyLists.add(new ArrayList<UnitType>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                final int ordinal = GruntCodec.readInt(input);
                                // Unknown key ordinals map to UnitType.DEFAULT, so several of them
                                // collapse into one entry and the map may end up smaller than the
                                // count.
                                final UnitType key = (ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                keyLists.get(0).add(key);
                            }
                            final List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                            valueLists.add(new ArrayList<Integer>());
                            // valueCount equals keyCount, both taken from sizes, which keeps the
                            // i-th value paired with the i-th key.
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                final Integer value = GruntCodec.readInt(input);
                                valueLists.get(0).add(value);
                            }
                            final List<UnitType> keyList = keyLists.get(0);
                            final List<Integer> valueList = valueLists.get(0);
                            // Pairs key i with value i. Example: sizes [3], keys [A, B, A] and
                            // values [1, 2, 9] give {A=9, B=2}, since the second put for A
                            // replaces the first.
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                this.worldData.unitLimits.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            input.beginGroup();
                            // Obstacle list header: checked count straight after beginGroup, then
                            // empty ObstacleData elements for the columns below.
                            final int obstacleCount = checkCount(GruntCodec.readInt(input), input);
                            this.worldData.obstacles = new ArrayList<ObstacleData>(obstacleCount);
                            for (int i = 0; i < obstacleCount; ++i) {
                                final ObstacleData newObstacle = new ObstacleData();
                                this.worldData.obstacles.add(newObstacle);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ObstacleData obstacle : this.worldData.obstacles) {
                                            obstacle.obstacleId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // Obstacle positions use the same nested group as building
                                        // and unit positions.
                                        input.beginGroup();
                                        for (final ObstacleData obstacle : this.worldData.obstacles) {
                                            obstacle.position = new Position();
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final ObstacleData obstacle : this.worldData.obstacles) {
                                                        obstacle.position.x = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final ObstacleData obstacle : this.worldData.obstacles) {
                                                        obstacle.position.y = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        input.endGroup();
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ObstacleData obstacle : this.worldData.obstacles) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Obstacle ordinals outside
                                            // ObstacleType.getCachedValues() decode to
                                            // ObstacleType.BUSH.
                                            obstacle.type = ((ordinal >= 0 && ordinal < ObstacleType.getCachedValues().length) ? ObstacleType.getCachedValues()[ordinal] : ObstacleType.BUSH);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ObstacleData obstacle : this.worldData.obstacles) {
                                            obstacle.clearEndTime = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ObstacleData obstacle : this.worldData.obstacles) {
                                            // timerTotalTime stays a raw long; only clearEndTime
                                            // in this record is wrapped in a Date.
                                            obstacle.timerTotalTime = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ObstacleData obstacle : this.worldData.obstacles) {
                                            // startingYaw is one float per obstacle, outside the
                                            // position group.
                                            obstacle.startingYaw = GruntCodec.readFloat(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            // Closes the obstacle group.
                            input.endGroup();
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            // lastObstacleSpawn and lastCollection are single Dates rebuilt from
                            // epoch-millisecond longs.
                            this.worldData.lastObstacleSpawn = new Date(GruntCodec.readLong(input));
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.lastCollection = new Date(GruntCodec.readLong(input));
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.nextObjectId = GruntCodec.readLong(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final List<Integer> sizes = new ArrayList<Integer>();
                            // builders maps long keys to KingdomBuilder records. The count and
                            // keys come first, outside any group, then the records are decoded
                            // column by column in their own group, and only after that group
                            // closes are key i and record i put into the map.
                            this.worldData.builders = new HashMap<Long, KingdomBuilder>(0);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<Long>> keyLists = new ArrayList<List<Long>>();
                            keyLists.add(new ArrayList<Long>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                // Keys are raw longs, with no enum mapping or range check.
                                final Long key = GruntCodec.readLong(input);
                                keyLists.get(0).add(key);
                            }
                            final List<List<KingdomBuilder>> valueLists = new ArrayList<List<KingdomBuilder>>();
                            // The value group opens after the keys, at the same point where
                            // writeFields opens it after writing them.
                            input.beginGroup();
                            valueLists.add(new ArrayList<KingdomBuilder>());
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                // valueCount equals keyCount, so exactly one empty KingdomBuilder
                                // is created per key before its columns are read.
                                final KingdomBuilder newBuilder = new KingdomBuilder();
                                valueLists.get(0).add(newBuilder);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // The i-th builderOwnerId goes to the i-th record, and
                                        // that record is later paired with the i-th key, so order
                                        // alone ties the values to their keys.
                                        for (final KingdomBuilder builder : valueLists.get(0)) {
                                            builder.builderOwnerId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final KingdomBuilder builder : valueLists.get(0)) {
                                            // builderOwnerName is one readString per record, in
                                            // the same record order.
                                            builder.builderOwnerName = GruntCodec.readString(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final KingdomBuilder builder : valueLists.get(0)) {
                                            builder.buildingId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final KingdomBuilder builder : valueLists.get(0)) {
                                            builder.isSuper = GruntCodec.readBoolean(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final KingdomBuilder builder : valueLists.get(0)) {
                                            // artifactBonus is a float per builder record and the
                                            // last builder column.
                                            builder.artifactBonus = GruntCodec.readFloat(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            input.endGroup();
                            final List<Long> keyList = keyLists.get(0);
                            final List<KingdomBuilder> valueList = valueLists.get(0);
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                // HashMap.put replaces an earlier entry, so a key repeated in the
                                // stream keeps only its last record and the map ends with fewer
                                // entries than the count.
                                this.worldData.builders.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.shieldEnd = new Date(GruntCodec.readLong(input));
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final List<Integer> sizes = new ArrayList<Integer>();
                            // traps uses the same layout as builders: checked count and long keys
                            // outside the group, then TrapData records decoded column by column in
                            // their own group, then key-record pairing.
                            this.worldData.traps = new HashMap<Long, TrapData>(0);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<Long>> keyLists = new ArrayList<List<Long>>();
                            keyLists.add(new ArrayList<Long>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                final Long key = GruntCodec.readLong(input);
                                keyLists.get(0).add(key);
                            }
                            final List<List<TrapData>> valueLists = new ArrayList<List<TrapData>>();
                            input.beginGroup();
                            valueLists.add(new ArrayList<TrapData>());
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                final TrapData newTrap = new TrapData();
                                valueLists.get(0).add(newTrap);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final TrapData trap : valueLists.get(0)) {
                                            trap.iD = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // Trap positions add a second group level inside the trap
                                        // record group, like positions elsewhere.
                                        input.beginGroup();
                                        for (final TrapData trap : valueLists.get(0)) {
                                            trap.position = new Position();
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final TrapData trap : valueLists.get(0)) {
                                                        trap.position.x = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final TrapData trap : valueLists.get(0)) {
                                                        trap.position.y = GruntCodec.readFloat(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        input.endGroup();
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final TrapData trap : valueLists.get(0)) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Trap ordinals are checked against
                                            // TrapType.getValues() and fall back to
                                            // TrapType.DEFAULT.
                                            trap.type = ((ordinal >= 0 && ordinal < TrapType.getValues().length) ? TrapType.getValues()[ordinal] : TrapType.DEFAULT);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final TrapData trap : valueLists.get(0)) {
                                            trap.level = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final TrapData trap : valueLists.get(0)) {
                                            // wallID is a long per trap, read in record order.
                                            trap.wallID = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final TrapData trap : valueLists.get(0)) {
                                            trap.ammo = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            // Closes the trap record group before the key-record pairing, at the
                            // same point writeFields closes it.
                            input.endGroup();
                            final List<Long> keyList = keyLists.get(0);
                            final List<TrapData> valueList = valueLists.get(0);
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                // As with builders, a repeated key keeps only the last TrapData
                                // read for it.
                                this.worldData.traps.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final int ordinal = GruntCodec.readInt(input);
                            // Single enum value; an out-of-range ordinal yields TrapType.DEFAULT.
                            this.worldData.selectedTrap = ((ordinal >= 0 && ordinal < TrapType.getValues().length) ? TrapType.getValues()[ordinal] : TrapType.DEFAULT);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final List<Integer> sizes = new ArrayList<Integer>();
                            // trapLimits is a single map with TrapType keys and int values,
                            // decoded with the same count, keys, values and pairing steps as
                            // unitLimits.
                            this.worldData.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<TrapType>> keyLists = new ArrayList<List<TrapType>>();
                            keyLists.add(new ArrayList<TrapType>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                final int ordinal = GruntCodec.readInt(input);
                                final TrapType key = (ordinal >= 0 && ordinal < TrapType.getValues().length) ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                                keyLists.get(0).add(key);
                            }
                            final List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                            valueLists.add(new ArrayList<Integer>());
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                // Values are ints read in key order; value i belongs to key i.
                                final Integer value = GruntCodec.readInt(input);
                                valueLists.get(0).add(value);
                            }
                            final List<TrapType> keyList = keyLists.get(0);
                            final List<Integer> valueList = valueLists.get(0);
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                this.worldData.trapLimits.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            input.beginGroup();
                            // garrison is one flat list of summaries, unlike the per-element
                            // training queues, so a single checked count and three plain columns
                            // are enough.
                            final int summaryCount = checkCount(GruntCodec.readInt(input), input);
                            this.worldData.garrison = new ArrayList<UnitSummaryMessage>(summaryCount);
                            for (int i = 0; i < summaryCount; ++i) {
                                final UnitSummaryMessage newSummary = new UnitSummaryMessage();
                                this.worldData.garrison.add(newSummary);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitSummaryMessage summary : this.worldData.garrison) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            summary.type = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitSummaryMessage summary : this.worldData.garrison) {
                                            summary.level = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final UnitSummaryMessage summary : this.worldData.garrison) {
                                            // count is read as an int per summary, the last of the
                                            // three summary columns.
                                            summary.count = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            // Closes the garrison group.
                            input.endGroup();
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            // storedGold and storedElixir are longs, while layoutVersion between
                            // them is an int; the read calls must follow that order exactly.
                            this.worldData.storedGold = GruntCodec.readLong(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.layoutVersion = GruntCodec.readInt(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.storedElixir = GruntCodec.readLong(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final List<Integer> sizes = new ArrayList<Integer>();
                            // timedBoosts maps Perk keys to long values; unknown key ordinals
                            // become Perk.UNCHOSEN and can collapse into one entry.
                            this.worldData.timedBoosts = new EnumMap<Perk, Long>(Perk.class);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<Perk>> keyLists = new ArrayList<List<Perk>>();
                            keyLists.add(new ArrayList<Perk>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                final int ordinal = GruntCodec.readInt(input);
                                final Perk key = (ordinal >= 0 && ordinal < Perk.getValues().length) ? Perk.getValues()[ordinal] : Perk.UNCHOSEN;
                                keyLists.get(0).add(key);
                            }
                            final List<List<Long>> valueLists = new ArrayList<List<Long>>();
                            valueLists.add(new ArrayList<Long>());
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                final Long value = GruntCodec.readLong(input);
                                valueLists.get(0).add(value);
                            }
                            final List<Perk> keyList = keyLists.get(0);
                            final List<Long> valueList = valueLists.get(0);
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                this.worldData.timedBoosts.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            input.beginGroup();
                            // Hero list header: checked count after beginGroup, then empty
                            // HeroData elements for the columns below.
                            final int heroDataCount = checkCount(GruntCodec.readInt(input), input);
                            this.worldData.heroes = new ArrayList<HeroData>(heroDataCount);
                            for (int i = 0; i < heroDataCount; ++i) {
                                final HeroData newHeroData = new HeroData();
                                this.worldData.heroes.add(newHeroData);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final HeroData heroData : this.worldData.heroes) {
                                            // heroId is one long per HeroData, read before the
                                            // unit sub-record group.
                                            heroData.heroId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        // Each HeroData holds a whole UnitDataMessage, decoded
                                        // with the same columns as the units list but one group
                                        // deeper: its id column, its own position group, then
                                        // type, level, buildingId and the boolean.
                                        input.beginGroup();
                                        for (final HeroData heroData : this.worldData.heroes) {
                                            heroData.unitSubData = new UnitDataMessage();
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final HeroData heroData : this.worldData.heroes) {
                                                        heroData.unitSubData.unitId = GruntCodec.readLong(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    // Position here is three groups deep: heroes, the
                                                    // unit sub-record and the position itself.
                                                    input.beginGroup();
                                                    for (final HeroData heroData : this.worldData.heroes) {
                                                        heroData.unitSubData.position = new Position();
                                                    }
                                                    if (input.available() != 0) {
                                                        switch (this.readFieldState(16, input)) {
                                                            case READ: {
                                                                for (final HeroData heroData : this.worldData.heroes) {
                                                                    heroData.unitSubData.position.x = GruntCodec.readFloat(input);
                                                                }
                                                                break;
                                                            }
                                                            case RETURN: {
                                                                return;
                                                            }
                                                        }
                                                    }
                                                    if (input.available() != 0) {
                                                        switch (this.readFieldState(16, input)) {
                                                            case READ: {
                                                                for (final HeroData heroData : this.worldData.heroes) {
                                                                    heroData.unitSubData.position.y = GruntCodec.readFloat(input);
                                                                }
                                                                break;
                                                            }
                                                            case RETURN: {
                                                                return;
                                                            }
                                                        }
                                                    }
                                                    input.endGroup();
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final HeroData heroData : this.worldData.heroes) {
                                                        final int ordinal = GruntCodec.readInt(input);
                                                        // Sub-record types use the same UnitType fallback as
                                                        // the units list.
                                                        heroData.unitSubData.type = ((ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final HeroData heroData : this.worldData.heroes) {
                                                        heroData.unitSubData.level = GruntCodec.readInt(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final HeroData heroData : this.worldData.heroes) {
                                                        heroData.unitSubData.buildingId = GruntCodec.readLong(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        if (input.available() != 0) {
                                            switch (this.readFieldState(16, input)) {
                                                case READ: {
                                                    for (final HeroData heroData : this.worldData.heroes) {
                                                        heroData.unitSubData.isSuperDonatedTroop = GruntCodec.readBoolean(input);
                                                    }
                                                    break;
                                                }
                                                case RETURN: {
                                                    return;
                                                }
                                            }
                                        }
                                        // Closes the unit sub-record group; the remaining hero
                                        // columns belong to HeroData itself.
                                        input.endGroup();
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final HeroData heroData : this.worldData.heroes) {
                                            // sleepEndTime belongs to HeroData, not to the unit
                                            // sub-record, and is read after that group closes.
                                            heroData.sleepEndTime = new Date(GruntCodec.readLong(input));
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final HeroData heroData : this.worldData.heroes) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Defender ordinals outside HeroDefender.getValues()
                                            // decode to HeroDefender.NONE.
                                            heroData.heroDefender = ((ordinal >= 0 && ordinal < HeroDefender.getValues().length) ? HeroDefender.getValues()[ordinal] : HeroDefender.NONE);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final HeroData heroData : this.worldData.heroes) {
                                            // allyLevel is the last hero column.
                                            heroData.allyLevel = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            // Closes the hero group.
                            input.endGroup();
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            this.worldData.activeHeroId = GruntCodec.readLong(input);
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final List<Integer> sizes = new ArrayList<Integer>();
                            // unitTimers maps UnitType keys to long values, using the single-map
                            // steps with readLong for the values.
                            this.worldData.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                            keyLists.add(new ArrayList<UnitType>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                final int ordinal = GruntCodec.readInt(input);
                                final UnitType key = (ordinal >= 0 && ordinal < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                keyLists.get(0).add(key);
                            }
                            final List<List<Long>> valueLists = new ArrayList<List<Long>>();
                            valueLists.add(new ArrayList<Long>());
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                final Long value = GruntCodec.readLong(input);
                                valueLists.get(0).add(value);
                            }
                            final List<UnitType> keyList = keyLists.get(0);
                            final List<Long> valueList = valueLists.get(0);
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                this.worldData.unitTimers.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            input.beginGroup();
                            // Artifact list header: checked count after beginGroup, then empty
                            // ArtifactData elements.
                            final int artifactCount = checkCount(GruntCodec.readInt(input), input);
                            this.worldData.artifacts = new ArrayList<ArtifactData>(artifactCount);
                            for (int i = 0; i < artifactCount; ++i) {
                                final ArtifactData newArtifact = new ArtifactData();
                                this.worldData.artifacts.add(newArtifact);
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ArtifactData artifact : this.worldData.artifacts) {
                                            artifact.artifactId = GruntCodec.readLong(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ArtifactData artifact : this.worldData.artifacts) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Artifact type ordinals out of range decode to
                                            // ArtifactType.NONE.
                                            artifact.type = ((ordinal >= 0 && ordinal < ArtifactType.getValues().length) ? ArtifactType.getValues()[ordinal] : ArtifactType.NONE);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ArtifactData artifact : this.worldData.artifacts) {
                                            final int ordinal = GruntCodec.readInt(input);
                                            // Quality ordinals are checked against
                                            // Rarity.getRarities() and fall back to Rarity.NONE.
                                            artifact.quality = ((ordinal >= 0 && ordinal < Rarity.getRarities().length) ? Rarity.getRarities()[ordinal] : Rarity.NONE);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ArtifactData artifact : this.worldData.artifacts) {
                                            // level is read as one int per artifact, before the
                                            // two variable-length columns.
                                            artifact.level = GruntCodec.readInt(input);
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ArtifactData artifact : this.worldData.artifacts) {
                                            // Bonus types are not stored as one column: each
                                            // artifact's count comes directly before its own
                                            // ordinals, giving count, ordinals, count, ordinals.
                                            // Example: two artifacts with 2 and 0 bonuses read 2,
                                            // two ordinals, then 0. Each count is checked on its
                                            // own.
                                            final int bonusCount = checkCount(GruntCodec.readInt(input), input);
                                            artifact.bonusTypes = new ArrayList<KingdomBonusType>(bonusCount);
                                            for (int i = 0; i < bonusCount; ++i) {
                                                final int ordinal = GruntCodec.readInt(input);
                                                // Unknown bonus ordinals become
                                                // KingdomBonusType.NONE and are kept in the list, so
                                                // its length equals the count read.
                                                final KingdomBonusType bonusType = (ordinal >= 0 && ordinal < KingdomBonusType.getCachedValues().length) ? KingdomBonusType.getCachedValues()[ordinal] : KingdomBonusType.NONE;
                                                artifact.bonusTypes.add(bonusType);
                                            }
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            if (input.available() != 0) {
                                switch (this.readFieldState(16, input)) {
                                    case READ: {
                                        for (final ArtifactData artifact : this.worldData.artifacts) {
                                            // bonusOrdinals uses the same count-then-values shape
                                            // per artifact, but keeps the raw ints without any
                                            // enum mapping.
                                            final int bonusCount = checkCount(GruntCodec.readInt(input), input);
                                            artifact.bonusOrdinals = new ArrayList<Integer>(bonusCount);
                                            for (int i = 0; i < bonusCount; ++i) {
                                                final Integer bonusValue = GruntCodec.readInt(input);
                                                artifact.bonusOrdinals.add(bonusValue);
                                            }
                                        }
                                        break;
                                    }
                                    case RETURN: {
                                        return;
                                    }
                                }
                            }
                            input.endGroup();
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            final List<Integer> sizes = new ArrayList<Integer>();
                            // artifactTimers maps ArtifactType keys to long values; unknown
                            // ordinals become ArtifactType.NONE.
                            this.worldData.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
                            sizes.add(checkCount(GruntCodec.readInt(input), input));
                            final List<List<ArtifactType>> keyLists = new ArrayList<List<ArtifactType>>();
                            keyLists.add(new ArrayList<ArtifactType>());
                            final int keyCount = sizes.get(0);
                            for (int i = 0; i < keyCount; ++i) {
                                final int ordinal = GruntCodec.readInt(input);
                                final ArtifactType key = (ordinal >= 0 && ordinal < ArtifactType.getValues().length) ? ArtifactType.getValues()[ordinal] : ArtifactType.NONE;
                                keyLists.get(0).add(key);
                            }
                            final List<List<Long>> valueLists = new ArrayList<List<Long>>();
                            valueLists.add(new ArrayList<Long>());
                            final int valueCount = sizes.get(0);
                            for (int i = 0; i < valueCount; ++i) {
                                final Long value = GruntCodec.readLong(input);
                                valueLists.get(0).add(value);
                            }
                            final List<ArtifactType> keyList = keyLists.get(0);
                            final List<Long> valueList = valueLists.get(0);
                            for (int entryCount = sizes.get(0), i = 0; i < entryCount; ++i) {
                                this.worldData.artifactTimers.put(keyList.get(i), valueList.get(i));
                            }
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                if (input.available() != 0) {
                    switch (this.readFieldState(16, input)) {
                        case READ: {
                            // lastSyncTime is the last world field; after it the world group
                            // closes.
                            this.worldData.lastSyncTime = new Date(GruntCodec.readLong(input));
                            break;
                        }
                        case RETURN: {
                            return;
                        }
                    }
                }
                // Closes the world group opened at the top of the READ branch.
                input.endGroup();
                break;
            }
            case RETURN: {
                return;
            }
        }
        // The six scalars follow at top level. Each is preceded by its own empty-stream check, so
        // a stream ending right after the world leaves all six unchanged.
        if (input.available() == 0) {
            return;
        }
        switch (this.readFieldState(16, input)) {
            case READ: {
                // gold, iron, glory and horseCost are ints, read in that order.
                this.gold = GruntCodec.readInt(input);
                break;
            }
            case RETURN: {
                return;
            }
        }
        if (input.available() == 0) {
            return;
        }
        switch (this.readFieldState(16, input)) {
            case READ: {
                this.iron = GruntCodec.readInt(input);
                break;
            }
            case RETURN: {
                return;
            }
        }
        if (input.available() == 0) {
            return;
        }
        switch (this.readFieldState(16, input)) {
            case READ: {
                this.glory = GruntCodec.readInt(input);
                break;
            }
            case RETURN: {
                return;
            }
        }
        if (input.available() == 0) {
            return;
        }
        switch (this.readFieldState(16, input)) {
            case READ: {
                // horseCost is the fourth scalar, after glory.
                this.horseCost = GruntCodec.readInt(input);
                break;
            }
            case RETURN: {
                return;
            }
        }
        if (input.available() == 0) {
            return;
        }
        switch (this.readFieldState(16, input)) {
            case READ: {
                this.snapshotTime = GruntCodec.readLong(input);
                break;
            }
            case RETURN: {
                return;
            }
        }
        if (input.available() == 0) {
            return;
        }
        switch (this.readFieldState(16, input)) {
            case READ: {
                // READ falls through to the empty default label, which ends the switch, so the
                // effect matches the break used elsewhere.
                this.mithril = GruntCodec.readInt(input);
            }
            default:
        }
    }
    
    /**
     * Guards every list and map size read by readBody: a negative count, or one larger than the
     * bytes still available, throws IOException before any collection is sized or filled from it.
     * Example: with 12 bytes left, 5 passes and is returned, while -1 and 20 both throw Invalid
     * element count.
     */
    private static int checkCount(final int count, final GruntInputStream input) throws IOException {
        if (count < 0 || count > input.available()) {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }
    
    /**
     * Decodes the tagged layout written by writeTaggedFields. Each value follows an int tag, and
     * reading continues only while bytes remain and the tag read equals 42. With force true the
     * world's tag is taken as already consumed and the world is read unconditionally; each later
     * scalar is nested inside the check for its own tag, so the first missing or different tag
     * ends the method.
     */
    protected void readTail(final GruntInputStream input, final boolean force) throws IOException {
        // With force false, a first int other than 42 is still consumed, and then nothing else is
        // read, worldData included.
        if (force || (input.available() != 0 && GruntCodec.readInt(input) == 42)) {
            // As in readBody, a new WorldData is created before its nested fields are read.
            this.worldData = new WorldData();
            // WorldData.readTail decodes the nested fields, called with force false; it has to
            // stop exactly before the gold tag for the next readInt to see that tag.
            this.worldData.readTail(input, false);
            // Example: a 42 tag before gold and another before iron, then a tag of 7, set gold and
            // iron; the 7 is consumed, and glory, horseCost, snapshotTime and mithril keep their
            // values.
            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                this.gold = GruntCodec.readInt(input);
                if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                    this.iron = GruntCodec.readInt(input);
                    if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                        this.glory = GruntCodec.readInt(input);
                        if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                            this.horseCost = GruntCodec.readInt(input);
                            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                                // After its tag, snapshotTime is read as a long, the only non-int
                                // scalar in this chain.
                                this.snapshotTime = GruntCodec.readLong(input);
                                if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                                    // mithril is the innermost and last value; when its tag is
                                    // missing or different it keeps its prior value.
                                    this.mithril = GruntCodec.readInt(input);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Writes the grouped layout that readBody decodes: output.write(16) before each field,
     * beginGroup/endGroup around the world and every nested record, and lists as a count followed
     * by one column per attribute. Each field is written unconditionally, and every list, map,
     * Date, enum and boxed number reached here must be non-null, because the method calls size,
     * getTime, ordinal or unboxes it directly.
     */
    @Override
    public void writeFields(final GruntOutputStream output) throws IOException {
        output.write(16);
        // The world group stays open until the endGroup after lastSyncTime; the six scalars are
        // written after it closes.
        output.beginGroup();
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.worldId);
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.ownerId);
        output.write(16);
        output.beginGroup();
        // The count follows beginGroup with no marker, which is where readBody reads it without a
        // field state.
        GruntCodec.writeInt(output, this.worldData.buildings.size());
        output.write(16);
        // Every column walks buildings in the same list order, so index i refers to the same
        // element in each column and in the reader.
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.id);
        }
        output.write(16);
        // Positions are a nested group with an x column then a y column; readBody creates a
        // Position per element on reading this group.
        output.beginGroup();
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeFloat(output, hero.position.x);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeFloat(output, hero.position.y);
        }
        output.endGroup();
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            // Enums travel as ordinal(), so reordering or inserting BuildingType constants changes
            // how stored ordinals decode, and an ordinal past the end decodes to DEFAULT.
            GruntCodec.writeInt(output, hero.type.ordinal());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeInt(output, hero.level);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.startTime.getTime());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.endTime.getTime());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.lastCollect.getTime());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.upgradeEnd.getTime());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.storedAmount);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.trainingEnd.getTime());
        }
        output.write(16);
        // The training-queue group starts with one queue size per element and no marker, matching
        // the sizes readBody reads right after beginGroup.
        output.beginGroup();
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeInt(output, hero.trainingQueue.size());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            // The nested loops write all queues joined end to end, element by element, which
            // readBody splits again using the sizes above.
            for (final UnitSummaryMessage summary : hero.trainingQueue) {
                GruntCodec.writeInt(output, summary.type.ordinal());
            }
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            for (final UnitSummaryMessage summary : hero.trainingQueue) {
                GruntCodec.writeInt(output, summary.level);
            }
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            for (final UnitSummaryMessage summary : hero.trainingQueue) {
                GruntCodec.writeInt(output, summary.count);
            }
        }
        output.endGroup();
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeInt(output, hero.capacity);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeInt(output, hero.hitPoints);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.boostEnd.getTime());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeBoolean(output, hero.active);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeLong(output, hero.researchEnd.getTime());
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeString(output, hero.label);
        }
        output.write(16);
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeFloat(output, hero.rotation);
        }
        output.write(16);
        // Entry counts of each element's unitCounts, one per element, come before any key.
        for (final BattleHero hero : this.worldData.buildings) {
            GruntCodec.writeInt(output, hero.unitCounts.size());
        }
        // queueKeys records, for each map, the order in which its keys were written, so the value
        // loop below writes values in that same order and value i pairs with key i on reading.
        // EnumMap key sets iterate in ordinal order.
        final Map<Map<UnitType, Integer>, List<UnitType>> queueKeys = new HashMap<Map<UnitType, Integer>, List<UnitType>>();
        for (final BattleHero hero : this.worldData.buildings) {
            queueKeys.put(hero.unitCounts, new ArrayList<UnitType>());
            for (final UnitType key : hero.unitCounts.keySet()) {
                GruntCodec.writeInt(output, key.ordinal());
                queueKeys.get(hero.unitCounts).add(key);
            }
        }
        // Values are written only after all keys of all elements, matching readBody's key run
        // followed by its value run.
        for (final BattleHero hero : this.worldData.buildings) {
            for (final UnitType key : queueKeys.get(hero.unitCounts)) {
                GruntCodec.writeInt(output, hero.unitCounts.get(key));
            }
        }
        // Closes the buildings group.
        output.endGroup();
        output.write(16);
        output.beginGroup();
        // Units: same header and column pattern as buildings, with the count first inside the
        // group.
        GruntCodec.writeInt(output, this.worldData.units.size());
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeLong(output, unit.unitId);
        }
        output.write(16);
        output.beginGroup();
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeFloat(output, unit.position.x);
        }
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeFloat(output, unit.position.y);
        }
        output.endGroup();
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeInt(output, unit.type.ordinal());
        }
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeInt(output, unit.level);
        }
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeLong(output, unit.buildingId);
        }
        output.write(16);
        for (final UnitDataMessage unit : this.worldData.units) {
            GruntCodec.writeBoolean(output, unit.isSuperDonatedTroop);
        }
        output.endGroup();
        output.write(16);
        // startTime is written as getTime() milliseconds; readBody rebuilds it with new
        // Date(long).
        GruntCodec.writeLong(output, this.worldData.startTime.getTime());
        output.write(16);
        // selectedUnit is written by ordinal and read back with the UnitType.DEFAULT fallback.
        GruntCodec.writeInt(output, this.worldData.selectedUnit.ordinal());
        output.write(16);
        GruntCodec.writeInt(output, this.worldData.wallCount);
        output.write(16);
        // Single maps follow one pattern: size, keys in keySet order captured into a list, then
        // values looked up through that captured list, so key i and value i stay together.
        // Example: unitLimits {A=3, B=5} writes size 2, the ordinals of A and B, then 3 and 5.
        GruntCodec.writeInt(output, this.worldData.unitLimits.size());
        final Map<Map<UnitType, Integer>, List<UnitType>> unitCountKeys = new HashMap<Map<UnitType, Integer>, List<UnitType>>();
        unitCountKeys.put(this.worldData.unitLimits, new ArrayList<UnitType>());
        for (final UnitType key : this.worldData.unitLimits.keySet()) {
            GruntCodec.writeInt(output, key.ordinal());
            unitCountKeys.get(this.worldData.unitLimits).add(key);
        }
        for (final UnitType key : unitCountKeys.get(this.worldData.unitLimits)) {
            GruntCodec.writeInt(output, this.worldData.unitLimits.get(key));
        }
        output.write(16);
        output.beginGroup();
        // Obstacle list: count, id column, position group, then type, clearEndTime, timerTotalTime
        // and startingYaw columns.
        GruntCodec.writeInt(output, this.worldData.obstacles.size());
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            GruntCodec.writeLong(output, obstacle.obstacleId);
        }
        output.write(16);
        output.beginGroup();
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            GruntCodec.writeFloat(output, obstacle.position.x);
        }
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            GruntCodec.writeFloat(output, obstacle.position.y);
        }
        output.endGroup();
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            // Obstacle types are written by ordinal and read back with the ObstacleType.BUSH
            // fallback.
            GruntCodec.writeInt(output, obstacle.type.ordinal());
        }
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            GruntCodec.writeLong(output, obstacle.clearEndTime.getTime());
        }
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            GruntCodec.writeLong(output, obstacle.timerTotalTime);
        }
        output.write(16);
        for (final ObstacleData obstacle : this.worldData.obstacles) {
            GruntCodec.writeFloat(output, obstacle.startingYaw);
        }
        output.endGroup();
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.lastObstacleSpawn.getTime());
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.lastCollection.getTime());
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.nextObjectId);
        output.write(16);
        // builders: size and long keys are written before the record group opens, and the five
        // record columns inside it all walk the captured key list. Example: keys 11 and 4 in
        // keySet order are written as 11, 4, and each column then holds the value for 11 before
        // the one for 4.
        GruntCodec.writeInt(output, this.worldData.builders.size());
        final Map<Map<Long, KingdomBuilder>, List<Long>> builderKeys = new HashMap<Map<Long, KingdomBuilder>, List<Long>>();
        builderKeys.put(this.worldData.builders, new ArrayList<Long>());
        for (final Long key : this.worldData.builders.keySet()) {
            GruntCodec.writeLong(output, key);
            builderKeys.get(this.worldData.builders).add(key);
        }
        output.beginGroup();
        output.write(16);
        for (final Long key : builderKeys.get(this.worldData.builders)) {
            // Each column looks the record up through builders.get(key) rather than iterating
            // values(), which keeps column order tied to the captured key order.
            GruntCodec.writeLong(output, this.worldData.builders.get(key).builderOwnerId);
        }
        output.write(16);
        for (final Long key : builderKeys.get(this.worldData.builders)) {
            GruntCodec.writeString(output, this.worldData.builders.get(key).builderOwnerName);
        }
        output.write(16);
        for (final Long key : builderKeys.get(this.worldData.builders)) {
            GruntCodec.writeLong(output, this.worldData.builders.get(key).buildingId);
        }
        output.write(16);
        for (final Long key : builderKeys.get(this.worldData.builders)) {
            GruntCodec.writeBoolean(output, this.worldData.builders.get(key).isSuper);
        }
        output.write(16);
        for (final Long key : builderKeys.get(this.worldData.builders)) {
            GruntCodec.writeFloat(output, this.worldData.builders.get(key).artifactBonus);
        }
        // Closes the builder record group; shieldEnd follows as a single Date.
        output.endGroup();
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.shieldEnd.getTime());
        output.write(16);
        // traps repeats the builders pattern, with a nested position group inside the record
        // group.
        GruntCodec.writeInt(output, this.worldData.traps.size());
        final Map<Map<Long, TrapData>, List<Long>> trapKeys = new HashMap<Map<Long, TrapData>, List<Long>>();
        trapKeys.put(this.worldData.traps, new ArrayList<Long>());
        for (final Long key : this.worldData.traps.keySet()) {
            GruntCodec.writeLong(output, key);
            trapKeys.get(this.worldData.traps).add(key);
        }
        output.beginGroup();
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeLong(output, this.worldData.traps.get(key).iD);
        }
        output.write(16);
        output.beginGroup();
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeFloat(output, this.worldData.traps.get(key).position.x);
        }
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeFloat(output, this.worldData.traps.get(key).position.y);
        }
        output.endGroup();
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeInt(output, this.worldData.traps.get(key).type.ordinal());
        }
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeInt(output, this.worldData.traps.get(key).level);
        }
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeLong(output, this.worldData.traps.get(key).wallID);
        }
        output.write(16);
        for (final Long key : trapKeys.get(this.worldData.traps)) {
            GruntCodec.writeInt(output, this.worldData.traps.get(key).ammo);
        }
        output.endGroup();
        output.write(16);
        // selectedTrap is written by ordinal and decoded with the TrapType.DEFAULT fallback.
        GruntCodec.writeInt(output, this.worldData.selectedTrap.ordinal());
        output.write(16);
        // trapLimits: size, TrapType ordinals as keys, then int values in captured key order.
        GruntCodec.writeInt(output, this.worldData.trapLimits.size());
        final Map<Map<TrapType, Integer>, List<TrapType>> trapCountKeys = new HashMap<Map<TrapType, Integer>, List<TrapType>>();
        trapCountKeys.put(this.worldData.trapLimits, new ArrayList<TrapType>());
        for (final TrapType key : this.worldData.trapLimits.keySet()) {
            GruntCodec.writeInt(output, key.ordinal());
            trapCountKeys.get(this.worldData.trapLimits).add(key);
        }
        for (final TrapType key : trapCountKeys.get(this.worldData.trapLimits)) {
            GruntCodec.writeInt(output, this.worldData.trapLimits.get(key));
        }
        output.write(16);
        output.beginGroup();
        // Garrison: count inside the group, then type, level and count columns.
        GruntCodec.writeInt(output, this.worldData.garrison.size());
        output.write(16);
        for (final UnitSummaryMessage summary : this.worldData.garrison) {
            GruntCodec.writeInt(output, summary.type.ordinal());
        }
        output.write(16);
        for (final UnitSummaryMessage summary : this.worldData.garrison) {
            GruntCodec.writeInt(output, summary.level);
        }
        output.write(16);
        for (final UnitSummaryMessage summary : this.worldData.garrison) {
            GruntCodec.writeInt(output, summary.count);
        }
        output.endGroup();
        output.write(16);
        // storedGold and storedElixir are longs with the int layoutVersion between them.
        GruntCodec.writeLong(output, this.worldData.storedGold);
        output.write(16);
        GruntCodec.writeInt(output, this.worldData.layoutVersion);
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.storedElixir);
        output.write(16);
        // timedBoosts writes long values, so its value calls differ from the int-valued maps
        // above.
        GruntCodec.writeInt(output, this.worldData.timedBoosts.size());
        final Map<Map<Perk, Long>, List<Perk>> perkKeys = new HashMap<Map<Perk, Long>, List<Perk>>();
        perkKeys.put(this.worldData.timedBoosts, new ArrayList<Perk>());
        for (final Perk key : this.worldData.timedBoosts.keySet()) {
            GruntCodec.writeInt(output, key.ordinal());
            perkKeys.get(this.worldData.timedBoosts).add(key);
        }
        for (final Perk key : perkKeys.get(this.worldData.timedBoosts)) {
            GruntCodec.writeLong(output, this.worldData.timedBoosts.get(key));
        }
        output.write(16);
        output.beginGroup();
        // Heroes: count, heroId column, then the unit sub-record group holding its own nested
        // position group.
        GruntCodec.writeInt(output, this.worldData.heroes.size());
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeLong(output, heroData.heroId);
        }
        output.write(16);
        output.beginGroup();
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeLong(output, heroData.unitSubData.unitId);
        }
        output.write(16);
        // Third group level: the position inside each hero's unit sub-record.
        output.beginGroup();
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeFloat(output, heroData.unitSubData.position.x);
        }
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeFloat(output, heroData.unitSubData.position.y);
        }
        output.endGroup();
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeInt(output, heroData.unitSubData.type.ordinal());
        }
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeInt(output, heroData.unitSubData.level);
        }
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeLong(output, heroData.unitSubData.buildingId);
        }
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeBoolean(output, heroData.unitSubData.isSuperDonatedTroop);
        }
        // Closes the unit sub-record group; sleepEndTime, heroDefender and allyLevel belong to
        // HeroData.
        output.endGroup();
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            // Hero Dates are written as getTime() milliseconds, in hero list order.
            GruntCodec.writeLong(output, heroData.sleepEndTime.getTime());
        }
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeInt(output, heroData.heroDefender.ordinal());
        }
        output.write(16);
        for (final HeroData heroData : this.worldData.heroes) {
            GruntCodec.writeInt(output, heroData.allyLevel);
        }
        output.endGroup();
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.activeHeroId);
        output.write(16);
        // unitTimers: UnitType ordinals as keys, then long values.
        GruntCodec.writeInt(output, this.worldData.unitTimers.size());
        final Map<Map<UnitType, Long>, List<UnitType>> unitTimeKeys = new HashMap<Map<UnitType, Long>, List<UnitType>>();
        unitTimeKeys.put(this.worldData.unitTimers, new ArrayList<UnitType>());
        for (final UnitType key : this.worldData.unitTimers.keySet()) {
            GruntCodec.writeInt(output, key.ordinal());
            unitTimeKeys.get(this.worldData.unitTimers).add(key);
        }
        for (final UnitType key : unitTimeKeys.get(this.worldData.unitTimers)) {
            GruntCodec.writeLong(output, this.worldData.unitTimers.get(key));
        }
        output.write(16);
        output.beginGroup();
        // Artifacts: count, id, type, quality and level columns, then two columns whose
        // per-artifact lengths are written inline.
        GruntCodec.writeInt(output, this.worldData.artifacts.size());
        output.write(16);
        for (final ArtifactData artifact : this.worldData.artifacts) {
            GruntCodec.writeLong(output, artifact.artifactId);
        }
        output.write(16);
        for (final ArtifactData artifact : this.worldData.artifacts) {
            GruntCodec.writeInt(output, artifact.type.ordinal());
        }
        output.write(16);
        for (final ArtifactData artifact : this.worldData.artifacts) {
            // quality is written by ordinal and decoded against Rarity.getRarities().
            GruntCodec.writeInt(output, artifact.quality.ordinal());
        }
        output.write(16);
        for (final ArtifactData artifact : this.worldData.artifacts) {
            GruntCodec.writeInt(output, artifact.level);
        }
        output.write(16);
        for (final ArtifactData artifact : this.worldData.artifacts) {
            // Each artifact's bonus count is written just before its own ordinals, not as a
            // separate run of counts, which is how readBody reads them back.
            GruntCodec.writeInt(output, artifact.bonusTypes.size());
            for (final KingdomBonusType bonusType : artifact.bonusTypes) {
                GruntCodec.writeInt(output, bonusType.ordinal());
            }
        }
        output.write(16);
        for (final ArtifactData artifact : this.worldData.artifacts) {
            // bonusOrdinals are written as raw ints after their count, with no enum ordinal
            // conversion.
            GruntCodec.writeInt(output, artifact.bonusOrdinals.size());
            for (final Integer bonusValue : artifact.bonusOrdinals) {
                GruntCodec.writeInt(output, bonusValue);
            }
        }
        output.endGroup();
        output.write(16);
        // artifactTimers: ArtifactType ordinals as keys, then long values.
        GruntCodec.writeInt(output, this.worldData.artifactTimers.size());
        final Map<Map<ArtifactType, Long>, List<ArtifactType>> artifactCountKeys = new HashMap<Map<ArtifactType, Long>, List<ArtifactType>>();
        artifactCountKeys.put(this.worldData.artifactTimers, new ArrayList<ArtifactType>());
        for (final ArtifactType key : this.worldData.artifactTimers.keySet()) {
            GruntCodec.writeInt(output, key.ordinal());
            artifactCountKeys.get(this.worldData.artifactTimers).add(key);
        }
        for (final ArtifactType key : artifactCountKeys.get(this.worldData.artifactTimers)) {
            // Values go out in captured key order, so value i matches key i.
            GruntCodec.writeLong(output, this.worldData.artifactTimers.get(key));
        }
        output.write(16);
        GruntCodec.writeLong(output, this.worldData.lastSyncTime.getTime());
        // Closes the world group; the six scalars follow at top level, each after its own marker.
        output.endGroup();
        output.write(16);
        GruntCodec.writeInt(output, this.gold);
        output.write(16);
        GruntCodec.writeInt(output, this.iron);
        output.write(16);
        GruntCodec.writeInt(output, this.glory);
        output.write(16);
        GruntCodec.writeInt(output, this.horseCost);
        output.write(16);
        // snapshotTime is written with writeLong, the one long among the scalars.
        GruntCodec.writeLong(output, this.snapshotTime);
        output.write(16);
        // mithril is the last value of the grouped layout; nothing follows it.
        GruntCodec.writeInt(output, this.mithril);
    }
    
    /**
     * Writes the tagged layout that readTail decodes: an int tag of 42 before the world and before
     * each scalar, with the world's own fields written by WorldData.writeTagged. No groups and no
     * 16 markers are written.
     */
    @Override
    public void writeTaggedFields(final GruntOutputStream output) throws IOException {
        // readTail with force false reads and checks this tag; the stream constructor's path with
        // force true does not look for it.
        GruntCodec.writeInt(output, 42);
        // WorldData.writeTagged has to be matched by WorldData.readTail, which readTail here calls
        // at the same position.
        this.worldData.writeTagged(output);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.gold);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.iron);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.glory);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.horseCost);
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeLong(output, this.snapshotTime);
        GruntCodec.writeInt(output, 42);
        // mithril ends the tagged layout as well, after its own 42 tag.
        GruntCodec.writeInt(output, this.mithril);
    }
    
    /**
     * Lists the world and the six scalars in declaration order; the world part is whatever
     * WorldData.toString returns, and a null field appears as the text null through
     * StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("AttackSnapshot [");
        result.append("worldData=");
        result.append(this.worldData);
        result.append(", gold=");
        result.append(this.gold);
        result.append(", iron=");
        result.append(this.iron);
        result.append(", glory=");
        result.append(this.glory);
        result.append(", horseCost=");
        result.append(this.horseCost);
        result.append(", snapshotTime=");
        result.append(this.snapshotTime);
        result.append(", mithril=");
        result.append(this.mithril);
        result.append("]");
        return result.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead becomes readTail's force flag: true reads the world without checking a leading
        // tag, false reads and checks one first.
        this.readTail(in, tagRead);
    }

    /**
     * Grouped-layout entry point under another name; it starts at a field state, so any version
     * byte must already be consumed, as the stream constructor does.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        this.readBody(in);
    }

    /**
     * Writes only the grouped fields, with no version byte; bytes passed to the stream constructor
     * must start with 43 before these.
     */
    public void writeBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    /**
     * Tagged-layout writer under another name, the same name this class calls on worldData for the
     * nested world.
     */
    public void writeTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}

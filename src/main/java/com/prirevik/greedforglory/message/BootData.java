package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message whose public fields all have non-null initializers. Any field the stream omits therefore
 * still holds a usable value. Decoding replaces sub-objects and collections with fresh instances
 * instead of filling the initial ones.
 */
public class BootData extends GruntMessage {

    public Long userId = 0L;
    public Long accountId = 0L;
    public UserData player = new UserData();
    public WorldData inventory = new WorldData();
    public UserExtra progress = new UserExtra();
    /**
     * Defaults to the epoch, Date(0), rather than null, so callers can compare it without a null
     * check.
     */
    public Date lastAttack = new Date(0L);
    public Long coins = 0L;
    public Long gems = 0L;
    public String email = "";
    /**
     * Starts as an empty list with capacity 0. Decoding replaces it with a new list sized from the
     * stream's count.
     */
    public List<StoreItem> rewards = new ArrayList<StoreItem>(0);
    public Long coins2 = 0L;
    public Long level = 0L;
    /**
     * Keys are longs and values floats. Decoding builds a new HashMap, so this initial instance is
     * dropped whenever the field is read.
     */
    public Map<Long, Float> multipliers = new HashMap<Long, Float>(0);
    public Long coins3 = 0L;
    public Boolean tutorialDone = false;
    public Boolean firstRun = false;
    public TimedEventsData achievements = new TimedEventsData();
    public UserKingdomUpdate quests = new UserKingdomUpdate();
    public Map<String, Booster> boosters = new HashMap<String, Booster>(0);
    public PrivateLoginInfo settings = new PrivateLoginInfo();
    public String locale = "";
    public KingdomQuests campaign = new KingdomQuests();
    /**
     * EnumMap needs the enum class token and rejects null keys. Decoded keys are never null
     * because unknown ordinals map to GameConstant.BAD_CONSTANT.
     */
    public Map<GameConstant, String> labels = new EnumMap<GameConstant, String>(GameConstant.class);
    /**
     * Same key type and wire layout as labels; only the value reader differs (readInt).
     */
    public Map<GameConstant, Integer> constantsInt = new EnumMap<GameConstant, Integer>(GameConstant.class);
    /**
     * Same key type and wire layout as labels, with values read by readFloat.
     */
    public Map<GameConstant, Float> ratios = new EnumMap<GameConstant, Float>(GameConstant.class);
    /**
     * String-to-string map with the same count, keys, values layout as the other maps.
     */
    public Map<String, String> flags = new HashMap<String, String>(0);
    public Integer version = 0;
    public Integer revision = 0;

    /**
     * Creates a message with every field at its initializer default. Nothing is read.
     */
    public BootData() {
        super("BootData1");
    }

    /**
     * Decodes a message. An empty stream gives a V1 message with every field at its initializer
     * default. Otherwise the marker byte is consumed here, so readFrom or readFields starts just
     * past it, and on the '*' path also past the three zero bytes.
     */
    public BootData(GruntInputStream in) throws IOException {
        super("BootData1", in);
        // With nothing available there is no marker to read, so only the version is set and the
        // defaults stay.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The first byte selects the encoding: '*' (then three zero bytes) or '+'.
            int peek = in.read();
            // On the '*' path the three following bytes must all be zero before V1 is applied and
            // readFrom runs.
            if (peek == '*') {
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    setVersion(GruntVersion.V1);
                    // The second argument is passed as true. readFrom sees the stream positioned
                    // after all four marker bytes, and readFields is not used on this path.
                    this.readFieldsChecked(in, true);
                }
            } else if (peek == '+') {
                // The '+' path goes straight to the field reader below. No applyVersion call
                // happens on this path.
                this.readFields(in);
            } else {
                // The message shows the marker as its int value, so 'A' prints as 65. This is an
                // unchecked RuntimeException, not the IOException the constructor declares.
                throw new RuntimeException("Incompatable grunt version '" + peek + "'");
            }
        }
    }

    /**
     * Returns a list length only after checking it. A negative count throws IOException, and so
     * does a count larger than what in.available() reports. Zero is accepted and gives an empty
     * list. Example: with 5 bytes left, a count of 6 fails and a count of 5 passes.
     */
    private static int readCount(GruntInputStream in) throws IOException {
        int count = StreamUtils.readInt(in);
        // The byte bound stops a corrupt count from pre-sizing an ArrayList, or creating that many
        // default elements, far beyond what the stream holds. It is checked against the bytes left
        // at the moment of each call, so nested counts are bounded by what remains at their own
        // position.
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }

    // Each field is preceded by a marker: READ reads the field, RETURN ends the message early.
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    // Top-level scalars are assigned directly. Reading nothing leaves the boxed
                    // initializer value, 0L here.
                    this.userId = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.accountId = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    // Sub-records sit inside a group. Each beginGroup here is matched by one
                    // endGroup at the end of the same READ branch, and new fields must go between
                    // them to stay in this record.
                    in.enterNested();
                    // player is replaced with a fresh UserData only when its marker says READ;
                    // otherwise the initializer's instance stays. Fields the stream omits keep
                    // UserData's own defaults, not values from any earlier instance.
                    this.player = new UserData();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.level = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                // A RETURN inside a nested group returns from readFields itself,
                                // not just from the group. The remaining player fields and every
                                // top-level field after player keep their defaults, and the
                                // endGroup for this group is not reached.
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.experience = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.rating = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.attackWins = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.defenseWins = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // Timestamps arrive as a long given to new Date(long), which
                                // treats it as milliseconds since the epoch. A value of 0 gives
                                // the epoch itself.
                                this.player.lastSeen = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.avatarIndex = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.name = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.kingdomId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                // Enums travel as ordinals. Any value outside 0 to length-1,
                                // negatives included, becomes KingdomRole.MEMBER instead of
                                // failing. Reordering or removing KingdomRole constants therefore
                                // changes what stored ordinals mean.
                                int ordinal = StreamUtils.readInt(in);
                                this.player.kingdomRole = ordinal >= 0 && ordinal < KingdomRole.getRoles().length ? KingdomRole.getRoles()[ordinal] : KingdomRole.MEMBER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.kingdomName = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.playerId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.avatar = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // The emblem is a one-field record in its own group, nested inside
                                // the player group.
                                in.enterNested();
                                this.player.emblem = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.player.emblem.name = StreamUtils.readString(in);
                                            break;
                                        case RETURN:
                                            // Returning here leaves both the emblem group and the
                                            // player group open and ends the whole read.
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // Booleans are read with readBoolean. Absent, the field keeps
                                // UserData's default.
                                this.player.online = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.donated = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.received = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.shielded = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                // display is a nested record with three fields: gender, a slot map
                                // and a league tier.
                                this.player.display = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = StreamUtils.readInt(in);
                                            // Out-of-range gender ordinals become Gender.DEFAULT.
                                            this.player.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            // Map layout: a count, then all keys, then all values.
                                            // The i-th key pairs with the i-th value. Example: a
                                            // count of 2 reads key0, key1, value0, value1. Map
                                            // counts are read with readInt rather than readCount,
                                            // so a negative count runs no loop and leaves the map
                                            // empty.
                                            List<Integer> counts = new ArrayList<Integer>();
                                            this.player.display.slotMap = new EnumMap<SlotType, String>(SlotType.class);
                                            counts.add(StreamUtils.readInt(in));
                                            // keyLists and valueLists hold a single list here. The
                                            // same shape is used with one list per element where
                                            // every element owns a map, as for unitCounts.
                                            List<List<SlotType>> keyLists = new ArrayList<List<SlotType>>();
                                            keyLists.add(new ArrayList<SlotType>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown slot ordinals map to SlotType.NONE. In an
                                                // EnumMap several unknown keys collapse onto NONE,
                                                // and the last value read for them wins.
                                                SlotType key = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                keyLists.get(0).add(key);
                                            }
                                            List<List<String>> valueLists = new ArrayList<List<String>>();
                                            valueLists.add(new ArrayList<String>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                String value = StreamUtils.readString(in);
                                                valueLists.get(0).add(value);
                                            }
                                            List<SlotType> keys = keyLists.get(0);
                                            List<String> values = valueLists.get(0);
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                // put overwrites on duplicate keys, so the last pair
                                                // with a given key wins.
                                                this.player.display.slotMap.put(keys.get(i), values.get(i));
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = StreamUtils.readInt(in);
                                            // Out-of-range tier ordinals become LeagueTier.COPPER.
                                            this.player.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.gold = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.gems = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.townHallLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.heroLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.battlePoints = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.player.leagueLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // The same LeagueTier fallback as display.leagueTier, read as a
                                // separate field of the player record.
                                this.player.leagueTier = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    // Closes the player group opened at the start of this READ branch.
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    // inventory is rebuilt from scratch when present. Every list and map inside it
                    // is assigned only if its own marker says READ, so absent ones keep
                    // WorldData's defaults.
                    this.inventory = new WorldData();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.worldId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.ownerId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                // Lists of records are stored column by column. First comes the
                                // count, read inside the list's group. Then each field is one
                                // marker followed by that field's value for every element, in list
                                // order. All count elements are created up front so each column
                                // can fill them, and an element whose column is absent keeps its
                                // defaults. Example: two buildings read id0, id1, then the
                                // position group, then type0, type1, and so on.
                                int count = readCount(in);
                                // The list is pre-sized to the checked count.
                                this.inventory.buildings = new ArrayList<BattleHero>(count);
                                for (int i = 0; i < count; i++) {
                                    BattleHero building = new BattleHero();
                                    this.inventory.buildings.add(building);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.id = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            // Positions are created for every building before the
                                            // x and y columns, so position is non-null even if
                                            // either column is missing.
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.position = new Position();
                                            }
                                            // Inside the position group the x values of all
                                            // buildings come first, then all y values.
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.inventory.buildings) {
                                                            building.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.inventory.buildings) {
                                                            building.position.y = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown building ordinals become
                                                // BuildingType.DEFAULT.
                                                building.type = ordinal >= 0 && ordinal < BuildingType.getValues().length ? BuildingType.getValues()[ordinal] : BuildingType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                // Every Date column is read as one long per
                                                // building, in list order.
                                                building.buildStart = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.buildEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.lastCollect = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.upgradeEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.storedAmount = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.trainingEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (BattleHero building : this.inventory.buildings) {
                                                // Each building's queue length is read inside this
                                                // group, one per building in building order, before
                                                // any queue column. The type, count and level
                                                // columns then run over every queue entry of every
                                                // building, flattened in that order. Example: queues
                                                // of 2 and 1 read len 2, len 1, then three types,
                                                // three counts and three levels.
                                                int queueCount = readCount(in);
                                                // Replaces any earlier trainingQueue with a new list
                                                // of default summaries. Buildings whose length is 0
                                                // get an empty list, which later columns simply
                                                // skip.
                                                building.trainingQueue = new ArrayList<UnitSummaryMessage>(queueCount);
                                                for (int i = 0; i < queueCount; i++) {
                                                    UnitSummaryMessage summary = new UnitSummaryMessage();
                                                    building.trainingQueue.add(summary);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.inventory.buildings) {
                                                            for (UnitSummaryMessage summary : building.trainingQueue) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                // Unknown unit ordinals become UnitType.DEFAULT.
                                                                summary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.inventory.buildings) {
                                                            for (UnitSummaryMessage summary : building.trainingQueue) {
                                                                summary.count = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.inventory.buildings) {
                                                            for (UnitSummaryMessage summary : building.trainingQueue) {
                                                                summary.level = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the training-queue group. The per-building
                                            // columns of the outer list continue after it.
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.capacity = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.rotation = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.boostEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.active = StreamUtils.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.researchEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.label = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.inventory.buildings) {
                                                building.health = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            // Per-building maps are read in three passes over the
                                            // same building order. The first pass reads every map
                                            // size, the second every building's keys, the third
                                            // every building's values. Example: two buildings with
                                            // sizes 1 and 2 read s0, s1, then k0a, k1a, k1b, then
                                            // v0a, v1a, v1b. All passes must walk the list in the
                                            // same order so that keyIndex, valueIndex and
                                            // entryIndex point at the same building.
                                            List<Integer> counts = new ArrayList<Integer>();
                                            for (BattleHero building : this.inventory.buildings) {
                                                // Every building gets a fresh EnumMap even if its
                                                // size is 0, so unitCounts is never left null once
                                                // this field is read.
                                                building.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
                                                counts.add(StreamUtils.readInt(in));
                                            }
                                            List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                            int keyIndex = 0;
                                            for (BattleHero building : this.inventory.buildings) {
                                                keyLists.add(new ArrayList<UnitType>());
                                                // counts.get(keyIndex) must be the size read for the
                                                // same building in the first pass.
                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    UnitType key = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                    keyLists.get(keyIndex).add(key);
                                                }
                                                keyIndex++;
                                            }
                                            List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                            int valueIndex = 0;
                                            for (BattleHero building : this.inventory.buildings) {
                                                valueLists.add(new ArrayList<Integer>());
                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                    Integer value = StreamUtils.readInt(in);
                                                    valueLists.get(valueIndex).add(value);
                                                }
                                                valueIndex++;
                                            }
                                            // The pairing pass uses the same index for keys,
                                            // values and counts. A duplicate or collapsed key in
                                            // one building's map keeps its last value.
                                            int entryIndex = 0;
                                            for (BattleHero building : this.inventory.buildings) {
                                                List<UnitType> keys = keyLists.get(entryIndex);
                                                List<Integer> values = valueLists.get(entryIndex);
                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                    building.unitCounts.put(keys.get(i), values.get(i));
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
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // Same column layout as buildings: count inside the group, then
                                // one column per field.
                                this.inventory.units = new ArrayList<UnitDataMessage>(count);
                                for (int i = 0; i < count; i++) {
                                    UnitDataMessage unit = new UnitDataMessage();
                                    this.inventory.units.add(unit);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.inventory.units) {
                                                unit.unitId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (UnitDataMessage unit : this.inventory.units) {
                                                // Unit positions are created up front for the same
                                                // reason as building positions.
                                                unit.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage unit : this.inventory.units) {
                                                            unit.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage unit : this.inventory.units) {
                                                            unit.position.y = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.inventory.units) {
                                                int ordinal = StreamUtils.readInt(in);
                                                unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.inventory.units) {
                                                unit.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.inventory.units) {
                                                // Raw long ids are copied as-is. Nothing checks them
                                                // against the building list.
                                                unit.buildingId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.inventory.units) {
                                                unit.isSuperDonatedTroop = StreamUtils.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // Single Date field; 0 gives the epoch.
                                this.inventory.lastUpdate = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // Unknown ordinals become UnitType.DEFAULT.
                                this.inventory.selectedUnit = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.wallCount = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Enum-keyed map: count, all key ordinals, then all values.
                                // Unknown keys collapse onto UnitType.DEFAULT, and the last value
                                // read for them wins.
                                this.inventory.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                keyLists.add(new ArrayList<UnitType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    UnitType key = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<UnitType> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.inventory.unitLimits.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // Obstacles use the column layout: count inside the group, then
                                // id, a position group, type, removeEnd, reward and scale.
                                this.inventory.obstacles = new ArrayList<ObstacleData>(count);
                                for (int i = 0; i < count; i++) {
                                    ObstacleData obstacle = new ObstacleData();
                                    this.inventory.obstacles.add(obstacle);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.inventory.obstacles) {
                                                obstacle.obstacleId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (ObstacleData obstacle : this.inventory.obstacles) {
                                                // Positions are created for every obstacle before x
                                                // and y are read.
                                                obstacle.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (ObstacleData obstacle : this.inventory.obstacles) {
                                                            obstacle.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (ObstacleData obstacle : this.inventory.obstacles) {
                                                            obstacle.position.y = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.inventory.obstacles) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown obstacle ordinals become
                                                // ObstacleType.BUSH.
                                                obstacle.type = ordinal >= 0 && ordinal < ObstacleType.getCachedValues().length ? ObstacleType.getCachedValues()[ordinal] : ObstacleType.BUSH;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.inventory.obstacles) {
                                                obstacle.clearEndTime = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.inventory.obstacles) {
                                                obstacle.timerTotalTime = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.inventory.obstacles) {
                                                obstacle.startingYaw = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.lastObstacleSpawn = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.lastCollection = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.nextObjectId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // This map has record values. The keys are read first as plain
                                // longs. Then a group holds the value records column by column,
                                // and pairs are put only after that group's endGroup. A RETURN
                                // inside the value group leaves the method before any put, so
                                // builders stays as the empty map created here.
                                this.inventory.builders = new HashMap<Long, KingdomBuilder>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Long>> keyLists = new ArrayList<List<Long>>();
                                keyLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long key = StreamUtils.readLong(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<KingdomBuilder>> valueLists = new ArrayList<List<KingdomBuilder>>();
                                // The group opens only after the keys, so the keys lie outside it
                                // and only the value columns are inside.
                                in.enterNested();
                                valueLists.add(new ArrayList<KingdomBuilder>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    // One default KingdomBuilder per key is created before the
                                    // columns, so value i always exists to pair with key i.
                                    KingdomBuilder value = new KingdomBuilder();
                                    valueLists.get(0).add(value);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.builderOwnerId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.builderOwnerName = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.buildingId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.isSuper = StreamUtils.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.artifactBonus = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                List<Long> keys = keyLists.get(0);
                                List<KingdomBuilder> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    // Duplicate keys overwrite, keeping the builder of the last
                                    // matching index.
                                    this.inventory.builders.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.shieldEnd = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Same shape as builders: long keys outside the group, TrapData
                                // records column by column inside it, pairing after endGroup.
                                this.inventory.traps = new HashMap<Long, TrapData>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Long>> keyLists = new ArrayList<List<Long>>();
                                keyLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long key = StreamUtils.readLong(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<TrapData>> valueLists = new ArrayList<List<TrapData>>();
                                // The group begins after all keys are read, as for builders.
                                in.enterNested();
                                valueLists.add(new ArrayList<TrapData>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    TrapData value = new TrapData();
                                    valueLists.get(0).add(value);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.iD = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (TrapData trap : valueLists.get(0)) {
                                                // Each trap's position is created before its x and y
                                                // columns.
                                                trap.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (TrapData trap : valueLists.get(0)) {
                                                            trap.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (TrapData trap : valueLists.get(0)) {
                                                            trap.position.y = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown trap ordinals become TrapType.DEFAULT.
                                                trap.type = ordinal >= 0 && ordinal < TrapType.getValues().length ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.wallID = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.ammo = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                // Pairs are put only after this endGroup. A RETURN in any trap
                                // column leaves traps as the empty map created above.
                                in.exitNested();
                                List<Long> keys = keyLists.get(0);
                                List<TrapData> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.inventory.traps.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // Same TrapType.DEFAULT fallback as the trap list.
                                this.inventory.selectedTrap = ordinal >= 0 && ordinal < TrapType.getValues().length ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Enum-keyed map. Unknown keys collapse onto TrapType.DEFAULT, and
                                // the last value wins.
                                this.inventory.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<TrapType>> keyLists = new ArrayList<List<TrapType>>();
                                keyLists.add(new ArrayList<TrapType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    TrapType key = ordinal >= 0 && ordinal < TrapType.getValues().length ? TrapType.getValues()[ordinal] : TrapType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<TrapType> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.inventory.trapLimits.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // The garrison list uses the column layout: count inside the
                                // group, then type, count and level columns.
                                this.inventory.garrison = new ArrayList<UnitSummaryMessage>(count);
                                for (int i = 0; i < count; i++) {
                                    UnitSummaryMessage summary = new UnitSummaryMessage();
                                    this.inventory.garrison.add(summary);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.inventory.garrison) {
                                                int ordinal = StreamUtils.readInt(in);
                                                summary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.inventory.garrison) {
                                                summary.count = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.inventory.garrison) {
                                                summary.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.storedGold = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.layoutVersion = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.storedElixir = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown panel ordinals become PopupPanel.UNCHOSEN and collapse
                                // into one key. Values are raw longs, not Dates.
                                this.inventory.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<PopupPanel>> keyLists = new ArrayList<List<PopupPanel>>();
                                keyLists.add(new ArrayList<PopupPanel>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    PopupPanel key = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<PopupPanel> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.inventory.panelTimes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // Heroes use the column layout. Their unit field is a record group
                                // nested inside this list group.
                                this.inventory.heroes = new ArrayList<HeroData>(count);
                                for (int i = 0; i < count; i++) {
                                    HeroData hero = new HeroData();
                                    this.inventory.heroes.add(hero);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.inventory.heroes) {
                                                hero.heroId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            // Each hero's unit is read column by column across all
                                            // heroes. The unit's position is a further group
                                            // inside it, so three groups are open while x and y
                                            // are read.
                                            in.enterNested();
                                            for (HeroData hero : this.inventory.heroes) {
                                                // A UnitDataMessage is created for every hero before any
                                                // unit column, so later columns never meet a null
                                                // unit.
                                                hero.unitSubData = new UnitDataMessage();
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.inventory.heroes) {
                                                            hero.unitSubData.unitId = StreamUtils.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        in.enterNested();
                                                        for (HeroData hero : this.inventory.heroes) {
                                                            // Positions are created for every hero unit before
                                                            // the x and y columns.
                                                            hero.unitSubData.position = new Position();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (readFieldAction(16, in)) {
                                                                case READ:
                                                                    for (HeroData hero : this.inventory.heroes) {
                                                                        hero.unitSubData.position.x = StreamUtils.readFloat(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    // Returning from this depth leaves three groups open
                                                                    // and ends the whole read.
                                                                    return;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (readFieldAction(16, in)) {
                                                                case READ:
                                                                    for (HeroData hero : this.inventory.heroes) {
                                                                        hero.unitSubData.position.y = StreamUtils.readFloat(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        in.exitNested();
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.inventory.heroes) {
                                                            int ordinal = StreamUtils.readInt(in);
                                                            hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.inventory.heroes) {
                                                            hero.unitSubData.level = StreamUtils.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.inventory.heroes) {
                                                            hero.unitSubData.buildingId = StreamUtils.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.inventory.heroes) {
                                                            hero.unitSubData.isSuperDonatedTroop = StreamUtils.readBoolean(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.inventory.heroes) {
                                                hero.sleepEndTime = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.inventory.heroes) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown defender ordinals become
                                                // HeroDefender.NONE.
                                                hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.getValues().length ? HeroDefender.getValues()[ordinal] : HeroDefender.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.inventory.heroes) {
                                                hero.allyLevel = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.inventory.activeHeroId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown unit ordinals collapse onto UnitType.DEFAULT. Values are
                                // raw longs.
                                this.inventory.unitUnlockTimes = new EnumMap<UnitType, Long>(UnitType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                keyLists.add(new ArrayList<UnitType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    UnitType key = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<UnitType> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.inventory.unitUnlockTimes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // Artifacts use the column layout for id, type, rarity and level.
                                // The two bonus fields below are stored row by row.
                                this.inventory.artifacts = new ArrayList<ArtifactData>(count);
                                for (int i = 0; i < count; i++) {
                                    ArtifactData artifact = new ArtifactData();
                                    this.inventory.artifacts.add(artifact);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.inventory.artifacts) {
                                                artifact.artifactId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.inventory.artifacts) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown artifact ordinals become
                                                // ArtifactType.NONE.
                                                artifact.type = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.inventory.artifacts) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown rarity ordinals become Rarity.NONE.
                                                artifact.quality = ordinal >= 0 && ordinal < Rarity.getRarities().length ? Rarity.getRarities()[ordinal] : Rarity.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.inventory.artifacts) {
                                                artifact.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.inventory.artifacts) {
                                                // Unlike the column layout around it, bonus lists
                                                // are stored row by row: each artifact's count is
                                                // followed directly by that artifact's ordinals.
                                                // Example: artifacts with 2 and 0 bonuses read 2, b,
                                                // b, 0. Each count goes through readCount, so it is
                                                // bounded by the bytes left at that point.
                                                int bonusCount = readCount(in);
                                                artifact.bonusTypes = new ArrayList<KingdomBonusType>(bonusCount);
                                                for (int i = 0; i < bonusCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    // Unknown bonus ordinals become
                                                    // KingdomBonusType.NONE. Duplicates are kept because
                                                    // this is a list.
                                                    KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.getCachedValues().length ? KingdomBonusType.getCachedValues()[ordinal] : KingdomBonusType.NONE;
                                                    artifact.bonusTypes.add(bonus);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.inventory.artifacts) {
                                                // bonusValues is also row by row: each artifact's
                                                // own count, then its ints. Its count is read
                                                // separately from the bonuses count.
                                                int valueCount = readCount(in);
                                                artifact.bonusOrdinals = new ArrayList<Integer>(valueCount);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = StreamUtils.readInt(in);
                                                    artifact.bonusOrdinals.add(value);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown artifact ordinals collapse onto ArtifactType.NONE.
                                // Values are raw longs.
                                this.inventory.artifactTimes = new EnumMap<ArtifactType, Long>(ArtifactType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<ArtifactType>> keyLists = new ArrayList<List<ArtifactType>>();
                                keyLists.add(new ArrayList<ArtifactType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    ArtifactType key = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<ArtifactType> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.inventory.artifactTimes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // Read as a long, not an int.
                                this.inventory.artifactSlots = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    // progress is rebuilt when present. Each of its fields follows in the fixed
                    // order below and keeps UserExtra's default when absent.
                    this.progress = new UserExtra();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // String keys; a duplicate string overwrites the earlier value.
                                this.progress.counters = new HashMap<String, Integer>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = StreamUtils.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.counters.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // heroStats uses the column layout: count inside the group, then
                                // name, level, experience, health, damage, kills, deaths, stars,
                                // faction, action, speed and slot.
                                this.progress.heroStats = new ArrayList<HeroInfo>(count);
                                for (int i = 0; i < count; i++) {
                                    HeroInfo info = new HeroInfo();
                                    this.progress.heroStats.add(info);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.name = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.experience = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.health = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.damage = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.kills = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.deaths = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.stars = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown faction ordinals become Faction.ORC.
                                                info.faction = ordinal >= 0 && ordinal < Faction.getValues().length ? Faction.getValues()[ordinal] : Faction.ORC;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown action ordinals become KingdomAction.NONE.
                                                info.action = ordinal >= 0 && ordinal < KingdomAction.getKingdomActions().length ? KingdomAction.getKingdomActions()[ordinal] : KingdomAction.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.speed = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.progress.heroStats) {
                                                info.slot = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown action ordinals collapse onto PlayerAction.DEFAULT.
                                // Values are raw longs.
                                this.progress.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<PlayerAction>> keyLists = new ArrayList<List<PlayerAction>>();
                                keyLists.add(new ArrayList<PlayerAction>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    PlayerAction key = ordinal >= 0 && ordinal < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[ordinal] : PlayerAction.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<PlayerAction> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.actionTimes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // Unknown step ordinals become TutorialStep.START.
                                this.progress.tutorialStep = ordinal >= 0 && ordinal < TutorialStep.values().length ? TutorialStep.values()[ordinal] : TutorialStep.START;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.tutorialProgress = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // Same TutorialStep.START fallback, kept separately from
                                // tutorialStep.
                                this.progress.lastTutorialStep = ordinal >= 0 && ordinal < TutorialStep.values().length ? TutorialStep.values()[ordinal] : TutorialStep.START;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.referrerId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.musicEnabled = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastDailyBonus = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.dailyStreak = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.loginCount = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastLogin = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Long keys with int values. A duplicate key keeps the last value.
                                this.progress.giftCounts = new HashMap<Long, Integer>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Long>> keyLists = new ArrayList<List<Long>>();
                                keyLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long key = StreamUtils.readLong(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<Long> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.giftCounts.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.progress.itemCounts = new HashMap<String, Integer>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = StreamUtils.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.itemCounts.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.totalSpent = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.totalEarned = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastPurchase = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Enum keys with record values. Ordinals are read first, outside
                                // the group, then AchievementExtra records column by column inside
                                // it, and pairs are put after endGroup. Unknown keys collapse onto
                                // AchievementType.DEFAULT.
                                this.progress.achievements = new EnumMap<AchievementType, AchievementExtra>(AchievementType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<AchievementType>> keyLists = new ArrayList<List<AchievementType>>();
                                keyLists.add(new ArrayList<AchievementType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    AchievementType key = ordinal >= 0 && ordinal < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ordinal] : AchievementType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<AchievementExtra>> valueLists = new ArrayList<List<AchievementExtra>>();
                                // The group begins after the key ordinals, as for builders and
                                // traps.
                                in.enterNested();
                                valueLists.add(new ArrayList<AchievementExtra>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    AchievementExtra value = new AchievementExtra();
                                    valueLists.get(0).add(value);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (AchievementExtra extra : valueLists.get(0)) {
                                                extra.progress = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (AchievementExtra extra : valueLists.get(0)) {
                                                extra.goal = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (AchievementExtra extra : valueLists.get(0)) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown tier ordinals become Tier.NONE.
                                                extra.tier = ordinal >= 0 && ordinal < Tier.getTiers().length ? Tier.getTiers()[ordinal] : Tier.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                List<AchievementType> keys = keyLists.get(0);
                                List<AchievementExtra> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.achievements.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.attackStreak = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.defenseStreak = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastOpponentId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.soundEnabled = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                // A second UserDisplay, read with the same layout as
                                // player.display and kept separately from it.
                                this.progress.display = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = StreamUtils.readInt(in);
                                            this.progress.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            List<Integer> counts = new ArrayList<Integer>();
                                            this.progress.display.slotMap = new EnumMap<SlotType, String>(SlotType.class);
                                            counts.add(StreamUtils.readInt(in));
                                            List<List<SlotType>> keyLists = new ArrayList<List<SlotType>>();
                                            keyLists.add(new ArrayList<SlotType>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                int ordinal = StreamUtils.readInt(in);
                                                SlotType key = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                keyLists.get(0).add(key);
                                            }
                                            List<List<String>> valueLists = new ArrayList<List<String>>();
                                            valueLists.add(new ArrayList<String>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                String value = StreamUtils.readString(in);
                                                valueLists.get(0).add(value);
                                            }
                                            List<SlotType> keys = keyLists.get(0);
                                            List<String> values = valueLists.get(0);
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                this.progress.display.slotMap.put(keys.get(i), values.get(i));
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = StreamUtils.readInt(in);
                                            this.progress.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                // Scalar lists are a checked count followed by the values, with no
                                // group around them.
                                int count = readCount(in);
                                this.progress.friendIds = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = StreamUtils.readString(in);
                                    this.progress.friendIds.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.progress.blockedIds = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = StreamUtils.readString(in);
                                    this.progress.blockedIds.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.ratedWins = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.ratedLosses = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.bestRating = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.seasonRating = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.seasonEnd = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.notificationsEnabled = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastShieldTime = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.hasRated = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.revengeCount = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.kingdomPoints = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.kingdomChatEnabled = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.referralCode = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.replayCount = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.progress.seenMessages = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = StreamUtils.readString(in);
                                    this.progress.seenMessages.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastMessageId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastEventId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.eventSeen = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.progress.recentOpponents = new ArrayList<Long>(count);
                                for (int i = 0; i < count; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    this.progress.recentOpponents.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastSpin = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastVideoReward = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown event ordinals collapse onto TimedEventType.NONE. Values
                                // are raw longs.
                                this.progress.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<TimedEventType>> keyLists = new ArrayList<List<TimedEventType>>();
                                keyLists.add(new ArrayList<TimedEventType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    TimedEventType key = ordinal >= 0 && ordinal < TimedEventType.getValues().length ? TimedEventType.getValues()[ordinal] : TimedEventType.NONE;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<TimedEventType> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.eventTimes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.eventPoints = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.eventLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.eventClaimed = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown job ordinals collapse onto JobType.NONE. Values are
                                // booleans.
                                this.progress.jobFlags = new EnumMap<JobType, Boolean>(JobType.class);
                                counts.add(StreamUtils.readInt(in));
                                List<List<JobType>> keyLists = new ArrayList<List<JobType>>();
                                keyLists.add(new ArrayList<JobType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    JobType key = ordinal >= 0 && ordinal < JobType.cachedValues().length ? JobType.cachedValues()[ordinal] : JobType.NONE;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Boolean>> valueLists = new ArrayList<List<Boolean>>();
                                valueLists.add(new ArrayList<Boolean>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Boolean value = StreamUtils.readBoolean(in);
                                    valueLists.get(0).add(value);
                                }
                                List<JobType> keys = keyLists.get(0);
                                List<Boolean> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.jobFlags.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.goldSpent = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.gemsSpent = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.elixirSpent = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.resourcesSpent = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.battlesWon = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.battlesLost = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.starsEarned = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.buildingsDestroyed = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.unitsTrained = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // lostUnits uses the same column layout as garrison.
                                this.progress.lostUnits = new ArrayList<UnitSummaryMessage>(count);
                                for (int i = 0; i < count; i++) {
                                    UnitSummaryMessage summary = new UnitSummaryMessage();
                                    this.progress.lostUnits.add(summary);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.progress.lostUnits) {
                                                int ordinal = StreamUtils.readInt(in);
                                                summary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.progress.lostUnits) {
                                                summary.count = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.progress.lostUnits) {
                                                summary.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.spellsCast = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.trapsTriggered = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.obstaclesCleared = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.donationsMade = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastDonation = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.vip = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.vipPoints = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.vipLevel = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lifetimeGold = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lifetimeGems = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.winRatio = StreamUtils.readFloat(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.rank = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.ranked = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.rankPoints = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Integer keys with enum values. Unknown value ordinals become
                                // PopupPanel.UNCHOSEN. Only the values go through the fallback, so
                                // keys are never merged.
                                this.progress.panelsByLevel = new HashMap<Integer, PopupPanel>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = StreamUtils.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<PopupPanel>> valueLists = new ArrayList<List<PopupPanel>>();
                                valueLists.add(new ArrayList<PopupPanel>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    PopupPanel value = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<PopupPanel> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.panelsByLevel.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.promoLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.promoStep = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.promoCount = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // Kept as a raw long like promoEnd, unlike the Date fields around
                                // it.
                                this.progress.promoStart = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.promoEnd = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Same layout and fallback as panelsByLevel.
                                this.progress.panelsByDay = new HashMap<Integer, PopupPanel>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = StreamUtils.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<PopupPanel>> valueLists = new ArrayList<List<PopupPanel>>();
                                valueLists.add(new ArrayList<PopupPanel>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    PopupPanel value = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<PopupPanel> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.panelsByDay.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.progress.claimedRewards = new ArrayList<Long>(count);
                                for (int i = 0; i < count; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    this.progress.claimedRewards.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.dailyQuestCount = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.progress.questProgress = new HashMap<String, Integer>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = StreamUtils.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.questProgress.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.progress.questGoals = new HashMap<String, Integer>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = StreamUtils.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.questGoals.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                // questData is a nested record group with currentQuest, step, a
                                // state map, chapter and state.
                                this.progress.questData = new QuestUserData();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.progress.questData.questId = StreamUtils.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.progress.questData.questPoints = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            List<Integer> counts = new ArrayList<Integer>();
                                            this.progress.questData.progressClaimState = new HashMap<Integer, ClaimState>(0);
                                            counts.add(StreamUtils.readInt(in));
                                            List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                            keyLists.add(new ArrayList<Integer>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                Integer key = StreamUtils.readInt(in);
                                                keyLists.get(0).add(key);
                                            }
                                            List<List<ClaimState>> valueLists = new ArrayList<List<ClaimState>>();
                                            valueLists.add(new ArrayList<ClaimState>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                int ordinal = StreamUtils.readInt(in);
                                                // Unknown state ordinals become ClaimState.LOCKED.
                                                ClaimState value = ordinal >= 0 && ordinal < ClaimState.getClaimStates().length ? ClaimState.getClaimStates()[ordinal] : ClaimState.LOCKED;
                                                valueLists.get(0).add(value);
                                            }
                                            List<Integer> keys = keyLists.get(0);
                                            List<ClaimState> values = valueLists.get(0);
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                this.progress.questData.progressClaimState.put(keys.get(i), values.get(i));
                                            }
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.progress.questData.rankRewardIndex = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = StreamUtils.readInt(in);
                                            // Same ClaimState.LOCKED fallback as the map values.
                                            this.progress.questData.rankClaimState = ordinal >= 0 && ordinal < ClaimState.getClaimStates().length ? ClaimState.getClaimStates()[ordinal] : ClaimState.LOCKED;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                // Raw long, not converted to a Date.
                                this.progress.lastQuestTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.questStreak = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.questMultiplier = StreamUtils.readFloat(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.miniQuestSlots = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.progress.bonusMultipliers = new HashMap<String, Float>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = StreamUtils.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Float>> valueLists = new ArrayList<List<Float>>();
                                valueLists.add(new ArrayList<Float>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Float value = StreamUtils.readFloat(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.bonusMultipliers.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // Mini quests use the column layout. type is a plain int here, not
                                // an enum.
                                this.progress.miniQuests = new ArrayList<MiniQuestData>(count);
                                for (int i = 0; i < count; i++) {
                                    MiniQuestData quest = new MiniQuestData();
                                    this.progress.miniQuests.add(quest);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.progress.miniQuests) {
                                                quest.questId = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.progress.miniQuests) {
                                                quest.startTime = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.progress.miniQuests) {
                                                quest.parameter = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.progress.miniQuests) {
                                                quest.progress = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.progress.miniQuests) {
                                                quest.forceClaimable = StreamUtils.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Int-to-int map. A duplicate key keeps the last value.
                                this.progress.levelRewards = new HashMap<Integer, Integer>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = StreamUtils.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = StreamUtils.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.levelRewards.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.progress.levelRewardTimes = new HashMap<Integer, Long>(0);
                                counts.add(StreamUtils.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = StreamUtils.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = StreamUtils.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.progress.levelRewardTimes.put(keys.get(i), values.get(i));
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.lastSyncTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.progress.clientVersion = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    // Closes the progress group opened at the start of this READ branch.
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    // Replaces the epoch default only when the field is present.
                    this.lastAttack = new Date(StreamUtils.readLong(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.coins = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.gems = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.email = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    in.enterNested();
                    int count = readCount(in);
                    // Rewards use the column layout: count inside the group, then sku, price,
                    // amount, bonus, featured and kind.
                    this.rewards = new ArrayList<StoreItem>(count);
                    for (int i = 0; i < count; i++) {
                        StoreItem item = new StoreItem();
                        this.rewards.add(item);
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.rewards) {
                                    item.type = StreamUtils.readString(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.rewards) {
                                    item.price = StreamUtils.readInt(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.rewards) {
                                    item.originalPrice = StreamUtils.readInt(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.rewards) {
                                    item.salePercent = StreamUtils.readInt(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.rewards) {
                                    item.isNew = StreamUtils.readBoolean(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.rewards) {
                                    int ordinal = StreamUtils.readInt(in);
                                    // Unknown kind ordinals become EventTheme.DEFAULT.
                                    item.newBadgeType = ordinal >= 0 && ordinal < EventTheme.cachedValues().length ? EventTheme.cachedValues()[ordinal] : EventTheme.DEFAULT;
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.exitNested();
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.coins2 = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.level = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    this.multipliers = new HashMap<Long, Float>(0);
                    counts.add(StreamUtils.readInt(in));
                    List<List<Long>> keyLists = new ArrayList<List<Long>>();
                    keyLists.add(new ArrayList<Long>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Long key = StreamUtils.readLong(in);
                        keyLists.get(0).add(key);
                    }
                    List<List<Float>> valueLists = new ArrayList<List<Float>>();
                    valueLists.add(new ArrayList<Float>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Float value = StreamUtils.readFloat(in);
                        valueLists.get(0).add(value);
                    }
                    List<Long> keys = keyLists.get(0);
                    List<Float> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.multipliers.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.coins3 = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.tutorialDone = StreamUtils.readBoolean(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.firstRun = StreamUtils.readBoolean(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    // These four lists each carry their own count, read independently.
                    this.achievements = new TimedEventsData();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.achievements.types = new ArrayList<TimedEventType>(count);
                                for (int i = 0; i < count; i++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    // Unknown event ordinals become TimedEventType.NONE, and the
                                    // entry is still added, so list length matches the count.
                                    TimedEventType type = ordinal >= 0 && ordinal < TimedEventType.getValues().length ? TimedEventType.getValues()[ordinal] : TimedEventType.NONE;
                                    this.achievements.types.add(type);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.achievements.startTimes = new ArrayList<Date>(count);
                                for (int i = 0; i < count; i++) {
                                    // Each element is a long turned into a Date.
                                    Date date = new Date(StreamUtils.readLong(in));
                                    this.achievements.startTimes.add(date);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.achievements.endTimes = new ArrayList<Date>(count);
                                for (int i = 0; i < count; i++) {
                                    Date date = new Date(StreamUtils.readLong(in));
                                    this.achievements.endTimes.add(date);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.achievements.extra = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = StreamUtils.readString(in);
                                    this.achievements.extra.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    this.quests = new UserKingdomUpdate();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.quests.kingdomId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // Same KingdomRole.MEMBER fallback as player.kingdomRole.
                                this.quests.kingdomRole = ordinal >= 0 && ordinal < KingdomRole.getRoles().length ? KingdomRole.getRoles()[ordinal] : KingdomRole.MEMBER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.quests.kingdomName = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                // Same one-field emblem group as player.emblem.
                                this.quests.kingdomFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.quests.kingdomFlag.name = StreamUtils.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                int ordinal = StreamUtils.readInt(in);
                                // This tier uses LeagueTier2 with fallback LeagueTier2.COPPER,
                                // separate from the LeagueTier used for players.
                                this.quests.kingdomLeague = ordinal >= 0 && ordinal < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[ordinal] : LeagueTier2.COPPER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.quests.kingdomDivision = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.quests.currentWar = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.quests.medals = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.quests.kingdomJoinTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    this.boosters = new HashMap<String, Booster>(0);
                    counts.add(StreamUtils.readInt(in));
                    List<List<String>> keyLists = new ArrayList<List<String>>();
                    keyLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String key = StreamUtils.readString(in);
                        keyLists.get(0).add(key);
                    }
                    List<List<Booster>> valueLists = new ArrayList<List<Booster>>();
                    valueLists.add(new ArrayList<Booster>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = StreamUtils.readInt(in);
                        // String keys with enum values. Unknown value ordinals become
                        // Booster.ACTIVE.
                        Booster value = ordinal >= 0 && ordinal < Booster.cachedValues().length ? Booster.cachedValues()[ordinal] : Booster.ACTIVE;
                        valueLists.get(0).add(value);
                    }
                    List<String> keys = keyLists.get(0);
                    List<Booster> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.boosters.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    // settings is a record group with login, accountId, token, deviceId and
                    // platform.
                    this.settings = new PrivateLoginInfo();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.settings.login = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.settings.accountId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.settings.token = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.settings.deviceId = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.settings.platform = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    this.locale = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    // campaign holds one field, a quest list, which opens its own group inside
                    // campaign's group.
                    this.campaign = new KingdomQuests();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ: {
                                in.enterNested();
                                int count = readCount(in);
                                // Quests use the column layout. Their tasks, progress and rewards
                                // are nested lists whose lengths are read per quest inside their
                                // own groups.
                                this.campaign.quests = new ArrayList<KingdomQuest>(count);
                                for (int i = 0; i < count; i++) {
                                    KingdomQuest quest = new KingdomQuest();
                                    this.campaign.quests.add(quest);
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.id = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.start = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.end = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.created = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.title = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.description = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.icon = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                quest.rewardText = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                // Each quest's task count is read inside this group,
                                                // one per quest in quest order. The task columns
                                                // then run over every task of every quest in that
                                                // flattened order.
                                                int taskCount = readCount(in);
                                                quest.tasks = new ArrayList<KingdomQuestTask>(taskCount);
                                                for (int i = 0; i < taskCount; i++) {
                                                    KingdomQuestTask task = new KingdomQuestTask();
                                                    quest.tasks.add(task);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                // Unknown stat ordinals become RankStat.DEFAULT.
                                                                task.questType = ordinal >= 0 && ordinal < RankStat.getRankStats().length ? RankStat.getRankStats()[ordinal] : RankStat.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                task.baseQP = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ: {
                                                        // params uses three passes over every task of every
                                                        // quest: all sizes, then all keys, then all values.
                                                        // Example: quests with tasks of param size 1 and 2
                                                        // read s, s, k, k, k, v, v, v.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                // Every task gets a fresh map even with size 0.
                                                                task.taskData = new HashMap<String, String>(0);
                                                                counts.add(StreamUtils.readInt(in));
                                                            }
                                                        }
                                                        List<List<String>> keyLists = new ArrayList<List<String>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                keyLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    String key = StreamUtils.readString(in);
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<String>> valueLists = new ArrayList<List<String>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                valueLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    String value = StreamUtils.readString(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                List<String> keys = keyLists.get(entryIndex);
                                                                List<String> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    task.taskData.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                task.taskCountForQP = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                int typeCount = readCount(in);
                                                // Reward types are row by row: each quest's count
                                                // followed by its ordinals. Unknown ordinals become
                                                // RewardType.NONE.
                                                quest.rewardTypes = new ArrayList<RewardType>(typeCount);
                                                for (int i = 0; i < typeCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    RewardType type = ordinal >= 0 && ordinal < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[ordinal] : RewardType.NONE;
                                                    quest.rewardTypes.add(type);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                // Each quest's progress-entry count is read inside
                                                // this group in quest order. The entry columns are
                                                // then flattened across all quests.
                                                int progressCount = readCount(in);
                                                quest.progress = new ArrayList<ProgressData>(progressCount);
                                                for (int i = 0; i < progressCount; i++) {
                                                    ProgressData entry = new ProgressData();
                                                    quest.progress.add(entry);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                entry.requiredQP = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ: {
                                                        // amounts is a per-entry EnumMap read in three
                                                        // passes over every entry of every quest. Unknown
                                                        // keys collapse onto RewardType.NONE within each
                                                        // entry.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                entry.rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
                                                                counts.add(StreamUtils.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = StreamUtils.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                valueLists.add(new ArrayList<Integer>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    Integer value = StreamUtils.readInt(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                List<RewardType> keys = keyLists.get(entryIndex);
                                                                List<Integer> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    entry.rewardAmounts.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                entry.isMajor = StreamUtils.readBoolean(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ: {
                                                        // labels follows the same three-pass layout as
                                                        // amounts, with string values.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                entry.rewardData = new EnumMap<RewardType, String>(RewardType.class);
                                                                counts.add(StreamUtils.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = StreamUtils.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<String>> valueLists = new ArrayList<List<String>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                valueLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    String value = StreamUtils.readString(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (ProgressData entry : quest.progress) {
                                                                List<RewardType> keys = keyLists.get(entryIndex);
                                                                List<String> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    entry.rewardData.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (KingdomQuest quest : this.campaign.quests) {
                                                // Each quest's reward count is read inside this
                                                // group in quest order. The reward columns are then
                                                // flattened across all quests.
                                                int rewardCount = readCount(in);
                                                quest.rewards = new ArrayList<QuestReward>(rewardCount);
                                                for (int i = 0; i < rewardCount; i++) {
                                                    QuestReward reward = new QuestReward();
                                                    quest.rewards.add(reward);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                reward.tier = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ: {
                                                        // Three passes over every reward of every quest, as
                                                        // for progress amounts.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                reward.amounts = new EnumMap<RewardType, Integer>(RewardType.class);
                                                                counts.add(StreamUtils.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = StreamUtils.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                valueLists.add(new ArrayList<Integer>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    Integer value = StreamUtils.readInt(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                List<RewardType> keys = keyLists.get(entryIndex);
                                                                List<Integer> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    reward.amounts.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ: {
                                                        // Three passes, with string values.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                reward.labels = new EnumMap<RewardType, String>(RewardType.class);
                                                                counts.add(StreamUtils.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = StreamUtils.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.getRewardTypes().length ? RewardType.getRewardTypes()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<String>> valueLists = new ArrayList<List<String>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                valueLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    String value = StreamUtils.readString(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.campaign.quests) {
                                                            for (QuestReward reward : quest.rewards) {
                                                                List<RewardType> keys = keyLists.get(entryIndex);
                                                                List<String> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    reward.labels.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the quest list group. The campaign group closes after it.
                                in.exitNested();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    // Unknown constants collapse onto GameConstant.BAD_CONSTANT, and the last
                    // value read for them wins.
                    this.labels = new EnumMap<GameConstant, String>(GameConstant.class);
                    counts.add(StreamUtils.readInt(in));
                    List<List<GameConstant>> keyLists = new ArrayList<List<GameConstant>>();
                    keyLists.add(new ArrayList<GameConstant>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = StreamUtils.readInt(in);
                        GameConstant key = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                        keyLists.get(0).add(key);
                    }
                    List<List<String>> valueLists = new ArrayList<List<String>>();
                    valueLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String value = StreamUtils.readString(in);
                        valueLists.get(0).add(value);
                    }
                    List<GameConstant> keys = keyLists.get(0);
                    List<String> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.labels.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    this.constantsInt = new EnumMap<GameConstant, Integer>(GameConstant.class);
                    counts.add(StreamUtils.readInt(in));
                    List<List<GameConstant>> keyLists = new ArrayList<List<GameConstant>>();
                    keyLists.add(new ArrayList<GameConstant>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = StreamUtils.readInt(in);
                        GameConstant key = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                        keyLists.get(0).add(key);
                    }
                    List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                    valueLists.add(new ArrayList<Integer>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Integer value = StreamUtils.readInt(in);
                        valueLists.get(0).add(value);
                    }
                    List<GameConstant> keys = keyLists.get(0);
                    List<Integer> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.constantsInt.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    // Float values. Unknown keys collapse onto BAD_CONSTANT as in labels.
                    this.ratios = new EnumMap<GameConstant, Float>(GameConstant.class);
                    counts.add(StreamUtils.readInt(in));
                    List<List<GameConstant>> keyLists = new ArrayList<List<GameConstant>>();
                    keyLists.add(new ArrayList<GameConstant>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = StreamUtils.readInt(in);
                        GameConstant key = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                        keyLists.get(0).add(key);
                    }
                    List<List<Float>> valueLists = new ArrayList<List<Float>>();
                    valueLists.add(new ArrayList<Float>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Float value = StreamUtils.readFloat(in);
                        valueLists.get(0).add(value);
                    }
                    List<GameConstant> keys = keyLists.get(0);
                    List<Float> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.ratios.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    // A duplicate string key keeps its last value.
                    this.flags = new HashMap<String, String>(0);
                    counts.add(StreamUtils.readInt(in));
                    List<List<String>> keyLists = new ArrayList<List<String>>();
                    keyLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String key = StreamUtils.readString(in);
                        keyLists.get(0).add(key);
                    }
                    List<List<String>> valueLists = new ArrayList<List<String>>();
                    valueLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String value = StreamUtils.readString(in);
                        valueLists.get(0).add(value);
                    }
                    List<String> keys = keyLists.get(0);
                    List<String> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.flags.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    // Read as an int after all map fields. It is not compared to anything during
                    // decoding.
                    this.version = StreamUtils.readInt(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    // This is the last field. Its switch has no RETURN case, so a RETURN marker
                    // falls to default, which does the same thing here because nothing follows.
                    this.revision = StreamUtils.readInt(in);
                    break;
                default:
                    break;
            }
        }
    }
}

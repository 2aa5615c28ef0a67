package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamHelper;
import com.prirevik.grunt.core.io.FieldWriter;
import com.prirevik.grunt.core.io.GruntReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message whose public fields all have non-null initializers. Any field the stream omits therefore
 * still holds a usable value. Decoding replaces sub-objects and collections with fresh instances
 * instead of filling the initial ones.
 */
public class BootData extends GruntMessage {

    public Long userId = 0L;
    public Long serverTime = 0L;
    public UserData userData = new UserData();
    public WorldData worldData = new WorldData();
    public UserExtra userExtra = new UserExtra();
    /**
     * Defaults to the epoch, Date(0), rather than null, so callers can compare it without a null
     * check.
     */
    public Date lastAttack = new Date(0L);
    public Long tournamentResetTime = 0L;
    public Long topDiamondKingdomDivision = 0L;
    public String email = "";
    /**
     * Starts as an empty list with capacity 0. Decoding replaces it with a new list sized from the
     * stream's count.
     */
    public List<StoreItem> storeItems = new ArrayList<StoreItem>(0);
    public Long nextKingdomWarMatchTime = 0L;
    public Long needToGoOfflineTime = 0L;
    /**
     * Keys are longs and values floats. Decoding builds a new HashMap, so this initial instance is
     * dropped whenever the field is read.
     */
    public Map<Long, Float> damagedBuildings = new HashMap<Long, Float>(0);
    public Long eventId = 0L;
    public Boolean justUnlockedBooster = false;
    public Boolean updateAvailable = false;
    public TimedEventsData timedEvents = new TimedEventsData();
    public UserKingdomUpdate userKingdomUpdate = new UserKingdomUpdate();
    public Map<String, Booster> boosters = new HashMap<String, Booster>(0);
    public PrivateLoginInfo privateUserInfo = new PrivateLoginInfo();
    public String loginEvent = "";
    public KingdomQuests kingdomQuests = new KingdomQuests();
    /**
     * EnumMap needs the enum class token and rejects null keys. Decoded keys are never null
     * because unknown ordinals map to GameConstant.BAD_CONSTANT.
     */
    public Map<GameConstant, String> constantsString = new EnumMap<GameConstant, String>(GameConstant.class);
    /**
     * Same key type and wire layout as labels; only the value reader differs (readInt).
     */
    public Map<GameConstant, Integer> constantsInt = new EnumMap<GameConstant, Integer>(GameConstant.class);
    /**
     * Same key type and wire layout as labels, with values read by readFloat.
     */
    public Map<GameConstant, Float> constantsFloat = new EnumMap<GameConstant, Float>(GameConstant.class);
    /**
     * String-to-string map with the same count, keys, values layout as the other maps.
     */
    public Map<String, String> statData = new HashMap<String, String>(0);
    public Integer gloryLeaguePosition = 0;
    public Integer gloryLeagueNumPlayers = 0;
    /**
     * The server's status of each game world by world id; WorldRegistry lays these over its own
     * defaults at login.
     */
    public Map<String, WorldStatus> statuses = new HashMap<String, WorldStatus>(0);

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
            applyVersion(GruntVersion.V1);
        } else {
            // The first byte selects the encoding: '*' (then three zero bytes) or '+'.
            int peek = in.read();
            // On the '*' path the three following bytes must all be zero before V1 is applied and
            // readFrom runs.
            if (peek == '*') {
                if (in.read() == 0x00 && in.read() == 0x00 && in.read() == 0x00) {
                    applyVersion(GruntVersion.V1);
                    // The second argument is passed as true. readFrom sees the stream positioned
                    // after all four marker bytes, and readFields is not used on this path.
                    this.readFrom(in, true);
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
        int count = GruntReader.readInt(in);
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
            switch (nextFieldAction(16, in)) {
                case READ:
                    // Top-level scalars are assigned directly. Reading nothing leaves the boxed
                    // initializer value, 0L here.
                    this.userId = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.serverTime = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    // Sub-records sit inside a group. Each beginGroup here is matched by one
                    // endGroup at the end of the same READ branch, and new fields must go between
                    // them to stay in this record.
                    in.beginGroup();
                    // player is replaced with a fresh UserData only when its marker says READ;
                    // otherwise the initializer's instance stays. Fields the stream omits keep
                    // UserData's own defaults, not values from any earlier instance.
                    this.userData = new UserData();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.level = GruntReader.readInt(in);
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.experience = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.diamonds = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.gold = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.defenseWins = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // Timestamps arrive as a long given to new Date(long), which
                                // treats it as milliseconds since the epoch. A value of 0 gives
                                // the epoch itself.
                                this.userData.lastLoginTime = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.avatarIndex = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.name = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.kingdomId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                // Enums travel as ordinals. Any value outside 0 to length-1,
                                // negatives included, becomes KingdomRole.MEMBER instead of
                                // failing. Reordering or removing KingdomRole constants therefore
                                // changes what stored ordinals mean.
                                int ordinal = GruntReader.readInt(in);
                                this.userData.kingdomRole = ordinal >= 0 && ordinal < KingdomRole.cachedValues().length ? KingdomRole.cachedValues()[ordinal] : KingdomRole.MEMBER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.kingdomName = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.playerId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.portrait = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // The emblem is a one-field record in its own group, nested inside
                                // the player group.
                                in.beginGroup();
                                this.userData.emblem = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            this.userData.emblem.name = GruntReader.readString(in);
                                            break;
                                        case RETURN:
                                            // Returning here leaves both the emblem group and the
                                            // player group open and ends the whole read.
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // Booleans are read with readBoolean. Absent, the field keeps
                                // UserData's default.
                                this.userData.online = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.donated = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.received = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.shielded = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                in.beginGroup();
                                // display is a nested record with three fields: gender, a slot map
                                // and a league tier.
                                this.userData.display = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = GruntReader.readInt(in);
                                            // Out-of-range gender ordinals become Gender.DEFAULT.
                                            this.userData.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            // Map layout: a count, then all keys, then all values.
                                            // The i-th key pairs with the i-th value. Example: a
                                            // count of 2 reads key0, key1, value0, value1. Map
                                            // counts are read with readInt rather than readCount,
                                            // so a negative count runs no loop and leaves the map
                                            // empty.
                                            List<Integer> counts = new ArrayList<Integer>();
                                            this.userData.display.slotMap = new EnumMap<SlotType, String>(SlotType.class);
                                            counts.add(GruntReader.readInt(in));
                                            // keyLists and valueLists hold a single list here. The
                                            // same shape is used with one list per element where
                                            // every element owns a map, as for unitCounts.
                                            List<List<SlotType>> keyLists = new ArrayList<List<SlotType>>();
                                            keyLists.add(new ArrayList<SlotType>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown slot ordinals map to SlotType.NONE. In an
                                                // EnumMap several unknown keys collapse onto NONE,
                                                // and the last value read for them wins.
                                                SlotType key = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                keyLists.get(0).add(key);
                                            }
                                            List<List<String>> valueLists = new ArrayList<List<String>>();
                                            valueLists.add(new ArrayList<String>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                String value = GruntReader.readString(in);
                                                valueLists.get(0).add(value);
                                            }
                                            List<SlotType> keys = keyLists.get(0);
                                            List<String> values = valueLists.get(0);
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                // put overwrites on duplicate keys, so the last pair
                                                // with a given key wins.
                                                this.userData.display.slotMap.put(keys.get(i), values.get(i));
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
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = GruntReader.readInt(in);
                                            // Out-of-range tier ordinals become LeagueTier.COPPER.
                                            this.userData.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.totalPlayTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.rankUpdateTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.glory = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.heroLevel = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.shieldEndTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userData.leagueLevel = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // The same LeagueTier fallback as display.leagueTier, read as a
                                // separate field of the player record.
                                this.userData.leagueTier = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    // Closes the player group opened at the start of this READ branch.
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    in.beginGroup();
                    // inventory is rebuilt from scratch when present. Every list and map inside it
                    // is assigned only if its own marker says READ, so absent ones keep
                    // WorldData's defaults.
                    this.worldData = new WorldData();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.worldId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.ownerId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                // Lists of records are stored column by column. First comes the
                                // count, read inside the list's group. Then each field is one
                                // marker followed by that field's value for every element, in list
                                // order. All count elements are created up front so each column
                                // can fill them, and an element whose column is absent keeps its
                                // defaults. Example: two buildings read id0, id1, then the
                                // position group, then type0, type1, and so on.
                                int count = readCount(in);
                                // The list is pre-sized to the checked count.
                                this.worldData.buildings = new ArrayList<BattleHero>(count);
                                for (int i = 0; i < count; i++) {
                                    BattleHero building = new BattleHero();
                                    this.worldData.buildings.add(building);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.id = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            // Positions are created for every building before the
                                            // x and y columns, so position is non-null even if
                                            // either column is missing.
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.position = new Position();
                                            }
                                            // Inside the position group the x values of all
                                            // buildings come first, then all y values.
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.worldData.buildings) {
                                                            building.position.x = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.worldData.buildings) {
                                                            building.position.y = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown building ordinals become
                                                // BuildingType.DEFAULT.
                                                building.type = ordinal >= 0 && ordinal < BuildingType.cachedValues().length ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                // Every Date column is read as one long per
                                                // building, in list order.
                                                building.startTime = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.endTime = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.lastCollect = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.upgradeEnd = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.storedAmount = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.trainingEnd = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            int queueTotal = 0;
                                            for (BattleHero building : this.worldData.buildings) {
                                                // Each building's queue length is read inside this
                                                // group, one per building in building order, before
                                                // any queue column. The type, count and level
                                                // columns then run over every queue entry of every
                                                // building, flattened in that order. Example: queues
                                                // of 2 and 1 read len 2, len 1, then three types,
                                                // three counts and three levels.
                                                int queueCount = readCount(in);
                                                queueTotal += queueCount;
                                                if (queueTotal > in.available()) {
                                                    throw new IOException("Invalid element count " + queueTotal);
                                                }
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.worldData.buildings) {
                                                            for (UnitSummaryMessage summary : building.trainingQueue) {
                                                                int ordinal = GruntReader.readInt(in);
                                                                // Unknown unit ordinals become UnitType.DEFAULT.
                                                                summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.worldData.buildings) {
                                                            for (UnitSummaryMessage summary : building.trainingQueue) {
                                                                summary.count = GruntReader.readInt(in);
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero building : this.worldData.buildings) {
                                                            for (UnitSummaryMessage summary : building.trainingQueue) {
                                                                summary.level = GruntReader.readInt(in);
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
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.capacity = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.rotation = (float) GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.boostEnd = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.active = GruntReader.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.researchEnd = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.label = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero building : this.worldData.buildings) {
                                                building.health = (long) GruntReader.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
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
                                            for (BattleHero building : this.worldData.buildings) {
                                                // Every building gets a fresh EnumMap even if its
                                                // size is 0, so unitCounts is never left null once
                                                // this field is read.
                                                building.unitCounts = new EnumMap<UnitType, Integer>(UnitType.class);
                                                counts.add(GruntReader.readInt(in));
                                            }
                                            List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                            int keyIndex = 0;
                                            for (BattleHero building : this.worldData.buildings) {
                                                keyLists.add(new ArrayList<UnitType>());
                                                // counts.get(keyIndex) must be the size read for the
                                                // same building in the first pass.
                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                    int ordinal = GruntReader.readInt(in);
                                                    UnitType key = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    keyLists.get(keyIndex).add(key);
                                                }
                                                keyIndex++;
                                            }
                                            List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                            int valueIndex = 0;
                                            for (BattleHero building : this.worldData.buildings) {
                                                valueLists.add(new ArrayList<Integer>());
                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                    Integer value = GruntReader.readInt(in);
                                                    valueLists.get(valueIndex).add(value);
                                                }
                                                valueIndex++;
                                            }
                                            // The pairing pass uses the same index for keys,
                                            // values and counts. A duplicate or collapsed key in
                                            // one building's map keeps its last value.
                                            int entryIndex = 0;
                                            for (BattleHero building : this.worldData.buildings) {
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
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // Same column layout as buildings: count inside the group, then
                                // one column per field.
                                this.worldData.units = new ArrayList<UnitDataMessage>(count);
                                for (int i = 0; i < count; i++) {
                                    UnitDataMessage unit = new UnitDataMessage();
                                    this.worldData.units.add(unit);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.worldData.units) {
                                                unit.unitId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            for (UnitDataMessage unit : this.worldData.units) {
                                                // Unit positions are created up front for the same
                                                // reason as building positions.
                                                unit.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage unit : this.worldData.units) {
                                                            unit.position.x = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage unit : this.worldData.units) {
                                                            unit.position.y = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.worldData.units) {
                                                int ordinal = GruntReader.readInt(in);
                                                unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.worldData.units) {
                                                unit.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.worldData.units) {
                                                // Raw long ids are copied as-is. Nothing checks them
                                                // against the building list.
                                                unit.buildingId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage unit : this.worldData.units) {
                                                unit.isSuperDonatedTroop = GruntReader.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // Single Date field; 0 gives the epoch.
                                this.worldData.startTime = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // Unknown ordinals become UnitType.DEFAULT.
                                this.worldData.selectedUnit = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.wallCount = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Enum-keyed map: count, all key ordinals, then all values.
                                // Unknown keys collapse onto UnitType.DEFAULT, and the last value
                                // read for them wins.
                                this.worldData.unitLimits = new EnumMap<UnitType, Integer>(UnitType.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                keyLists.add(new ArrayList<UnitType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    UnitType key = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<UnitType> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.worldData.unitLimits.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // Obstacles use the column layout: count inside the group, then
                                // id, a position group, type, removeEnd, reward and scale.
                                this.worldData.obstacles = new ArrayList<ObstacleData>(count);
                                for (int i = 0; i < count; i++) {
                                    ObstacleData obstacle = new ObstacleData();
                                    this.worldData.obstacles.add(obstacle);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.worldData.obstacles) {
                                                obstacle.obstacleId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            for (ObstacleData obstacle : this.worldData.obstacles) {
                                                // Positions are created for every obstacle before x
                                                // and y are read.
                                                obstacle.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (ObstacleData obstacle : this.worldData.obstacles) {
                                                            obstacle.position.x = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (ObstacleData obstacle : this.worldData.obstacles) {
                                                            obstacle.position.y = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.worldData.obstacles) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown obstacle ordinals become
                                                // ObstacleType.BUSH.
                                                obstacle.type = ordinal >= 0 && ordinal < ObstacleType.cachedValues().length ? ObstacleType.cachedValues()[ordinal] : ObstacleType.BUSH;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.worldData.obstacles) {
                                                obstacle.clearEndTime = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.worldData.obstacles) {
                                                obstacle.timerTotalTime = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData obstacle : this.worldData.obstacles) {
                                                obstacle.startingYaw = GruntReader.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.lastObstacleSpawn = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.lastCollection = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.nextObjectId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // This map has record values. The keys are read first as plain
                                // longs. Then a group holds the value records column by column,
                                // and pairs are put only after that group's endGroup. A RETURN
                                // inside the value group leaves the method before any put, so
                                // builders stays as the empty map created here.
                                this.worldData.builders = new HashMap<Long, KingdomBuilder>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Long>> keyLists = new ArrayList<List<Long>>();
                                keyLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long key = GruntReader.readLong(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<KingdomBuilder>> valueLists = new ArrayList<List<KingdomBuilder>>();
                                // The group opens only after the keys, so the keys lie outside it
                                // and only the value columns are inside.
                                in.beginGroup();
                                valueLists.add(new ArrayList<KingdomBuilder>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    // One default KingdomBuilder per key is created before the
                                    // columns, so value i always exists to pair with key i.
                                    KingdomBuilder value = new KingdomBuilder();
                                    valueLists.get(0).add(value);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.builderOwnerId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.builderOwnerName = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.buildingId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.isSuper = GruntReader.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder builder : valueLists.get(0)) {
                                                builder.artifactBonus = GruntReader.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                List<Long> keys = keyLists.get(0);
                                List<KingdomBuilder> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    // Duplicate keys overwrite, keeping the builder of the last
                                    // matching index.
                                    this.worldData.builders.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.shieldEnd = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Same shape as builders: long keys outside the group, TrapData
                                // records column by column inside it, pairing after endGroup.
                                this.worldData.traps = new HashMap<Long, TrapData>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Long>> keyLists = new ArrayList<List<Long>>();
                                keyLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long key = GruntReader.readLong(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<TrapData>> valueLists = new ArrayList<List<TrapData>>();
                                // The group begins after all keys are read, as for builders.
                                in.beginGroup();
                                valueLists.add(new ArrayList<TrapData>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    TrapData value = new TrapData();
                                    valueLists.get(0).add(value);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.iD = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            for (TrapData trap : valueLists.get(0)) {
                                                // Each trap's position is created before its x and y
                                                // columns.
                                                trap.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (TrapData trap : valueLists.get(0)) {
                                                            trap.position.x = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (TrapData trap : valueLists.get(0)) {
                                                            trap.position.y = GruntReader.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown trap ordinals become TrapType.DEFAULT.
                                                trap.type = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.wallID = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData trap : valueLists.get(0)) {
                                                trap.ammo = GruntReader.readInt(in);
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
                                in.endGroup();
                                List<Long> keys = keyLists.get(0);
                                List<TrapData> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.worldData.traps.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // Same TrapType.DEFAULT fallback as the trap list.
                                this.worldData.selectedTrap = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Enum-keyed map. Unknown keys collapse onto TrapType.DEFAULT, and
                                // the last value wins.
                                this.worldData.trapLimits = new EnumMap<TrapType, Integer>(TrapType.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<TrapType>> keyLists = new ArrayList<List<TrapType>>();
                                keyLists.add(new ArrayList<TrapType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    TrapType key = ordinal >= 0 && ordinal < TrapType.cachedValues().length ? TrapType.cachedValues()[ordinal] : TrapType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<TrapType> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.worldData.trapLimits.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // The garrison list uses the column layout: count inside the
                                // group, then type, count and level columns.
                                this.worldData.garrison = new ArrayList<UnitSummaryMessage>(count);
                                for (int i = 0; i < count; i++) {
                                    UnitSummaryMessage summary = new UnitSummaryMessage();
                                    this.worldData.garrison.add(summary);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.worldData.garrison) {
                                                int ordinal = GruntReader.readInt(in);
                                                summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.worldData.garrison) {
                                                summary.count = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.worldData.garrison) {
                                                summary.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.storedGold = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.layoutVersion = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.storedElixir = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown panel ordinals become PopupPanel.UNCHOSEN and collapse
                                // into one key. Values are raw longs, not Dates.
                                this.worldData.panelTimes = new EnumMap<PopupPanel, Long>(PopupPanel.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<PopupPanel>> keyLists = new ArrayList<List<PopupPanel>>();
                                keyLists.add(new ArrayList<PopupPanel>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    PopupPanel key = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = GruntReader.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<PopupPanel> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.worldData.panelTimes.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // Heroes use the column layout. Their unit field is a record group
                                // nested inside this list group.
                                this.worldData.heroes = new ArrayList<HeroData>(count);
                                for (int i = 0; i < count; i++) {
                                    HeroData hero = new HeroData();
                                    this.worldData.heroes.add(hero);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.worldData.heroes) {
                                                hero.heroId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            // Each hero's unit is read column by column across all
                                            // heroes. The unit's position is a further group
                                            // inside it, so three groups are open while x and y
                                            // are read.
                                            in.beginGroup();
                                            for (HeroData hero : this.worldData.heroes) {
                                                // A UnitDataMessage is created for every hero before any
                                                // unit column, so later columns never meet a null
                                                // unit.
                                                hero.unitSubData = new UnitDataMessage();
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.worldData.heroes) {
                                                            hero.unitSubData.unitId = GruntReader.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        in.beginGroup();
                                                        for (HeroData hero : this.worldData.heroes) {
                                                            // Positions are created for every hero unit before
                                                            // the x and y columns.
                                                            hero.unitSubData.position = new Position();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextFieldAction(16, in)) {
                                                                case READ:
                                                                    for (HeroData hero : this.worldData.heroes) {
                                                                        hero.unitSubData.position.x = GruntReader.readFloat(in);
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
                                                            switch (nextFieldAction(16, in)) {
                                                                case READ:
                                                                    for (HeroData hero : this.worldData.heroes) {
                                                                        hero.unitSubData.position.y = GruntReader.readFloat(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        in.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.worldData.heroes) {
                                                            int ordinal = GruntReader.readInt(in);
                                                            hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.worldData.heroes) {
                                                            hero.unitSubData.level = GruntReader.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.worldData.heroes) {
                                                            hero.unitSubData.buildingId = GruntReader.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData hero : this.worldData.heroes) {
                                                            hero.unitSubData.isSuperDonatedTroop = GruntReader.readBoolean(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.worldData.heroes) {
                                                hero.sleepEndTime = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.worldData.heroes) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown defender ordinals become
                                                // HeroDefender.NONE.
                                                hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.cachedValues().length ? HeroDefender.cachedValues()[ordinal] : HeroDefender.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData hero : this.worldData.heroes) {
                                                hero.allyLevel = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.worldData.activeHeroId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown unit ordinals collapse onto UnitType.DEFAULT. Values are
                                // raw longs.
                                this.worldData.unitTimers = new EnumMap<UnitType, Long>(UnitType.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<UnitType>> keyLists = new ArrayList<List<UnitType>>();
                                keyLists.add(new ArrayList<UnitType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    UnitType key = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = GruntReader.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<UnitType> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.worldData.unitTimers.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // Artifacts use the column layout for id, type, rarity and level.
                                // The two bonus fields below are stored row by row.
                                this.worldData.artifacts = new ArrayList<ArtifactData>(count);
                                for (int i = 0; i < count; i++) {
                                    ArtifactData artifact = new ArtifactData();
                                    this.worldData.artifacts.add(artifact);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.worldData.artifacts) {
                                                artifact.artifactId = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.worldData.artifacts) {
                                                int ordinal = GruntReader.readInt(in);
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
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.worldData.artifacts) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown rarity ordinals become Rarity.NONE.
                                                artifact.quality = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal] : Rarity.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.worldData.artifacts) {
                                                artifact.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.worldData.artifacts) {
                                                // Unlike the column layout around it, bonus lists
                                                // are stored row by row: each artifact's count is
                                                // followed directly by that artifact's ordinals.
                                                // Example: artifacts with 2 and 0 bonuses read 2, b,
                                                // b, 0. Each count goes through readCount, so it is
                                                // bounded by the bytes left at that point.
                                                int bonusCount = readCount(in);
                                                artifact.bonusTypes = new ArrayList<KingdomBonusType>(bonusCount);
                                                for (int i = 0; i < bonusCount; i++) {
                                                    int ordinal = GruntReader.readInt(in);
                                                    // Unknown bonus ordinals become
                                                    // KingdomBonusType.NONE. Duplicates are kept because
                                                    // this is a list.
                                                    KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.cachedValues().length ? KingdomBonusType.cachedValues()[ordinal] : KingdomBonusType.NONE;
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
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData artifact : this.worldData.artifacts) {
                                                // bonusValues is also row by row: each artifact's
                                                // own count, then its ints. Its count is read
                                                // separately from the bonuses count.
                                                int valueCount = readCount(in);
                                                artifact.bonusOrdinals = new ArrayList<Integer>(valueCount);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = GruntReader.readInt(in);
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
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown artifact ordinals collapse onto ArtifactType.NONE.
                                // Values are raw longs.
                                this.worldData.artifactTimers = new EnumMap<ArtifactType, Long>(ArtifactType.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<ArtifactType>> keyLists = new ArrayList<List<ArtifactType>>();
                                keyLists.add(new ArrayList<ArtifactType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    ArtifactType key = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = GruntReader.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<ArtifactType> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.worldData.artifactTimers.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // Read as a long, not an int.
                                this.worldData.artifactSlots = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    in.beginGroup();
                    // progress is rebuilt when present. Each of its fields follows in the fixed
                    // order below and keeps UserExtra's default when absent.
                    this.userExtra = new UserExtra();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // String keys; a duplicate string overwrites the earlier value.
                                this.userExtra.counters = new HashMap<String, Integer>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = GruntReader.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.counters.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // heroStats uses the column layout: count inside the group, then
                                // name, level, experience, health, damage, kills, deaths, stars,
                                // faction, action, speed and slot.
                                this.userExtra.heroStats = new ArrayList<HeroInfo>(count);
                                for (int i = 0; i < count; i++) {
                                    HeroInfo info = new HeroInfo();
                                    this.userExtra.heroStats.add(info);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.name = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.experience = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.health = GruntReader.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.damage = GruntReader.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.kills = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.deaths = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.stars = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown faction ordinals become Faction.ORC.
                                                info.faction = ordinal >= 0 && ordinal < Faction.cachedValues().length ? Faction.cachedValues()[ordinal] : Faction.ORC;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown action ordinals become KingdomAction.NONE.
                                                info.action = ordinal >= 0 && ordinal < KingdomAction.cachedValues().length ? KingdomAction.cachedValues()[ordinal] : KingdomAction.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.speed = GruntReader.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (HeroInfo info : this.userExtra.heroStats) {
                                                info.slot = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown action ordinals collapse onto PlayerAction.DEFAULT.
                                // Values are raw longs.
                                this.userExtra.actionTimes = new EnumMap<PlayerAction, Long>(PlayerAction.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<PlayerAction>> keyLists = new ArrayList<List<PlayerAction>>();
                                keyLists.add(new ArrayList<PlayerAction>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    PlayerAction key = ordinal >= 0 && ordinal < PlayerAction.cachedValues().length ? PlayerAction.cachedValues()[ordinal] : PlayerAction.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = GruntReader.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<PlayerAction> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.actionTimes.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // Unknown step ordinals become TutorialStep.START.
                                this.userExtra.tutorialStep = ordinal >= 0 && ordinal < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[ordinal] : TutorialStep.START;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.tutorialProgress = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // Same TutorialStep.START fallback, kept separately from
                                // tutorialStep.
                                this.userExtra.lastTutorialStep = ordinal >= 0 && ordinal < TutorialStep.cachedValues().length ? TutorialStep.cachedValues()[ordinal] : TutorialStep.START;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.referrerId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.tutorialDone = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastDailyBonus = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.dailyStreak = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.loginCount = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastLogin = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Long keys with int values. A duplicate key keeps the last value.
                                this.userExtra.giftCounts = new HashMap<Long, Integer>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Long>> keyLists = new ArrayList<List<Long>>();
                                keyLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long key = GruntReader.readLong(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<Long> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.giftCounts.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.userExtra.itemCounts = new HashMap<String, Integer>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = GruntReader.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.itemCounts.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.totalSpent = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.totalEarned = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastPurchase = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Enum keys with record values. Ordinals are read first, outside
                                // the group, then AchievementExtra records column by column inside
                                // it, and pairs are put after endGroup. Unknown keys collapse onto
                                // AchievementType.DEFAULT.
                                this.userExtra.achievements = new EnumMap<AchievementType, AchievementExtra>(AchievementType.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<AchievementType>> keyLists = new ArrayList<List<AchievementType>>();
                                keyLists.add(new ArrayList<AchievementType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    AchievementType key = ordinal >= 0 && ordinal < AchievementType.cachedValues().length ? AchievementType.cachedValues()[ordinal] : AchievementType.DEFAULT;
                                    keyLists.get(0).add(key);
                                }
                                List<List<AchievementExtra>> valueLists = new ArrayList<List<AchievementExtra>>();
                                // The group begins after the key ordinals, as for builders and
                                // traps.
                                in.beginGroup();
                                valueLists.add(new ArrayList<AchievementExtra>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    AchievementExtra value = new AchievementExtra();
                                    valueLists.get(0).add(value);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (AchievementExtra extra : valueLists.get(0)) {
                                                extra.progress = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (AchievementExtra extra : valueLists.get(0)) {
                                                extra.goal = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (AchievementExtra extra : valueLists.get(0)) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown tier ordinals become Tier.NONE.
                                                extra.tier = ordinal >= 0 && ordinal < Tier.cachedValues().length ? Tier.cachedValues()[ordinal] : Tier.NONE;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                List<AchievementType> keys = keyLists.get(0);
                                List<AchievementExtra> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.achievements.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.attackStreak = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.defenseStreak = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.updateTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.soundEnabled = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                in.beginGroup();
                                // A second UserDisplay, read with the same layout as
                                // player.display and kept separately from it.
                                this.userExtra.display = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = GruntReader.readInt(in);
                                            this.userExtra.display.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            List<Integer> counts = new ArrayList<Integer>();
                                            this.userExtra.display.slotMap = new EnumMap<SlotType, String>(SlotType.class);
                                            counts.add(GruntReader.readInt(in));
                                            List<List<SlotType>> keyLists = new ArrayList<List<SlotType>>();
                                            keyLists.add(new ArrayList<SlotType>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                int ordinal = GruntReader.readInt(in);
                                                SlotType key = ordinal >= 0 && ordinal < SlotType.cachedValues().length ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                keyLists.get(0).add(key);
                                            }
                                            List<List<String>> valueLists = new ArrayList<List<String>>();
                                            valueLists.add(new ArrayList<String>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                String value = GruntReader.readString(in);
                                                valueLists.get(0).add(value);
                                            }
                                            List<SlotType> keys = keyLists.get(0);
                                            List<String> values = valueLists.get(0);
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                this.userExtra.display.slotMap.put(keys.get(i), values.get(i));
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
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = GruntReader.readInt(in);
                                            this.userExtra.display.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                // Scalar lists are a checked count followed by the values, with no
                                // group around them.
                                int count = readCount(in);
                                this.userExtra.friendIds = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = GruntReader.readString(in);
                                    this.userExtra.friendIds.add(value);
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.userExtra.blockedIds = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = GruntReader.readString(in);
                                    this.userExtra.blockedIds.add(value);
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.ratedWins = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.ratedLosses = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.bestRating = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.seasonRating = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.seasonEnd = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.notificationsEnabled = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastShieldTime = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.hasRated = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.bonusCount = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.kingdomPoints = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.kingdomChatEnabled = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.referralCode = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.replayCount = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.userExtra.tags = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = GruntReader.readString(in);
                                    this.userExtra.tags.add(value);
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastMessageId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastEventId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.eventSeen = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.userExtra.recentOpponents = new ArrayList<Long>(count);
                                for (int i = 0; i < count; i++) {
                                    Long value = GruntReader.readLong(in);
                                    this.userExtra.recentOpponents.add(value);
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastSpin = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastVideoReward = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown event ordinals collapse onto TimedEventType.NONE. Values
                                // are raw longs.
                                this.userExtra.eventTimes = new EnumMap<TimedEventType, Long>(TimedEventType.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<TimedEventType>> keyLists = new ArrayList<List<TimedEventType>>();
                                keyLists.add(new ArrayList<TimedEventType>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    TimedEventType key = ordinal >= 0 && ordinal < TimedEventType.cachedValues().length ? TimedEventType.cachedValues()[ordinal] : TimedEventType.NONE;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = GruntReader.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<TimedEventType> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.eventTimes.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.eventPoints = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.eventLevel = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.eventClaimed = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Unknown flag ordinals collapse onto PatchFlag.NONE. Values are
                                // booleans.
                                this.userExtra.patchFlags = new EnumMap<PatchFlag, Boolean>(PatchFlag.class);
                                counts.add(GruntReader.readInt(in));
                                List<List<PatchFlag>> keyLists = new ArrayList<List<PatchFlag>>();
                                keyLists.add(new ArrayList<PatchFlag>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    PatchFlag key = ordinal >= 0 && ordinal < PatchFlag.cachedValues().length ? PatchFlag.cachedValues()[ordinal] : PatchFlag.NONE;
                                    keyLists.get(0).add(key);
                                }
                                List<List<Boolean>> valueLists = new ArrayList<List<Boolean>>();
                                valueLists.add(new ArrayList<Boolean>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Boolean value = GruntReader.readBoolean(in);
                                    valueLists.get(0).add(value);
                                }
                                List<PatchFlag> keys = keyLists.get(0);
                                List<Boolean> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.patchFlags.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.goldSpent = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.gemsSpent = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.elixirSpent = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.resourcesSpent = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.battlesWon = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.battlesLost = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.starsEarned = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.buildingsDestroyed = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.unitsTrained = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // lostUnits uses the same column layout as garrison.
                                this.userExtra.lostUnits = new ArrayList<UnitSummaryMessage>(count);
                                for (int i = 0; i < count; i++) {
                                    UnitSummaryMessage summary = new UnitSummaryMessage();
                                    this.userExtra.lostUnits.add(summary);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.userExtra.lostUnits) {
                                                int ordinal = GruntReader.readInt(in);
                                                summary.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.userExtra.lostUnits) {
                                                summary.count = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage summary : this.userExtra.lostUnits) {
                                                summary.level = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.spellsCast = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.trapsTriggered = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.obstaclesCleared = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.donationsMade = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastDonation = new Date(GruntReader.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.vip = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.vipPoints = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.vipLevel = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lifetimeGold = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lifetimeGems = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.winRatio = GruntReader.readFloat(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.rank = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.ranked = GruntReader.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.rankPoints = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Integer keys with enum values. Unknown value ordinals become
                                // PopupPanel.UNCHOSEN. Only the values go through the fallback, so
                                // keys are never merged.
                                this.userExtra.panelsByLevel = new HashMap<Integer, PopupPanel>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = GruntReader.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<PopupPanel>> valueLists = new ArrayList<List<PopupPanel>>();
                                valueLists.add(new ArrayList<PopupPanel>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    PopupPanel value = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<PopupPanel> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.panelsByLevel.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.promoLevel = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.promoStep = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.promoCount = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // Kept as a raw long like promoEnd, unlike the Date fields around
                                // it.
                                this.userExtra.promoStart = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.promoEnd = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Same layout and fallback as panelsByLevel.
                                this.userExtra.panelsByDay = new HashMap<Integer, PopupPanel>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = GruntReader.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<PopupPanel>> valueLists = new ArrayList<List<PopupPanel>>();
                                valueLists.add(new ArrayList<PopupPanel>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    PopupPanel value = ordinal >= 0 && ordinal < PopupPanel.cachedValues().length ? PopupPanel.cachedValues()[ordinal] : PopupPanel.UNCHOSEN;
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<PopupPanel> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.panelsByDay.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.userExtra.claimedRewards = new ArrayList<Long>(count);
                                for (int i = 0; i < count; i++) {
                                    Long value = GruntReader.readLong(in);
                                    this.userExtra.claimedRewards.add(value);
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.dailyQuestCount = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.userExtra.questProgress = new HashMap<String, Integer>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = GruntReader.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.questProgress.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.userExtra.questGoals = new HashMap<String, Integer>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = GruntReader.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.questGoals.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                in.beginGroup();
                                // questData is a nested record group with currentQuest, step, a
                                // state map, chapter and state.
                                this.userExtra.questData = new QuestUserData();
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            this.userExtra.questData.questId = GruntReader.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            this.userExtra.questData.questPoints = GruntReader.readInt(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            List<Integer> counts = new ArrayList<Integer>();
                                            this.userExtra.questData.progressClaimState = new HashMap<Integer, ClaimState>(0);
                                            counts.add(GruntReader.readInt(in));
                                            List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                            keyLists.add(new ArrayList<Integer>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                Integer key = GruntReader.readInt(in);
                                                keyLists.get(0).add(key);
                                            }
                                            List<List<ClaimState>> valueLists = new ArrayList<List<ClaimState>>();
                                            valueLists.add(new ArrayList<ClaimState>());
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                int ordinal = GruntReader.readInt(in);
                                                // Unknown state ordinals become ClaimState.LOCKED.
                                                ClaimState value = ordinal >= 0 && ordinal < ClaimState.cachedValues().length ? ClaimState.cachedValues()[ordinal] : ClaimState.LOCKED;
                                                valueLists.get(0).add(value);
                                            }
                                            List<Integer> keys = keyLists.get(0);
                                            List<ClaimState> values = valueLists.get(0);
                                            for (int i = 0, n = counts.get(0); i < n; i++) {
                                                this.userExtra.questData.progressClaimState.put(keys.get(i), values.get(i));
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
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            this.userExtra.questData.rankRewardIndex = GruntReader.readInt(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ: {
                                            int ordinal = GruntReader.readInt(in);
                                            // Same ClaimState.LOCKED fallback as the map values.
                                            this.userExtra.questData.rankClaimState = ordinal >= 0 && ordinal < ClaimState.cachedValues().length ? ClaimState.cachedValues()[ordinal] : ClaimState.LOCKED;
                                            break;
                                        }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                // Raw long, not converted to a Date.
                                this.userExtra.lastQuestTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.questStreak = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.questMultiplier = GruntReader.readFloat(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.miniQuestSlots = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.userExtra.bonusMultipliers = new HashMap<String, Float>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<String>> keyLists = new ArrayList<List<String>>();
                                keyLists.add(new ArrayList<String>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    String key = GruntReader.readString(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Float>> valueLists = new ArrayList<List<Float>>();
                                valueLists.add(new ArrayList<Float>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Float value = GruntReader.readFloat(in);
                                    valueLists.get(0).add(value);
                                }
                                List<String> keys = keyLists.get(0);
                                List<Float> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.bonusMultipliers.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // Mini quests use the column layout. type is a plain int here, not
                                // an enum.
                                this.userExtra.miniQuests = new ArrayList<MiniQuestData>(count);
                                for (int i = 0; i < count; i++) {
                                    MiniQuestData quest = new MiniQuestData();
                                    this.userExtra.miniQuests.add(quest);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.userExtra.miniQuests) {
                                                quest.questId = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.userExtra.miniQuests) {
                                                quest.startTime = GruntReader.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.userExtra.miniQuests) {
                                                quest.parameter = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.userExtra.miniQuests) {
                                                quest.progress = GruntReader.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (MiniQuestData quest : this.userExtra.miniQuests) {
                                                quest.forceClaimable = GruntReader.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                // Int-to-int map. A duplicate key keeps the last value.
                                this.userExtra.levelRewards = new HashMap<Integer, Integer>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = GruntReader.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                valueLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer value = GruntReader.readInt(in);
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Integer> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.levelRewards.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                List<Integer> counts = new ArrayList<Integer>();
                                this.userExtra.levelRewardTimes = new HashMap<Integer, Long>(0);
                                counts.add(GruntReader.readInt(in));
                                List<List<Integer>> keyLists = new ArrayList<List<Integer>>();
                                keyLists.add(new ArrayList<Integer>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Integer key = GruntReader.readInt(in);
                                    keyLists.get(0).add(key);
                                }
                                List<List<Long>> valueLists = new ArrayList<List<Long>>();
                                valueLists.add(new ArrayList<Long>());
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    Long value = GruntReader.readLong(in);
                                    valueLists.get(0).add(value);
                                }
                                List<Integer> keys = keyLists.get(0);
                                List<Long> values = valueLists.get(0);
                                for (int i = 0, n = counts.get(0); i < n; i++) {
                                    this.userExtra.levelRewardTimes.put(keys.get(i), values.get(i));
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
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.lastSyncTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userExtra.clientVersion = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    // Closes the progress group opened at the start of this READ branch.
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    // Replaces the epoch default only when the field is present.
                    this.lastAttack = new Date(GruntReader.readLong(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.tournamentResetTime = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.topDiamondKingdomDivision = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.email = GruntReader.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ: {
                    in.beginGroup();
                    int count = readCount(in);
                    // Rewards use the column layout: count inside the group, then sku, price,
                    // amount, bonus, featured and kind.
                    this.storeItems = new ArrayList<StoreItem>(count);
                    for (int i = 0; i < count; i++) {
                        StoreItem item = new StoreItem();
                        this.storeItems.add(item);
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.storeItems) {
                                    item.type = GruntReader.readString(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.storeItems) {
                                    item.price = GruntReader.readInt(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.storeItems) {
                                    item.originalPrice = GruntReader.readInt(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.storeItems) {
                                    item.salePercent = GruntReader.readInt(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.storeItems) {
                                    item.isNew = GruntReader.readBoolean(in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                for (StoreItem item : this.storeItems) {
                                    int ordinal = GruntReader.readInt(in);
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
                    in.endGroup();
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.nextKingdomWarMatchTime = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.needToGoOfflineTime = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    this.damagedBuildings = new HashMap<Long, Float>(0);
                    counts.add(GruntReader.readInt(in));
                    List<List<Long>> keyLists = new ArrayList<List<Long>>();
                    keyLists.add(new ArrayList<Long>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Long key = GruntReader.readLong(in);
                        keyLists.get(0).add(key);
                    }
                    List<List<Float>> valueLists = new ArrayList<List<Float>>();
                    valueLists.add(new ArrayList<Float>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Float value = GruntReader.readFloat(in);
                        valueLists.get(0).add(value);
                    }
                    List<Long> keys = keyLists.get(0);
                    List<Float> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.damagedBuildings.put(keys.get(i), values.get(i));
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
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.eventId = GruntReader.readLong(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.justUnlockedBooster = GruntReader.readBoolean(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.updateAvailable = GruntReader.readBoolean(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    in.beginGroup();
                    // These four lists each carry their own count, read independently.
                    this.timedEvents = new TimedEventsData();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.timedEvents.types = new ArrayList<TimedEventType>(count);
                                for (int i = 0; i < count; i++) {
                                    int ordinal = GruntReader.readInt(in);
                                    // Unknown event ordinals become TimedEventType.NONE, and the
                                    // entry is still added, so list length matches the count.
                                    TimedEventType type = ordinal >= 0 && ordinal < TimedEventType.cachedValues().length ? TimedEventType.cachedValues()[ordinal] : TimedEventType.NONE;
                                    this.timedEvents.types.add(type);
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.timedEvents.startTimes = new ArrayList<Date>(count);
                                for (int i = 0; i < count; i++) {
                                    // Each element is a long turned into a Date.
                                    Date date = new Date(GruntReader.readLong(in));
                                    this.timedEvents.startTimes.add(date);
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.timedEvents.endTimes = new ArrayList<Date>(count);
                                for (int i = 0; i < count; i++) {
                                    Date date = new Date(GruntReader.readLong(in));
                                    this.timedEvents.endTimes.add(date);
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
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int count = readCount(in);
                                this.timedEvents.extra = new ArrayList<String>(count);
                                for (int i = 0; i < count; i++) {
                                    String value = GruntReader.readString(in);
                                    this.timedEvents.extra.add(value);
                                }
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    in.beginGroup();
                    this.userKingdomUpdate = new UserKingdomUpdate();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userKingdomUpdate.kingdomId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // Same KingdomRole.MEMBER fallback as player.kingdomRole.
                                this.userKingdomUpdate.kingdomRole = ordinal >= 0 && ordinal < KingdomRole.cachedValues().length ? KingdomRole.cachedValues()[ordinal] : KingdomRole.MEMBER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userKingdomUpdate.kingdomName = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                in.beginGroup();
                                // Same one-field emblem group as player.emblem.
                                this.userKingdomUpdate.kingdomFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            this.userKingdomUpdate.kingdomFlag.name = GruntReader.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endGroup();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                int ordinal = GruntReader.readInt(in);
                                // This tier uses LeagueTier2 with fallback LeagueTier2.COPPER,
                                // separate from the LeagueTier used for players.
                                this.userKingdomUpdate.kingdomLeague = ordinal >= 0 && ordinal < LeagueTier2.cachedValues().length ? LeagueTier2.cachedValues()[ordinal] : LeagueTier2.COPPER;
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userKingdomUpdate.kingdomDivision = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userKingdomUpdate.currentWar = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userKingdomUpdate.medals = GruntReader.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.userKingdomUpdate.kingdomJoinTime = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    this.boosters = new HashMap<String, Booster>(0);
                    counts.add(GruntReader.readInt(in));
                    List<List<String>> keyLists = new ArrayList<List<String>>();
                    keyLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String key = GruntReader.readString(in);
                        keyLists.get(0).add(key);
                    }
                    List<List<Booster>> valueLists = new ArrayList<List<Booster>>();
                    valueLists.add(new ArrayList<Booster>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = GruntReader.readInt(in);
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
            switch (nextFieldAction(16, in)) {
                case READ:
                    in.beginGroup();
                    // settings is a record group with login, accountId, token, deviceId and
                    // platform.
                    this.privateUserInfo = new PrivateLoginInfo();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.privateUserInfo.playerId = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.privateUserInfo.socialUserId = GruntReader.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.privateUserInfo.alternateAccountId = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.privateUserInfo.deviceId = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ:
                                this.privateUserInfo.platform = GruntReader.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    this.loginEvent = GruntReader.readString(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    in.beginGroup();
                    // campaign holds one field, a quest list, which opens its own group inside
                    // campaign's group.
                    this.kingdomQuests = new KingdomQuests();
                    if (in.available() != 0) {
                        switch (nextFieldAction(16, in)) {
                            case READ: {
                                in.beginGroup();
                                int count = readCount(in);
                                // Quests use the column layout. Their tasks, progress and rewards
                                // are nested lists whose lengths are read per quest inside their
                                // own groups.
                                this.kingdomQuests.quests = new ArrayList<KingdomQuest>(count);
                                for (int i = 0; i < count; i++) {
                                    KingdomQuest quest = new KingdomQuest();
                                    this.kingdomQuests.quests.add(quest);
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.id = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.startDate = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.endDate = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.expireTime = new Date(GruntReader.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.title = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.description = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.iconName = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                quest.rewardText = GruntReader.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                int ordinal = GruntReader.readInt(in);
                                                                // Unknown stat ordinals become RankStat.DEFAULT.
                                                                task.questType = ordinal >= 0 && ordinal < RankStat.cachedValues().length ? RankStat.cachedValues()[ordinal] : RankStat.DEFAULT;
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                task.baseQP = GruntReader.readInt(in);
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ: {
                                                        // params uses three passes over every task of every
                                                        // quest: all sizes, then all keys, then all values.
                                                        // Example: quests with tasks of param size 1 and 2
                                                        // read s, s, k, k, k, v, v, v.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                // Every task gets a fresh map even with size 0.
                                                                task.taskData = new HashMap<String, String>(0);
                                                                counts.add(GruntReader.readInt(in));
                                                            }
                                                        }
                                                        List<List<String>> keyLists = new ArrayList<List<String>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                keyLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    String key = GruntReader.readString(in);
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<String>> valueLists = new ArrayList<List<String>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                valueLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    String value = GruntReader.readString(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (KingdomQuestTask task : quest.tasks) {
                                                                task.taskCountForQP = GruntReader.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                int typeCount = readCount(in);
                                                // Reward types are row by row: each quest's count
                                                // followed by its ordinals. Unknown ordinals become
                                                // RewardType.NONE.
                                                quest.rewardTypes = new ArrayList<RewardType>(typeCount);
                                                for (int i = 0; i < typeCount; i++) {
                                                    int ordinal = GruntReader.readInt(in);
                                                    RewardType type = ordinal >= 0 && ordinal < RewardType.cachedValues().length ? RewardType.cachedValues()[ordinal] : RewardType.NONE;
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
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                // Each quest's progress-entry count is read inside
                                                // this group in quest order. The entry columns are
                                                // then flattened across all quests.
                                                int progressCount = readCount(in);
                                                quest.progressRewards = new ArrayList<ProgressData>(progressCount);
                                                for (int i = 0; i < progressCount; i++) {
                                                    ProgressData entry = new ProgressData();
                                                    quest.progressRewards.add(entry);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                entry.requiredQP = GruntReader.readInt(in);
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ: {
                                                        // amounts is a per-entry EnumMap read in three
                                                        // passes over every entry of every quest. Unknown
                                                        // keys collapse onto RewardType.NONE within each
                                                        // entry.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                entry.rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
                                                                counts.add(GruntReader.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = GruntReader.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.cachedValues().length ? RewardType.cachedValues()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                valueLists.add(new ArrayList<Integer>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    Integer value = GruntReader.readInt(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                entry.isMajor = GruntReader.readBoolean(in);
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ: {
                                                        // labels follows the same three-pass layout as
                                                        // amounts, with string values.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                entry.rewardData = new EnumMap<RewardType, String>(RewardType.class);
                                                                counts.add(GruntReader.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = GruntReader.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.cachedValues().length ? RewardType.cachedValues()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<String>> valueLists = new ArrayList<List<String>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
                                                                valueLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    String value = GruntReader.readString(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (ProgressData entry : quest.progressRewards) {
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
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextFieldAction(16, in)) {
                                        case READ:
                                            in.beginGroup();
                                            for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                // Each quest's reward count is read inside this
                                                // group in quest order. The reward columns are then
                                                // flattened across all quests.
                                                int rewardCount = readCount(in);
                                                quest.rankRewards = new ArrayList<QuestReward>(rewardCount);
                                                for (int i = 0; i < rewardCount; i++) {
                                                    QuestReward reward = new QuestReward();
                                                    quest.rankRewards.add(reward);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextFieldAction(16, in)) {
                                                    case READ:
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                reward.maxRank = GruntReader.readInt(in);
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ: {
                                                        // Three passes over every reward of every quest, as
                                                        // for progress amounts.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                reward.rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
                                                                counts.add(GruntReader.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = GruntReader.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.cachedValues().length ? RewardType.cachedValues()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                valueLists.add(new ArrayList<Integer>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    Integer value = GruntReader.readInt(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                List<RewardType> keys = keyLists.get(entryIndex);
                                                                List<Integer> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    reward.rewardAmounts.put(keys.get(i), values.get(i));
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
                                                switch (nextFieldAction(16, in)) {
                                                    case READ: {
                                                        // Three passes, with string values.
                                                        List<Integer> counts = new ArrayList<Integer>();
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                reward.rewardData = new EnumMap<RewardType, String>(RewardType.class);
                                                                counts.add(GruntReader.readInt(in));
                                                            }
                                                        }
                                                        List<List<RewardType>> keyLists = new ArrayList<List<RewardType>>();
                                                        int keyIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                keyLists.add(new ArrayList<RewardType>());
                                                                for (int i = 0, n = counts.get(keyIndex); i < n; i++) {
                                                                    int ordinal = GruntReader.readInt(in);
                                                                    RewardType key = ordinal >= 0 && ordinal < RewardType.cachedValues().length ? RewardType.cachedValues()[ordinal] : RewardType.NONE;
                                                                    keyLists.get(keyIndex).add(key);
                                                                }
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<String>> valueLists = new ArrayList<List<String>>();
                                                        int valueIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                valueLists.add(new ArrayList<String>());
                                                                for (int i = 0, n = counts.get(valueIndex); i < n; i++) {
                                                                    String value = GruntReader.readString(in);
                                                                    valueLists.get(valueIndex).add(value);
                                                                }
                                                                valueIndex++;
                                                            }
                                                        }
                                                        int entryIndex = 0;
                                                        for (KingdomQuest quest : this.kingdomQuests.quests) {
                                                            for (QuestReward reward : quest.rankRewards) {
                                                                List<RewardType> keys = keyLists.get(entryIndex);
                                                                List<String> values = valueLists.get(entryIndex);
                                                                for (int i = 0, n = counts.get(entryIndex); i < n; i++) {
                                                                    reward.rewardData.put(keys.get(i), values.get(i));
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
                                            in.endGroup();
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the quest list group. The campaign group closes after it.
                                in.endGroup();
                                break;
                            }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    // Unknown constants collapse onto GameConstant.BAD_CONSTANT, and the last
                    // value read for them wins.
                    this.constantsString = new EnumMap<GameConstant, String>(GameConstant.class);
                    counts.add(GruntReader.readInt(in));
                    List<List<GameConstant>> keyLists = new ArrayList<List<GameConstant>>();
                    keyLists.add(new ArrayList<GameConstant>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = GruntReader.readInt(in);
                        GameConstant key = ordinal >= 0 && ordinal < GameConstant.cachedValues().length ? GameConstant.cachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                        keyLists.get(0).add(key);
                    }
                    List<List<String>> valueLists = new ArrayList<List<String>>();
                    valueLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String value = GruntReader.readString(in);
                        valueLists.get(0).add(value);
                    }
                    List<GameConstant> keys = keyLists.get(0);
                    List<String> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.constantsString.put(keys.get(i), values.get(i));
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
            switch (nextFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    this.constantsInt = new EnumMap<GameConstant, Integer>(GameConstant.class);
                    counts.add(GruntReader.readInt(in));
                    List<List<GameConstant>> keyLists = new ArrayList<List<GameConstant>>();
                    keyLists.add(new ArrayList<GameConstant>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = GruntReader.readInt(in);
                        GameConstant key = ordinal >= 0 && ordinal < GameConstant.cachedValues().length ? GameConstant.cachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                        keyLists.get(0).add(key);
                    }
                    List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                    valueLists.add(new ArrayList<Integer>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Integer value = GruntReader.readInt(in);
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
            switch (nextFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    // Float values. Unknown keys collapse onto BAD_CONSTANT as in labels.
                    this.constantsFloat = new EnumMap<GameConstant, Float>(GameConstant.class);
                    counts.add(GruntReader.readInt(in));
                    List<List<GameConstant>> keyLists = new ArrayList<List<GameConstant>>();
                    keyLists.add(new ArrayList<GameConstant>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        int ordinal = GruntReader.readInt(in);
                        GameConstant key = ordinal >= 0 && ordinal < GameConstant.cachedValues().length ? GameConstant.cachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                        keyLists.get(0).add(key);
                    }
                    List<List<Float>> valueLists = new ArrayList<List<Float>>();
                    valueLists.add(new ArrayList<Float>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        Float value = GruntReader.readFloat(in);
                        valueLists.get(0).add(value);
                    }
                    List<GameConstant> keys = keyLists.get(0);
                    List<Float> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.constantsFloat.put(keys.get(i), values.get(i));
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
            switch (nextFieldAction(16, in)) {
                case READ: {
                    List<Integer> counts = new ArrayList<Integer>();
                    // A duplicate string key keeps its last value.
                    this.statData = new HashMap<String, String>(0);
                    counts.add(GruntReader.readInt(in));
                    List<List<String>> keyLists = new ArrayList<List<String>>();
                    keyLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String key = GruntReader.readString(in);
                        keyLists.get(0).add(key);
                    }
                    List<List<String>> valueLists = new ArrayList<List<String>>();
                    valueLists.add(new ArrayList<String>());
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        String value = GruntReader.readString(in);
                        valueLists.get(0).add(value);
                    }
                    List<String> keys = keyLists.get(0);
                    List<String> values = valueLists.get(0);
                    for (int i = 0, n = counts.get(0); i < n; i++) {
                        this.statData.put(keys.get(i), values.get(i));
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
            switch (nextFieldAction(16, in)) {
                case READ:
                    // Read as an int after all map fields. It is not compared to anything during
                    // decoding.
                    this.gloryLeaguePosition = GruntReader.readInt(in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ:
                    // Its switch has no RETURN case, so a RETURN marker falls to default and the
                    // statuses below are still read.
                    this.gloryLeagueNumPlayers = GruntReader.readInt(in);
                    break;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextFieldAction(16, in)) {
                case READ: {
                    int count = GruntReader.readInt(in);
                    this.statuses = new HashMap<String, WorldStatus>(initialCapacity(count, in));
                    List<String> keys = new ArrayList<String>();
                    for (int i = 0; i < count; i++) {
                        keys.add(GruntReader.readString(in));
                    }
                    for (int i = 0; i < count; i++) {
                        int ordinal = GruntReader.readInt(in);
                        // Unknown ordinals become RETIRED, the registry's default.
                        this.statuses.put(keys.get(i), ordinal >= 0 && ordinal < WorldStatus.cachedValues().length ? WorldStatus.cachedValues()[ordinal] : WorldStatus.RETIRED);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Clamps a count read from the stream to the range 0..available() and uses it only as the
     * starting capacity. A count of 1,000,000 with 40 bytes left gives 40, and -5 gives 0. Without
     * the clamp, a negative count would make the ArrayList constructor throw. The loops still run
     * for the raw count, so a negative count reads no entries.
     */
    private static int initialCapacity(int count, GruntInputStream in) throws IOException {
        return Math.max(0, Math.min(count, in.available()));
    }

    // Each further field is read only while data remains and the next tag byte is 42.
    protected void readFrom(GruntInputStream in, boolean readTag) throws IOException {
        // When readTag is true the leading tag check is skipped and userId is read straight away.
        // Otherwise an int tag is read first. Every tag in this method is read with readInt and is
        // consumed whether or not it equals 42. A tag that is not 42 ends parsing, and every later
        // field keeps its current value.
        if(readTag || in.available() != 0 && StreamHelper.readInt(in) == 42) {
            this.userId = StreamHelper.readLong(in);
            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                this.serverTime = StreamHelper.readLong(in);
                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                    this.userData = new UserData();
                    // A fresh instance is created before each nested read, so the nested object
                    // starts from its constructor defaults. It is not filled on top of whatever an
                    // earlier read left in it.
                    this.userData.readFrom(in, false);
                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                        this.worldData = new WorldData();
                        this.worldData.readFrom(in, false);
                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                            this.userExtra = new UserExtra();
                            this.userExtra.readFrom(in, false);
                            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                // The long is taken as milliseconds since the epoch. The default
                                // Date(0) is the epoch itself.
                                this.lastAttack = new Date(StreamHelper.readLong(in));
                                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                    this.tournamentResetTime = StreamHelper.readLong(in);
                                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                        this.topDiamondKingdomDivision = StreamHelper.readLong(in);
                                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                            this.email = StreamHelper.readString(in);
                                            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                int rewardCount = StreamHelper.readInt(in);
                                                this.storeItems = new ArrayList(initialCapacity(rewardCount, in));

                                                // The loop runs for exactly rewardCount items,
                                                // whatever capacity was chosen. The capacity is only
                                                // a sizing hint and never limits how many entries
                                                // are read.
                                                for(int i = 0; i < rewardCount; ++i) {
                                                    StoreItem reward = new StoreItem();

                                                    reward.readFrom(in, false);
                                                    this.storeItems.add(reward);
                                                }

                                                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                    this.nextKingdomWarMatchTime = StreamHelper.readLong(in);
                                                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                        this.needToGoOfflineTime = StreamHelper.readLong(in);
                                                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                            int multiplierCount = StreamHelper.readInt(in);
                                                            this.damagedBuildings = new HashMap(initialCapacity(multiplierCount, in));

                                                            for(int i = 0; i < multiplierCount; ++i) {
                                                                Long key = StreamHelper.readLong(in);
                                                                Float value = Float.valueOf(StreamHelper.readFloat(in));

                                                                // If a key is repeated in the stream, the later
                                                                // value replaces the earlier one, so the map can end
                                                                // up with fewer entries than multiplierCount.
                                                                this.damagedBuildings.put(key, value);
                                                            }

                                                            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                this.eventId = StreamHelper.readLong(in);
                                                                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                    this.justUnlockedBooster = Boolean.valueOf(StreamHelper.readBoolean(in));
                                                                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                        this.updateAvailable = Boolean.valueOf(StreamHelper.readBoolean(in));
                                                                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                            this.timedEvents = new TimedEventsData();
                                                                            this.timedEvents.readFrom(in, false);
                                                                            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                this.userKingdomUpdate = new UserKingdomUpdate();
                                                                                this.userKingdomUpdate.readFrom(in, false);
                                                                                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                    int boosterCount = StreamHelper.readInt(in);
                                                                                    this.boosters = new HashMap(initialCapacity(boosterCount, in));

                                                                                    for(int i = 0; i < boosterCount; ++i) {
                                                                                        String key = StreamHelper.readString(in);
                                                                                        int ordinal = StreamHelper.readInt(in);
                                                                                        // An ordinal outside 0..length-1 becomes
                                                                                        // Booster.ACTIVE instead of indexing past the array.
                                                                                        // The enum order returned by getCachedValues must
                                                                                        // match the sender's order for ordinals to map to
                                                                                        // the right constant.
                                                                                        Booster booster = ordinal >= 0 && ordinal < Booster.getCachedValues().length ? Booster.getCachedValues()[ordinal] : Booster.ACTIVE;

                                                                                        this.boosters.put(key, booster);
                                                                                    }

                                                                                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                        this.privateUserInfo = new PrivateLoginInfo();
                                                                                        this.privateUserInfo.readFrom(in, false);
                                                                                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                            this.loginEvent = StreamHelper.readString(in);
                                                                                            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                this.kingdomQuests = new KingdomQuests();
                                                                                                this.kingdomQuests.readFrom(in, false);
                                                                                                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                    int labelCount = StreamHelper.readInt(in);
                                                                                                    this.constantsString = new HashMap(initialCapacity(labelCount, in));

                                                                                                    for(int i = 0; i < labelCount; ++i) {
                                                                                                        int ordinal = StreamHelper.readInt(in);
                                                                                                        // Every out-of-range ordinal maps to BAD_CONSTANT.
                                                                                                        // Several unknown ordinals therefore share one key,
                                                                                                        // and only the last label read for them is kept. The
                                                                                                        // same holds in the two maps that follow.
                                                                                                        GameConstant constant = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                                                                                                        String label = StreamHelper.readString(in);

                                                                                                        this.constantsString.put(constant, label);
                                                                                                    }

                                                                                                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                        int intCount = StreamHelper.readInt(in);
                                                                                                        this.constantsInt = new HashMap(initialCapacity(intCount, in));

                                                                                                        for(int i = 0; i < intCount; ++i) {
                                                                                                            int ordinal = StreamHelper.readInt(in);
                                                                                                            GameConstant constant = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                                                                                                            // The value is read after its ordinal. Swapping
                                                                                                            // these two reads would misalign every later entry
                                                                                                            // and field.
                                                                                                            Integer value = StreamHelper.readInt(in);

                                                                                                            this.constantsInt.put(constant, value);
                                                                                                        }

                                                                                                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                            int ratioCount = StreamHelper.readInt(in);
                                                                                                            this.constantsFloat = new HashMap(initialCapacity(ratioCount, in));

                                                                                                            for(int i = 0; i < ratioCount; ++i) {
                                                                                                                int ordinal = StreamHelper.readInt(in);
                                                                                                                GameConstant constant = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                                                                                                                Float ratio = Float.valueOf(StreamHelper.readFloat(in));

                                                                                                                this.constantsFloat.put(constant, ratio);
                                                                                                            }

                                                                                                            if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                                int flagCount = StreamHelper.readInt(in);
                                                                                                                this.statData = new HashMap(initialCapacity(flagCount, in));

                                                                                                                for(int i = 0; i < flagCount; ++i) {
                                                                                                                    String key = StreamHelper.readString(in);
                                                                                                                    String value = StreamHelper.readString(in);

                                                                                                                    this.statData.put(key, value);
                                                                                                                }

                                                                                                                if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                                    // Because each field is gated by the one before it,
                                                                                                                    // the wire order must match this nesting exactly. A
                                                                                                                    // stream that stops before version or revision
                                                                                                                    // leaves them at 0. A field added only at the end of
                                                                                                                    // this chain leaves shorter streams readable with
                                                                                                                    // that field at its default.
                                                                                                                    this.gloryLeaguePosition = Integer.valueOf(StreamHelper.readInt(in));
                                                                                                                    if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                                        this.gloryLeagueNumPlayers = Integer.valueOf(StreamHelper.readInt(in));
                                                                                                                        if(in.available() != 0 && StreamHelper.readInt(in) == 42) {
                                                                                                                            int statusCount = StreamHelper.readInt(in);
                                                                                                                            this.statuses = new HashMap<String, WorldStatus>(initialCapacity(statusCount, in));
                                                                                                                            for(int i = 0; i < statusCount; ++i) {
                                                                                                                                String key = StreamHelper.readString(in);
                                                                                                                                int ordinal = StreamHelper.readInt(in);
                                                                                                                                this.statuses.put(key, ordinal >= 0 && ordinal < WorldStatus.cachedValues().length ? WorldStatus.cachedValues()[ordinal] : WorldStatus.RETIRED);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    // Every field is preceded by the byte 16. Nested structures are wrapped in
    // writeStructBegin()/writeStructEnd(); lists of structures are written column by
    // column, and maps as their keys followed by their values in the same key order.
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Field order is the format. Inserting, removing or moving any write, including a 16
        // marker, shifts every field that follows it in the stream.
        out.write(16);
        // Boxed numbers are unboxed with longValue(), intValue() and similar calls, so a null
        // value throws here instead of writing a default.
        FieldWriter.write(out, userId.longValue());
        out.write(16);
        FieldWriter.write(out, serverTime.longValue());
        out.write(16);
        // Opens the UserData structure, which runs to the writeStructEnd after registerStatus.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userData.level.intValue());
        out.write(16);
        FieldWriter.write(out, userData.experience.intValue());
        out.write(16);
        FieldWriter.write(out, userData.diamonds.intValue());
        out.write(16);
        FieldWriter.write(out, userData.gold.intValue());
        out.write(16);
        FieldWriter.write(out, userData.defenseWins.intValue());
        out.write(16);
        FieldWriter.write(out, userData.lastLoginTime.getTime());
        out.write(16);
        FieldWriter.write(out, userData.avatarIndex.intValue());
        out.write(16);
        FieldWriter.write(out, userData.name);
        out.write(16);
        FieldWriter.write(out, userData.kingdomId.longValue());
        out.write(16);
        // Enums go out as ordinal(). Reordering or inserting constants in any enum written this
        // way changes the numbers that appear on the wire.
        FieldWriter.write(out, userData.kingdomRole.ordinal());
        out.write(16);
        // refresh is passed without unboxing, so the FieldWriter overload is chosen by its
        // declared type.
        FieldWriter.write(out, userData.kingdomName);
        out.write(16);
        FieldWriter.write(out, userData.playerId.longValue());
        out.write(16);
        FieldWriter.write(out, userData.portrait);
        out.write(16);
        // boostPurchases is a one-field structure, and its begin/end pair is still written around
        // that single value.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userData.emblem.name);
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userData.online.booleanValue());
        out.write(16);
        FieldWriter.write(out, userData.donated.longValue());
        out.write(16);
        FieldWriter.write(out, userData.received.longValue());
        out.write(16);
        FieldWriter.write(out, userData.shielded.booleanValue());
        out.write(16);
        // lastAbuseOccurrence layout: abuseType, then the map size, all keys, all values, then
        // sentinel. progress.trade below uses the same layout.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userData.display.gender.ordinal());
        out.write(16);
        // The size comes right after the 16. Keys and then values follow with no further markers
        // between them.
        FieldWriter.write(out, userData.display.slotMap.size());
        // This side map holds the keys of the map being written, in the order they were emitted.
        // It is keyed by the map object itself, so lookup goes through map equals and hashCode. If
        // the map changed between the key pass and the value pass, get would return null and the
        // value loop would throw.
        Map abusedDataKeys = new HashMap<>();
        abusedDataKeys.put(userData.display.slotMap, new ArrayList<>());
        // Key pass: each key is written and appended to the recorded list. With three entries the
        // stream holds 3, k1 k2 k3, v1 v2 v3.
        for (SlotType slotType : userData.display.slotMap.keySet()) {
            FieldWriter.write(out, slotType.ordinal());
            ((List) abusedDataKeys.get(userData.display.slotMap)).add(slotType);
        }
        // The value pass walks the recorded list, so the i-th value written belongs to the i-th
        // key written above.
        for (SlotType slotType : (List<SlotType>) abusedDataKeys.get(userData.display.slotMap)) {
            // Values are passed without unboxing, so the overload follows the map's declared value
            // type.
            FieldWriter.write(out, userData.display.slotMap.get(slotType));
        }
        out.write(16);
        FieldWriter.write(out, userData.display.ranking.ordinal());
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userData.totalPlayTime.longValue());
        out.write(16);
        FieldWriter.write(out, userData.rankUpdateTime.longValue());
        out.write(16);
        FieldWriter.write(out, userData.glory.intValue());
        out.write(16);
        FieldWriter.write(out, userData.heroLevel.intValue());
        out.write(16);
        FieldWriter.write(out, userData.shieldEndTime.longValue());
        out.write(16);
        FieldWriter.write(out, userData.leagueLevel.intValue());
        out.write(16);
        FieldWriter.write(out, userData.leagueTier.ordinal());
        // Closes UserData.
        out.writeStructEnd();
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, worldData.worldId.longValue());
        out.write(16);
        FieldWriter.write(out, worldData.ownerId.longValue());
        out.write(16);
        // A list of structures is written as columns. The element count follows writeStructBegin
        // directly, with no 16 before it. Each field then gets its own 16 and one value per hero,
        // in list order. Two heroes give 2, then 16 id1 id2, then the next column. An empty list
        // still writes every column marker.
        out.writeStructBegin();
        FieldWriter.write(out, worldData.buildings.size());
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.id.longValue());
        }
        out.write(16);
        // The modifier structure sits inside the column layout: begin, hp for all heroes, dmg for
        // all heroes, end.
        out.writeStructBegin();
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.position.x.floatValue());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.position.y.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.type.ordinal());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.level.intValue());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            // Date columns hold getTime() milliseconds.
            FieldWriter.write(out, hero.startTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.endTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.lastCollect.getTime());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.upgradeEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.storedAmount.longValue());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.trainingEnd.getTime());
        }
        out.write(16);
        // unitSlots is a list inside each hero, and it gets its own structure. Every hero's slot
        // count is written first, then each slot field flattened across all heroes. Heroes with 2
        // and 3 slots give 2 3, then five unitType ordinals, five levels and five counts. The
        // counts are what split the flat runs back into heroes.
        out.writeStructBegin();
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.trainingQueue.size());
        }
        out.write(16);
        // Each column uses a fresh iterator that restarts from the first hero. Every column must
        // visit heroes and slots in the same order as the counts.
        Iterator<BattleHero> slotTypeIterator = worldData.buildings.iterator();
        while (slotTypeIterator.hasNext()) {
            for (UnitSummaryMessage slot : slotTypeIterator.next().trainingQueue) {
                FieldWriter.write(out, slot.type.ordinal());
            }
        }
        out.write(16);
        Iterator<BattleHero> slotLevelIterator = worldData.buildings.iterator();
        while (slotLevelIterator.hasNext()) {
            for (UnitSummaryMessage slot : slotLevelIterator.next().trainingQueue) {
                FieldWriter.write(out, slot.count.intValue());
            }
        }
        out.write(16);
        Iterator<BattleHero> slotCountIterator = worldData.buildings.iterator();
        while (slotCountIterator.hasNext()) {
            for (UnitSummaryMessage slot : slotCountIterator.next().trainingQueue) {
                FieldWriter.write(out, slot.level.intValue());
            }
        }
        out.writeStructEnd();
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.capacity.intValue());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.rotation.intValue());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.boostEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.active.booleanValue());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.researchEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            // friendBattleBoostCount is passed as declared, without unboxing.
            FieldWriter.write(out, hero.label);
        }
        out.write(16);
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.health.floatValue());
        }
        out.write(16);
        // atkDebuffs is written as each hero's map size, then all heroes' keys in turn, then all
        // heroes' values in the same order.
        for (BattleHero hero : worldData.buildings) {
            FieldWriter.write(out, hero.unitCounts.size());
        }
        // A single side map serves every hero. Heroes whose atkDebuffs maps are equal resolve to
        // one entry, and the later put replaces the earlier list.
        Map atkDebuffKeys = new HashMap<>();
        for (BattleHero hero : worldData.buildings) {
            atkDebuffKeys.put(hero.unitCounts, new ArrayList<>());
            for (UnitType unitType : hero.unitCounts.keySet()) {
                FieldWriter.write(out, unitType.ordinal());
                ((List) atkDebuffKeys.get(hero.unitCounts)).add(unitType);
            }
        }
        for (BattleHero hero : worldData.buildings) {
            for (UnitType unitType : (List<UnitType>) atkDebuffKeys.get(hero.unitCounts)) {
                FieldWriter.write(out, hero.unitCounts.get(unitType).intValue());
            }
        }
        // Closes the battleHeroes structure opened before its count.
        out.writeStructEnd();
        out.write(16);
        out.writeStructBegin();
        // Same count-first column layout as battleHeroes, without nested lists.
        FieldWriter.write(out, worldData.units.size());
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.unitId.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.position.x.floatValue());
        }
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.position.y.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.buildingId.longValue());
        }
        out.write(16);
        for (UnitDataMessage unit : worldData.units) {
            FieldWriter.write(out, unit.isSuperDonatedTroop.booleanValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.startTime.getTime());
        out.write(16);
        FieldWriter.write(out, worldData.selectedUnit.ordinal());
        out.write(16);
        FieldWriter.write(out, worldData.wallCount.intValue());
        out.write(16);
        // Map of enum keys to ints: size, keys and values all sit under a single 16.
        FieldWriter.write(out, worldData.unitLimits.size());
        Map unitCountKeys = new HashMap<>();
        unitCountKeys.put(worldData.unitLimits, new ArrayList<>());
        for (UnitType unitType : worldData.unitLimits.keySet()) {
            FieldWriter.write(out, unitType.ordinal());
            ((List) unitCountKeys.get(worldData.unitLimits)).add(unitType);
        }
        for (UnitType unitType : (List<UnitType>) unitCountKeys.get(worldData.unitLimits)) {
            FieldWriter.write(out, worldData.unitLimits.get(unitType).intValue());
        }
        out.write(16);
        // Obstacles use the column layout, with the nested hp/dmg modifier structure.
        out.writeStructBegin();
        FieldWriter.write(out, worldData.obstacles.size());
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.obstacleId.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.position.x.floatValue());
        }
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.position.y.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.type.ordinal());
        }
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.clearEndTime.getTime());
        }
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.timerTotalTime.longValue());
        }
        out.write(16);
        for (ObstacleData obstacle : worldData.obstacles) {
            FieldWriter.write(out, obstacle.startingYaw.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.lastObstacleSpawn.getTime());
        out.write(16);
        FieldWriter.write(out, worldData.lastCollection.getTime());
        out.write(16);
        FieldWriter.write(out, worldData.nextObjectId.longValue());
        out.write(16);
        // Map of structures. The size comes first, then the Long keys, then a structure whose
        // columns hold one value per entry in key order. There is no 16 between the last key and
        // writeStructBegin.
        FieldWriter.write(out, worldData.builders.size());
        Map cageKeys = new HashMap<>();
        cageKeys.put(worldData.builders, new ArrayList<>());
        for (Long key : worldData.builders.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) cageKeys.get(worldData.builders)).add(key);
        }
        // Every column looks the entry up again by key, so the map must not change while writeTo
        // runs.
        out.writeStructBegin();
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(worldData.builders)) {
            FieldWriter.write(out, worldData.builders.get(key).builderOwnerId.longValue());
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(worldData.builders)) {
            // state is passed without unboxing, so its declared type picks the overload.
            FieldWriter.write(out, worldData.builders.get(key).builderOwnerName);
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(worldData.builders)) {
            FieldWriter.write(out, worldData.builders.get(key).buildingId.longValue());
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(worldData.builders)) {
            FieldWriter.write(out, worldData.builders.get(key).isSuper.booleanValue());
        }
        out.write(16);
        for (Long key : (List<Long>) cageKeys.get(worldData.builders)) {
            FieldWriter.write(out, worldData.builders.get(key).artifactBonus.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.shieldEnd.getTime());
        out.write(16);
        FieldWriter.write(out, worldData.traps.size());
        Map petKeys = new HashMap<>();
        petKeys.put(worldData.traps, new ArrayList<>());
        for (Long key : worldData.traps.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) petKeys.get(worldData.traps)).add(key);
        }
        out.writeStructBegin();
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).iD.longValue());
        }
        out.write(16);
        // A modifier structure is nested in the pet columns, as it is for heroes and units.
        out.writeStructBegin();
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).position.x.floatValue());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).position.y.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).type.ordinal());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).level.intValue());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).wallID.longValue());
        }
        out.write(16);
        for (Long key : (List<Long>) petKeys.get(worldData.traps)) {
            FieldWriter.write(out, worldData.traps.get(key).ammo.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.selectedTrap.ordinal());
        out.write(16);
        FieldWriter.write(out, worldData.trapLimits.size());
        Map trapKeys = new HashMap<>();
        trapKeys.put(worldData.trapLimits, new ArrayList<>());
        for (TrapType trapType : worldData.trapLimits.keySet()) {
            FieldWriter.write(out, trapType.ordinal());
            ((List) trapKeys.get(worldData.trapLimits)).add(trapType);
        }
        for (TrapType trapType : (List<TrapType>) trapKeys.get(worldData.trapLimits)) {
            FieldWriter.write(out, worldData.trapLimits.get(trapType).intValue());
        }
        out.write(16);
        out.writeStructBegin();
        // The same three UnitSummaryMessage columns as unitSlots, but as a single flat list with
        // its own count.
        FieldWriter.write(out, worldData.garrison.size());
        out.write(16);
        for (UnitSummaryMessage slot : worldData.garrison) {
            FieldWriter.write(out, slot.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage slot : worldData.garrison) {
            FieldWriter.write(out, slot.count.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage slot : worldData.garrison) {
            FieldWriter.write(out, slot.level.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.storedGold.longValue());
        out.write(16);
        FieldWriter.write(out, worldData.layoutVersion.intValue());
        out.write(16);
        FieldWriter.write(out, worldData.storedElixir.longValue());
        out.write(16);
        FieldWriter.write(out, worldData.panelTimes.size());
        Map perkKeys = new HashMap<>();
        perkKeys.put(worldData.panelTimes, new ArrayList<>());
        for (PopupPanel perk : worldData.panelTimes.keySet()) {
            FieldWriter.write(out, perk.ordinal());
            ((List) perkKeys.get(worldData.panelTimes)).add(perk);
        }
        for (PopupPanel perk : (List<PopupPanel>) perkKeys.get(worldData.panelTimes)) {
            FieldWriter.write(out, worldData.panelTimes.get(perk).longValue());
        }
        out.write(16);
        out.writeStructBegin();
        FieldWriter.write(out, worldData.heroes.size());
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.heroId.longValue());
        }
        out.write(16);
        // heroData.unit is one structure per hero, written as columns with no count of its own:
        // unit ids, the modifier structure, then unitType, level, energyKeg and purchased. This
        // matches the units layout minus the count, since the hero count already fixes the length.
        out.writeStructBegin();
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.unitId.longValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.position.x.floatValue());
        }
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.position.y.floatValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.type.ordinal());
        }
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.level.intValue());
        }
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.buildingId.longValue());
        }
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.unitSubData.isSuperDonatedTroop.booleanValue());
        }
        out.writeStructEnd();
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.sleepEndTime.getTime());
        }
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.heroDefender.ordinal());
        }
        out.write(16);
        for (HeroData heroData : worldData.heroes) {
            FieldWriter.write(out, heroData.allyLevel.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.activeHeroId.longValue());
        out.write(16);
        FieldWriter.write(out, worldData.unitTimers.size());
        Map unitRatioKeys = new HashMap<>();
        unitRatioKeys.put(worldData.unitTimers, new ArrayList<>());
        for (UnitType unitType : worldData.unitTimers.keySet()) {
            FieldWriter.write(out, unitType.ordinal());
            ((List) unitRatioKeys.get(worldData.unitTimers)).add(unitType);
        }
        for (UnitType unitType : (List<UnitType>) unitRatioKeys.get(worldData.unitTimers)) {
            FieldWriter.write(out, worldData.unitTimers.get(unitType).longValue());
        }
        out.write(16);
        out.writeStructBegin();
        FieldWriter.write(out, worldData.artifacts.size());
        out.write(16);
        for (ArtifactData artifact : worldData.artifacts) {
            FieldWriter.write(out, artifact.artifactId.longValue());
        }
        out.write(16);
        for (ArtifactData artifact : worldData.artifacts) {
            FieldWriter.write(out, artifact.type.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : worldData.artifacts) {
            FieldWriter.write(out, artifact.quality.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : worldData.artifacts) {
            FieldWriter.write(out, artifact.level.intValue());
        }
        out.write(16);
        // Unlike unitSlots, bonuses are interleaved: each artifact's size is followed immediately
        // by its entries. Artifacts with 1 and 2 bonuses give 1 b 2 b b.
        for (ArtifactData artifact : worldData.artifacts) {
            FieldWriter.write(out, artifact.bonusTypes.size());
            for (KingdomBonusType bonus : artifact.bonusTypes) {
                FieldWriter.write(out, bonus.ordinal());
            }
        }
        out.write(16);
        // bonusValues is interleaved the same way. Nothing here ties its size to the size of
        // bonuses.
        for (ArtifactData artifact : worldData.artifacts) {
            FieldWriter.write(out, artifact.bonusOrdinals.size());
            for (Integer bonusValue : artifact.bonusOrdinals) {
                FieldWriter.write(out, bonusValue.intValue());
            }
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, worldData.artifactTimers.size());
        Map artifactCountKeys = new HashMap<>();
        artifactCountKeys.put(worldData.artifactTimers, new ArrayList<>());
        for (ArtifactType artifactType : worldData.artifactTimers.keySet()) {
            FieldWriter.write(out, artifactType.ordinal());
            ((List) artifactCountKeys.get(worldData.artifactTimers)).add(artifactType);
        }
        for (ArtifactType artifactType : (List<ArtifactType>) artifactCountKeys.get(worldData.artifactTimers)) {
            FieldWriter.write(out, worldData.artifactTimers.get(artifactType).longValue());
        }
        out.write(16);
        FieldWriter.write(out, worldData.artifactSlots.longValue());
        // Closes InventoryData.
        out.writeStructEnd();
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        // String keys are written first, then their int values.
        FieldWriter.write(out, userExtra.counters.size());
        Map moduleLevelKeys = new HashMap<>();
        moduleLevelKeys.put(userExtra.counters, new ArrayList<>());
        for (String key : userExtra.counters.keySet()) {
            FieldWriter.write(out, key);
            ((List) moduleLevelKeys.get(userExtra.counters)).add(key);
        }
        for (String key : (List<String>) moduleLevelKeys.get(userExtra.counters)) {
            FieldWriter.write(out, userExtra.counters.get(key).intValue());
        }
        out.write(16);
        // buildings uses the column layout. A 16 precedes writeStructBegin, but not the count.
        out.writeStructBegin();
        FieldWriter.write(out, userExtra.heroStats.size());
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.name);
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.level.intValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.experience.intValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.health.floatValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.damage.floatValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.kills.intValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.deaths.intValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.stars.intValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.faction.ordinal());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.action.ordinal());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.speed.floatValue());
        }
        out.write(16);
        for (HeroInfo building : userExtra.heroStats) {
            FieldWriter.write(out, building.slot.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userExtra.actionTimes.size());
        Map actionCooldownKeys = new HashMap<>();
        actionCooldownKeys.put(userExtra.actionTimes, new ArrayList<>());
        for (PlayerAction action : userExtra.actionTimes.keySet()) {
            FieldWriter.write(out, action.ordinal());
            ((List) actionCooldownKeys.get(userExtra.actionTimes)).add(action);
        }
        for (PlayerAction action : (List<PlayerAction>) actionCooldownKeys.get(userExtra.actionTimes)) {
            FieldWriter.write(out, userExtra.actionTimes.get(action).longValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.tutorialStep.ordinal());
        out.write(16);
        FieldWriter.write(out, userExtra.tutorialProgress.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastTutorialStep.ordinal());
        out.write(16);
        FieldWriter.write(out, userExtra.referrerId.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.tutorialDone.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastDailyBonus.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.dailyStreak.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.loginCount.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastLogin.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.giftCounts.size());
        Map nextRuneStageKeys = new HashMap<>();
        nextRuneStageKeys.put(userExtra.giftCounts, new ArrayList<>());
        for (Long key : userExtra.giftCounts.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) nextRuneStageKeys.get(userExtra.giftCounts)).add(key);
        }
        for (Long key : (List<Long>) nextRuneStageKeys.get(userExtra.giftCounts)) {
            FieldWriter.write(out, userExtra.giftCounts.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.itemCounts.size());
        Map lastRuneStageKeys = new HashMap<>();
        lastRuneStageKeys.put(userExtra.itemCounts, new ArrayList<>());
        for (String key : userExtra.itemCounts.keySet()) {
            FieldWriter.write(out, key);
            ((List) lastRuneStageKeys.get(userExtra.itemCounts)).add(key);
        }
        for (String key : (List<String>) lastRuneStageKeys.get(userExtra.itemCounts)) {
            FieldWriter.write(out, userExtra.itemCounts.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.totalSpent.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.totalEarned.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastPurchase.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.achievements.size());
        Map exchangeSlotKeys = new HashMap<>();
        exchangeSlotKeys.put(userExtra.achievements, new ArrayList<>());
        for (AchievementType updateType : userExtra.achievements.keySet()) {
            FieldWriter.write(out, updateType.ordinal());
            ((List) exchangeSlotKeys.get(userExtra.achievements)).add(updateType);
        }
        // exchangeSlots values form a structure with bought, price and currency columns, one entry
        // per key in recorded order.
        out.writeStructBegin();
        out.write(16);
        for (AchievementType updateType : (List<AchievementType>) exchangeSlotKeys.get(userExtra.achievements)) {
            FieldWriter.write(out, userExtra.achievements.get(updateType).progress.intValue());
        }
        out.write(16);
        for (UpdateType updateType : (List<UpdateType>) exchangeSlotKeys.get(userExtra.achievements)) {
            FieldWriter.write(out, userExtra.achievements.get(updateType).goal.intValue());
        }
        out.write(16);
        for (UpdateType updateType : (List<UpdateType>) exchangeSlotKeys.get(userExtra.achievements)) {
            FieldWriter.write(out, userExtra.achievements.get(updateType).tier.ordinal());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userExtra.attackStreak.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.defenseStreak.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.updateTime.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.soundEnabled.booleanValue());
        out.write(16);
        // Same layout as player.lastAbuseOccurrence.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userExtra.display.gender.ordinal());
        out.write(16);
        FieldWriter.write(out, userExtra.display.slotMap.size());
        Map tradeDataKeys = new HashMap<>();
        tradeDataKeys.put(userExtra.display.slotMap, new ArrayList<>());
        for (SlotType slotType : userExtra.display.slotMap.keySet()) {
            FieldWriter.write(out, slotType.ordinal());
            ((List) tradeDataKeys.get(userExtra.display.slotMap)).add(slotType);
        }
        for (SlotType slotType : (List<SlotType>) tradeDataKeys.get(userExtra.display.slotMap)) {
            FieldWriter.write(out, userExtra.display.slotMap.get(slotType));
        }
        out.write(16);
        FieldWriter.write(out, userExtra.display.ranking.ordinal());
        out.writeStructEnd();
        out.write(16);
        // Plain lists are a size followed by their elements under one 16, with no structure
        // wrapper.
        FieldWriter.write(out, userExtra.friendIds.size());
        for (String name : userExtra.friendIds) {
            FieldWriter.write(out, name);
        }
        out.write(16);
        FieldWriter.write(out, userExtra.blockedIds.size());
        for (String name : userExtra.blockedIds) {
            FieldWriter.write(out, name);
        }
        out.write(16);
        FieldWriter.write(out, userExtra.ratedWins.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.ratedLosses.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.bestRating.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.seasonRating.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.seasonEnd.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.notificationsEnabled.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastShieldTime.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.hasRated.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.bonusCount.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.kingdomPoints.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.kingdomChatEnabled.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.referralCode);
        out.write(16);
        FieldWriter.write(out, userExtra.replayCount.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.tags.size());
        for (String name : userExtra.tags) {
            FieldWriter.write(out, name);
        }
        out.write(16);
        FieldWriter.write(out, userExtra.lastMessageId.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastEventId.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.eventSeen.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.recentOpponents.size());
        for (Long eventId : userExtra.recentOpponents) {
            FieldWriter.write(out, eventId.longValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.lastSpin.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.lastVideoReward.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.eventTimes.size());
        Map timedEventKeys = new HashMap<>();
        timedEventKeys.put(userExtra.eventTimes, new ArrayList<>());
        for (TimedEventType eventType : userExtra.eventTimes.keySet()) {
            FieldWriter.write(out, eventType.ordinal());
            ((List) timedEventKeys.get(userExtra.eventTimes)).add(eventType);
        }
        for (TimedEventType eventType : (List<TimedEventType>) timedEventKeys.get(userExtra.eventTimes)) {
            FieldWriter.write(out, userExtra.eventTimes.get(eventType).longValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.eventPoints.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.eventLevel.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.eventClaimed.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.patchFlags.size());
        Map patchFlagKeys = new HashMap<>();
        patchFlagKeys.put(userExtra.patchFlags, new ArrayList<>());
        for (PatchFlag patchFlag : userExtra.patchFlags.keySet()) {
            FieldWriter.write(out, patchFlag.ordinal());
            ((List) patchFlagKeys.get(userExtra.patchFlags)).add(patchFlag);
        }
        for (PatchFlag patchFlag : (List<PatchFlag>) patchFlagKeys.get(userExtra.patchFlags)) {
            FieldWriter.write(out, userExtra.patchFlags.get(patchFlag).booleanValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.goldSpent.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.gemsSpent.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.elixirSpent.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.resourcesSpent.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.battlesWon.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.battlesLost.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.starsEarned.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.buildingsDestroyed.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.unitsTrained.intValue());
        out.write(16);
        out.writeStructBegin();
        FieldWriter.write(out, userExtra.lostUnits.size());
        out.write(16);
        for (UnitSummaryMessage slot : userExtra.lostUnits) {
            FieldWriter.write(out, slot.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage slot : userExtra.lostUnits) {
            FieldWriter.write(out, slot.count.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage slot : userExtra.lostUnits) {
            FieldWriter.write(out, slot.level.intValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userExtra.spellsCast.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.trapsTriggered.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.obstaclesCleared.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.donationsMade.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lastDonation.getTime());
        out.write(16);
        FieldWriter.write(out, userExtra.vip.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.vipPoints.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.vipLevel.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lifetimeGold.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.lifetimeGems.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.winRatio.floatValue());
        out.write(16);
        FieldWriter.write(out, userExtra.rank.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.ranked.booleanValue());
        out.write(16);
        FieldWriter.write(out, userExtra.rankPoints.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.panelsByLevel.size());
        Map statTypeKeys = new HashMap<>();
        statTypeKeys.put(userExtra.panelsByLevel, new ArrayList<>());
        // Integer keys are unboxed, and the enum values go out as ordinals.
        for (Integer key : userExtra.panelsByLevel.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) statTypeKeys.get(userExtra.panelsByLevel)).add(key);
        }
        for (Integer key : (List<Integer>) statTypeKeys.get(userExtra.panelsByLevel)) {
            FieldWriter.write(out, userExtra.panelsByLevel.get(key).ordinal());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.promoLevel.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.promoStep.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.promoCount.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.promoStart.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.promoEnd.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.panelsByDay.size());
        Map heroSlotKeys = new HashMap<>();
        heroSlotKeys.put(userExtra.panelsByDay, new ArrayList<>());
        for (Integer key : userExtra.panelsByDay.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) heroSlotKeys.get(userExtra.panelsByDay)).add(key);
        }
        for (Integer key : (List<Integer>) heroSlotKeys.get(userExtra.panelsByDay)) {
            FieldWriter.write(out, userExtra.panelsByDay.get(key).ordinal());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.claimedRewards.size());
        for (Long itemId : userExtra.claimedRewards) {
            FieldWriter.write(out, itemId.longValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.dailyQuestCount.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.questProgress.size());
        Map dungeonCountKeys = new HashMap<>();
        dungeonCountKeys.put(userExtra.questProgress, new ArrayList<>());
        for (String key : userExtra.questProgress.keySet()) {
            FieldWriter.write(out, key);
            ((List) dungeonCountKeys.get(userExtra.questProgress)).add(key);
        }
        for (String key : (List<String>) dungeonCountKeys.get(userExtra.questProgress)) {
            FieldWriter.write(out, userExtra.questProgress.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.questGoals.size());
        Map dungeonClearKeys = new HashMap<>();
        dungeonClearKeys.put(userExtra.questGoals, new ArrayList<>());
        for (String key : userExtra.questGoals.keySet()) {
            FieldWriter.write(out, key);
            ((List) dungeonClearKeys.get(userExtra.questGoals)).add(key);
        }
        for (String key : (List<String>) dungeonClearKeys.get(userExtra.questGoals)) {
            FieldWriter.write(out, userExtra.questGoals.get(key).intValue());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userExtra.questData.questId);
        out.write(16);
        FieldWriter.write(out, userExtra.questData.questPoints.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.questData.progressClaimState.size());
        Map dayRewardKeys = new HashMap<>();
        dayRewardKeys.put(userExtra.questData.progressClaimState, new ArrayList<>());
        for (Integer key : userExtra.questData.progressClaimState.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) dayRewardKeys.get(userExtra.questData.progressClaimState)).add(key);
        }
        for (Integer key : (List<Integer>) dayRewardKeys.get(userExtra.questData.progressClaimState)) {
            FieldWriter.write(out, userExtra.questData.progressClaimState.get(key).ordinal());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.questData.rankRewardIndex.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.questData.rankClaimState.ordinal());
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userExtra.lastQuestTime.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.questStreak.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.questMultiplier.floatValue());
        out.write(16);
        FieldWriter.write(out, userExtra.miniQuestSlots.intValue());
        out.write(16);
        FieldWriter.write(out, userExtra.bonusMultipliers.size());
        Map shopPurchaseKeys = new HashMap<>();
        shopPurchaseKeys.put(userExtra.bonusMultipliers, new ArrayList<>());
        for (String key : userExtra.bonusMultipliers.keySet()) {
            FieldWriter.write(out, key);
            ((List) shopPurchaseKeys.get(userExtra.bonusMultipliers)).add(key);
        }
        for (String key : (List<String>) shopPurchaseKeys.get(userExtra.bonusMultipliers)) {
            FieldWriter.write(out, userExtra.bonusMultipliers.get(key).floatValue());
        }
        out.write(16);
        out.writeStructBegin();
        FieldWriter.write(out, userExtra.miniQuests.size());
        out.write(16);
        for (MiniQuestData miniQuest : userExtra.miniQuests) {
            FieldWriter.write(out, miniQuest.questId.intValue());
        }
        out.write(16);
        for (MiniQuestData miniQuest : userExtra.miniQuests) {
            FieldWriter.write(out, miniQuest.startTime.longValue());
        }
        out.write(16);
        for (MiniQuestData miniQuest : userExtra.miniQuests) {
            FieldWriter.write(out, miniQuest.parameter);
        }
        out.write(16);
        for (MiniQuestData miniQuest : userExtra.miniQuests) {
            FieldWriter.write(out, miniQuest.progress.intValue());
        }
        out.write(16);
        for (MiniQuestData miniQuest : userExtra.miniQuests) {
            FieldWriter.write(out, miniQuest.forceClaimable.booleanValue());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userExtra.levelRewards.size());
        Map miniQuestCountKeys = new HashMap<>();
        miniQuestCountKeys.put(userExtra.levelRewards, new ArrayList<>());
        for (Integer key : userExtra.levelRewards.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) miniQuestCountKeys.get(userExtra.levelRewards)).add(key);
        }
        for (Integer key : (List<Integer>) miniQuestCountKeys.get(userExtra.levelRewards)) {
            FieldWriter.write(out, userExtra.levelRewards.get(key).intValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.levelRewardTimes.size());
        Map miniQuestTokenKeys = new HashMap<>();
        miniQuestTokenKeys.put(userExtra.levelRewardTimes, new ArrayList<>());
        for (Integer key : userExtra.levelRewardTimes.keySet()) {
            FieldWriter.write(out, key.intValue());
            ((List) miniQuestTokenKeys.get(userExtra.levelRewardTimes)).add(key);
        }
        for (Integer key : (List<Integer>) miniQuestTokenKeys.get(userExtra.levelRewardTimes)) {
            FieldWriter.write(out, userExtra.levelRewardTimes.get(key).longValue());
        }
        out.write(16);
        FieldWriter.write(out, userExtra.lastSyncTime.longValue());
        out.write(16);
        FieldWriter.write(out, userExtra.clientVersion.intValue());
        // Closes PlayerProgress. The fields that follow belong directly to BootData.
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, lastAttack.getTime());
        out.write(16);
        FieldWriter.write(out, tournamentResetTime.longValue());
        out.write(16);
        FieldWriter.write(out, topDiamondKingdomDivision.longValue());
        out.write(16);
        FieldWriter.write(out, email);
        out.write(16);
        out.writeStructBegin();
        // rewards uses the column layout: count, then id, price, amount, discount, featured and
        // currency columns.
        FieldWriter.write(out, storeItems.size());
        out.write(16);
        for (StoreItem item : storeItems) {
            FieldWriter.write(out, item.type);
        }
        out.write(16);
        for (StoreItem item : storeItems) {
            FieldWriter.write(out, item.price.intValue());
        }
        out.write(16);
        for (StoreItem item : storeItems) {
            FieldWriter.write(out, item.originalPrice.intValue());
        }
        out.write(16);
        for (StoreItem item : storeItems) {
            FieldWriter.write(out, item.salePercent.intValue());
        }
        out.write(16);
        for (StoreItem item : storeItems) {
            FieldWriter.write(out, item.isNew.booleanValue());
        }
        out.write(16);
        for (StoreItem item : storeItems) {
            FieldWriter.write(out, item.newBadgeType.ordinal());
        }
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, nextKingdomWarMatchTime.longValue());
        out.write(16);
        FieldWriter.write(out, needToGoOfflineTime.longValue());
        out.write(16);
        // Long keys first, then float values in the same order.
        FieldWriter.write(out, damagedBuildings.size());
        Map multiplierKeys = new HashMap<>();
        multiplierKeys.put(damagedBuildings, new ArrayList<>());
        for (Long key : damagedBuildings.keySet()) {
            FieldWriter.write(out, key.longValue());
            ((List) multiplierKeys.get(damagedBuildings)).add(key);
        }
        for (Long key : (List<Long>) multiplierKeys.get(damagedBuildings)) {
            FieldWriter.write(out, damagedBuildings.get(key).floatValue());
        }
        out.write(16);
        FieldWriter.write(out, eventId.longValue());
        out.write(16);
        FieldWriter.write(out, justUnlockedBooster.booleanValue());
        out.write(16);
        FieldWriter.write(out, updateAvailable.booleanValue());
        out.write(16);
        // AchievementData holds four independent lists, each with its own size. Nothing here
        // forces them to the same length.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, timedEvents.types.size());
        for (TimedEventType eventType : timedEvents.types) {
            FieldWriter.write(out, eventType.ordinal());
        }
        out.write(16);
        FieldWriter.write(out, timedEvents.startTimes.size());
        for (Date date : timedEvents.startTimes) {
            FieldWriter.write(out, date.getTime());
        }
        out.write(16);
        FieldWriter.write(out, timedEvents.endTimes.size());
        for (Date date : timedEvents.endTimes) {
            FieldWriter.write(out, date.getTime());
        }
        out.write(16);
        FieldWriter.write(out, timedEvents.extra.size());
        for (String name : timedEvents.extra) {
            FieldWriter.write(out, name);
        }
        out.writeStructEnd();
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomId.longValue());
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomRole.ordinal());
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomName);
        out.write(16);
        // taskProgress is a one-field structure.
        out.writeStructBegin();
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomFlag.name);
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomLeague.ordinal());
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomDivision.longValue());
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.currentWar.longValue());
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.medals.intValue());
        out.write(16);
        FieldWriter.write(out, userKingdomUpdate.kingdomJoinTime.longValue());
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, boosters.size());
        Map boosterKeys = new HashMap<>();
        boosterKeys.put(boosters, new ArrayList<>());
        for (String key : boosters.keySet()) {
            FieldWriter.write(out, key);
            ((List) boosterKeys.get(boosters)).add(key);
        }
        for (String key : (List<String>) boosterKeys.get(boosters)) {
            FieldWriter.write(out, boosters.get(key).ordinal());
        }
        out.write(16);
        out.writeStructBegin();
        out.write(16);
        // Of these settings, only snoozePush is unboxed. The others are passed as declared.
        FieldWriter.write(out, privateUserInfo.playerId);
        out.write(16);
        FieldWriter.write(out, privateUserInfo.socialUserId.longValue());
        out.write(16);
        FieldWriter.write(out, privateUserInfo.alternateAccountId);
        out.write(16);
        FieldWriter.write(out, privateUserInfo.deviceId);
        out.write(16);
        FieldWriter.write(out, privateUserInfo.platform);
        out.writeStructEnd();
        out.write(16);
        FieldWriter.write(out, loginEvent);
        out.write(16);
        // campaign is a structure whose only field is the quests list. Three consecutive ends at
        // the bottom close quest rewards, the quests list and campaign.
        out.writeStructBegin();
        out.write(16);
        out.writeStructBegin();
        FieldWriter.write(out, kingdomQuests.quests.size());
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.id);
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.startDate.getTime());
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.endDate.getTime());
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.expireTime.getTime());
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.title);
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.description);
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.iconName);
        }
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.rewardText);
        }
        out.write(16);
        // tasks is nested per quest. Per-quest task counts come first, then each task field
        // flattened across all quests. Quests with 1 and 2 tasks give 1 2, then three taskTypes
        // and three targets.
        out.writeStructBegin();
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.tasks.size());
        }
        out.write(16);
        Iterator<KingdomQuest> taskTypeIterator = kingdomQuests.quests.iterator();
        while (taskTypeIterator.hasNext()) {
            for (KingdomQuestTask task : taskTypeIterator.next().tasks) {
                FieldWriter.write(out, task.questType.ordinal());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> taskTargetIterator = kingdomQuests.quests.iterator();
        while (taskTargetIterator.hasNext()) {
            for (KingdomQuestTask task : taskTargetIterator.next().tasks) {
                FieldWriter.write(out, task.baseQP.intValue());
            }
        }
        // params is a map per task, written after one 16: every task's size, then all tasks' keys,
        // then all tasks' values. Tasks with one and two params give 1 2, three keys, three
        // values.
        out.write(16);
        Iterator<KingdomQuest> taskParamSizeIterator = kingdomQuests.quests.iterator();
        while (taskParamSizeIterator.hasNext()) {
            for (KingdomQuestTask task : taskParamSizeIterator.next().tasks) {
                FieldWriter.write(out, task.taskData.size());
            }
        }
        // Tasks with equal params maps, empty ones included, share one recorded key list. An empty
        // map writes nothing in either pass.
        Map taskParamKeys = new HashMap<>();
        Iterator<KingdomQuest> taskParamKeyIterator = kingdomQuests.quests.iterator();
        while (taskParamKeyIterator.hasNext()) {
            for (KingdomQuestTask task : taskParamKeyIterator.next().tasks) {
                taskParamKeys.put(task.taskData, new ArrayList<>());
                for (String key : task.taskData.keySet()) {
                    FieldWriter.write(out, key);
                    ((List) taskParamKeys.get(task.taskData)).add(key);
                }
            }
        }
        Iterator<KingdomQuest> taskParamValueIterator = kingdomQuests.quests.iterator();
        while (taskParamValueIterator.hasNext()) {
            for (KingdomQuestTask task : taskParamValueIterator.next().tasks) {
                for (String key : (List<String>) taskParamKeys.get(task.taskData)) {
                    FieldWriter.write(out, task.taskData.get(key));
                }
            }
        }
        out.write(16);
        Iterator<KingdomQuest> taskProgressIterator = kingdomQuests.quests.iterator();
        while (taskProgressIterator.hasNext()) {
            for (KingdomQuestTask task : taskProgressIterator.next().tasks) {
                FieldWriter.write(out, task.taskCountForQP.intValue());
            }
        }
        out.writeStructEnd();
        out.write(16);
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.rewardTypes.size());
            for (RewardType rewardType : quest.rewardTypes) {
                FieldWriter.write(out, rewardType.ordinal());
            }
        }
        out.write(16);
        // progress is a list of ProgressData per quest, written in the same flattened layout. Its
        // requirements and rewards maps are each written as sizes, keys, values.
        out.writeStructBegin();
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.progressRewards.size());
        }
        out.write(16);
        Iterator<KingdomQuest> stageIterator = kingdomQuests.quests.iterator();
        while (stageIterator.hasNext()) {
            for (ProgressData progressData : stageIterator.next().progressRewards) {
                FieldWriter.write(out, progressData.requiredQP.intValue());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> requirementSizeIterator = kingdomQuests.quests.iterator();
        while (requirementSizeIterator.hasNext()) {
            for (ProgressData progressData : requirementSizeIterator.next().progressRewards) {
                FieldWriter.write(out, progressData.rewardAmounts.size());
            }
        }
        Map requirementKeys = new HashMap<>();
        Iterator<KingdomQuest> requirementKeyIterator = kingdomQuests.quests.iterator();
        while (requirementKeyIterator.hasNext()) {
            for (ProgressData progressData : requirementKeyIterator.next().progressRewards) {
                requirementKeys.put(progressData.rewardAmounts, new ArrayList<>());
                for (RewardType rewardType : progressData.rewardAmounts.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) requirementKeys.get(progressData.rewardAmounts)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> requirementValueIterator = kingdomQuests.quests.iterator();
        while (requirementValueIterator.hasNext()) {
            for (ProgressData progressData : requirementValueIterator.next().progressRewards) {
                for (RewardType rewardType : (List<RewardType>) requirementKeys.get(progressData.rewardAmounts)) {
                    FieldWriter.write(out, progressData.rewardAmounts.get(rewardType).intValue());
                }
            }
        }
        out.write(16);
        Iterator<KingdomQuest> completeIterator = kingdomQuests.quests.iterator();
        while (completeIterator.hasNext()) {
            for (ProgressData progressData : completeIterator.next().progressRewards) {
                FieldWriter.write(out, progressData.isMajor.booleanValue());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> progressRewardSizeIterator = kingdomQuests.quests.iterator();
        while (progressRewardSizeIterator.hasNext()) {
            for (ProgressData progressData : progressRewardSizeIterator.next().progressRewards) {
                FieldWriter.write(out, progressData.rewardData.size());
            }
        }
        Map progressRewardKeys = new HashMap<>();
        Iterator<KingdomQuest> progressRewardKeyIterator = kingdomQuests.quests.iterator();
        while (progressRewardKeyIterator.hasNext()) {
            for (ProgressData progressData : progressRewardKeyIterator.next().progressRewards) {
                progressRewardKeys.put(progressData.rewardData, new ArrayList<>());
                for (RewardType rewardType : progressData.rewardData.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) progressRewardKeys.get(progressData.rewardData)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> progressRewardValueIterator = kingdomQuests.quests.iterator();
        while (progressRewardValueIterator.hasNext()) {
            for (ProgressData progressData : progressRewardValueIterator.next().progressRewards) {
                for (RewardType rewardType : (List<RewardType>) progressRewardKeys.get(progressData.rewardData)) {
                    // Reward values are passed without unboxing, unlike the requirement values
                    // above, which use intValue().
                    FieldWriter.write(out, progressData.rewardData.get(rewardType));
                }
            }
        }
        out.writeStructEnd();
        out.write(16);
        // Quest rewards: per-quest counts, then tiers, then the costs and amounts maps, each in
        // the flattened sizes/keys/values form.
        out.writeStructBegin();
        for (KingdomQuest quest : kingdomQuests.quests) {
            FieldWriter.write(out, quest.rankRewards.size());
        }
        out.write(16);
        Iterator<KingdomQuest> tierIterator = kingdomQuests.quests.iterator();
        while (tierIterator.hasNext()) {
            for (QuestReward reward : tierIterator.next().rankRewards) {
                FieldWriter.write(out, reward.maxRank.intValue());
            }
        }
        out.write(16);
        Iterator<KingdomQuest> costSizeIterator = kingdomQuests.quests.iterator();
        while (costSizeIterator.hasNext()) {
            for (QuestReward reward : costSizeIterator.next().rankRewards) {
                FieldWriter.write(out, reward.rewardAmounts.size());
            }
        }
        Map costKeys = new HashMap<>();
        Iterator<KingdomQuest> costKeyIterator = kingdomQuests.quests.iterator();
        while (costKeyIterator.hasNext()) {
            for (QuestReward reward : costKeyIterator.next().rankRewards) {
                costKeys.put(reward.rewardAmounts, new ArrayList<>());
                for (RewardType rewardType : reward.rewardAmounts.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) costKeys.get(reward.rewardAmounts)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> costValueIterator = kingdomQuests.quests.iterator();
        while (costValueIterator.hasNext()) {
            for (QuestReward reward : costValueIterator.next().rankRewards) {
                for (RewardType rewardType : (List<RewardType>) costKeys.get(reward.rewardAmounts)) {
                    FieldWriter.write(out, reward.rewardAmounts.get(rewardType).intValue());
                }
            }
        }
        out.write(16);
        Iterator<KingdomQuest> amountSizeIterator = kingdomQuests.quests.iterator();
        while (amountSizeIterator.hasNext()) {
            for (QuestReward reward : amountSizeIterator.next().rankRewards) {
                FieldWriter.write(out, reward.rewardData.size());
            }
        }
        Map amountKeys = new HashMap<>();
        Iterator<KingdomQuest> amountKeyIterator = kingdomQuests.quests.iterator();
        while (amountKeyIterator.hasNext()) {
            for (QuestReward reward : amountKeyIterator.next().rankRewards) {
                amountKeys.put(reward.rewardData, new ArrayList<>());
                for (RewardType rewardType : reward.rewardData.keySet()) {
                    FieldWriter.write(out, rewardType.ordinal());
                    ((List) amountKeys.get(reward.rewardData)).add(rewardType);
                }
            }
        }
        Iterator<KingdomQuest> amountValueIterator = kingdomQuests.quests.iterator();
        while (amountValueIterator.hasNext()) {
            for (QuestReward reward : amountValueIterator.next().rankRewards) {
                for (RewardType rewardType : (List<RewardType>) amountKeys.get(reward.rewardData)) {
                    FieldWriter.write(out, reward.rewardData.get(rewardType));
                }
            }
        }
        // Closes the quest rewards structure. The next two ends close the quests list and
        // campaign.
        out.writeStructEnd();
        out.writeStructEnd();
        out.writeStructEnd();
        out.write(16);
        // labels is an EnumMap, so its keys appear in ordinal order.
        FieldWriter.write(out, constantsString.size());
        Map labelKeys = new HashMap<>();
        labelKeys.put(constantsString, new ArrayList<>());
        for (GameConstant constant : constantsString.keySet()) {
            FieldWriter.write(out, constant.ordinal());
            ((List) labelKeys.get(constantsString)).add(constant);
        }
        for (GameConstant constant : (List<GameConstant>) labelKeys.get(constantsString)) {
            FieldWriter.write(out, constantsString.get(constant));
        }
        out.write(16);
        FieldWriter.write(out, constantsInt.size());
        Map constantIntKeys = new HashMap<>();
        constantIntKeys.put(constantsInt, new ArrayList<>());
        for (GameConstant constant : constantsInt.keySet()) {
            FieldWriter.write(out, constant.ordinal());
            ((List) constantIntKeys.get(constantsInt)).add(constant);
        }
        for (GameConstant constant : (List<GameConstant>) constantIntKeys.get(constantsInt)) {
            FieldWriter.write(out, constantsInt.get(constant).intValue());
        }
        out.write(16);
        FieldWriter.write(out, constantsFloat.size());
        Map ratioKeys = new HashMap<>();
        ratioKeys.put(constantsFloat, new ArrayList<>());
        for (GameConstant constant : constantsFloat.keySet()) {
            FieldWriter.write(out, constant.ordinal());
            ((List) ratioKeys.get(constantsFloat)).add(constant);
        }
        for (GameConstant constant : (List<GameConstant>) ratioKeys.get(constantsFloat)) {
            FieldWriter.write(out, constantsFloat.get(constant).floatValue());
        }
        out.write(16);
        FieldWriter.write(out, statData.size());
        Map flagKeys = new HashMap<>();
        flagKeys.put(statData, new ArrayList<>());
        for (String key : statData.keySet()) {
            FieldWriter.write(out, key);
            ((List) flagKeys.get(statData)).add(key);
        }
        for (String key : (List<String>) flagKeys.get(statData)) {
            // Flag values are passed as declared.
            FieldWriter.write(out, statData.get(key));
        }
        out.write(16);
        // version and revision close the message. Nothing is written after revision.
        FieldWriter.write(out, gloryLeaguePosition.intValue());
        out.write(16);
        FieldWriter.write(out, gloryLeagueNumPlayers.intValue());
    }

	@Override
	public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream iOBuffer) throws IOException {
		// A reader has to take the fields in exactly this sequence, with a marker before each one.
		// Adding, removing or reordering a field shifts everything after it, so any change here
		// must be matched at the same position on the reading side.
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, userId.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, serverTime.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		userData.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		worldData.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		userExtra.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		// The date goes out as milliseconds since the epoch, so the default Date(0) sends 0.
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, lastAttack.getTime());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, tournamentResetTime.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, topDiamondKingdomDivision.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, email);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		// The count comes before the elements so the reader knows how many StoreItem records
		// follow. An empty list writes only 0.
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, storeItems.size());
		for (StoreItem storeItem : storeItems) {
			storeItem.writeTaggedFields(iOBuffer);
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, nextKingdomWarMatchTime.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, needToGoOfflineTime.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		// HashMap iteration order is unspecified, so these pairs arrive in no fixed order. Each
		// entry is written as a long key followed by a float value. A null key or value throws
		// once the earlier entries are already in the buffer.
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, damagedBuildings.size());
		for (Map.Entry<Long, Float> entry : damagedBuildings.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey().longValue());
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue().floatValue());
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, eventId.longValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, justUnlockedBooster.booleanValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, updateAvailable.booleanValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		timedEvents.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		userKingdomUpdate.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, boosters.size());
		for (Map.Entry<String, Booster> entry : boosters.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey());
			// A Booster is sent by its ordinal. Inserting or reordering Booster constants changes
			// which booster the receiver decodes for the same name.
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue().ordinal());
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		privateUserInfo.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, loginEvent);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		kingdomQuests.writeTaggedFields(iOBuffer);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		// EnumMap iterates in GameConstant declaration order, and keys go out as ordinals. The
		// size counts only the constants present, so absent ones are simply not sent. Reordering
		// GameConstant changes the meaning of the keys in all three constant maps.
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, constantsString.size());
		for (Map.Entry<GameConstant, String> entry : constantsString.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey().ordinal());
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue());
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, constantsInt.size());
		// Values are unboxed with intValue(), so a key mapped to null throws here.
		for (Map.Entry<GameConstant, Integer> entry : constantsInt.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey().ordinal());
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue().intValue());
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, constantsFloat.size());
		for (Map.Entry<GameConstant, Float> entry : constantsFloat.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey().ordinal());
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue().floatValue());
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, statData.size());
		// Keys and values are both strings, and the pairs come out in HashMap order.
		for (Map.Entry<String, String> entry : statData.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey());
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue());
		}
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		// These two ints come before the world statuses, the last field.
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, gloryLeaguePosition.intValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, gloryLeagueNumPlayers.intValue());
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, 42);
		com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, statuses.size());
		for (Map.Entry<String, WorldStatus> entry : statuses.entrySet()) {
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getKey());
			com.prirevik.grunt.core.io.BufferWriter.write(iOBuffer, entry.getValue().ordinal());
		}
	}

	/**
	 * This text is for diagnostics only and plays no part in the wire format. It lists the fields
	 * in the same order as write(), and nested objects appear through their own toString().
	 */
	@Override
	public String toString() {
		String strUserID = "userID=" + userId;
		String strServerTime = (", serverTime=" + serverTime);
		String strUserData = (", userData=" + userData);
		String strWorldData = (", worldData=" + worldData);
		String strUserExtra = (", userExtra=" + userExtra);
		String strLastAttack = (", lastAttack=" + lastAttack);
		String strTournamentResetTime = (", tournamentResetTime=" + tournamentResetTime);
		String strTopDiamondKingdomDivision = (", topDiamondKingdomDivision=" + topDiamondKingdomDivision);
		String strEmail = (", email=" + email);
		String strStoreItems = (", storeItems=" + storeItems);
		String strNextKingdomWarMatchTime = (", nextKingdomWarMatchTime=" + nextKingdomWarMatchTime);
		String strNeedToGoOfflineTime = (", needToGoOfflineTime=" + needToGoOfflineTime);
		String strDamagedBuildings = (", damagedBuildings=" + damagedBuildings);
		String strEventID = (", eventID=" + eventId);
		String strJustUnlockedBooster = (", justUnlockedBooster=" + justUnlockedBooster);
		String strUpdateAvailable = (", updateAvailable=" + updateAvailable);
		String strTimedEvents = (", timedEvents=" + timedEvents);
		String strUserKingdomUpdate = (", userKingdomUpdate=" + userKingdomUpdate);
		String strBoosters = (", boosters=" + boosters);
		String strPrivateUserInfo = (", privateUserInfo=" + privateUserInfo);
		String strLoginEvent = (", loginEvent=" + loginEvent);
		String strKingdomQuests = (", kingdomQuests=" + kingdomQuests);
		String strConstantsString = (", constantsString=" + constantsString);
		String strConstantsInt = (", constantsInt=" + constantsInt);
		String strConstantsFloat = (", constantsFloat=" + constantsFloat);
		String strStatData = (", statData=" + statData);
		String strGloryLeaguePosition = (", gloryLeaguePosition=" + gloryLeaguePosition);
		String strGloryLeagueNumPlayers = (", gloryLeagueNumPlayers=" + gloryLeagueNumPlayers);
		return "BootData [" + strUserID + strServerTime + strUserData
				+ strWorldData + strUserExtra + strLastAttack
				+ strTournamentResetTime + strTopDiamondKingdomDivision
				+ strEmail + strStoreItems + strNextKingdomWarMatchTime
				+ strNeedToGoOfflineTime + strDamagedBuildings + strEventID
				+ strJustUnlockedBooster + strUpdateAvailable
				+ strTimedEvents + strUserKingdomUpdate + strBoosters
				+ strPrivateUserInfo + strLoginEvent + strKingdomQuests
				+ strConstantsString + strConstantsInt + strConstantsFloat
				+ strStatData + strGloryLeaguePosition
				+ strGloryLeagueNumPlayers + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFrom(in, tagRead);
    }
}

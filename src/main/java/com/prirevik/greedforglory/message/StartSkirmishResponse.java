/*
 * Encodes and decodes one server reply holding a player's profile, a full base layout (buildings,
 * units, obstacles, builders, traps, garrison, heroes, artifacts and several enum-keyed maps),
 * battle identifiers, a start time, reward figures and a list of active perks. There are two wire
 * forms. readFields and writeFields put a header before every field and lay each collection out
 * column by column inside nested blocks. readTagged and writeTaggedFields put a marker int before
 * each top-level field and let nested objects encode themselves. The stream constructor picks the
 * reader from the first byte, and each reader must visit fields in exactly the order its writer
 * emits them.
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
 * All payload lives in public mutable fields that the readers overwrite and the writers read
 * directly, with no copying or validation in between. The readers replace nested objects wholesale
 * with fresh instances, so a reference a caller held before decoding is no longer attached to this
 * message afterwards.
 */
public class StartSkirmishResponse extends GruntMessage {

    /**
     * Player profile. readFields swaps in a new UserData before filling it, and writeFields
     * dereferences it, its emblem and its display without null checks, so all three must be set
     * before writing.
     */
    public UserData userData = new UserData();
    /**
     * Base layout. Like userData it is replaced on read, and every list, map and Date inside it
     * must be non-null before writeFields runs, because each one is iterated or dereferenced
     * unconditionally.
     */
    public WorldData worldData = new WorldData();
    /**
     * Boxed Long passed to GruntCodec without a null check, so it must hold a value when the
     * message is serialised in either form.
     */
    public Long userID = 0L;
    /**
     * Defaults to the epoch rather than null, so startTime.getTime() in both writers works on a
     * message that was never given a time.
     */
    public Date startTime = new Date(0L);
    /**
     * Starts as an empty string, so both writers always have a non-null value to emit even if no
     * search was ever assigned.
     */
    public String searchID = "";
    /**
     * Boxed like userID. It travels as a long in both wire forms and must be non-null when
     * writing.
     */
    public Long battleID = 0L;
    /**
     * Reward figures. The reader replaces this object, and writeFields walks its buildingExtras
     * list unconditionally, so that list must exist before writing.
     */
    public RewardData rewardData = new RewardData();
    /**
     * Starts empty. Both wire forms send it as a count followed by one ordinal per entry, and both
     * readers map an unknown ordinal to Perk.UNCHOSEN instead of failing.
     */
    public List<Perk> activeDefensivePerks = new ArrayList<>(0);

    /**
     * Builds an outgoing message with every top-level field at its initialiser default and the
     * nested objects from their own no-arg constructors. No version is set here, unlike the stream
     * constructor's V1 branches.
     */
    public StartSkirmishResponse() {
    	super("StartSkirmishResponse1");
    }

    /**
     * Decodes from a stream. The base constructor sees the stream first, then the first byte here
     * decides the format. No bytes left means V1 with defaults; 42 followed by three zero bytes
     * means the tagged form; 43 means the header-per-field form. Any other first byte is rejected.
     */
    public StartSkirmishResponse(GruntInputStream in) throws IOException {
    	super("StartSkirmishResponse1", in);
    	
        // Holds the first byte. It stays 0 only when the stream is empty, and the else-if chain
        // reads it at most once, so the 43 test reuses the byte already consumed by the 42 test.
        int grunt = 0;
        // An empty body still yields a usable object: version V1 and every field at the defaults
        // from the field initialisers, with nothing read from the stream.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else if ((grunt = in.read()) == 42) {
            // The && chain stops at the first non-zero byte, so at most three further bytes are
            // consumed. Only the full sequence 42, 0, 0, 0 sets the version and triggers tagged
            // decoding.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                this.setVersion(GruntVersion.V1);
                // Passing true tells readTagged the leading marker is already gone from the
                // stream. It then starts with userData at once instead of reading and testing
                // another int first.
                this.readTagged(in, true);
            }
        } else if (grunt == 43) {
            // The 43 branch calls readFields directly and does not call setVersion, so the version
            // stays whatever the base constructor left.
            this.readFields(in);
        } else {
            // Thrown as an unchecked RuntimeException rather than IOException, so callers that
            // catch only IOException will not intercept it. A first byte of 7, for example,
            // produces a message containing '7'.
            throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
        }
    }

    // A field header of RETURN ends reading of the whole message.
    protected void readFields(GruntInputStream in) throws IOException {
        // Every slot has the same shape. If bytes remain, a header is read expecting 16: READ
        // decodes the value, RETURN ends decoding, and any other result skips the slot. Once the
        // stream runs dry, every later slot is skipped, so a truncated body leaves the trailing
        // fields at their defaults instead of throwing.
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    // Opens the nested block for userData. The matching endNested comes after the
                    // last userData slot, mirroring the beginNested/endNested pair that
                    // writeFields emits around the same fields.
                    in.beginNested();
                    // A fresh UserData means a slot missing from the stream takes UserData's own
                    // default, not a value left over from an earlier decode of the same message.
                    this.userData = new UserData();
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // First of the profile slots. Integers come through
                                // GruntCodec.readInt in the same order writeFields sends them,
                                // starting with level and experience.
                                this.userData.level = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.experience = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.diamonds = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.gold = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.defenseWins = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // The timestamp travels as a long of epoch milliseconds and is
                                // rebuilt as a Date. writeFields sends lastLoginTime.getTime() in
                                // the same slot.
                                this.userData.lastLoginTime = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.avatarIndex = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Strings are read with GruntCodec.readString; the same call
                                // decodes kingdomName and portrait further down.
                                this.userData.name = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.kingdomId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Roles travel as ordinals. An ordinal outside 0 to length minus 1
                                // falls back to MEMBER instead of throwing. If getRoles() returned
                                // three entries, both 3 and -1 would decode as MEMBER.
                                int ordinal = GruntCodec.readInt(in);
                                this.userData.kingdomRole = ((ordinal < 0 || ordinal >= KingdomRole.getRoles().length) ? KingdomRole.MEMBER : KingdomRole.getRoles()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.kingdomName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.playerId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.portrait = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // The emblem is its own nested block with a single slot. A new
                                // KingdomFlag is created before its name is read, so an emblem
                                // block without a name slot leaves KingdomFlag's default name.
                                in.beginNested();
                                this.userData.emblem = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            this.userData.emblem.name = GruntCodec.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Booleans are read with GruntCodec.readBoolean, one slot each;
                                // shielded below uses the same call.
                                this.userData.online = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.donated = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.received = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.shielded = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // The display block holds gender, slotMap and ranking in that
                                // order. writeFields wraps the same three slots in its own
                                // beginNested/endNested pair.
                                in.beginNested();
                                this.userData.display = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(in);
                                            // An unknown gender ordinal becomes Gender.DEFAULT
                                            // rather than raising an index error.
                                            this.userData.display.gender = ((ordinal < 0 || ordinal >= Gender.getValues().length) ? Gender.DEFAULT : Gender.getValues()[ordinal]);
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            // Maps are decoded as a count, then all keys, then all
                                            // values, and only then paired by index. Here nesting
                                            // holds a single count. A count of 2, for example,
                                            // reads two SlotType ordinals, then two strings, and
                                            // puts key 0 with string 0 and key 1 with string 1.
                                            List nesting = new ArrayList();
                                            // The map is an EnumMap keyed by SlotType. A repeated
                                            // key, including two bad ordinals that both fall back
                                            // to NONE, makes the later put overwrite the earlier,
                                            // so the map can end up smaller than the count.
                                            this.userData.display.slotMap = new EnumMap<>(SlotType.class);
                                            nesting.add(GruntCodec.readInt(in));
                                            List key0 = new ArrayList();
                                            key0.add(new ArrayList());
                                            // The count is read once and reused for keys, values
                                            // and pairing. A negative count makes all three loops
                                            // run zero times and yields an empty map.
                                            int k0size = (int) nesting.get(0);
                                            for (int k0 = 0; k0 < k0size; k0++) {
                                                int ordinal = GruntCodec.readInt(in);
                                                SlotType k0ele = (ordinal < 0 || ordinal >= SlotType.getValues().length) ? SlotType.NONE : SlotType.getValues()[ordinal];
                                                ((List) key0.get(0)).add(k0ele);
                                            }
                                            // Values are read only after every key, because the
                                            // stream carries the whole key run before any value.
                                            List value0 = new ArrayList();
                                            value0.add(new ArrayList());
                                            int v0size = (int) nesting.get(0);
                                            for (int v0 = 0; v0 < v0size; v0++) {
                                                String v0ele = GruntCodec.readString(in);
                                                ((List) value0.get(0)).add(v0ele);
                                            }
                                            // Pairing needs both lists complete. Key i and value i
                                            // come from the same position in their runs, so the
                                            // two runs must have equal length, which holds because
                                            // both use the one count.
                                            List k0 = (List) key0.get(0);
                                            List v0 = (List) value0.get(0);
                                            int nsize = (int) nesting.get(0);
                                            for (int n = 0; n < nsize; n++) {
                                                this.userData.display.slotMap.put((SlotType)k0.get(n), (String)v0.get(n));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            int ordinal = GruntCodec.readInt(in);
                                            // Ranking shares LeagueTier with leagueTier below and
                                            // uses the same COPPER fallback for bad ordinals.
                                            this.userData.display.ranking = ((ordinal < 0 || ordinal >= LeagueTier.getValues().length) ? LeagueTier.COPPER : LeagueTier.getValues()[ordinal]);
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the display block. This has to happen before the
                                // remaining userData slots are read, which sit back at the
                                // userData level.
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // The long totals that follow are read with GruntCodec.readLong
                                // into plain fields; no Date conversion is applied, unlike
                                // lastLoginTime.
                                this.userData.totalPlayTime = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.rankUpdateTime = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.glory = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.heroLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.shieldEndTime = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.userData.leagueLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                int ordinal = GruntCodec.readInt(in);
                                // leagueTier is the last userData slot. Its decoding mirrors
                                // display.ranking, including the COPPER fallback.
                                this.userData.leagueTier = ((ordinal < 0 || ordinal >= LeagueTier.getValues().length) ? LeagueTier.COPPER : LeagueTier.getValues()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes userData's block, pairing with the beginNested at the top of this
                    // case.
                    in.endNested();
                    break;
                case RETURN:
                    return;
            }
        }
        // Second top-level slot: the base layout. Its body is the deepest in the message, with
        // lists stored as columns and maps stored as key and value runs.
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    in.beginNested();
                    // A fresh WorldData, so any slot absent from the stream keeps WorldData's
                    // default instead of stale data.
                    this.worldData = new WorldData();
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.worldData.worldId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.worldData.ownerId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Lists of objects are stored by column. The nested block starts
                                // with the element count, then each later slot holds one property
                                // for every element in list order. Two buildings, for example, are
                                // sent as count 2, both ids, a position block with both x values
                                // then both y values, then both types, and so on.
                                in.beginNested();
                                int n0size = GruntCodec.readInt(in);
                                // The count sizes the list up front. A negative count makes the
                                // ArrayList constructor throw IllegalArgumentException.
                                this.worldData.buildings = new ArrayList<>(n0size);
                                // Placeholders are created first so each column loop below can
                                // fill one property across all of them. A building whose column is
                                // missing keeps BattleHero's default for that property.
                                for (int n0 = 0; n0 < n0size; n0++) {
                                    BattleHero n0ele = new BattleHero();
                                    this.worldData.buildings.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            // Reads exactly one long per building, in list order.
                                            // Column length is implied by the count read earlier
                                            // and is never sent again.
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.id = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            // Position is a nested block within the buildings
                                            // block. Every building gets a new Position before the
                                            // x and y columns are read, so a block carrying only x
                                            // still leaves y at Position's default.
                                            in.beginNested();
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.buildings) {
                                                            // One float per building for x. The y column below
                                                            // follows in the same building order, so coordinates
                                                            // pair up by list position.
                                                            n.position.x = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.buildings) {
                                                            n.position.y = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                int ordinal = GruntCodec.readInt(in);
                                                // An unknown building type ordinal falls back to
                                                // BuildingType.DEFAULT.
                                                n.type = ((ordinal < 0 || ordinal >= BuildingType.getValues().length) ? BuildingType.DEFAULT : BuildingType.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                // Each Date column here and below is a run of
                                                // epoch-millisecond longs, one per building, turned
                                                // into a new Date each.
                                                n.startTime = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.endTime = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.lastCollect = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.upgradeEnd = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                // storedAmount is a long column kept as a number,
                                                // not converted to a Date like its neighbours.
                                                n.storedAmount = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.trainingEnd = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            // Training queues are a list inside each list element.
                                            // The block first carries one queue length per
                                            // building, then the type, count and level columns run
                                            // across all queues in building order. With queue
                                            // lengths 2 and 1, for instance, the type column holds
                                            // building one's two types followed by building two's
                                            // one.
                                            in.beginNested();
                                            // Running sum of the queue lengths. It is checked
                                            // against the bytes left after each length is read, so
                                            // an oversized count fails before its placeholders are
                                            // allocated.
                                            int n0total = 0;
                                            for (BattleHero n : this.worldData.buildings) {
                                                int n0sizex = GruntCodec.readInt(in);
                                                n0total += n0sizex;
                                                // With lengths 3 and 4 the sums are 3, then 7. If
                                                // fewer than 7 bytes remain at the second check,
                                                // decoding stops with an IOException naming 7.
                                                if (n0total > in.available()) {
                                                    throw new IOException("Invalid collection size " + n0total);
                                                }
                                                n.trainingQueue = new ArrayList<>(n0sizex);
                                                for (int e = 0; e < n0sizex; e++) {
                                                    UnitSummaryMessage nele = new UnitSummaryMessage();
                                                    n.trainingQueue.add(nele);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        // Walks the buildings and then each queue, so reads
                                                        // land in the same flattened order the writer
                                                        // produced.
                                                        for (BattleHero n : this.worldData.buildings) {
                                                            for (UnitSummaryMessage e : n.trainingQueue) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                e.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.buildings) {
                                                            for (UnitSummaryMessage e : n.trainingQueue) {
                                                                // Counts are plain ints in the same flattened order
                                                                // as the types, so the i-th count belongs to the
                                                                // i-th type read above.
                                                                e.count = GruntCodec.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.buildings) {
                                                            for (UnitSummaryMessage e : n.trainingQueue) {
                                                                e.level = GruntCodec.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                // Health travels as an int and is widened to long
                                                // here. writeFields sends health.intValue(), so a
                                                // value outside int range does not come back
                                                // unchanged.
                                                n.health = (long) GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                // hitPoints is a separate int column read directly,
                                                // with no widening.
                                                n.hitPoints = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.boostEnd = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.active = GruntCodec.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                n.researchEnd = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                // One string per building, read in list order, so
                                                // each label lines up with the id read for the same
                                                // position.
                                                n.label = GruntCodec.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.buildings) {
                                                // rotation is a float column, one value per
                                                // building.
                                                n.rotation = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            // Per-building maps are stored as one size per
                                            // building in nesting, then every building's keys in
                                            // building order, then every building's values in
                                            // building order, and finally paired. For sizes 2 and
                                            // 1 the stream holds 2, 1, three UnitType ordinals,
                                            // then three ints; the first two of each run go to
                                            // building one.
                                            List nesting = new ArrayList();
                                            for (BattleHero n : this.worldData.buildings) {
                                                // Every building gets a new EnumMap even when its
                                                // size is 0, so after this slot no building keeps a
                                                // unitCounts map from an earlier decode.
                                                n.unitCounts = new EnumMap<>(UnitType.class);
                                                nesting.add(GruntCodec.readInt(in));
                                            }
                                            List key0 = new ArrayList();
                                            int outer0 = 0;
                                            for (BattleHero n : this.worldData.buildings) {
                                                key0.add(new ArrayList());
                                                // outer0 advances in step with the building loop, so
                                                // the i-th size read earlier governs the i-th
                                                // building's key run.
                                                int k0size = (int) nesting.get(outer0);
                                                for (int k0 = 0; k0 < k0size; k0++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    UnitType k0ele = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                                                    ((List) key0.get(outer0)).add(k0ele);
                                                }
                                                outer0++;
                                            }
                                            // Values are read only after all keys, matching
                                            // writeFields, which emits every building's keys
                                            // before any value.
                                            List value0 = new ArrayList();
                                            int outer1 = 0;
                                            for (BattleHero n : this.worldData.buildings) {
                                                value0.add(new ArrayList());
                                                int v0size = (int) nesting.get(outer1);
                                                for (int v0 = 0; v0 < v0size; v0++) {
                                                    Integer v0ele = GruntCodec.readInt(in);
                                                    ((List) value0.get(outer1)).add(v0ele);
                                                }
                                                outer1++;
                                            }
                                            // Pairs by index within each building. An out-of-range
                                            // key ordinal becomes UnitType.DEFAULT and can
                                            // overwrite another entry in the same map.
                                            int outer = 0;
                                            for (BattleHero n : this.worldData.buildings) {
                                                List k0 = (List) key0.get(outer);
                                                List v0 = (List) value0.get(outer);
                                                int nsize = (int) nesting.get(outer);
                                                for (int inner0 = 0; inner0 < nsize; inner0++) {
                                                    n.unitCounts.put((UnitType)k0.get(inner0), (Integer)v0.get(inner0));
                                                }
                                                outer++;
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // Closes the buildings block that was opened before its count was
                                // read.
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Units follow the same column layout as buildings. The count
                                // comes first inside the block, then the id, position block, type,
                                // level, buildingId and boolean flag columns.
                                in.beginNested();
                                int n0sizex = GruntCodec.readInt(in);
                                this.worldData.units = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    UnitDataMessage n0ele = new UnitDataMessage();
                                    this.worldData.units.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.units) {
                                                // One long id per unit, in list order; every later
                                                // unit column walks the list in that same order.
                                                n.unitId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            in.beginNested();
                                            for (UnitDataMessage n : this.worldData.units) {
                                                n.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage n : this.worldData.units) {
                                                            n.position.x = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage n : this.worldData.units) {
                                                            n.position.y = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.units) {
                                                int ordinal = GruntCodec.readInt(in);
                                                // Unit types are looked up through getCachedValues()
                                                // and fall back to UnitType.DEFAULT for a bad
                                                // ordinal.
                                                n.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.units) {
                                                n.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.units) {
                                                // buildingId is a long column, one per unit, stored
                                                // as a plain number.
                                                n.buildingId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.units) {
                                                n.isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // A single epoch-millisecond long for the whole world, rebuilt as
                                // a Date.
                                this.worldData.startTime = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                int ordinal = GruntCodec.readInt(in);
                                // selectedUnit is a single ordinal with the same UnitType.DEFAULT
                                // fallback as the unit columns.
                                this.worldData.selectedUnit = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // wallCount is a plain int slot outside any nested block.
                                this.worldData.wallCount = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // A single enum-keyed map, decoded like slotMap: count, keys,
                                // integer values, then pairing by index.
                                List nesting = new ArrayList();
                                this.worldData.unitLimits = new EnumMap<>(UnitType.class);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    UnitType k0ele = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Integer v0ele = GruntCodec.readInt(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.unitLimits.put((UnitType)k0.get(n), (Integer)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Obstacles use the column layout: count, id column, position block, type
                    // column, then the clear time, total timer and yaw columns.
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                in.beginNested();
                                int n0sizex = GruntCodec.readInt(in);
                                this.worldData.obstacles = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    ObstacleData n0ele = new ObstacleData();
                                    this.worldData.obstacles.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.obstacleId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            in.beginNested();
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (ObstacleData n : this.worldData.obstacles) {
                                                            n.position.x = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (ObstacleData n : this.worldData.obstacles) {
                                                            n.position.y = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                int ordinal = GruntCodec.readInt(in);
                                                // An unknown obstacle type ordinal falls back to
                                                // ObstacleType.BUSH.
                                                n.type = ((ordinal < 0 || ordinal >= ObstacleType.getCachedValues().length) ? ObstacleType.BUSH : ObstacleType.getCachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                // Dates arrive as epoch-millisecond longs;
                                                // timerTotalTime below stays a long and is not
                                                // converted.
                                                n.clearEndTime = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.timerTotalTime = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                // startingYaw is a float column, one value per
                                                // obstacle.
                                                n.startingYaw = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Single epoch-millisecond slot rebuilt as a Date; lastCollection
                                // below works the same way.
                                this.worldData.lastObstacleSpawn = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.worldData.lastCollection = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Read as a long; writeFields sends nextObjectId.longValue() in
                                // this position.
                                this.worldData.nextObjectId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Builders is a map whose values are objects, so it combines both
                                // schemes. The count and all Long keys come first, then a nested
                                // block holds the value objects column by column, and pairing
                                // happens after the block closes. With keys 5 and 9, the owner id
                                // column holds the value for 5 and then the value for 9.
                                List nesting = new ArrayList();
                                // A HashMap keyed by the decoded Long. A repeated key keeps only
                                // the builder paired last.
                                this.worldData.builders = new HashMap<>(0);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    Long k0ele = GruntCodec.readLong(in);
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                // The nested block begins after the keys, not before the count.
                                // writeFields calls beginNested at the same point, after writing
                                // the keys.
                                in.beginNested();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                // Placeholders come first, so each column loop below fills one
                                // property for every builder in key order.
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    KingdomBuilder v0ele = new KingdomBuilder();
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.builderOwnerId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.builderOwnerName = GruntCodec.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.buildingId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                // A boolean column, one per builder, in the same
                                                // order as the owner ids.
                                                v.isSuper = GruntCodec.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                // artifactBonus is a float column for the builders.
                                                v.artifactBonus = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                // The value block closes before pairing, since pairing reads
                                // nothing further from the stream.
                                in.endNested();
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.builders.put((Long)k0.get(n), (KingdomBuilder)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // shieldEnd is a single epoch-millisecond slot.
                                this.worldData.shieldEnd = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Traps use the same layout as builders: count and Long keys, then
                                // a nested block of TrapData columns with its own nested position
                                // block, then pairing.
                                List nesting = new ArrayList();
                                this.worldData.traps = new HashMap<>(0);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    Long k0ele = GruntCodec.readLong(in);
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                in.beginNested();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    TrapData v0ele = new TrapData();
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.iD = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            // A position block nested inside the traps value
                                            // block. Every trap gets a fresh Position before x and
                                            // y are read.
                                            in.beginNested();
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                            v.position.x = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                            v.position.y = GruntCodec.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                int ordinal = GruntCodec.readInt(in);
                                                // An unknown trap ordinal falls back to
                                                // TrapType.DEFAULT. The same rule applies to the
                                                // trapLimits keys and to selectedTrap.
                                                v.type = ((ordinal < 0 || ordinal >= TrapType.getValues().length) ? TrapType.DEFAULT : TrapType.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                // wallID is a long column, one per trap, in the
                                                // order of the trap keys.
                                                v.wallID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                // ammo is an int column and closes the list of trap
                                                // value columns.
                                                v.ammo = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.traps.put((Long)k0.get(n), (TrapData)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                int ordinal = GruntCodec.readInt(in);
                                this.worldData.selectedTrap = ((ordinal < 0 || ordinal >= TrapType.getValues().length) ? TrapType.DEFAULT : TrapType.getValues()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // trapLimits maps TrapType to int and is decoded as count, keys,
                                // values, then paired.
                                List nesting = new ArrayList();
                                this.worldData.trapLimits = new EnumMap<>(TrapType.class);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    TrapType k0ele = (ordinal < 0 || ordinal >= TrapType.getValues().length) ? TrapType.DEFAULT : TrapType.getValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Integer v0ele = GruntCodec.readInt(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.trapLimits.put((TrapType)k0.get(n), (Integer)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                in.beginNested();
                                // The garrison is a plain list of unit summaries: count, then
                                // type, count and level columns.
                                int n0sizex = GruntCodec.readInt(in);
                                this.worldData.garrison = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    UnitSummaryMessage n0ele = new UnitSummaryMessage();
                                    this.worldData.garrison.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage n : this.worldData.garrison) {
                                                int ordinal = GruntCodec.readInt(in);
                                                n.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage n : this.worldData.garrison) {
                                                n.count = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage n : this.worldData.garrison) {
                                                n.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // The resource and layout scalars that follow are single slots at
                                // worldData level, read as long, int and long.
                                this.worldData.storedGold = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.worldData.layoutVersion = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.worldData.storedElixir = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Perk keys fall back to Perk.UNCHOSEN for a bad ordinal and map to long
                    // values.
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.timedBoosts = new EnumMap<>(Perk.class);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    Perk k0ele = (ordinal < 0 || ordinal >= Perk.getValues().length) ? Perk.UNCHOSEN : Perk.getValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Long v0ele = GruntCodec.readLong(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.timedBoosts.put((Perk)k0.get(n), (Long)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Heroes nest the furthest. Each hero's unitSubData has its own
                                // block, and that block holds a further position block, so a
                                // hero's x coordinate sits three blocks deep.
                                in.beginNested();
                                int n0sizex = GruntCodec.readInt(in);
                                this.worldData.heroes = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    HeroData n0ele = new HeroData();
                                    this.worldData.heroes.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                n.heroId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            in.beginNested();
                                            for (HeroData n : this.worldData.heroes) {
                                                // Every hero receives a new UnitDataMessage before
                                                // any of its columns are read, so missing sub-slots
                                                // leave that object's defaults.
                                                n.unitSubData = new UnitDataMessage();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.unitId = GruntCodec.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        in.beginNested();
                                                        for (HeroData n : this.worldData.heroes) {
                                                            // A fresh Position per hero is created only when the
                                                            // position slot is present; otherwise unitSubData
                                                            // keeps its own default position.
                                                            n.unitSubData.position = new Position();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (this.readFieldHeader(16, in)) {
                                                                case READ:
                                                                    for (HeroData n : this.worldData.heroes) {
                                                                        n.unitSubData.position.x = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (this.readFieldHeader(16, in)) {
                                                                case READ:
                                                                    for (HeroData n : this.worldData.heroes) {
                                                                        n.unitSubData.position.y = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return;
                                                            }
                                                        }
                                                        in.endNested();
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            int ordinal = GruntCodec.readInt(in);
                                                            n.unitSubData.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.level = GruntCodec.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.buildingId = GruntCodec.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldHeader(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            in.endNested();
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                // sleepEndTime is an epoch-millisecond column, one
                                                // per hero.
                                                n.sleepEndTime = new Date(GruntCodec.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                int ordinal = GruntCodec.readInt(in);
                                                // An unknown defender ordinal falls back to
                                                // HeroDefender.NONE.
                                                n.heroDefender = ((ordinal < 0 || ordinal >= HeroDefender.getValues().length) ? HeroDefender.NONE : HeroDefender.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                n.allyLevel = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // activeHeroId is a single long at worldData level, read after the
                                // heroes block has closed.
                                this.worldData.activeHeroId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // unitTimers maps UnitType to long and is decoded like unitLimits,
                                // but with long values.
                                List nesting = new ArrayList();
                                this.worldData.unitTimers = new EnumMap<>(UnitType.class);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    UnitType k0ele = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Long v0ele = GruntCodec.readLong(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.unitTimers.put((UnitType)k0.get(n), (Long)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Artifacts: count, id column, type and quality ordinal columns,
                                // level column, then two per-artifact lists.
                                in.beginNested();
                                int n0sizex = GruntCodec.readInt(in);
                                this.worldData.artifacts = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    ArtifactData n0ele = new ArtifactData();
                                    this.worldData.artifacts.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                n.artifactId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                int ordinal = GruntCodec.readInt(in);
                                                n.type = ((ordinal < 0 || ordinal >= ArtifactType.getValues().length) ? ArtifactType.NONE : ArtifactType.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                int ordinal = GruntCodec.readInt(in);
                                                // Quality is looked up through Rarity.getRarities()
                                                // with a NONE fallback.
                                                n.quality = ((ordinal < 0 || ordinal >= Rarity.getRarities().length) ? Rarity.NONE : Rarity.getRarities()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                n.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                // Unlike training queues, each artifact's bonus list
                                                // is length-prefixed inline: its length and its
                                                // ordinals sit together before the next artifact's
                                                // length. Two artifacts with 2 and 0 bonuses give 2,
                                                // ordinal, ordinal, 0.
                                                int elen = GruntCodec.readInt(in);
                                                n.bonusTypes = new ArrayList<>(elen);
                                                for (int e = 0; e < elen; e++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    KingdomBonusType eele = (ordinal < 0 || ordinal >= KingdomBonusType.getCachedValues().length) ? KingdomBonusType.NONE : KingdomBonusType.getCachedValues()[ordinal];
                                                    n.bonusTypes.add(eele);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                // Same inline layout. These values are stored as raw
                                                // integers with no range check.
                                                int elen = GruntCodec.readInt(in);
                                                n.bonusOrdinals = new ArrayList<>(elen);
                                                for (int e = 0; e < elen; e++) {
                                                    Integer eele = GruntCodec.readInt(in);
                                                    n.bonusOrdinals.add(eele);
                                                }
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                // artifactTimers uses ArtifactType keys with a NONE fallback and
                                // long values.
                                this.worldData.artifactTimers = new EnumMap<>(ArtifactType.class);
                                nesting.add(GruntCodec.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = GruntCodec.readInt(in);
                                    ArtifactType k0ele = (ordinal < 0 || ordinal >= ArtifactType.getValues().length) ? ArtifactType.NONE : ArtifactType.getValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Long v0ele = GruntCodec.readLong(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.artifactTimers.put((ArtifactType)k0.get(n), (Long)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // artifactSlots is the last worldData slot.
                                this.worldData.artifactSlots = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the worldData block opened at the start of this case.
                    in.endNested();
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    // The remaining top-level scalars sit outside any nested block and are read in
                    // the order userID, startTime, searchID, battleID.
                    this.userID = GruntCodec.readLong(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    this.startTime = new Date(GruntCodec.readLong(in));
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    // searchID is a string slot. If the slot is absent it keeps its initial empty
                    // string.
                    this.searchID = GruntCodec.readString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    this.battleID = GruntCodec.readLong(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    // rewardData is a nested block whose first slot is the buildingExtras column
                    // list, followed by the reward totals.
                    in.beginNested();
                    this.rewardData = new RewardData();
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Building extras: count, then the buildingId column, float
                                // resource columns, damage percentage, an int ammo column and the
                                // mithril columns.
                                in.beginNested();
                                int n0size = GruntCodec.readInt(in);
                                this.rewardData.buildingExtras = new ArrayList<>(n0size);
                                for (int n0 = 0; n0 < n0size; n0++) {
                                    CombatBuildingExtra n0ele = new CombatBuildingExtra();
                                    this.rewardData.buildingExtras.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.buildingId = GruntCodec.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.availableGold = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.availableIron = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.totalAvailableGold = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.totalAvailableIron = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.percentDamaged = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                // ammoLeft is the only int column among these
                                                // building extras; the others are read with
                                                // readFloat.
                                                n.ammoLeft = GruntCodec.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.availableMithril = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldHeader(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
                                                n.totalAvailableMithril = GruntCodec.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.endNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // Reward totals are single slots. All are ints except experience.
                                this.rewardData.gold = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.rewardData.iron = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                // experience is read with readFloat, unlike the integer totals
                                // around it.
                                this.rewardData.experience = GruntCodec.readFloat(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.rewardData.diamonds = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.rewardData.mithril = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.rewardData.bonusGold = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.rewardData.bonusIron = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldHeader(16, in)) {
                            case READ:
                                this.rewardData.bonusMithril = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    // Closes the rewardData block.
                    in.endNested();
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldHeader(16, in)) {
                case READ:
                    // The perk list is the last slot and is not wrapped in a nested block. Only
                    // the READ result is acted on here.
                    int n0size = GruntCodec.readInt(in);
                    this.activeDefensivePerks = new ArrayList<>(n0size);
                    for (int n0 = 0; n0 < n0size; n0++) {
                        int ordinal = GruntCodec.readInt(in);
                        Perk n0ele = (ordinal < 0 || ordinal >= Perk.getValues().length) ? Perk.UNCHOSEN : Perk.getValues()[ordinal];
                        this.activeDefensivePerks.add(n0ele);
                    }
                    break;
            }
        }
    }

    /**
     * Tagged reader. Each top-level field is preceded by an int that must equal 42. Reading stops
     * at the first field whose marker is missing or different, leaving that field and every later
     * one at its current value. isReturn true skips the marker test for userData.
     */
    protected void readTagged(GruntInputStream in, boolean isReturn) throws IOException {
        // When isReturn is false the marker int is consumed even if it turns out not to be 42, so
        // a mismatch also discards those bytes.
        if (isReturn || (in.available() != 0 && GruntCodec.readInt(in) == 42)) {
            this.userData = new UserData();
            // Nested objects decode themselves through their own readFieldsChecked, with false
            // passed for each, so their layout is governed by their classes, not here.
            this.userData.readFieldsChecked(in, false);
            // Each further field sits one level deeper in the if chain, so a failed marker test
            // ends the whole chain and no later field is read.
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                this.worldData = new WorldData();
                this.worldData.readFieldsChecked(in, false);
                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                    // Scalars follow their marker directly, with no header byte, unlike
                    // readFields.
                    this.userID = GruntCodec.readLong(in);
                    if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                        this.startTime = new Date(GruntCodec.readLong(in));
                        if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                            this.searchID = GruntCodec.readString(in);
                            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                this.battleID = GruntCodec.readLong(in);
                                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                    this.rewardData = new RewardData();
                                    this.rewardData.readFieldsChecked(in, false);
                                    if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                        // The perk list is a count followed by ordinals, with the
                                        // UNCHOSEN fallback, the same as in readFields.
                                        int asize = GruntCodec.readInt(in);
                                        this.activeDefensivePerks = new ArrayList<>(asize);
                                        for (int a = 0; a < asize; a++) {
                                            int ordinal = GruntCodec.readInt(in);
                                            Perk aele = (ordinal < 0 || ordinal >= Perk.getValues().length) ? Perk.UNCHOSEN : Perk.getValues()[ordinal];
                                            this.activeDefensivePerks.add(aele);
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

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Writes the header-per-field form that readFields reads: a 16 before every slot and never
        // a RETURN, so readFields can fill every field from this output. A field added here must
        // be added at the same position in readFields, and likewise in writeTaggedFields and
        // readTagged.
        out.write(16);
        // Opens userData's block; it closes after leagueTier.
        out.beginNested();
        out.write(16);
        GruntCodec.write(out, this.userData.level);
        out.write(16);
        GruntCodec.write(out, this.userData.experience);
        out.write(16);
        GruntCodec.write(out, this.userData.diamonds);
        out.write(16);
        GruntCodec.write(out, this.userData.gold);
        out.write(16);
        GruntCodec.write(out, this.userData.defenseWins);
        out.write(16);
        // Dates are sent as getTime() milliseconds, so a null Date here throws
        // NullPointerException.
        GruntCodec.write(out, this.userData.lastLoginTime.getTime());
        out.write(16);
        GruntCodec.write(out, this.userData.avatarIndex);
        out.write(16);
        GruntCodec.write(out, this.userData.name);
        out.write(16);
        GruntCodec.write(out, this.userData.kingdomId);
        out.write(16);
        // Enums are sent as ordinal(). Reordering or inserting constants in KingdomRole, or in any
        // enum written this way, changes what previously written data decodes to.
        GruntCodec.write(out, this.userData.kingdomRole.ordinal());
        out.write(16);
        GruntCodec.write(out, this.userData.kingdomName);
        out.write(16);
        GruntCodec.write(out, this.userData.playerId);
        out.write(16);
        GruntCodec.write(out, this.userData.portrait);
        out.write(16);
        // The emblem block holds a single slot, matching the reader's one-slot emblem block.
        out.beginNested();
        out.write(16);
        GruntCodec.write(out, this.userData.emblem.name);
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.userData.online);
        out.write(16);
        GruntCodec.write(out, this.userData.donated);
        out.write(16);
        GruntCodec.write(out, this.userData.received);
        out.write(16);
        GruntCodec.write(out, this.userData.shielded);
        out.write(16);
        // Display block: gender, slotMap, ranking.
        out.beginNested();
        out.write(16);
        GruntCodec.write(out, this.userData.display.gender.ordinal());
        out.write(16);
        // Map layout is size, every key ordinal, then every value. key0 records the keys in the
        // order they were written so the values follow that same order. An EnumMap iterates in
        // ordinal order, so SlotType entries come out lowest ordinal first.
        GruntCodec.write(out, this.userData.display.slotMap.size());
        // key0 is keyed by the map itself only as a holder for the ordered key list.
        Map key0 = new HashMap();
        key0.put(this.userData.display.slotMap, new ArrayList());
        for (SlotType k0 : this.userData.display.slotMap.keySet()) {
            GruntCodec.write(out, k0.ordinal());
            ((List) key0.get(this.userData.display.slotMap)).add(k0);
        }
        // Values are looked up through the recorded keys, so value i always belongs to key i as
        // the reader expects.
        for (SlotType k0 : (List<SlotType>) key0.get(this.userData.display.slotMap)) {
            GruntCodec.write(out, this.userData.display.slotMap.get(k0));
        }
        out.write(16);
        GruntCodec.write(out, this.userData.display.ranking.ordinal());
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.userData.totalPlayTime);
        out.write(16);
        GruntCodec.write(out, this.userData.rankUpdateTime);
        out.write(16);
        GruntCodec.write(out, this.userData.glory);
        out.write(16);
        GruntCodec.write(out, this.userData.heroLevel);
        out.write(16);
        GruntCodec.write(out, this.userData.shieldEndTime);
        out.write(16);
        GruntCodec.write(out, this.userData.leagueLevel);
        out.write(16);
        GruntCodec.write(out, this.userData.leagueTier.ordinal());
        // Closes userData's block.
        out.endNested();
        out.write(16);
        out.beginNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.worldId);
        out.write(16);
        GruntCodec.write(out, this.worldData.ownerId);
        out.write(16);
        // The count is written after beginNested and before the first 16, matching readFields,
        // which reads the count right after opening the block.
        out.beginNested();
        GruntCodec.write(out, this.worldData.buildings.size());
        out.write(16);
        // The id column. Each later loop walks the same list in the same order, so element
        // positions line up across columns.
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.id);
        }
        out.write(16);
        // Position block inside the buildings block, with x and y as two slots.
        out.beginNested();
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.position.x);
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.position.y);
        }
        out.endNested();
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.type.ordinal());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.level);
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.startTime.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.endTime.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.lastCollect.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.upgradeEnd.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.storedAmount);
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.trainingEnd.getTime());
        }
        out.write(16);
        // The training queue block holds all queue lengths first, then three flattened columns
        // over every queue.
        out.beginNested();
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.trainingQueue.size());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            for (UnitSummaryMessage e : n.trainingQueue) {
                GruntCodec.write(out, e.type.ordinal());
            }
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            for (UnitSummaryMessage e : n.trainingQueue) {
                GruntCodec.write(out, e.count);
            }
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            for (UnitSummaryMessage e : n.trainingQueue) {
                GruntCodec.write(out, e.level);
            }
        }
        out.endNested();
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            // intValue() keeps only the low 32 bits of the Long, matching the int that readFields
            // expects. A health of 4294967296, for example, would be sent as 0.
            GruntCodec.write(out, n.health.intValue());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.hitPoints);
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.boostEnd.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.active);
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.researchEnd.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.label);
        }
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.rotation);
        }
        // unitCounts sizes for every building come first, then keys grouped by building, then
        // values grouped by building.
        out.write(16);
        for (BattleHero n : this.worldData.buildings) {
            GruntCodec.write(out, n.unitCounts.size());
        }
        // key2 holds each building's written key order, keyed by that building's map, so the value
        // loop can replay it.
        Map key2 = new HashMap();
        for (BattleHero n : this.worldData.buildings) {
            key2.put(n.unitCounts, new ArrayList());
            for (UnitType k : n.unitCounts.keySet()) {
                GruntCodec.write(out, k.ordinal());
                ((List) key2.get(n.unitCounts)).add(k);
            }
        }
        // Values go out in building order and then in recorded key order, matching the reader's
        // pairing by index.
        for (BattleHero n : this.worldData.buildings) {
            for (UnitType k : (List<UnitType>) key2.get(n.unitCounts)) {
                GruntCodec.write(out, n.unitCounts.get(k));
            }
        }
        // Closes the buildings block.
        out.endNested();
        out.write(16);
        // Units block, using the same count-then-columns layout.
        out.beginNested();
        GruntCodec.write(out, this.worldData.units.size());
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.unitId);
        }
        out.write(16);
        out.beginNested();
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.position.x);
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.position.y);
        }
        out.endNested();
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.level);
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.buildingId);
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.units) {
            GruntCodec.write(out, n.isSuperDonatedTroop);
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.startTime.getTime());
        out.write(16);
        GruntCodec.write(out, this.worldData.selectedUnit.ordinal());
        out.write(16);
        GruntCodec.write(out, this.worldData.wallCount);
        out.write(16);
        GruntCodec.write(out, this.worldData.unitLimits.size());
        // unitLimits uses the same size, keys, values scheme as slotMap.
        Map key8 = new HashMap();
        key8.put(this.worldData.unitLimits, new ArrayList());
        for (UnitType k : this.worldData.unitLimits.keySet()) {
            GruntCodec.write(out, k.ordinal());
            ((List) key8.get(this.worldData.unitLimits)).add(k);
        }
        for (UnitType k : (List<UnitType>) key8.get(this.worldData.unitLimits)) {
            GruntCodec.write(out, this.worldData.unitLimits.get(k));
        }
        out.write(16);
        // Obstacles block with its own nested position block.
        out.beginNested();
        GruntCodec.write(out, this.worldData.obstacles.size());
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.obstacleId);
        }
        out.write(16);
        out.beginNested();
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.position.x);
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.position.y);
        }
        out.endNested();
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.type.ordinal());
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.clearEndTime.getTime());
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.timerTotalTime);
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            GruntCodec.write(out, n.startingYaw);
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.lastObstacleSpawn.getTime());
        out.write(16);
        GruntCodec.write(out, this.worldData.lastCollection.getTime());
        out.write(16);
        // longValue() unboxes nextObjectId, so it must not be null.
        GruntCodec.write(out, this.worldData.nextObjectId.longValue());
        out.write(16);
        // Builders: the size and keys are written first, outside the value block.
        GruntCodec.write(out, this.worldData.builders.size());
        Map key1 = new HashMap();
        key1.put(this.worldData.builders, new ArrayList());
        // HashMap key order is unspecified, which is why it is recorded in key1 and reused for
        // every value column.
        for (Long k : this.worldData.builders.keySet()) {
            GruntCodec.write(out, k);
            ((List) key1.get(this.worldData.builders)).add(k);
        }
        // The value block opens only after the keys, mirroring readFields.
        out.beginNested();
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.builders)) {
            GruntCodec.write(out, this.worldData.builders.get(k).builderOwnerId);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.builders)) {
            GruntCodec.write(out, this.worldData.builders.get(k).builderOwnerName);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.builders)) {
            GruntCodec.write(out, this.worldData.builders.get(k).buildingId);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.builders)) {
            GruntCodec.write(out, this.worldData.builders.get(k).isSuper);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.builders)) {
            GruntCodec.write(out, this.worldData.builders.get(k).artifactBonus);
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.shieldEnd.getTime());
        out.write(16);
        // Traps follow the builders pattern, with keys recorded in key3.
        GruntCodec.write(out, this.worldData.traps.size());
        Map key3 = new HashMap();
        key3.put(this.worldData.traps, new ArrayList());
        for (Long k : this.worldData.traps.keySet()) {
            GruntCodec.write(out, k);
            ((List) key3.get(this.worldData.traps)).add(k);
        }
        out.beginNested();
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).iD);
        }
        out.write(16);
        // Nested position block within the traps value block.
        out.beginNested();
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).position.x);
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).position.y);
        }
        out.endNested();
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).type.ordinal());
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).level);
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).wallID);
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.traps)) {
            GruntCodec.write(out, this.worldData.traps.get(k).ammo);
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.selectedTrap.ordinal());
        out.write(16);
        GruntCodec.write(out, this.worldData.trapLimits.size());
        // trapLimits: size, TrapType ordinals, then int values.
        Map key4 = new HashMap();
        key4.put(this.worldData.trapLimits, new ArrayList());
        for (TrapType k : this.worldData.trapLimits.keySet()) {
            GruntCodec.write(out, k.ordinal());
            ((List) key4.get(this.worldData.trapLimits)).add(k);
        }
        for (TrapType k : (List<TrapType>) key4.get(this.worldData.trapLimits)) {
            GruntCodec.write(out, this.worldData.trapLimits.get(k));
        }
        out.write(16);
        // Garrison block: count, then type, count and level columns.
        out.beginNested();
        GruntCodec.write(out, this.worldData.garrison.size());
        out.write(16);
        for (UnitSummaryMessage n : this.worldData.garrison) {
            GruntCodec.write(out, n.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage n : this.worldData.garrison) {
            GruntCodec.write(out, n.count);
        }
        out.write(16);
        for (UnitSummaryMessage n : this.worldData.garrison) {
            GruntCodec.write(out, n.level);
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.storedGold);
        out.write(16);
        GruntCodec.write(out, this.worldData.layoutVersion);
        out.write(16);
        GruntCodec.write(out, this.worldData.storedElixir);
        out.write(16);
        GruntCodec.write(out, this.worldData.timedBoosts.size());
        // timedBoosts: Perk ordinals, then long values.
        Map key5 = new HashMap();
        key5.put(this.worldData.timedBoosts, new ArrayList());
        for (Perk k : this.worldData.timedBoosts.keySet()) {
            GruntCodec.write(out, k.ordinal());
            ((List) key5.get(this.worldData.timedBoosts)).add(k);
        }
        for (Perk k : (List<Perk>) key5.get(this.worldData.timedBoosts)) {
            GruntCodec.write(out, this.worldData.timedBoosts.get(k));
        }
        out.write(16);
        // Heroes block.
        out.beginNested();
        GruntCodec.write(out, this.worldData.heroes.size());
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.heroId);
        }
        out.write(16);
        // The unitSubData block covers every hero.
        out.beginNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.unitId);
        }
        out.write(16);
        // Position block, the third nesting level under heroes.
        out.beginNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.position.x);
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.position.y);
        }
        out.endNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.type.ordinal());
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.level);
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.buildingId);
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.unitSubData.isSuperDonatedTroop);
        }
        out.endNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.sleepEndTime.getTime());
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.heroDefender.ordinal());
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            GruntCodec.write(out, n.allyLevel);
        }
        // Closes the heroes block.
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.activeHeroId);
        out.write(16);
        GruntCodec.write(out, this.worldData.unitTimers.size());
        // unitTimers: UnitType ordinals, then long values.
        Map key6 = new HashMap();
        key6.put(this.worldData.unitTimers, new ArrayList());
        for (UnitType k : this.worldData.unitTimers.keySet()) {
            GruntCodec.write(out, k.ordinal());
            ((List) key6.get(this.worldData.unitTimers)).add(k);
        }
        for (UnitType k : (List<UnitType>) key6.get(this.worldData.unitTimers)) {
            GruntCodec.write(out, this.worldData.unitTimers.get(k));
        }
        out.write(16);
        // Artifacts block.
        out.beginNested();
        GruntCodec.write(out, this.worldData.artifacts.size());
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            GruntCodec.write(out, n.artifactId);
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            GruntCodec.write(out, n.type.ordinal());
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            GruntCodec.write(out, n.quality.ordinal());
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            GruntCodec.write(out, n.level);
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            // Each artifact's bonus list is written inline as its length followed by its ordinals.
            GruntCodec.write(out, n.bonusTypes.size());
            for (KingdomBonusType e : n.bonusTypes) {
                GruntCodec.write(out, e.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            GruntCodec.write(out, n.bonusOrdinals.size());
            for (Integer e : n.bonusOrdinals) {
                GruntCodec.write(out, e);
            }
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.worldData.artifactTimers.size());
        // artifactTimers: ArtifactType ordinals, then long values.
        Map key7 = new HashMap();
        key7.put(this.worldData.artifactTimers, new ArrayList());
        for (ArtifactType k : this.worldData.artifactTimers.keySet()) {
            GruntCodec.write(out, k.ordinal());
            ((List) key7.get(this.worldData.artifactTimers)).add(k);
        }
        for (ArtifactType k : (List<ArtifactType>) key7.get(this.worldData.artifactTimers)) {
            GruntCodec.write(out, this.worldData.artifactTimers.get(k));
        }
        out.write(16);
        GruntCodec.write(out, this.worldData.artifactSlots);
        // Closes the worldData block.
        out.endNested();
        out.write(16);
        // Top-level scalars outside any block, in the order readFields expects.
        GruntCodec.write(out, this.userID);
        out.write(16);
        GruntCodec.write(out, this.startTime.getTime());
        out.write(16);
        GruntCodec.write(out, this.searchID);
        out.write(16);
        GruntCodec.write(out, this.battleID);
        out.write(16);
        // rewardData block, with buildingExtras nested inside it.
        out.beginNested();
        out.write(16);
        out.beginNested();
        GruntCodec.write(out, this.rewardData.buildingExtras.size());
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.buildingId);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.availableGold);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.availableIron);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.totalAvailableGold);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.totalAvailableIron);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.percentDamaged);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.ammoLeft);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.availableMithril);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.buildingExtras) {
            GruntCodec.write(out, n.totalAvailableMithril);
        }
        out.endNested();
        out.write(16);
        GruntCodec.write(out, this.rewardData.gold);
        out.write(16);
        GruntCodec.write(out, this.rewardData.iron);
        out.write(16);
        GruntCodec.write(out, this.rewardData.experience);
        out.write(16);
        GruntCodec.write(out, this.rewardData.diamonds);
        out.write(16);
        GruntCodec.write(out, this.rewardData.mithril);
        out.write(16);
        GruntCodec.write(out, this.rewardData.bonusGold);
        out.write(16);
        GruntCodec.write(out, this.rewardData.bonusIron);
        out.write(16);
        GruntCodec.write(out, this.rewardData.bonusMithril);
        // Closes the rewardData block.
        out.endNested();
        out.write(16);
        // The perk list is written without a nested block.
        GruntCodec.write(out, this.activeDefensivePerks.size());
        for (Perk n : this.activeDefensivePerks) {
            GruntCodec.write(out, n.ordinal());
        }
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // Writes the tagged form that readTagged reads: a 42 before each of the eight top-level
        // fields, in the same order. Nested objects write themselves through
        // writeFieldsWithHeader, so their layout is set by their own classes, not here.
        GruntCodec.write(out, 42);
        this.userData.writeFieldsWithHeader(out);
        GruntCodec.write(out, 42);
        this.worldData.writeFieldsWithHeader(out);
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.userID);
        GruntCodec.write(out, 42);
        // startTime goes out as milliseconds, so it must not be null.
        GruntCodec.write(out, this.startTime.getTime());
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.searchID);
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.battleID);
        GruntCodec.write(out, 42);
        this.rewardData.writeFieldsWithHeader(out);
        GruntCodec.write(out, 42);
        // Count then ordinals, the same layout readTagged decodes.
        GruntCodec.write(out, this.activeDefensivePerks.size());
        for (Perk n : this.activeDefensivePerks) {
            GruntCodec.write(out, n.ordinal());
        }
    }

    @Override
    public String toString() {
        // Builds its text from the nested objects' own toString results and from Date's default
        // formatting; the perk list prints through its standard toString.
        return "StartSkirmishResponse [" + "userData=" + this.userData + ", worldData=" + this.worldData + ", userID=" + this.userID + ", startTime=" + this.startTime + ", searchID=" + this.searchID + ", battleID=" + this.battleID + ", rewardData=" + this.rewardData + ", activeDefensivePerks=" + this.activeDefensivePerks + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead passes straight through as isReturn. True means the caller has already consumed
        // the marker for userData.
        this.readTagged(in, tagRead);
    }

    public void writeTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Writes exactly what writeTaggedFields writes, with nothing added before or after.
        this.writeTaggedFields(out);
    }
}

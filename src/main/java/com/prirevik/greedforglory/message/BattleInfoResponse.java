package com.prirevik.greedforglory.message;

import com.prirevik.grunt.message.GruntMessage;
import com.prirevik.grunt.message.GruntVersion;
import com.prirevik.grunt.message.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.MessageWriter;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BattleInfoResponse extends GruntMessage {

    public BattleRecord battle = new BattleRecord();
    public BattleResult battleData = new BattleResult();

    public BattleInfoResponse() {
        super("BattleInfoResponse1");
    }

    public BattleInfoResponse(GruntInputStream in) throws IOException {
        super("BattleInfoResponse1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the older encoding, 43 the tagged one
            int marker = in.read();
            if (marker == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readExtra(in, true);
                }
            } else {
                if (marker != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + marker + "'");
                }
                readBody(in);
            }
        }
    }

    // Before each field the stream tells whether to read it, skip it or stop reading;
    // nested objects and lists of objects are wrapped in begin/end markers.
    protected void readBody(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    in.beginObject();
                    this.battle = new BattleRecord();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.id = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.stars = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.percentDestroyed = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.goldLooted = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.foodLooted = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.trophyChange = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.battleTime = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.revengeUsed = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    in.beginObject();
                                    int size = GruntCodec.readInt(in);
                                    this.battle.units = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        UnitSummaryMessage unit = new UnitSummaryMessage();
                                        this.battle.units.add(unit);
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (UnitSummaryMessage unit : this.battle.units) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                return;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitSummaryMessage> iterator = this.battle.units.iterator();
                                                    while (iterator.hasNext()) {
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
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitSummaryMessage> iterator = this.battle.units.iterator();
                                                    while (iterator.hasNext()) {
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
                                    in.endObject();
                                    break;
                                }
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.replayAvailable = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerGuildName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerGuildId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battle.attackerGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battle.attackerGuildFlag.name = GruntCodec.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderGuildName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderGuildId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battle.defenderGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battle.defenderGuildFlag.name = GruntCodec.readString(in);
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerTrophies = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderTrophies = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.revengeExpires = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerWon = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.viewed = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderTrophyChange = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.replayVersion = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battle.attackerDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battle.attackerDisplay.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length
                                                        ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battle.attackerDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = GruntCodec.readString(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battle.attackerDisplay.slotMap).put(keys.get(i), values.get(i));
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
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battle.attackerDisplay.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length
                                                        ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                                break;
                                            }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battle.defenderDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battle.defenderDisplay.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length
                                                        ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battle.defenderDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = GruntCodec.readString(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battle.defenderDisplay.slotMap).put(keys.get(i), values.get(i));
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
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battle.defenderDisplay.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length
                                                        ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                                break;
                                            }
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerHeroId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderHeroId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.usedHero = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerRank = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderRank = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.attackerLeaguePoints = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battle.defenderLeaguePoints = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endObject();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            resultBlock: switch (nextField(16, in)) {
                case READ:
                    in.beginObject();
                    this.battleData = new BattleResult();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.battleId = GruntCodec.readLong(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.world = new WorldData();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.worldId = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.ownerId = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.world.buildings = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    BattleHero building = new BattleHero();
                                                    this.battleData.world.buildings.add(building);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().id = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                in.beginObject();
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<BattleHero> childIterator = this.battleData.world.buildings.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.x = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<BattleHero> childIterator = this.battleData.world.buildings.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.y = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.endObject();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (BattleHero building : this.battleData.world.buildings) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                building.type = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
                                                                        ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().startTime = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().endTime = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().lastCollect = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().upgradeEnd = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().storedAmount = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().trainingEnd = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            in.beginObject();
                                                            int total = 0;
                                                            for (BattleHero building : this.battleData.world.buildings) {
                                                                int count = GruntCodec.readInt(in);
                                                                total += count;
                                                                if (total > in.available()) {
                                                                    throw new IOException("Invalid collection size " + total);
                                                                }
                                                                building.trainingQueue = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    UnitSummaryMessage unit = new UnitSummaryMessage();
                                                                    building.trainingQueue.add(unit);
                                                                }
                                                            }
                                                            if (in.available() != 0) {
                                                                switch (nextField(16, in)) {
                                                                    case READ:
                                                                        {
                                                                            Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (UnitSummaryMessage unit : iterator.next().trainingQueue) {
                                                                                    int ordinal = GruntCodec.readInt(in);
                                                                                    unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                                }
                                                                            }
                                                                            break;
                                                                        }
                                                                    case RETURN:
                                                                        break resultBlock;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            if (in.available() != 0) {
                                                                switch (nextField(16, in)) {
                                                                    case READ:
                                                                        for (BattleHero building : this.battleData.world.buildings) {
                                                                            Iterator<UnitSummaryMessage> iterator = building.trainingQueue.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().level = GruntCodec.readInt(in);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        break resultBlock;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            if (in.available() != 0) {
                                                                switch (nextField(16, in)) {
                                                                    case READ:
                                                                        for (BattleHero building : this.battleData.world.buildings) {
                                                                            Iterator<UnitSummaryMessage> iterator = building.trainingQueue.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().count = GruntCodec.readInt(in);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        break resultBlock;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            in.endObject();
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().capacity = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().hitPoints = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().boostEnd = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().active = GruntCodec.readBoolean(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().researchEnd = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().label = GruntCodec.readString(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().health = (long) GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                List sizes = new ArrayList<>();
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().unitCounts = new EnumMap<>(UnitType.class);
                                                                    sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                                }
                                                                List keyLists = new ArrayList<>();
                                                                int keyIndex = 0;
                                                                for (BattleHero building : this.battleData.world.buildings) {
                                                                    keyLists.add(new ArrayList());
                                                                    int count = (Integer) sizes.get(keyIndex);
                                                                    for (int k = 0; k < count; k++) {
                                                                        int ordinal = GruntCodec.readInt(in);
                                                                        UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                        ((List) keyLists.get(keyIndex)).add(unitType);
                                                                    }
                                                                    keyIndex++;
                                                                }
                                                                List valueLists = new ArrayList<>();
                                                                int valueIndex = 0;
                                                                for (BattleHero building : this.battleData.world.buildings) {
                                                                    valueLists.add(new ArrayList());
                                                                    int count = (Integer) sizes.get(valueIndex);
                                                                    for (int k = 0; k < count; k++) {
                                                                        Integer value = GruntCodec.readInt(in);
                                                                        ((List) valueLists.get(valueIndex)).add(value);
                                                                    }
                                                                    valueIndex++;
                                                                }
                                                                int entryIndex = 0;
                                                                for (BattleHero building : this.battleData.world.buildings) {
                                                                    List keys = (List) keyLists.get(entryIndex);
                                                                    List values = (List) valueLists.get(entryIndex);
                                                                    int count = (Integer) sizes.get(entryIndex);
                                                                    for (int k = 0; k < count; k++) {
                                                                        ((Map) building.unitCounts).put(keys.get(k), values.get(k));
                                                                    }
                                                                    entryIndex++;
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.world.units = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    UnitDataMessage unitData = new UnitDataMessage();
                                                    this.battleData.world.units.add(unitData);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().unitId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                in.beginObject();
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<UnitDataMessage> childIterator = this.battleData.world.units.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.x = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<UnitDataMessage> childIterator = this.battleData.world.units.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.y = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.endObject();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (UnitDataMessage unitData : this.battleData.world.units) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                unitData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                        ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().buildingId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.startTime = new Date(GruntCodec.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.world.selectedUnit = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                        ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.wallCount = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.unitLimits = new EnumMap<>(UnitType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    ((List) keyLists.get(0)).add(unitType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = GruntCodec.readInt(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.unitLimits).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.world.obstacles = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    ObstacleData obstacle = new ObstacleData();
                                                    this.battleData.world.obstacles.add(obstacle);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().obstacleId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                in.beginObject();
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<ObstacleData> childIterator = this.battleData.world.obstacles.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.x = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<ObstacleData> childIterator = this.battleData.world.obstacles.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.y = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.endObject();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (ObstacleData obstacle : this.battleData.world.obstacles) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                obstacle.type = ordinal >= 0 && ordinal < ObstacleType.cachedValues().length
                                                                        ? ObstacleType.cachedValues()[ordinal] : ObstacleType.BUSH;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().clearEndTime = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().timerTotalTime = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().startingYaw = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.lastObstacleSpawn = new Date(GruntCodec.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.lastCollection = new Date(GruntCodec.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.nextObjectId = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.builders = new HashMap<>(0);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    Long key = GruntCodec.readLong(in);
                                                    ((List) keyLists.get(0)).add(key);
                                                }
                                                List valueLists = new ArrayList<>();
                                                in.beginObject();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    KingdomBuilder builder = new KingdomBuilder();
                                                    ((List) valueLists.get(0)).add(builder);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).builderOwnerId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).builderOwnerName = GruntCodec.readString(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).buildingId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).isSuper = GruntCodec.readBoolean(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).artifactBonus = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.builders).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.shieldEnd = new Date(GruntCodec.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.mapElements = new HashMap<>(0);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    Long key = GruntCodec.readLong(in);
                                                    ((List) keyLists.get(0)).add(key);
                                                }
                                                List valueLists = new ArrayList<>();
                                                in.beginObject();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    MapElement element = new MapElement();
                                                    ((List) valueLists.get(0)).add(element);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).id = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                in.beginObject();
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator childIterator = ((List) valueLists.get(0))
                                                                                        .iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    ((MapElement) childIterator.next()).position.x = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator childIterator = ((List) valueLists.get(0))
                                                                                        .iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    ((MapElement) childIterator.next()).position.y = GruntCodec.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.endObject();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (MapElement element : (List<MapElement>) valueLists.get(0)) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                element.type = ordinal >= 0 && ordinal < MapElementType.cachedValues().length
                                                                        ? MapElementType.cachedValues()[ordinal] : MapElementType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).level = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).ownerId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).state = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.mapElements).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.world.selectedElementType = ordinal >= 0 && ordinal < MapElementType.cachedValues().length
                                                        ? MapElementType.cachedValues()[ordinal] : MapElementType.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.elementCounts = new EnumMap<>(MapElementType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    MapElementType elementType = ordinal >= 0 && ordinal < MapElementType.cachedValues().length
                                                            ? MapElementType.cachedValues()[ordinal] : MapElementType.DEFAULT;
                                                    ((List) keyLists.get(0)).add(elementType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = GruntCodec.readInt(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.elementCounts).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.world.garrison = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    UnitSummaryMessage unit = new UnitSummaryMessage();
                                                    this.battleData.world.garrison.add(unit);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (UnitSummaryMessage unit : this.battleData.world.garrison) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                        ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitSummaryMessage> iterator = this.battleData.world.garrison.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitSummaryMessage> iterator = this.battleData.world.garrison.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().count = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.storedGold = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.gems = (long) GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.storedElixir = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.perkExpirations = new EnumMap<>(Perk.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    Perk perk = ordinal >= 0 && ordinal < Perk.cachedValues().length
                                                            ? Perk.cachedValues()[ordinal] : Perk.UNCHOSEN;
                                                    ((List) keyLists.get(0)).add(perk);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = GruntCodec.readLong(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.perkExpirations).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.world.heroes = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    HeroData hero = new HeroData();
                                                    this.battleData.world.heroes.add(hero);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().heroId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                in.beginObject();
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().unitSubData = new UnitDataMessage();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.unitId = GruntCodec.readLong(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                in.beginObject();
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.position = new Position();
                                                                                }
                                                                                if (in.available() != 0) {
                                                                                    switch (nextField(16, in)) {
                                                                                        case READ:
                                                                                            {
                                                                                                Iterator<HeroData> grandchildIterator = this.battleData.world.heroes.iterator();
                                                                                                while (grandchildIterator.hasNext()) {
                                                                                                    grandchildIterator.next().unitSubData.position.x = GruntCodec.readFloat(in);
                                                                                                }
                                                                                                break;
                                                                                            }
                                                                                        case RETURN:
                                                                                            break resultBlock;
                                                                                        default:
                                                                                            break;
                                                                                    }
                                                                                }
                                                                                if (in.available() != 0) {
                                                                                    switch (nextField(16, in)) {
                                                                                        case READ:
                                                                                            {
                                                                                                Iterator<HeroData> grandchildIterator = this.battleData.world.heroes.iterator();
                                                                                                while (grandchildIterator.hasNext()) {
                                                                                                    grandchildIterator.next().unitSubData.position.y = GruntCodec.readFloat(in);
                                                                                                }
                                                                                                break;
                                                                                            }
                                                                                        case RETURN:
                                                                                            break resultBlock;
                                                                                        default:
                                                                                            break;
                                                                                    }
                                                                                }
                                                                                in.endObject();
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            for (HeroData hero : this.battleData.world.heroes) {
                                                                                int ordinal = GruntCodec.readInt(in);
                                                                                hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                        ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.level = GruntCodec.readInt(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.buildingId = GruntCodec.readLong(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (nextField(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.endObject();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().sleepEndTime = new Date(GruntCodec.readLong(in));
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (HeroData hero : this.battleData.world.heroes) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.cachedValues().length
                                                                        ? HeroDefender.cachedValues()[ordinal] : HeroDefender.NONE;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().allyLevel = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.activeHeroId = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.unitUpgradeTimes = new EnumMap<>(UnitType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    ((List) keyLists.get(0)).add(unitType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = GruntCodec.readLong(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.unitUpgradeTimes).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.world.artifacts = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    ArtifactData artifact = new ArtifactData();
                                                    this.battleData.world.artifacts.add(artifact);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ArtifactData> iterator = this.battleData.world.artifacts.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().artifactId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                artifact.type = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length
                                                                        ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int ordinal = GruntCodec.readInt(in);
                                                                artifact.quality = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                        ? Rarity.cachedValues()[ordinal] : Rarity.NONE;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ArtifactData> iterator = this.battleData.world.artifacts.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int count = GruntCodec.readInt(in);
                                                                artifact.bonusTypes = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    int ordinal = GruntCodec.readInt(in);
                                                                    KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.cachedValues().length
                                                                            ? KingdomBonusType.cachedValues()[ordinal] : KingdomBonusType.NONE;
                                                                    artifact.bonusTypes.add(bonus);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int count = GruntCodec.readInt(in);
                                                                artifact.bonusOrdinals = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    Integer value = GruntCodec.readInt(in);
                                                                    artifact.bonusOrdinals.add(value);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.artifactTimers = new EnumMap<>(ArtifactType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    ArtifactType artifactType = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length
                                                            ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                                    ((List) keyLists.get(0)).add(artifactType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = GruntCodec.readLong(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.world.artifactTimers).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.world.artifactSlots = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    in.beginObject();
                                    int size = GruntCodec.readInt(in);
                                    this.battleData.actions = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        BattleAction action = new BattleAction();
                                        this.battleData.actions.add(action);
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().sequence = GruntCodec.readInt(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (BattleAction action : this.battleData.actions) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    action.action = ordinal >= 0 && ordinal < PlayerAction.cachedValues().length
                                                            ? PlayerAction.cachedValues()[ordinal] : PlayerAction.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().unitId = GruntCodec.readLong(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    in.beginObject();
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<BattleAction> childIterator = this.battleData.actions.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.x = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<BattleAction> childIterator = this.battleData.actions.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.y = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().time = new Date(GruntCodec.readLong(in));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().data = GruntCodec.readString(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().count = GruntCodec.readInt(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = GruntCodec.readInt(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.endObject();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.startTime = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.endTime = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    in.beginObject();
                                    int size = GruntCodec.readInt(in);
                                    this.battleData.deployedUnits = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        UnitDataMessage unitData = new UnitDataMessage();
                                        this.battleData.deployedUnits.add(unitData);
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().unitId = GruntCodec.readLong(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    in.beginObject();
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDataMessage> childIterator = this.battleData.deployedUnits.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.x = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDataMessage> childIterator = this.battleData.deployedUnits.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.y = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (UnitDataMessage unitData : this.battleData.deployedUnits) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    unitData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = GruntCodec.readInt(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().buildingId = GruntCodec.readLong(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.endObject();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.attackerLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.defenderLevel = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    in.beginObject();
                                    int size = GruntCodec.readInt(in);
                                    this.battleData.deaths = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        UnitDeathMessage death = new UnitDeathMessage();
                                        this.battleData.deaths.add(death);
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    in.beginObject();
                                                    Iterator<UnitDeathMessage> iterator = this.battleData.deaths.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().unit = new UnitSummaryMessage();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                for (UnitDeathMessage death : this.battleData.deaths) {
                                                                    int ordinal = GruntCodec.readInt(in);
                                                                    death.unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                }
                                                                break;
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().unit.level = GruntCodec.readInt(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().unit.count = GruntCodec.readInt(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    in.beginObject();
                                                    Iterator<UnitDeathMessage> iterator = this.battleData.deaths.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.x = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (nextField(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.y = GruntCodec.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDeathMessage> iterator = this.battleData.deaths.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().isAttacking = GruntCodec.readBoolean(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.endObject();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.attackerGuildName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.attackerGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.attackerGuildFlag.name = GruntCodec.readString(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.defenderGuildName = GruntCodec.readString(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.defenderGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.defenderGuildFlag.name = GruntCodec.readString(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.tutorial = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.revenge = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.battleDate = new Date(GruntCodec.readLong(in));
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.timeScale = GruntCodec.readFloat(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.attackerDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.attackerDisplay.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length
                                                        ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.attackerDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = GruntCodec.readString(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.attackerDisplay.slotMap).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.attackerDisplay.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length
                                                        ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.defenderDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.defenderDisplay.gender = ordinal >= 0 && ordinal < Gender.cachedValues().length
                                                        ? Gender.cachedValues()[ordinal] : Gender.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.defenderDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = GruntCodec.readString(in);
                                                    ((List) valueLists.get(0)).add(value);
                                                }
                                                List keys = (List) keyLists.get(0);
                                                List values = (List) valueLists.get(0);
                                                int entryCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < entryCount; i++) {
                                                    ((Map) this.battleData.defenderDisplay.slotMap).put(keys.get(i), values.get(i));
                                                }
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.defenderDisplay.ranking = ordinal >= 0 && ordinal < LeagueTier.cachedValues().length
                                                        ? LeagueTier.cachedValues()[ordinal] : LeagueTier.COPPER;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    this.battleData.buildingDamage = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = GruntCodec.readLong(in);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Float value = GruntCodec.readFloat(in);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) this.battleData.buildingDamage).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.attackerTrophies = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.defenderTrophies = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.attackerLeaguePoints = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.defenderLeaguePoints = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.friendly = GruntCodec.readBoolean(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.rewards = new RewardData();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                in.beginObject();
                                                int size = GruntCodec.readInt(in);
                                                this.battleData.rewards.buildingExtras = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    CombatBuildingExtra extra = new CombatBuildingExtra();
                                                    this.battleData.rewards.buildingExtras.add(extra);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().buildingId = GruntCodec.readLong(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().availableGold = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().availableIron = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().totalAvailableGold = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().totalAvailableIron = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().percentDamaged = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().ammoLeft = GruntCodec.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().availableMithril = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().totalAvailableMithril = GruntCodec.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.endObject();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.gold = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.iron = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.experience = GruntCodec.readFloat(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.diamonds = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.mithril = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.experience = (float) GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.bonusIron = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.rewards.bonusMithril = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    int size = GruntCodec.readInt(in);
                                    this.battleData.attackerPerks = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        int ordinal = GruntCodec.readInt(in);
                                        Perk perk = ordinal >= 0 && ordinal < Perk.cachedValues().length
                                                ? Perk.cachedValues()[ordinal] : Perk.UNCHOSEN;
                                        this.battleData.attackerPerks.add(perk);
                                    }
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    int size = GruntCodec.readInt(in);
                                    this.battleData.defenderPerks = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        int ordinal = GruntCodec.readInt(in);
                                        Perk perk = ordinal >= 0 && ordinal < Perk.cachedValues().length
                                                ? Perk.cachedValues()[ordinal] : Perk.UNCHOSEN;
                                        this.battleData.defenderPerks.add(perk);
                                    }
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.attackerXp = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginObject();
                                this.battleData.hero = new HeroData();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.hero.heroId = GruntCodec.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            in.beginObject();
                                            this.battleData.hero.unitSubData = new UnitDataMessage();
                                            if (in.available() != 0) {
                                                switch (nextField(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.unitId = GruntCodec.readLong(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(16, in)) {
                                                    case READ:
                                                        in.beginObject();
                                                        this.battleData.hero.unitSubData.position = new Position();
                                                        if (in.available() != 0) {
                                                            switch (nextField(16, in)) {
                                                                case READ:
                                                                    this.battleData.hero.unitSubData.position.x = GruntCodec.readFloat(in);
                                                                    break;
                                                                case RETURN:
                                                                    break resultBlock;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (nextField(16, in)) {
                                                                case READ:
                                                                    this.battleData.hero.unitSubData.position.y = GruntCodec.readFloat(in);
                                                                    break;
                                                                case RETURN:
                                                                    break resultBlock;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        in.endObject();
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(16, in)) {
                                                    case READ:
                                                        {
                                                            int ordinal = GruntCodec.readInt(in);
                                                            this.battleData.hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                    ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                            break;
                                                        }
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.level = GruntCodec.readInt(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.buildingId = GruntCodec.readLong(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (nextField(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.isSuperDonatedTroop = GruntCodec.readBoolean(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.endObject();
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.hero.sleepEndTime = new Date(GruntCodec.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = GruntCodec.readInt(in);
                                                this.battleData.hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.cachedValues().length
                                                        ? HeroDefender.cachedValues()[ordinal] : HeroDefender.NONE;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.battleData.hero.allyLevel = GruntCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.endObject();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.battleData.heroCount = GruntCodec.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    in.beginObject();
                                    int size = GruntCodec.readInt(in);
                                    this.battleData.artifacts = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        ArtifactData artifact = new ArtifactData();
                                        this.battleData.artifacts.add(artifact);
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<ArtifactData> iterator = this.battleData.artifacts.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().artifactId = GruntCodec.readLong(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    artifact.type = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length
                                                            ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int ordinal = GruntCodec.readInt(in);
                                                    artifact.quality = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                            ? Rarity.cachedValues()[ordinal] : Rarity.NONE;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<ArtifactData> iterator = this.battleData.artifacts.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = GruntCodec.readInt(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int count = GruntCodec.readInt(in);
                                                    artifact.bonusTypes = new ArrayList<>(initialCapacity(count, in));
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = GruntCodec.readInt(in);
                                                        KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.cachedValues().length
                                                                ? KingdomBonusType.cachedValues()[ordinal] : KingdomBonusType.NONE;
                                                        artifact.bonusTypes.add(bonus);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (nextField(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int count = GruntCodec.readInt(in);
                                                    artifact.bonusOrdinals = new ArrayList<>(initialCapacity(count, in));
                                                    for (int i = 0; i < count; i++) {
                                                        Integer value = GruntCodec.readInt(in);
                                                        artifact.bonusOrdinals.add(value);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.endObject();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    this.battleData.unitLevels = new EnumMap<>(UnitType.class);
                                    sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = GruntCodec.readInt(in);
                                        UnitType unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                        ((List) keyLists.get(0)).add(unitType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = GruntCodec.readInt(in);
                                        ((List) valueLists.get(0)).add(value);
                                    }
                                    List keys = (List) keyLists.get(0);
                                    List values = (List) valueLists.get(0);
                                    int entryCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < entryCount; i++) {
                                        ((Map) this.battleData.unitLevels).put(keys.get(i), values.get(i));
                                    }
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    in.endObject();
                    break;
                default:
                    break;
            }
        }
    }

    private static int initialCapacity(int size, GruntInputStream in) throws IOException {
        return Math.max(0, Math.min(size, in.available()));
    }

    // Older encoding: each object that is present is preceded by the marker 42.
    protected void readExtra(GruntInputStream in, boolean markerConsumed) throws IOException {
        if (markerConsumed || in.available() != 0 && GruntCodec.readInt(in) == 42) {
            this.battle = new BattleRecord();
            this.battle.readExtra(in, false);
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                this.battleData = new BattleResult();
                this.battleData.readExtra(in, false);
            }
        }
    }

    // Every value is preceded by a 16 tag; nested objects are wrapped in
    // beginGroup/endGroup and lists are written one column per field.
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // The first group holds the summary record; its fields are written in declaration order of
        // the wire format, not of the class, so moving a line changes the protocol.
        out.write(16);
        out.beginGroup();
        out.write(16);
        // Boxed numbers are unboxed here, so a null Long, Integer or Boolean field throws
        // NullPointerException and aborts the whole message.
        MessageWriter.write(out, battle.id.longValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerName);
        out.write(16);
        MessageWriter.write(out, battle.attackerLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battle.stars.intValue());
        out.write(16);
        MessageWriter.write(out, battle.percentDestroyed.intValue());
        out.write(16);
        MessageWriter.write(out, battle.goldLooted.intValue());
        out.write(16);
        MessageWriter.write(out, battle.foodLooted.intValue());
        out.write(16);
        MessageWriter.write(out, battle.trophyChange.intValue());
        out.write(16);
        // Dates go out as epoch milliseconds from getTime(); a null Date throws before anything
        // after it is written.
        MessageWriter.write(out, battle.battleTime.getTime());
        out.write(16);
        MessageWriter.write(out, battle.revengeUsed.booleanValue());
        out.write(16);
        // A list is a group whose first value is its element count with no tag before it, followed
        // by one tagged column per element field. For two units this gives 2, type1, type2,
        // level1, level2, count1, count2.
        out.beginGroup();
        // An empty list still writes its count of 0 and the three column tags, each followed by no
        // values.
        MessageWriter.write(out, battle.units.size());
        out.write(16);
        for (UnitSummaryMessage unit : battle.units) {
            // Enums are sent by ordinal, so reordering or inserting constants in the enum changes
            // what the reader decodes.
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battle.units) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battle.units) {
            MessageWriter.write(out, unit.count.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.replayAvailable.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerGuildName);
        out.write(16);
        MessageWriter.write(out, battle.attackerGuildId.longValue());
        out.write(16);
        // A single-field object such as a badge is still wrapped in its own group with a tag
        // before its one value.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.attackerGuildFlag.name);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderGuildName);
        out.write(16);
        MessageWriter.write(out, battle.defenderGuildId.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderGuildFlag.name);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderName);
        out.write(16);
        MessageWriter.write(out, battle.attackerTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battle.revengeExpires.getTime());
        out.write(16);
        MessageWriter.write(out, battle.attackerWon.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.viewed.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderTrophyChange.intValue());
        out.write(16);
        MessageWriter.write(out, battle.replayVersion.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.attackerDisplay.gender.ordinal());
        out.write(16);
        // A map is written as its size, then every key, then every value, all under one tag and
        // without a group.
        MessageWriter.write(out, battle.attackerDisplay.slotMap.size());
        // remembers the key order so the values follow in the same order
        Map<Object, List<SlotType>> attackerSlotOrder = new HashMap<>();
        // The map itself is used as the key, so this holder only ever has one entry; it keeps the
        // key sequence so the values loop walks exactly the same keys.
        attackerSlotOrder.put(battle.attackerDisplay.slotMap, new ArrayList<>());
        for (SlotType slot : battle.attackerDisplay.slotMap.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            attackerSlotOrder.get(battle.attackerDisplay.slotMap).add(slot);
        }
        for (SlotType slot : attackerSlotOrder.get(battle.attackerDisplay.slotMap)) {
            // Each value is looked up by the key recorded above, so the value column lines up with
            // the key column as long as the map is not changed while writing.
            MessageWriter.write(out, battle.attackerDisplay.slotMap.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battle.attackerDisplay.ranking.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battle.defenderDisplay.gender.ordinal());
        out.write(16);
        MessageWriter.write(out, battle.defenderDisplay.slotMap.size());
        Map<Object, List<SlotType>> defenderSlotOrder = new HashMap<>();
        defenderSlotOrder.put(battle.defenderDisplay.slotMap, new ArrayList<>());
        for (SlotType slot : battle.defenderDisplay.slotMap.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            defenderSlotOrder.get(battle.defenderDisplay.slotMap).add(slot);
        }
        for (SlotType slot : defenderSlotOrder.get(battle.defenderDisplay.slotMap)) {
            MessageWriter.write(out, battle.defenderDisplay.slotMap.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battle.defenderDisplay.ranking.ordinal());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battle.attackerHeroId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderHeroId.longValue());
        out.write(16);
        MessageWriter.write(out, battle.usedHero.booleanValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerRank.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderRank.intValue());
        out.write(16);
        MessageWriter.write(out, battle.attackerLeaguePoints.intValue());
        out.write(16);
        MessageWriter.write(out, battle.defenderLeaguePoints.intValue());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.battleId.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.worldId.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.world.ownerId.longValue());
        out.write(16);
        out.beginGroup();
        // Heroes form a list group; every per-hero field below is a separate column covering all
        // heroes in list order.
        MessageWriter.write(out, battleData.world.buildings.size());
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.id.longValue());
        }
        out.write(16);
        // A position is a nested group of two columns, all x values first and then all y values.
        out.beginGroup();
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.position.x.floatValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.type.ordinal());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.level.intValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.startTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.endTime.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.lastCollect.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.upgradeEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.storedAmount.longValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.trainingEnd.getTime());
        }
        out.write(16);
        // Nested unit lists are flattened: first one count per hero, then the types of every
        // hero's units back to back, then levels, then counts. Heroes with 2 and 1 units give 2,
        // 1, then three types, three levels, three counts.
        out.beginGroup();
        for (BattleHero hero : battleData.world.buildings) {
            // The reader needs these per-hero counts to split the flattened columns back into each
            // hero's list.
            MessageWriter.write(out, hero.trainingQueue.size());
        }
        out.write(16);
        Iterator<BattleHero> unitTypeIterator = battleData.world.buildings.iterator();
        while (unitTypeIterator.hasNext()) {
            for (UnitSummaryMessage unit : unitTypeIterator.next().trainingQueue) {
                MessageWriter.write(out, unit.type.ordinal());
            }
        }
        out.write(16);
        Iterator<BattleHero> unitLevelIterator = battleData.world.buildings.iterator();
        while (unitLevelIterator.hasNext()) {
            for (UnitSummaryMessage unit : unitLevelIterator.next().trainingQueue) {
                MessageWriter.write(out, unit.level.intValue());
            }
        }
        out.write(16);
        Iterator<BattleHero> unitCountIterator = battleData.world.buildings.iterator();
        while (unitCountIterator.hasNext()) {
            for (UnitSummaryMessage unit : unitCountIterator.next().trainingQueue) {
                MessageWriter.write(out, unit.count.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.capacity.intValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.hitPoints.intValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.boostEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.active.booleanValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.researchEnd.getTime());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.label);
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            MessageWriter.write(out, hero.health.floatValue());
        }
        out.write(16);
        for (BattleHero hero : battleData.world.buildings) {
            // Queue maps follow the same flattening: one size per hero, then every hero's keys in
            // hero order, then every hero's values in the same order.
            MessageWriter.write(out, hero.unitCounts.size());
        }
        Map<Object, List<UnitType>> heroQueueOrder = new HashMap<>();
        for (BattleHero hero : battleData.world.buildings) {
            // Here the holder gets one entry per hero, keyed by that hero's queue map, so two
            // heroes holding the very same map object share one entry.
            heroQueueOrder.put(hero.unitCounts, new ArrayList<>());
            for (UnitType unitType : hero.unitCounts.keySet()) {
                MessageWriter.write(out, unitType.ordinal());
                heroQueueOrder.get(hero.unitCounts).add(unitType);
            }
        }
        for (BattleHero hero : battleData.world.buildings) {
            for (UnitType unitType : heroQueueOrder.get(hero.unitCounts)) {
                // intValue() on a missing or null count throws NullPointerException partway
                // through the stream.
                MessageWriter.write(out, hero.unitCounts.get(unitType).intValue());
            }
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // Base units are a list group with the same count-then-columns layout as the other lists.
        MessageWriter.write(out, battleData.world.units.size());
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.unitId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.position.x.floatValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.buildingId.longValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.world.units) {
            MessageWriter.write(out, unit.isSuperDonatedTroop.booleanValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.startTime.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.world.selectedUnit.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.world.wallCount.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.world.unitLimits.size());
        Map<Object, List<UnitType>> unitLevelOrder = new HashMap<>();
        unitLevelOrder.put(battleData.world.unitLimits, new ArrayList<>());
        for (UnitType unitType : battleData.world.unitLimits.keySet()) {
            MessageWriter.write(out, unitType.ordinal());
            unitLevelOrder.get(battleData.world.unitLimits).add(unitType);
        }
        for (UnitType unitType : unitLevelOrder.get(battleData.world.unitLimits)) {
            MessageWriter.write(out, battleData.world.unitLimits.get(unitType).intValue());
        }
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.world.obstacles.size());
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.obstacleId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.position.x.floatValue());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.type.ordinal());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.clearEndTime.getTime());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.timerTotalTime.longValue());
        }
        out.write(16);
        for (ObstacleData obstacle : battleData.world.obstacles) {
            MessageWriter.write(out, obstacle.startingYaw.floatValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.lastObstacleSpawn.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.world.lastCollection.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.world.nextObjectId.longValue());
        out.write(16);
        // The players map writes its size and keys without a group, then wraps the per-player
        // value fields in a group of columns taken in key order.
        MessageWriter.write(out, battleData.world.builders.size());
        Map<Object, List<Long>> playerOrder = new HashMap<>();
        playerOrder.put(battleData.world.builders, new ArrayList<>());
        for (Long playerId : battleData.world.builders.keySet()) {
            MessageWriter.write(out, playerId.longValue());
            playerOrder.get(battleData.world.builders).add(playerId);
        }
        // Every column in this group iterates the recorded key order, so the id, name, score,
        // online and rating of one player sit at the same index.
        out.beginGroup();
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.world.builders)) {
            MessageWriter.write(out, battleData.world.builders.get(playerId).builderOwnerId.longValue());
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.world.builders)) {
            MessageWriter.write(out, battleData.world.builders.get(playerId).builderOwnerName);
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.world.builders)) {
            MessageWriter.write(out, battleData.world.builders.get(playerId).buildingId.longValue());
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.world.builders)) {
            MessageWriter.write(out, battleData.world.builders.get(playerId).isSuper.booleanValue());
        }
        out.write(16);
        for (Long playerId : playerOrder.get(battleData.world.builders)) {
            MessageWriter.write(out, battleData.world.builders.get(playerId).artifactBonus.floatValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.shieldEnd.getTime());
        out.write(16);
        // Placed units use the same layout as players: size and keys, then a group of value
        // columns that includes a nested position group.
        MessageWriter.write(out, battleData.world.mapElements.size());
        Map<Object, List<Long>> placedUnitOrder = new HashMap<>();
        placedUnitOrder.put(battleData.world.mapElements, new ArrayList<>());
        for (Long unitId : ((Map<Long, MapElement>) (Map) battleData.world.mapElements).keySet()) {
            MessageWriter.write(out, unitId.longValue());
            placedUnitOrder.get(battleData.world.mapElements).add(unitId);
        }
        out.beginGroup();
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).id.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).position.x.floatValue());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).type.ordinal());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).level.intValue());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).ownerId.longValue());
        }
        out.write(16);
        for (Long unitId : placedUnitOrder.get(battleData.world.mapElements)) {
            MessageWriter.write(out, ((Map<Long, MapElement>) (Map) battleData.world.mapElements).get(unitId).state.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.selectedElementType.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.world.elementCounts.size());
        Map<Object, List<MapElementType>> trapOrder = new HashMap<>();
        trapOrder.put(battleData.world.elementCounts, new ArrayList<>());
        for (MapElementType trapType : battleData.world.elementCounts.keySet()) {
            MessageWriter.write(out, trapType.ordinal());
            trapOrder.get(battleData.world.elementCounts).add(trapType);
        }
        for (MapElementType trapType : trapOrder.get(battleData.world.elementCounts)) {
            MessageWriter.write(out, battleData.world.elementCounts.get(trapType).intValue());
        }
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.world.garrison.size());
        out.write(16);
        for (UnitSummaryMessage unit : battleData.world.garrison) {
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battleData.world.garrison) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitSummaryMessage unit : battleData.world.garrison) {
            MessageWriter.write(out, unit.count.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.storedGold.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.world.gems.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.world.storedElixir.longValue());
        out.write(16);
        // Panel times map each panel ordinal to a long value, written keys first and values after.
        MessageWriter.write(out, battleData.world.perkExpirations.size());
        Map<Object, List<Perk>> panelOrder = new HashMap<>();
        panelOrder.put(battleData.world.perkExpirations, new ArrayList<>());
        for (Perk panel : battleData.world.perkExpirations.keySet()) {
            MessageWriter.write(out, panel.ordinal());
            panelOrder.get(battleData.world.perkExpirations).add(panel);
        }
        for (Perk panel : panelOrder.get(battleData.world.perkExpirations)) {
            MessageWriter.write(out, ((Number) ((Map) battleData.world.perkExpirations).get(panel)).longValue());
        }
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.world.heroes.size());
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.heroId.longValue());
        }
        out.write(16);
        // Each hero's unit is an object inside a list, so its fields become columns inside a
        // nested group rather than one group per hero.
        out.beginGroup();
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.unitId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.position.x.floatValue());
        }
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.type.ordinal());
        }
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.level.intValue());
        }
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.buildingId.longValue());
        }
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.unitSubData.isSuperDonatedTroop.booleanValue());
        }
        out.endGroup();
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.sleepEndTime.getTime());
        }
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.heroDefender.ordinal());
        }
        out.write(16);
        for (HeroData hero : battleData.world.heroes) {
            MessageWriter.write(out, hero.allyLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.activeHeroId.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.world.unitUpgradeTimes.size());
        Map<Object, List<UnitType>> unlockOrder = new HashMap<>();
        unlockOrder.put(battleData.world.unitUpgradeTimes, new ArrayList<>());
        for (UnitType unitType : battleData.world.unitUpgradeTimes.keySet()) {
            MessageWriter.write(out, unitType.ordinal());
            unlockOrder.get(battleData.world.unitUpgradeTimes).add(unitType);
        }
        for (UnitType unitType : unlockOrder.get(battleData.world.unitUpgradeTimes)) {
            MessageWriter.write(out, ((Number) ((Map) battleData.world.unitUpgradeTimes).get(unitType)).longValue());
        }
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.world.artifacts.size());
        out.write(16);
        for (ArtifactData artifact : battleData.world.artifacts) {
            MessageWriter.write(out, artifact.artifactId.longValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.world.artifacts) {
            MessageWriter.write(out, artifact.type.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.world.artifacts) {
            MessageWriter.write(out, artifact.quality.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.world.artifacts) {
            MessageWriter.write(out, artifact.level.intValue());
        }
        out.write(16);
        // The bonus list is written inline for each artifact, its size followed by its entries,
        // unlike the flattened hero units. Artifacts with bonus counts 2 and 0 give 2, b1, b2, 0.
        for (ArtifactData artifact : battleData.world.artifacts) {
            MessageWriter.write(out, artifact.bonusTypes.size());
            for (KingdomBonusType bonus : artifact.bonusTypes) {
                MessageWriter.write(out, bonus.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData artifact : battleData.world.artifacts) {
            // The bonus values use the same inline size-then-entries form and are a separate
            // column, so they are not tied to the bonus count written above.
            MessageWriter.write(out, artifact.bonusOrdinals.size());
            for (Integer bonusValue : artifact.bonusOrdinals) {
                MessageWriter.write(out, bonusValue.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.world.artifactTimers.size());
        Map<Object, List<ArtifactType>> cooldownOrder = new HashMap<>();
        cooldownOrder.put(battleData.world.artifactTimers, new ArrayList<>());
        for (ArtifactType artifactType : battleData.world.artifactTimers.keySet()) {
            MessageWriter.write(out, artifactType.ordinal());
            cooldownOrder.get(battleData.world.artifactTimers).add(artifactType);
        }
        for (ArtifactType artifactType : cooldownOrder.get(battleData.world.artifactTimers)) {
            MessageWriter.write(out, battleData.world.artifactTimers.get(artifactType).longValue());
        }
        out.write(16);
        MessageWriter.write(out, battleData.world.artifactSlots.longValue());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        // Actions are a list group; tick, type, target, position, time, data, level and count are
        // parallel columns indexed by action.
        MessageWriter.write(out, battleData.actions.size());
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.sequence.intValue());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.action.ordinal());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.unitId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.position.x.floatValue());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.time.getTime());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            // The data field is written as is without unboxing, so what a null value produces
            // depends on the MessageWriter overload picked for its type.
            MessageWriter.write(out, action.data);
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.count.intValue());
        }
        out.write(16);
        for (BattleAction action : battleData.actions) {
            MessageWriter.write(out, action.level.intValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.startTime.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.endTime.getTime());
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.deployedUnits.size());
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.unitId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.position.x.floatValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.level.intValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.buildingId.longValue());
        }
        out.write(16);
        for (UnitDataMessage unit : battleData.deployedUnits) {
            MessageWriter.write(out, unit.isSuperDonatedTroop.booleanValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerLevel.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.defenderLevel.intValue());
        out.write(16);
        out.beginGroup();
        // Each death holds a unit summary and a position, and each of these becomes its own nested
        // group of columns.
        MessageWriter.write(out, battleData.deaths.size());
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDeathMessage death : battleData.deaths) {
            MessageWriter.write(out, death.unit.type.ordinal());
        }
        out.write(16);
        for (UnitDeathMessage death : battleData.deaths) {
            MessageWriter.write(out, death.unit.level.intValue());
        }
        out.write(16);
        for (UnitDeathMessage death : battleData.deaths) {
            MessageWriter.write(out, death.unit.count.intValue());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (UnitDeathMessage death : battleData.deaths) {
            MessageWriter.write(out, death.position.x.floatValue());
        }
        out.write(16);
        for (UnitDeathMessage death : battleData.deaths) {
            MessageWriter.write(out, death.position.y.floatValue());
        }
        out.endGroup();
        out.write(16);
        for (UnitDeathMessage death : battleData.deaths) {
            MessageWriter.write(out, death.isAttacking.booleanValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerGuildName);
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerGuildFlag.name);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.defenderGuildName);
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.defenderGuildFlag.name);
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.tutorial.booleanValue());
        out.write(16);
        MessageWriter.write(out, battleData.revenge.booleanValue());
        out.write(16);
        MessageWriter.write(out, battleData.battleDate.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.timeScale.floatValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.attackerDisplay.gender.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.attackerDisplay.slotMap.size());
        // This second appearance block belongs to the battle result and repeats the summary
        // layout: base type, slot map, style.
        Map<Object, List<SlotType>> viewAttackerSlotOrder = new HashMap<>();
        viewAttackerSlotOrder.put(battleData.attackerDisplay.slotMap, new ArrayList<>());
        for (SlotType slot : battleData.attackerDisplay.slotMap.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            viewAttackerSlotOrder.get(battleData.attackerDisplay.slotMap).add(slot);
        }
        for (SlotType slot : viewAttackerSlotOrder.get(battleData.attackerDisplay.slotMap)) {
            MessageWriter.write(out, battleData.attackerDisplay.slotMap.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battleData.attackerDisplay.ranking.ordinal());
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.defenderDisplay.gender.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.defenderDisplay.slotMap.size());
        Map<Object, List<SlotType>> viewDefenderSlotOrder = new HashMap<>();
        viewDefenderSlotOrder.put(battleData.defenderDisplay.slotMap, new ArrayList<>());
        for (SlotType slot : battleData.defenderDisplay.slotMap.keySet()) {
            MessageWriter.write(out, slot.ordinal());
            viewDefenderSlotOrder.get(battleData.defenderDisplay.slotMap).add(slot);
        }
        for (SlotType slot : viewDefenderSlotOrder.get(battleData.defenderDisplay.slotMap)) {
            MessageWriter.write(out, battleData.defenderDisplay.slotMap.get(slot));
        }
        out.write(16);
        MessageWriter.write(out, battleData.defenderDisplay.ranking.ordinal());
        out.endGroup();
        out.write(16);
        // Building health maps each building id to a float, keys first then values.
        MessageWriter.write(out, battleData.buildingDamage.size());
        Map<Object, List<Long>> buildingHealthOrder = new HashMap<>();
        buildingHealthOrder.put(battleData.buildingDamage, new ArrayList<>());
        for (Long buildingId : ((Map<Long, Float>) (Map) battleData.buildingDamage).keySet()) {
            MessageWriter.write(out, buildingId.longValue());
            buildingHealthOrder.get(battleData.buildingDamage).add(buildingId);
        }
        for (Long buildingId : buildingHealthOrder.get(battleData.buildingDamage)) {
            MessageWriter.write(out, ((Map<Long, Float>) (Map) battleData.buildingDamage).get(buildingId).floatValue());
        }
        out.write(16);
        MessageWriter.write(out, battleData.attackerTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.defenderTrophies.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.attackerLeaguePoints.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.defenderLeaguePoints.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.friendly.booleanValue());
        out.write(16);
        // Combat config is a group whose first field is itself a list group of building extras.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.rewards.buildingExtras.size());
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.buildingId.longValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.availableGold.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.availableIron.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.totalAvailableGold.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.totalAvailableIron.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.percentDamaged.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.ammoLeft.intValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.availableMithril.floatValue());
        }
        out.write(16);
        for (CombatBuildingExtra extra : battleData.rewards.buildingExtras) {
            MessageWriter.write(out, extra.totalAvailableMithril.floatValue());
        }
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.rewards.gold.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.iron.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.experience.floatValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.diamonds.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.mithril.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.experience.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.bonusIron.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.rewards.bonusMithril.intValue());
        out.endGroup();
        out.write(16);
        // Panel lists are written inline as a size then ordinals, under one tag and without a
        // group.
        MessageWriter.write(out, battleData.attackerPerks.size());
        for (Perk panel : battleData.attackerPerks) {
            MessageWriter.write(out, panel.ordinal());
        }
        out.write(16);
        MessageWriter.write(out, battleData.defenderPerks.size());
        for (Perk panel : battleData.defenderPerks) {
            MessageWriter.write(out, panel.ordinal());
        }
        out.write(16);
        MessageWriter.write(out, battleData.attackerXp.intValue());
        out.write(16);
        // A single hero is written like one entry of a hero list, but each field carries a single
        // value instead of a column.
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.hero.heroId.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.unitId.longValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.position.x.floatValue());
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.position.y.floatValue());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.type.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.level.intValue());
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.buildingId.longValue());
        out.write(16);
        MessageWriter.write(out, battleData.hero.unitSubData.isSuperDonatedTroop.booleanValue());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.hero.sleepEndTime.getTime());
        out.write(16);
        MessageWriter.write(out, battleData.hero.heroDefender.ordinal());
        out.write(16);
        MessageWriter.write(out, battleData.hero.allyLevel.intValue());
        out.endGroup();
        out.write(16);
        MessageWriter.write(out, battleData.heroCount.intValue());
        out.write(16);
        out.beginGroup();
        MessageWriter.write(out, battleData.artifacts.size());
        out.write(16);
        for (ArtifactData artifact : battleData.artifacts) {
            MessageWriter.write(out, artifact.artifactId.longValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.artifacts) {
            MessageWriter.write(out, artifact.type.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.artifacts) {
            MessageWriter.write(out, artifact.quality.ordinal());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.artifacts) {
            MessageWriter.write(out, artifact.level.intValue());
        }
        out.write(16);
        for (ArtifactData artifact : battleData.artifacts) {
            MessageWriter.write(out, artifact.bonusTypes.size());
            for (KingdomBonusType bonus : artifact.bonusTypes) {
                MessageWriter.write(out, bonus.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData artifact : battleData.artifacts) {
            MessageWriter.write(out, artifact.bonusOrdinals.size());
            for (Integer bonusValue : artifact.bonusOrdinals) {
                MessageWriter.write(out, bonusValue.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        // Attacker unit levels are the last map and the last field of the result group.
        MessageWriter.write(out, battleData.unitLevels.size());
        Map<Object, List<UnitType>> attackerUnitLevelOrder = new HashMap<>();
        attackerUnitLevelOrder.put(battleData.unitLevels, new ArrayList<>());
        for (UnitType unitType : battleData.unitLevels.keySet()) {
            MessageWriter.write(out, unitType.ordinal());
            attackerUnitLevelOrder.get(battleData.unitLevels).add(unitType);
        }
        for (UnitType unitType : attackerUnitLevelOrder.get(battleData.unitLevels)) {
            MessageWriter.write(out, battleData.unitLevels.get(unitType).intValue());
        }
        // This closes the battle result group opened before its battle id; every beginGroup above
        // has a matching endGroup, and leaving one out shifts all later fields for the reader.
        out.endGroup();
    }

    /**
     * This form writes 42 before each part and leaves the layout of the parts to their own
     * writeParts methods.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        MessageWriter.write(out, 42);
        battle.writeParts(out);
        MessageWriter.write(out, 42);
        battleData.writeParts(out);
    }

    /**
     * Both parts are concatenated using their own toString output.
     */
    @Override
    public String toString() {
        String battleText = "battle=" + battle;
        String viewBattleText = ", viewBattle=" + battleData;
        return "BattleInfoResponse [" + battleText + viewBattleText + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readExtra(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        this.readBody(in);
    }
}

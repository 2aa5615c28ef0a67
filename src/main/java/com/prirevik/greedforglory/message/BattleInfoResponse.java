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
                                this.battle.revenged = GruntCodec.readBoolean(in);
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
                                            this.battleData.world.id = GruntCodec.readLong(in);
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
                                                                    iterator.next().builtAt = new Date(GruntCodec.readLong(in));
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
                                                                    iterator.next().upgradeStart = new Date(GruntCodec.readLong(in));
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
                                                                    iterator.next().collectedAt = new Date(GruntCodec.readLong(in));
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
                                                            in.beginObject();
                                                            for (BattleHero building : this.battleData.world.buildings) {
                                                                int count = GruntCodec.readInt(in);
                                                                building.units = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    UnitSummaryMessage unit = new UnitSummaryMessage();
                                                                    building.units.add(unit);
                                                                }
                                                            }
                                                            if (in.available() != 0) {
                                                                switch (nextField(16, in)) {
                                                                    case READ:
                                                                        {
                                                                            Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (UnitSummaryMessage unit : iterator.next().units) {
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
                                                                            Iterator<UnitSummaryMessage> iterator = building.units.iterator();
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
                                                                            Iterator<UnitSummaryMessage> iterator = building.units.iterator();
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
                                                                    iterator.next().upgrading = GruntCodec.readBoolean(in);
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
                                                                    iterator.next().lastUsed = new Date(GruntCodec.readLong(in));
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
                                                                    iterator.next().customName = GruntCodec.readString(in);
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
                                            this.battleData.world.createdAt = new Date(GruntCodec.readLong(in));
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
                                                this.battleData.world.selectedUnitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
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
                                            this.battleData.world.level = GruntCodec.readInt(in);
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
                                                this.battleData.world.unitCounts = new EnumMap<>(UnitType.class);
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
                                                    ((Map) this.battleData.world.unitCounts).put(keys.get(i), values.get(i));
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
                                            this.battleData.world.lastUpdate = new Date(GruntCodec.readLong(in));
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
                                            this.battleData.world.lastCollect = new Date(GruntCodec.readLong(in));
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
                                            this.battleData.world.gold = GruntCodec.readLong(in);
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
                                            this.battleData.world.shieldExpires = new Date(GruntCodec.readLong(in));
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
                                                this.battleData.world.trainingQueue = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    UnitSummaryMessage unit = new UnitSummaryMessage();
                                                    this.battleData.world.trainingQueue.add(unit);
                                                }
                                                if (in.available() != 0) {
                                                    switch (nextField(16, in)) {
                                                        case READ:
                                                            for (UnitSummaryMessage unit : this.battleData.world.trainingQueue) {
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
                                                                Iterator<UnitSummaryMessage> iterator = this.battleData.world.trainingQueue.iterator();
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
                                                                Iterator<UnitSummaryMessage> iterator = this.battleData.world.trainingQueue.iterator();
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
                                            this.battleData.world.food = GruntCodec.readLong(in);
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
                                            this.battleData.world.stone = GruntCodec.readLong(in);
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
                                            this.battleData.world.experience = GruntCodec.readLong(in);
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
                                                this.battleData.world.artifactTimes = new EnumMap<>(ArtifactType.class);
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
                                                    ((Map) this.battleData.world.artifactTimes).put(keys.get(i), values.get(i));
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
                                            this.battleData.world.trophies = GruntCodec.readLong(in);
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
                                            this.battleData.rewards.food = GruntCodec.readInt(in);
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
                                            this.battleData.rewards.multiplier = GruntCodec.readFloat(in);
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
                                            this.battleData.rewards.gems = GruntCodec.readInt(in);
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
                                            this.battleData.rewards.trophies = GruntCodec.readInt(in);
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
                                            this.battleData.rewards.stars = GruntCodec.readInt(in);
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
                                            this.battleData.rewards.percent = GruntCodec.readInt(in);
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

    /**
     * The marker format of this message is only read: its nested blocks are read inline under
     * names no writer of this class fills, so it is sent in the tagged format (version V1).
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        throw new UnsupportedOperationException("BattleInfoResponse is written in the tagged format only");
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

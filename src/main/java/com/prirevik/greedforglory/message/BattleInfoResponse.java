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
                    readFieldsChecked(in, true);
                }
            } else {
                if (marker != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + marker + "'");
                }
                readFields(in);
            }
        }
    }

    // Before each field the stream tells whether to read it, skip it or stop reading;
    // nested objects and lists of objects are wrapped in begin/end markers.
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    this.battle = new BattleRecord();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battle.id = StreamUtils.readLong(in);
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
                                this.battle.attackerId = StreamUtils.readLong(in);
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
                                this.battle.attackerName = StreamUtils.readString(in);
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
                                this.battle.attackerLevel = StreamUtils.readInt(in);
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
                                this.battle.defenderId = StreamUtils.readLong(in);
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
                                this.battle.defenderLevel = StreamUtils.readInt(in);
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
                                this.battle.stars = StreamUtils.readInt(in);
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
                                this.battle.percentDestroyed = StreamUtils.readInt(in);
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
                                this.battle.goldLooted = StreamUtils.readInt(in);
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
                                this.battle.foodLooted = StreamUtils.readInt(in);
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
                                this.battle.trophyChange = StreamUtils.readInt(in);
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
                                this.battle.battleTime = new Date(StreamUtils.readLong(in));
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
                                this.battle.revenged = StreamUtils.readBoolean(in);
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
                                {
                                    in.enterNested();
                                    int size = StreamUtils.readInt(in);
                                    this.battle.units = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        UnitSummaryMessage unit = new UnitSummaryMessage();
                                        this.battle.units.add(unit);
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (UnitSummaryMessage unit : this.battle.units) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                            ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                                                {
                                                    Iterator<UnitSummaryMessage> iterator = this.battle.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = StreamUtils.readInt(in);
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
                                                {
                                                    Iterator<UnitSummaryMessage> iterator = this.battle.units.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().count = StreamUtils.readInt(in);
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
                            case READ:
                                this.battle.replayAvailable = StreamUtils.readBoolean(in);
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
                                this.battle.attackerGuildName = StreamUtils.readString(in);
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
                                this.battle.attackerGuildId = StreamUtils.readLong(in);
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
                                this.battle.attackerGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battle.attackerGuildFlag.name = StreamUtils.readString(in);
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
                                this.battle.defenderGuildName = StreamUtils.readString(in);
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
                                this.battle.defenderGuildId = StreamUtils.readLong(in);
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
                                this.battle.defenderGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battle.defenderGuildFlag.name = StreamUtils.readString(in);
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
                                this.battle.defenderName = StreamUtils.readString(in);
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
                                this.battle.attackerTrophies = StreamUtils.readInt(in);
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
                                this.battle.defenderTrophies = StreamUtils.readInt(in);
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
                                this.battle.revengeExpires = new Date(StreamUtils.readLong(in));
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
                                this.battle.attackerWon = StreamUtils.readBoolean(in);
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
                                this.battle.viewed = StreamUtils.readBoolean(in);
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
                                this.battle.defenderTrophyChange = StreamUtils.readInt(in);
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
                                this.battle.replayVersion = StreamUtils.readLong(in);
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
                                this.battle.attackerDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battle.attackerDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = StreamUtils.readString(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                this.battle.defenderDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battle.defenderDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = StreamUtils.readString(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                this.battle.attackerHeroId = StreamUtils.readLong(in);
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
                                this.battle.defenderHeroId = StreamUtils.readLong(in);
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
                                this.battle.usedHero = StreamUtils.readBoolean(in);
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
                                this.battle.attackerRank = StreamUtils.readInt(in);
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
                                this.battle.defenderRank = StreamUtils.readInt(in);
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
                                this.battle.attackerLeaguePoints = StreamUtils.readInt(in);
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
                                this.battle.defenderLeaguePoints = StreamUtils.readInt(in);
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
            resultBlock: switch (readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    this.battleData = new BattleResult();
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.battleId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.world = new WorldData();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.ownerId = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.id = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.world.buildings = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    BattleHero building = new BattleHero();
                                                    this.battleData.world.buildings.add(building);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().id = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                in.enterNested();
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<BattleHero> childIterator = this.battleData.world.buildings.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.x = StreamUtils.readFloat(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<BattleHero> childIterator = this.battleData.world.buildings.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.y = StreamUtils.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.exitNested();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (BattleHero building : this.battleData.world.buildings) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                building.type = ordinal >= 0 && ordinal < BuildingType.getValues().length
                                                                        ? BuildingType.getValues()[ordinal] : BuildingType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().builtAt = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().upgradeStart = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().upgradeEnd = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().collectedAt = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().storedAmount = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().boostEnd = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            in.enterNested();
                                                            for (BattleHero building : this.battleData.world.buildings) {
                                                                int count = StreamUtils.readInt(in);
                                                                building.units = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    UnitSummaryMessage unit = new UnitSummaryMessage();
                                                                    building.units.add(unit);
                                                                }
                                                            }
                                                            if (in.available() != 0) {
                                                                switch (readFieldAction(16, in)) {
                                                                    case READ:
                                                                        {
                                                                            Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                for (UnitSummaryMessage unit : iterator.next().units) {
                                                                                    int ordinal = StreamUtils.readInt(in);
                                                                                    unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                                            ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                                                                switch (readFieldAction(16, in)) {
                                                                    case READ:
                                                                        for (BattleHero building : this.battleData.world.buildings) {
                                                                            Iterator<UnitSummaryMessage> iterator = building.units.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().level = StreamUtils.readInt(in);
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
                                                                switch (readFieldAction(16, in)) {
                                                                    case READ:
                                                                        for (BattleHero building : this.battleData.world.buildings) {
                                                                            Iterator<UnitSummaryMessage> iterator = building.units.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                iterator.next().count = StreamUtils.readInt(in);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case RETURN:
                                                                        break resultBlock;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            in.exitNested();
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().capacity = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().hitPoints = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().researchEnd = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().upgrading = StreamUtils.readBoolean(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().lastUsed = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().customName = StreamUtils.readString(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().health = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                List sizes = new ArrayList<>();
                                                                Iterator<BattleHero> iterator = this.battleData.world.buildings.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().unitCounts = new EnumMap<>(UnitType.class);
                                                                    sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                                }
                                                                List keyLists = new ArrayList<>();
                                                                int keyIndex = 0;
                                                                for (BattleHero building : this.battleData.world.buildings) {
                                                                    keyLists.add(new ArrayList());
                                                                    int count = (Integer) sizes.get(keyIndex);
                                                                    for (int k = 0; k < count; k++) {
                                                                        int ordinal = StreamUtils.readInt(in);
                                                                        UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                                ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                                                                        Integer value = StreamUtils.readInt(in);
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
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.world.units = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    UnitDataMessage unitData = new UnitDataMessage();
                                                    this.battleData.world.units.add(unitData);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().unitId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                in.enterNested();
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<UnitDataMessage> childIterator = this.battleData.world.units.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.x = StreamUtils.readFloat(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<UnitDataMessage> childIterator = this.battleData.world.units.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.y = StreamUtils.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.exitNested();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (UnitDataMessage unitData : this.battleData.world.units) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                unitData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                        ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().buildingId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitDataMessage> iterator = this.battleData.world.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().isSuperDonatedTroop = StreamUtils.readBoolean(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.createdAt = new Date(StreamUtils.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
                                                this.battleData.world.selectedUnitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                        ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.level = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.unitCounts = new EnumMap<>(UnitType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                            ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                    ((List) keyLists.get(0)).add(unitType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.world.obstacles = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    ObstacleData obstacle = new ObstacleData();
                                                    this.battleData.world.obstacles.add(obstacle);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().obstacleId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                in.enterNested();
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<ObstacleData> childIterator = this.battleData.world.obstacles.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.x = StreamUtils.readFloat(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<ObstacleData> childIterator = this.battleData.world.obstacles.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().position.y = StreamUtils.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.exitNested();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (ObstacleData obstacle : this.battleData.world.obstacles) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                obstacle.type = ordinal >= 0 && ordinal < ObstacleType.getCachedValues().length
                                                                        ? ObstacleType.getCachedValues()[ordinal] : ObstacleType.BUSH;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().clearEndTime = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().timerTotalTime = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ObstacleData> iterator = this.battleData.world.obstacles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().startingYaw = StreamUtils.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.lastUpdate = new Date(StreamUtils.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.lastCollect = new Date(StreamUtils.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.gold = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.builders = new HashMap<>(0);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    Long key = StreamUtils.readLong(in);
                                                    ((List) keyLists.get(0)).add(key);
                                                }
                                                List valueLists = new ArrayList<>();
                                                in.enterNested();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    KingdomBuilder builder = new KingdomBuilder();
                                                    ((List) valueLists.get(0)).add(builder);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).builderOwnerId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).builderOwnerName = StreamUtils.readString(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).buildingId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).isSuper = StreamUtils.readBoolean(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((KingdomBuilder) iterator.next()).artifactBonus = StreamUtils.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.shieldExpires = new Date(StreamUtils.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.mapElements = new HashMap<>(0);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    Long key = StreamUtils.readLong(in);
                                                    ((List) keyLists.get(0)).add(key);
                                                }
                                                List valueLists = new ArrayList<>();
                                                in.enterNested();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    MapElement element = new MapElement();
                                                    ((List) valueLists.get(0)).add(element);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).id = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                in.enterNested();
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).position = new Position();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator childIterator = ((List) valueLists.get(0))
                                                                                        .iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    ((MapElement) childIterator.next()).position.x = StreamUtils.readFloat(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator childIterator = ((List) valueLists.get(0))
                                                                                        .iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    ((MapElement) childIterator.next()).position.y = StreamUtils.readFloat(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.exitNested();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (MapElement element : (List<MapElement>) valueLists.get(0)) {
                                                                int ordinal = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).level = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).ownerId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator iterator = ((List) valueLists.get(0)).iterator();
                                                                while (iterator.hasNext()) {
                                                                    ((MapElement) iterator.next()).state = StreamUtils.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.elementCounts = new EnumMap<>(MapElementType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    MapElementType elementType = ordinal >= 0 && ordinal < MapElementType.cachedValues().length
                                                            ? MapElementType.cachedValues()[ordinal] : MapElementType.DEFAULT;
                                                    ((List) keyLists.get(0)).add(elementType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Integer value = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.world.trainingQueue = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    UnitSummaryMessage unit = new UnitSummaryMessage();
                                                    this.battleData.world.trainingQueue.add(unit);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (UnitSummaryMessage unit : this.battleData.world.trainingQueue) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                        ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitSummaryMessage> iterator = this.battleData.world.trainingQueue.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<UnitSummaryMessage> iterator = this.battleData.world.trainingQueue.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().count = StreamUtils.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.food = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.gems = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.stone = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.perkExpirations = new EnumMap<>(Perk.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    Perk perk = ordinal >= 0 && ordinal < Perk.cachedValues().length
                                                            ? Perk.cachedValues()[ordinal] : Perk.UNCHOSEN;
                                                    ((List) keyLists.get(0)).add(perk);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = StreamUtils.readLong(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.world.heroes = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    HeroData hero = new HeroData();
                                                    this.battleData.world.heroes.add(hero);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().heroId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                in.enterNested();
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().unitSubData = new UnitDataMessage();
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.unitId = StreamUtils.readLong(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                in.enterNested();
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.position = new Position();
                                                                                }
                                                                                if (in.available() != 0) {
                                                                                    switch (readFieldAction(16, in)) {
                                                                                        case READ:
                                                                                            {
                                                                                                Iterator<HeroData> grandchildIterator = this.battleData.world.heroes.iterator();
                                                                                                while (grandchildIterator.hasNext()) {
                                                                                                    grandchildIterator.next().unitSubData.position.x = StreamUtils.readFloat(in);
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
                                                                                    switch (readFieldAction(16, in)) {
                                                                                        case READ:
                                                                                            {
                                                                                                Iterator<HeroData> grandchildIterator = this.battleData.world.heroes.iterator();
                                                                                                while (grandchildIterator.hasNext()) {
                                                                                                    grandchildIterator.next().unitSubData.position.y = StreamUtils.readFloat(in);
                                                                                                }
                                                                                                break;
                                                                                            }
                                                                                        case RETURN:
                                                                                            break resultBlock;
                                                                                        default:
                                                                                            break;
                                                                                    }
                                                                                }
                                                                                in.exitNested();
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            for (HeroData hero : this.battleData.world.heroes) {
                                                                                int ordinal = StreamUtils.readInt(in);
                                                                                hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                                        ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (in.available() != 0) {
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.level = StreamUtils.readInt(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.buildingId = StreamUtils.readLong(in);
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
                                                                    switch (readFieldAction(16, in)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<HeroData> childIterator = this.battleData.world.heroes.iterator();
                                                                                while (childIterator.hasNext()) {
                                                                                    childIterator.next().unitSubData.isSuperDonatedTroop = StreamUtils.readBoolean(in);
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            break resultBlock;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                in.exitNested();
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().sleepEndTime = new Date(StreamUtils.readLong(in));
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (HeroData hero : this.battleData.world.heroes) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.getValues().length
                                                                        ? HeroDefender.getValues()[ordinal] : HeroDefender.NONE;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<HeroData> iterator = this.battleData.world.heroes.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().allyLevel = StreamUtils.readInt(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.experience = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.unitUpgradeTimes = new EnumMap<>(UnitType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                            ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                    ((List) keyLists.get(0)).add(unitType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = StreamUtils.readLong(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.world.artifacts = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    ArtifactData artifact = new ArtifactData();
                                                    this.battleData.world.artifacts.add(artifact);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ArtifactData> iterator = this.battleData.world.artifacts.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().artifactId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int ordinal = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                artifact.quality = ordinal >= 0 && ordinal < Rarity.getRarities().length
                                                                        ? Rarity.getRarities()[ordinal] : Rarity.NONE;
                                                            }
                                                            break;
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<ArtifactData> iterator = this.battleData.world.artifacts.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int count = StreamUtils.readInt(in);
                                                                artifact.bonusTypes = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    int ordinal = StreamUtils.readInt(in);
                                                                    KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.getCachedValues().length
                                                                            ? KingdomBonusType.getCachedValues()[ordinal] : KingdomBonusType.NONE;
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            for (ArtifactData artifact : this.battleData.world.artifacts) {
                                                                int count = StreamUtils.readInt(in);
                                                                artifact.bonusOrdinals = new ArrayList<>(initialCapacity(count, in));
                                                                for (int i = 0; i < count; i++) {
                                                                    Integer value = StreamUtils.readInt(in);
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
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.world.artifactTimes = new EnumMap<>(ArtifactType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    ArtifactType artifactType = ordinal >= 0 && ordinal < ArtifactType.cachedValues().length
                                                            ? ArtifactType.cachedValues()[ordinal] : ArtifactType.NONE;
                                                    ((List) keyLists.get(0)).add(artifactType);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    Long value = StreamUtils.readLong(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.world.trophies = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    in.enterNested();
                                    int size = StreamUtils.readInt(in);
                                    this.battleData.actions = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        BattleAction action = new BattleAction();
                                        this.battleData.actions.add(action);
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().sequence = StreamUtils.readInt(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (BattleAction action : this.battleData.actions) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    action.action = ordinal >= 0 && ordinal < PlayerAction.getCachedValues().length
                                                            ? PlayerAction.getCachedValues()[ordinal] : PlayerAction.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().unitId = StreamUtils.readLong(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    in.enterNested();
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<BattleAction> childIterator = this.battleData.actions.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.x = StreamUtils.readFloat(in);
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
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<BattleAction> childIterator = this.battleData.actions.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.y = StreamUtils.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.exitNested();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().time = new Date(StreamUtils.readLong(in));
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().data = StreamUtils.readString(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().count = StreamUtils.readInt(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<BattleAction> iterator = this.battleData.actions.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = StreamUtils.readInt(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.exitNested();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.startTime = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.endTime = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    in.enterNested();
                                    int size = StreamUtils.readInt(in);
                                    this.battleData.deployedUnits = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        UnitDataMessage unitData = new UnitDataMessage();
                                        this.battleData.deployedUnits.add(unitData);
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().unitId = StreamUtils.readLong(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    in.enterNested();
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDataMessage> childIterator = this.battleData.deployedUnits.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.x = StreamUtils.readFloat(in);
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
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDataMessage> childIterator = this.battleData.deployedUnits.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.y = StreamUtils.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.exitNested();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (UnitDataMessage unitData : this.battleData.deployedUnits) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    unitData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                            ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = StreamUtils.readInt(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().buildingId = StreamUtils.readLong(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDataMessage> iterator = this.battleData.deployedUnits.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().isSuperDonatedTroop = StreamUtils.readBoolean(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.exitNested();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.attackerLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.defenderLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    in.enterNested();
                                    int size = StreamUtils.readInt(in);
                                    this.battleData.deaths = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        UnitDeathMessage death = new UnitDeathMessage();
                                        this.battleData.deaths.add(death);
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    in.enterNested();
                                                    Iterator<UnitDeathMessage> iterator = this.battleData.deaths.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().unit = new UnitSummaryMessage();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                for (UnitDeathMessage death : this.battleData.deaths) {
                                                                    int ordinal = StreamUtils.readInt(in);
                                                                    death.unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                            ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                                }
                                                                break;
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().unit.level = StreamUtils.readInt(in);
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
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().unit.count = StreamUtils.readInt(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.exitNested();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    in.enterNested();
                                                    Iterator<UnitDeathMessage> iterator = this.battleData.deaths.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (in.available() != 0) {
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.x = StreamUtils.readFloat(in);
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
                                                        switch (readFieldAction(16, in)) {
                                                            case READ:
                                                                {
                                                                    Iterator<UnitDeathMessage> childIterator = this.battleData.deaths.iterator();
                                                                    while (childIterator.hasNext()) {
                                                                        childIterator.next().position.y = StreamUtils.readFloat(in);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                break resultBlock;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    in.exitNested();
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<UnitDeathMessage> iterator = this.battleData.deaths.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().isAttacking = StreamUtils.readBoolean(in);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    in.exitNested();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.attackerGuildName = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.attackerGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.attackerGuildFlag.name = StreamUtils.readString(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.defenderGuildName = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.defenderGuildFlag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.defenderGuildFlag.name = StreamUtils.readString(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.tutorial = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.revenge = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.battleDate = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.timeScale = StreamUtils.readFloat(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.attackerDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.attackerDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = StreamUtils.readString(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.defenderDisplay = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                List sizes = new ArrayList<>();
                                                this.battleData.defenderDisplay.slotMap = new EnumMap<>(SlotType.class);
                                                sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                                List keyLists = new ArrayList<>();
                                                keyLists.add(new ArrayList());
                                                int keyCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < keyCount; i++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    SlotType slot = ordinal >= 0 && ordinal < SlotType.cachedValues().length
                                                            ? SlotType.cachedValues()[ordinal] : SlotType.NONE;
                                                    ((List) keyLists.get(0)).add(slot);
                                                }
                                                List valueLists = new ArrayList<>();
                                                valueLists.add(new ArrayList());
                                                int valueCount = (Integer) sizes.get(0);
                                                for (int i = 0; i < valueCount; i++) {
                                                    String value = StreamUtils.readString(in);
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
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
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
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    this.battleData.buildingDamage = new HashMap<>(0);
                                    sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        Long key = StreamUtils.readLong(in);
                                        ((List) keyLists.get(0)).add(key);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Float value = StreamUtils.readFloat(in);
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
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.attackerTrophies = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.defenderTrophies = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.attackerLeaguePoints = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.defenderLeaguePoints = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.friendly = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.rewards = new RewardData();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                in.enterNested();
                                                int size = StreamUtils.readInt(in);
                                                this.battleData.rewards.buildingExtras = new ArrayList<>(initialCapacity(size, in));
                                                for (int i = 0; i < size; i++) {
                                                    CombatBuildingExtra extra = new CombatBuildingExtra();
                                                    this.battleData.rewards.buildingExtras.add(extra);
                                                }
                                                if (in.available() != 0) {
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().buildingId = StreamUtils.readLong(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().availableGold = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().availableIron = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().totalAvailableGold = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().totalAvailableIron = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().percentDamaged = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().ammoLeft = StreamUtils.readInt(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().availableMithril = StreamUtils.readFloat(in);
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
                                                    switch (readFieldAction(16, in)) {
                                                        case READ:
                                                            {
                                                                Iterator<CombatBuildingExtra> iterator = this.battleData.rewards.buildingExtras.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().totalAvailableMithril = StreamUtils.readFloat(in);
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            break resultBlock;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                in.exitNested();
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.gold = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.food = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.multiplier = StreamUtils.readFloat(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.gems = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.trophies = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.experience = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.stars = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.rewards.percent = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    int size = StreamUtils.readInt(in);
                                    this.battleData.attackerPerks = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        int ordinal = StreamUtils.readInt(in);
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
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    int size = StreamUtils.readInt(in);
                                    this.battleData.defenderPerks = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        int ordinal = StreamUtils.readInt(in);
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
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.attackerXp = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.battleData.hero = new HeroData();
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.hero.heroId = StreamUtils.readLong(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            this.battleData.hero.unitSubData = new UnitDataMessage();
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.unitId = StreamUtils.readLong(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        in.enterNested();
                                                        this.battleData.hero.unitSubData.position = new Position();
                                                        if (in.available() != 0) {
                                                            switch (readFieldAction(16, in)) {
                                                                case READ:
                                                                    this.battleData.hero.unitSubData.position.x = StreamUtils.readFloat(in);
                                                                    break;
                                                                case RETURN:
                                                                    break resultBlock;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (readFieldAction(16, in)) {
                                                                case READ:
                                                                    this.battleData.hero.unitSubData.position.y = StreamUtils.readFloat(in);
                                                                    break;
                                                                case RETURN:
                                                                    break resultBlock;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        in.exitNested();
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        {
                                                            int ordinal = StreamUtils.readInt(in);
                                                            this.battleData.hero.unitSubData.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                                    ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                                            break;
                                                        }
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.level = StreamUtils.readInt(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.buildingId = StreamUtils.readLong(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (readFieldAction(16, in)) {
                                                    case READ:
                                                        this.battleData.hero.unitSubData.isSuperDonatedTroop = StreamUtils.readBoolean(in);
                                                        break;
                                                    case RETURN:
                                                        break resultBlock;
                                                    default:
                                                        break;
                                                }
                                            }
                                            in.exitNested();
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.hero.sleepEndTime = new Date(StreamUtils.readLong(in));
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = StreamUtils.readInt(in);
                                                this.battleData.hero.heroDefender = ordinal >= 0 && ordinal < HeroDefender.getValues().length
                                                        ? HeroDefender.getValues()[ordinal] : HeroDefender.NONE;
                                                break;
                                            }
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readFieldAction(16, in)) {
                                        case READ:
                                            this.battleData.hero.allyLevel = StreamUtils.readInt(in);
                                            break;
                                        case RETURN:
                                            break resultBlock;
                                        default:
                                            break;
                                    }
                                }
                                in.exitNested();
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                this.battleData.heroCount = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    in.enterNested();
                                    int size = StreamUtils.readInt(in);
                                    this.battleData.artifacts = new ArrayList<>(initialCapacity(size, in));
                                    for (int i = 0; i < size; i++) {
                                        ArtifactData artifact = new ArtifactData();
                                        this.battleData.artifacts.add(artifact);
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<ArtifactData> iterator = this.battleData.artifacts.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().artifactId = StreamUtils.readLong(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int ordinal = StreamUtils.readInt(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    artifact.quality = ordinal >= 0 && ordinal < Rarity.getRarities().length
                                                            ? Rarity.getRarities()[ordinal] : Rarity.NONE;
                                                }
                                                break;
                                            case RETURN:
                                                break resultBlock;
                                            default:
                                                break;
                                        }
                                    }
                                    if (in.available() != 0) {
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                {
                                                    Iterator<ArtifactData> iterator = this.battleData.artifacts.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = StreamUtils.readInt(in);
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int count = StreamUtils.readInt(in);
                                                    artifact.bonusTypes = new ArrayList<>(initialCapacity(count, in));
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = StreamUtils.readInt(in);
                                                        KingdomBonusType bonus = ordinal >= 0 && ordinal < KingdomBonusType.getCachedValues().length
                                                                ? KingdomBonusType.getCachedValues()[ordinal] : KingdomBonusType.NONE;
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
                                        switch (readFieldAction(16, in)) {
                                            case READ:
                                                for (ArtifactData artifact : this.battleData.artifacts) {
                                                    int count = StreamUtils.readInt(in);
                                                    artifact.bonusOrdinals = new ArrayList<>(initialCapacity(count, in));
                                                    for (int i = 0; i < count; i++) {
                                                        Integer value = StreamUtils.readInt(in);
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
                                    in.exitNested();
                                    break;
                                }
                            case RETURN:
                                break resultBlock;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readFieldAction(16, in)) {
                            case READ:
                                {
                                    List sizes = new ArrayList<>();
                                    this.battleData.unitLevels = new EnumMap<>(UnitType.class);
                                    sizes.add(Integer.valueOf(StreamUtils.readInt(in)));
                                    List keyLists = new ArrayList<>();
                                    keyLists.add(new ArrayList());
                                    int keyCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < keyCount; i++) {
                                        int ordinal = StreamUtils.readInt(in);
                                        UnitType unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
                                        ((List) keyLists.get(0)).add(unitType);
                                    }
                                    List valueLists = new ArrayList<>();
                                    valueLists.add(new ArrayList());
                                    int valueCount = (Integer) sizes.get(0);
                                    for (int i = 0; i < valueCount; i++) {
                                        Integer value = StreamUtils.readInt(in);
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
                    in.exitNested();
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
    protected void readFieldsChecked(GruntInputStream in, boolean markerConsumed) throws IOException {
        if (markerConsumed || in.available() != 0 && StreamUtils.readInt(in) == 42) {
            this.battle = new BattleRecord();
            this.battle.readFieldsChecked(in, false);
            if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                this.battleData = new BattleResult();
                this.battleData.readFieldsChecked(in, false);
            }
        }
    }
}

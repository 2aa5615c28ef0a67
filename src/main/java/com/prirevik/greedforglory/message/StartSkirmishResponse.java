package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartSkirmishResponse extends GruntMessage {

    public UserData userData = new UserData();
    public WorldData worldData = new WorldData();
    public Long userID = 0L;
    public Date startTime = new Date(0L);
    public String searchID = "";
    public Long battleID = 0L;
    public RewardData rewardData = new RewardData();
    public List<Perk> activeDefensivePerks = new ArrayList<>(0);

    public StartSkirmishResponse() {
    	super("StartSkirmishResponse1");
    }

    public StartSkirmishResponse(GruntInputStream in) throws IOException {
    	super("StartSkirmishResponse1", in);
    	
        int grunt = 0;
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else if ((grunt = in.read()) == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                this.setVersion(GruntVersion.V1);
                this.readFieldsChecked(in, true);
            }
        } else if (grunt == 43) {
            this.readFields(in);
        } else {
            throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
        }
    }

    // A field header of RETURN ends reading of the whole message.
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    this.userData = new UserData();
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.level = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.gold = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.iron = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.mithril = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.food = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.lastUpdate = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.cityLevel = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.name = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.xp = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                int ordinal = StreamUtils.readInt(in);
                                this.userData.role = ((ordinal < 0 || ordinal >= KingdomRole.getRoles().length) ? KingdomRole.MEMBER : KingdomRole.getRoles()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.allianceName = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.allianceId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.allianceTitle = StreamUtils.readString(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.userData.flag = new KingdomFlag();
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            this.userData.flag.name = StreamUtils.readString(in);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.isOnline = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.creationTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.lastSeenTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.isVerified = StreamUtils.readBoolean(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                this.userData.display = new UserDisplay();
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            int ordinal = StreamUtils.readInt(in);
                                            this.userData.display.gender = ((ordinal < 0 || ordinal >= Gender.cachedValues().length) ? Gender.DEFAULT : Gender.cachedValues()[ordinal]);
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            List nesting = new ArrayList();
                                            this.userData.display.slotMap = new EnumMap<>(SlotType.class);
                                            nesting.add(StreamUtils.readInt(in));
                                            List key0 = new ArrayList();
                                            key0.add(new ArrayList());
                                            int k0size = (int) nesting.get(0);
                                            for (int k0 = 0; k0 < k0size; k0++) {
                                                int ordinal = StreamUtils.readInt(in);
                                                SlotType k0ele = (ordinal < 0 || ordinal >= SlotType.cachedValues().length) ? SlotType.NONE : SlotType.cachedValues()[ordinal];
                                                ((List) key0.get(0)).add(k0ele);
                                            }
                                            List value0 = new ArrayList();
                                            value0.add(new ArrayList());
                                            int v0size = (int) nesting.get(0);
                                            for (int v0 = 0; v0 < v0size; v0++) {
                                                String v0ele = StreamUtils.readString(in);
                                                ((List) value0.get(0)).add(v0ele);
                                            }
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
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            int ordinal = StreamUtils.readInt(in);
                                            this.userData.display.ranking = ((ordinal < 0 || ordinal >= LeagueTier.cachedValues().length) ? LeagueTier.COPPER : LeagueTier.cachedValues()[ordinal]);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.lastBattleTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.lastLootTime = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.rating = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.troopCapacity = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.seasonPoints = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.userData.victories = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                int ordinal = StreamUtils.readInt(in);
                                this.userData.leagueTier = ((ordinal < 0 || ordinal >= LeagueTier.cachedValues().length) ? LeagueTier.COPPER : LeagueTier.cachedValues()[ordinal]);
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
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    this.worldData = new WorldData();
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.worldId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.seed = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0size = StreamUtils.readInt(in);
                                this.worldData.battleHeroes = new ArrayList<>(n0size);
                                for (int n0 = 0; n0 < n0size; n0++) {
                                    BattleHero n0ele = new BattleHero();
                                    this.worldData.battleHeroes.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.heroId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.battleHeroes) {
                                                            n.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.battleHeroes) {
                                                            n.position.y = StreamUtils.readFloat(in);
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
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.buildingType = ((ordinal < 0 || ordinal >= BuildingType.getValues().length) ? BuildingType.DEFAULT : BuildingType.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.trainStart = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.trainEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.healStart = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.healEnd = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.xp = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.lastUsed = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                int n0sizex = StreamUtils.readInt(in);
                                                n.units = new ArrayList<>(n0sizex);
                                                for (int e = 0; e < n0sizex; e++) {
                                                    UnitSummaryMessage nele = new UnitSummaryMessage();
                                                    n.units.add(nele);
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.battleHeroes) {
                                                            for (UnitSummaryMessage e : n.units) {
                                                                int ordinal = StreamUtils.readInt(in);
                                                                e.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.battleHeroes) {
                                                            for (UnitSummaryMessage e : n.units) {
                                                                e.count = StreamUtils.readInt(in);
                                                            }
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (BattleHero n : this.worldData.battleHeroes) {
                                                            for (UnitSummaryMessage e : n.units) {
                                                                e.level = StreamUtils.readInt(in);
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
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.health = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.maxHealth = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.revivedTime = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.isInjured = StreamUtils.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.sleepStart = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.name = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.scale = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            List nesting = new ArrayList();
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                n.unitCounts = new EnumMap<>(UnitType.class);
                                                nesting.add(StreamUtils.readInt(in));
                                            }
                                            List key0 = new ArrayList();
                                            int outer0 = 0;
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                key0.add(new ArrayList());
                                                int k0size = (int) nesting.get(outer0);
                                                for (int k0 = 0; k0 < k0size; k0++) {
                                                    int ordinal = StreamUtils.readInt(in);
                                                    UnitType k0ele = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                                                    ((List) key0.get(outer0)).add(k0ele);
                                                }
                                                outer0++;
                                            }
                                            List value0 = new ArrayList();
                                            int outer1 = 0;
                                            for (BattleHero n : this.worldData.battleHeroes) {
                                                value0.add(new ArrayList());
                                                int v0size = (int) nesting.get(outer1);
                                                for (int v0 = 0; v0 < v0size; v0++) {
                                                    Integer v0ele = StreamUtils.readInt(in);
                                                    ((List) value0.get(outer1)).add(v0ele);
                                                }
                                                outer1++;
                                            }
                                            int outer = 0;
                                            for (BattleHero n : this.worldData.battleHeroes) {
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
                                in.exitNested();
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0sizex = StreamUtils.readInt(in);
                                this.worldData.unitDataList = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    UnitDataMessage n0ele = new UnitDataMessage();
                                    this.worldData.unitDataList.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.unitDataList) {
                                                n.unitId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (UnitDataMessage n : this.worldData.unitDataList) {
                                                n.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage n : this.worldData.unitDataList) {
                                                            n.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (UnitDataMessage n : this.worldData.unitDataList) {
                                                            n.position.y = StreamUtils.readFloat(in);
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
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.unitDataList) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.unitDataList) {
                                                n.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.unitDataList) {
                                                n.buildingId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitDataMessage n : this.worldData.unitDataList) {
                                                n.isSuperDonatedTroop = StreamUtils.readBoolean(in);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.lastSyncTime = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                int ordinal = StreamUtils.readInt(in);
                                this.worldData.mainUnitType = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.wave = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.unitCounts = new EnumMap<>(UnitType.class);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    UnitType k0ele = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Integer v0ele = StreamUtils.readInt(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.unitCounts.put((UnitType)k0.get(n), (Integer)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0sizex = StreamUtils.readInt(in);
                                this.worldData.obstacles = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    ObstacleData n0ele = new ObstacleData();
                                    this.worldData.obstacles.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.obstacleId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (ObstacleData n : this.worldData.obstacles) {
                                                            n.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (ObstacleData n : this.worldData.obstacles) {
                                                            n.position.y = StreamUtils.readFloat(in);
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
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.type = ((ordinal < 0 || ordinal >= ObstacleType.getCachedValues().length) ? ObstacleType.BUSH : ObstacleType.getCachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.clearEndTime = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.timerTotalTime = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ObstacleData n : this.worldData.obstacles) {
                                                n.startingYaw = StreamUtils.readFloat(in);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.createdTime = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.expireTime = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.seasonId = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.kingdomBuilders = new HashMap<>(0);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    Long k0ele = StreamUtils.readLong(in);
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                in.enterNested();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    KingdomBuilder v0ele = new KingdomBuilder();
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.builderOwnerId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.builderOwnerName = StreamUtils.readString(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.buildingId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.isSuper = StreamUtils.readBoolean(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (KingdomBuilder v : (List<KingdomBuilder>) value0.get(0)) {
                                                v.artifactBonus = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.exitNested();
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.kingdomBuilders.put((Long)k0.get(n), (KingdomBuilder)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.lastBuilderUpdate = new Date(StreamUtils.readLong(in));
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.trapsById = new HashMap<>(0);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    Long k0ele = StreamUtils.readLong(in);
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                in.enterNested();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    TrapData v0ele = new TrapData();
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.iD = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.position = new Position();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                            v.position.x = StreamUtils.readFloat(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                            v.position.y = StreamUtils.readFloat(in);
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
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                int ordinal = StreamUtils.readInt(in);
                                                v.type = ((ordinal < 0 || ordinal >= TrapType.getValues().length) ? TrapType.DEFAULT : TrapType.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.wallID = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (TrapData v : (List<TrapData>) value0.get(0)) {
                                                v.ammo = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                in.exitNested();
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.trapsById.put((Long)k0.get(n), (TrapData)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                int ordinal = StreamUtils.readInt(in);
                                this.worldData.trapType = ((ordinal < 0 || ordinal >= TrapType.getValues().length) ? TrapType.DEFAULT : TrapType.getValues()[ordinal]);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.trapCounts = new EnumMap<>(TrapType.class);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    TrapType k0ele = (ordinal < 0 || ordinal >= TrapType.getValues().length) ? TrapType.DEFAULT : TrapType.getValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Integer v0ele = StreamUtils.readInt(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.trapCounts.put((TrapType)k0.get(n), (Integer)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0sizex = StreamUtils.readInt(in);
                                this.worldData.summaries = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    UnitSummaryMessage n0ele = new UnitSummaryMessage();
                                    this.worldData.summaries.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage n : this.worldData.summaries) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage n : this.worldData.summaries) {
                                                n.count = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (UnitSummaryMessage n : this.worldData.summaries) {
                                                n.level = StreamUtils.readInt(in);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.score = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.rank = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.timestamp = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.perks = new EnumMap<>(Perk.class);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    Perk k0ele = (ordinal < 0 || ordinal >= Perk.cachedValues().length) ? Perk.UNCHOSEN : Perk.cachedValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Long v0ele = StreamUtils.readLong(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.perks.put((Perk)k0.get(n), (Long)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0sizex = StreamUtils.readInt(in);
                                this.worldData.heroes = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    HeroData n0ele = new HeroData();
                                    this.worldData.heroes.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                n.heroId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            in.enterNested();
                                            for (HeroData n : this.worldData.heroes) {
                                                n.unitSubData = new UnitDataMessage();
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.unitId = StreamUtils.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        in.enterNested();
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.position = new Position();
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (this.readFieldAction(16, in)) {
                                                                case READ:
                                                                    for (HeroData n : this.worldData.heroes) {
                                                                        n.unitSubData.position.x = StreamUtils.readFloat(in);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return;
                                                            }
                                                        }
                                                        if (in.available() != 0) {
                                                            switch (this.readFieldAction(16, in)) {
                                                                case READ:
                                                                    for (HeroData n : this.worldData.heroes) {
                                                                        n.unitSubData.position.y = StreamUtils.readFloat(in);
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
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            int ordinal = StreamUtils.readInt(in);
                                                            n.unitSubData.type = ((ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.level = StreamUtils.readInt(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.buildingId = StreamUtils.readLong(in);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return;
                                                }
                                            }
                                            if (in.available() != 0) {
                                                switch (this.readFieldAction(16, in)) {
                                                    case READ:
                                                        for (HeroData n : this.worldData.heroes) {
                                                            n.unitSubData.isSuperDonatedTroop = StreamUtils.readBoolean(in);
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
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                n.sleepEndTime = new Date(StreamUtils.readLong(in));
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.heroDefender = ((ordinal < 0 || ordinal >= HeroDefender.getValues().length) ? HeroDefender.NONE : HeroDefender.getValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (HeroData n : this.worldData.heroes) {
                                                n.allyLevel = StreamUtils.readInt(in);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.coins = StreamUtils.readLong(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.unitCooldowns = new EnumMap<>(UnitType.class);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    UnitType k0ele = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Long v0ele = StreamUtils.readLong(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.unitCooldowns.put((UnitType)k0.get(n), (Long)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0sizex = StreamUtils.readInt(in);
                                this.worldData.artifacts = new ArrayList<>(n0sizex);
                                for (int n0 = 0; n0 < n0sizex; n0++) {
                                    ArtifactData n0ele = new ArtifactData();
                                    this.worldData.artifacts.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                n.artifactId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.type = ((ordinal < 0 || ordinal >= ArtifactType.cachedValues().length) ? ArtifactType.NONE : ArtifactType.cachedValues()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                int ordinal = StreamUtils.readInt(in);
                                                n.quality = ((ordinal < 0 || ordinal >= Rarity.getRarities().length) ? Rarity.NONE : Rarity.getRarities()[ordinal]);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                n.level = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                int elen = StreamUtils.readInt(in);
                                                n.bonusTypes = new ArrayList<>(elen);
                                                for (int e = 0; e < elen; e++) {
                                                    int ordinal = StreamUtils.readInt(in);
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
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (ArtifactData n : this.worldData.artifacts) {
                                                int elen = StreamUtils.readInt(in);
                                                n.bonusOrdinals = new ArrayList<>(elen);
                                                for (int e = 0; e < elen; e++) {
                                                    Integer eele = StreamUtils.readInt(in);
                                                    n.bonusOrdinals.add(eele);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                List nesting = new ArrayList();
                                this.worldData.artifactCounts = new EnumMap<>(ArtifactType.class);
                                nesting.add(StreamUtils.readInt(in));
                                List key0 = new ArrayList();
                                key0.add(new ArrayList());
                                int k0size = (int) nesting.get(0);
                                for (int k0 = 0; k0 < k0size; k0++) {
                                    int ordinal = StreamUtils.readInt(in);
                                    ArtifactType k0ele = (ordinal < 0 || ordinal >= ArtifactType.cachedValues().length) ? ArtifactType.NONE : ArtifactType.cachedValues()[ordinal];
                                    ((List) key0.get(0)).add(k0ele);
                                }
                                List value0 = new ArrayList();
                                value0.add(new ArrayList());
                                int v0size = (int) nesting.get(0);
                                for (int v0 = 0; v0 < v0size; v0++) {
                                    Long v0ele = StreamUtils.readLong(in);
                                    ((List) value0.get(0)).add(v0ele);
                                }
                                List k0 = (List) key0.get(0);
                                List v0 = (List) value0.get(0);
                                int nsize = (int) nesting.get(0);
                                for (int n = 0; n < nsize; n++) {
                                    this.worldData.artifactCounts.put((ArtifactType)k0.get(n), (Long)v0.get(n));
                                }
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.worldData.finalScore = StreamUtils.readLong(in);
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
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    this.userID = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    this.startTime = new Date(StreamUtils.readLong(in));
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    this.searchID = StreamUtils.readString(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    this.battleID = StreamUtils.readLong(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    in.enterNested();
                    this.rewardData = new RewardData();
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                in.enterNested();
                                int n0size = StreamUtils.readInt(in);
                                this.rewardData.combatBuildings = new ArrayList<>(n0size);
                                for (int n0 = 0; n0 < n0size; n0++) {
                                    CombatBuildingExtra n0ele = new CombatBuildingExtra();
                                    this.rewardData.combatBuildings.add(n0ele);
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.buildingId = StreamUtils.readLong(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.availableGold = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.availableIron = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.totalAvailableGold = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.totalAvailableIron = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.percentDamaged = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.ammoLeft = StreamUtils.readInt(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.availableMithril = StreamUtils.readFloat(in);
                                            }
                                            break;
                                        case RETURN:
                                            return;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (this.readFieldAction(16, in)) {
                                        case READ:
                                            for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
                                                n.totalAvailableMithril = StreamUtils.readFloat(in);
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
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.gold = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.iron = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.bonusMultiplier = StreamUtils.readFloat(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.mithril = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.food = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.gems = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.stones = StreamUtils.readInt(in);
                                break;
                            case RETURN:
                                return;
                        }
                    }
                    if (in.available() != 0) {
                        switch (this.readFieldAction(16, in)) {
                            case READ:
                                this.rewardData.wood = StreamUtils.readInt(in);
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
        if (in.available() != 0) {
            switch (this.readFieldAction(16, in)) {
                case READ:
                    int n0size = StreamUtils.readInt(in);
                    this.activeDefensivePerks = new ArrayList<>(n0size);
                    for (int n0 = 0; n0 < n0size; n0++) {
                        int ordinal = StreamUtils.readInt(in);
                        Perk n0ele = (ordinal < 0 || ordinal >= Perk.cachedValues().length) ? Perk.UNCHOSEN : Perk.cachedValues()[ordinal];
                        this.activeDefensivePerks.add(n0ele);
                    }
                    break;
            }
        }
    }

    protected void readFieldsChecked(GruntInputStream in, boolean isReturn) throws IOException {
        if (isReturn || (in.available() != 0 && StreamUtils.readInt(in) == 42)) {
            this.userData = new UserData();
            this.userData.readFieldsChecked(in, false);
            if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                this.worldData = new WorldData();
                this.worldData.readFieldsChecked(in, false);
                if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                    this.userID = StreamUtils.readLong(in);
                    if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                        this.startTime = new Date(StreamUtils.readLong(in));
                        if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                            this.searchID = StreamUtils.readString(in);
                            if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                this.battleID = StreamUtils.readLong(in);
                                if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                    this.rewardData = new RewardData();
                                    this.rewardData.readFieldsChecked(in, false);
                                    if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                        int asize = StreamUtils.readInt(in);
                                        this.activeDefensivePerks = new ArrayList<>(asize);
                                        for (int a = 0; a < asize; a++) {
                                            int ordinal = StreamUtils.readInt(in);
                                            Perk aele = (ordinal < 0 || ordinal >= Perk.cachedValues().length) ? Perk.UNCHOSEN : Perk.cachedValues()[ordinal];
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
        out.write(16);
        out.enterNested();
        out.write(16);
        StreamUtils.write(out, this.userData.level);
        out.write(16);
        StreamUtils.write(out, this.userData.gold);
        out.write(16);
        StreamUtils.write(out, this.userData.iron);
        out.write(16);
        StreamUtils.write(out, this.userData.mithril);
        out.write(16);
        StreamUtils.write(out, this.userData.food);
        out.write(16);
        StreamUtils.write(out, this.userData.lastUpdate.getTime());
        out.write(16);
        StreamUtils.write(out, this.userData.cityLevel);
        out.write(16);
        StreamUtils.write(out, this.userData.name);
        out.write(16);
        StreamUtils.write(out, this.userData.xp);
        out.write(16);
        StreamUtils.write(out, this.userData.role.ordinal());
        out.write(16);
        StreamUtils.write(out, this.userData.allianceName);
        out.write(16);
        StreamUtils.write(out, this.userData.allianceId);
        out.write(16);
        StreamUtils.write(out, this.userData.allianceTitle);
        out.write(16);
        out.enterNested();
        out.write(16);
        StreamUtils.write(out, this.userData.flag.name);
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.userData.isOnline);
        out.write(16);
        StreamUtils.write(out, this.userData.creationTime);
        out.write(16);
        StreamUtils.write(out, this.userData.lastSeenTime);
        out.write(16);
        StreamUtils.write(out, this.userData.isVerified);
        out.write(16);
        out.enterNested();
        out.write(16);
        StreamUtils.write(out, this.userData.display.gender.ordinal());
        out.write(16);
        StreamUtils.write(out, this.userData.display.slotMap.size());
        Map key0 = new HashMap();
        key0.put(this.userData.display.slotMap, new ArrayList());
        for (SlotType k0 : this.userData.display.slotMap.keySet()) {
            StreamUtils.write(out, k0.ordinal());
            ((List) key0.get(this.userData.display.slotMap)).add(k0);
        }
        for (SlotType k0 : (List<SlotType>) key0.get(this.userData.display.slotMap)) {
            StreamUtils.write(out, this.userData.display.slotMap.get(k0));
        }
        out.write(16);
        StreamUtils.write(out, this.userData.display.ranking.ordinal());
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.userData.lastBattleTime);
        out.write(16);
        StreamUtils.write(out, this.userData.lastLootTime);
        out.write(16);
        StreamUtils.write(out, this.userData.rating);
        out.write(16);
        StreamUtils.write(out, this.userData.troopCapacity);
        out.write(16);
        StreamUtils.write(out, this.userData.seasonPoints);
        out.write(16);
        StreamUtils.write(out, this.userData.victories);
        out.write(16);
        StreamUtils.write(out, this.userData.leagueTier.ordinal());
        out.exitNested();
        out.write(16);
        out.enterNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.worldId);
        out.write(16);
        StreamUtils.write(out, this.worldData.seed);
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.worldData.battleHeroes.size());
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.heroId);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.position.x);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.position.y);
        }
        out.exitNested();
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.buildingType.ordinal());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.level);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.trainStart.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.trainEnd.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.healStart.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.healEnd.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.xp);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.lastUsed.getTime());
        }
        out.write(16);
        out.enterNested();
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.units.size());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            for (UnitSummaryMessage e : n.units) {
                StreamUtils.write(out, e.type.ordinal());
            }
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            for (UnitSummaryMessage e : n.units) {
                StreamUtils.write(out, e.count);
            }
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            for (UnitSummaryMessage e : n.units) {
                StreamUtils.write(out, e.level);
            }
        }
        out.exitNested();
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.health);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.maxHealth);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.revivedTime.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.isInjured);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.sleepStart.getTime());
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.name);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.scale);
        }
        out.write(16);
        for (BattleHero n : this.worldData.battleHeroes) {
            StreamUtils.write(out, n.unitCounts.size());
        }
        Map key2 = new HashMap();
        for (BattleHero n : this.worldData.battleHeroes) {
            key2.put(n.unitCounts, new ArrayList());
            for (UnitType k : n.unitCounts.keySet()) {
                StreamUtils.write(out, k.ordinal());
                ((List) key2.get(n.unitCounts)).add(k);
            }
        }
        for (BattleHero n : this.worldData.battleHeroes) {
            for (UnitType k : (List<UnitType>) key2.get(n.unitCounts)) {
                StreamUtils.write(out, n.unitCounts.get(k));
            }
        }
        out.exitNested();
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.worldData.unitDataList.size());
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.unitId);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.position.x);
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.position.y);
        }
        out.exitNested();
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.type.ordinal());
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.level);
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.buildingId);
        }
        out.write(16);
        for (UnitDataMessage n : this.worldData.unitDataList) {
            StreamUtils.write(out, n.isSuperDonatedTroop);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.lastSyncTime.getTime());
        out.write(16);
        StreamUtils.write(out, this.worldData.mainUnitType.ordinal());
        out.write(16);
        StreamUtils.write(out, this.worldData.wave);
        out.write(16);
        StreamUtils.write(out, this.worldData.unitCounts.size());
        Map key8 = new HashMap();
        key8.put(this.worldData.unitCounts, new ArrayList());
        for (UnitType k : this.worldData.unitCounts.keySet()) {
            StreamUtils.write(out, k.ordinal());
            ((List) key8.get(this.worldData.unitCounts)).add(k);
        }
        for (UnitType k : (List<UnitType>) key8.get(this.worldData.unitCounts)) {
            StreamUtils.write(out, this.worldData.unitCounts.get(k));
        }
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.worldData.obstacles.size());
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.obstacleId);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.position.x);
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.position.y);
        }
        out.exitNested();
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.type.ordinal());
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.clearEndTime.getTime());
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.timerTotalTime);
        }
        out.write(16);
        for (ObstacleData n : this.worldData.obstacles) {
            StreamUtils.write(out, n.startingYaw);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.createdTime.getTime());
        out.write(16);
        StreamUtils.write(out, this.worldData.expireTime.getTime());
        out.write(16);
        StreamUtils.write(out, this.worldData.seasonId);
        out.write(16);
        StreamUtils.write(out, this.worldData.kingdomBuilders.size());
        Map key1 = new HashMap();
        key1.put(this.worldData.kingdomBuilders, new ArrayList());
        for (Long k : this.worldData.kingdomBuilders.keySet()) {
            StreamUtils.write(out, k);
            ((List) key1.get(this.worldData.kingdomBuilders)).add(k);
        }
        out.enterNested();
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.kingdomBuilders)) {
            StreamUtils.write(out, this.worldData.kingdomBuilders.get(k).builderOwnerId);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.kingdomBuilders)) {
            StreamUtils.write(out, this.worldData.kingdomBuilders.get(k).builderOwnerName);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.kingdomBuilders)) {
            StreamUtils.write(out, this.worldData.kingdomBuilders.get(k).buildingId);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.kingdomBuilders)) {
            StreamUtils.write(out, this.worldData.kingdomBuilders.get(k).isSuper);
        }
        out.write(16);
        for (Long k : (List<Long>) key1.get(this.worldData.kingdomBuilders)) {
            StreamUtils.write(out, this.worldData.kingdomBuilders.get(k).artifactBonus);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.lastBuilderUpdate.getTime());
        out.write(16);
        StreamUtils.write(out, this.worldData.trapsById.size());
        Map key3 = new HashMap();
        key3.put(this.worldData.trapsById, new ArrayList());
        for (Long k : this.worldData.trapsById.keySet()) {
            StreamUtils.write(out, k);
            ((List) key3.get(this.worldData.trapsById)).add(k);
        }
        out.enterNested();
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).iD);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).position.x);
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).position.y);
        }
        out.exitNested();
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).type.ordinal());
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).level);
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).wallID);
        }
        out.write(16);
        for (Long k : (List<Long>) key3.get(this.worldData.trapsById)) {
            StreamUtils.write(out, this.worldData.trapsById.get(k).ammo);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.trapType.ordinal());
        out.write(16);
        StreamUtils.write(out, this.worldData.trapCounts.size());
        Map key4 = new HashMap();
        key4.put(this.worldData.trapCounts, new ArrayList());
        for (TrapType k : this.worldData.trapCounts.keySet()) {
            StreamUtils.write(out, k.ordinal());
            ((List) key4.get(this.worldData.trapCounts)).add(k);
        }
        for (TrapType k : (List<TrapType>) key4.get(this.worldData.trapCounts)) {
            StreamUtils.write(out, this.worldData.trapCounts.get(k));
        }
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.worldData.summaries.size());
        out.write(16);
        for (UnitSummaryMessage n : this.worldData.summaries) {
            StreamUtils.write(out, n.type.ordinal());
        }
        out.write(16);
        for (UnitSummaryMessage n : this.worldData.summaries) {
            StreamUtils.write(out, n.count);
        }
        out.write(16);
        for (UnitSummaryMessage n : this.worldData.summaries) {
            StreamUtils.write(out, n.level);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.score);
        out.write(16);
        StreamUtils.write(out, this.worldData.rank);
        out.write(16);
        StreamUtils.write(out, this.worldData.timestamp);
        out.write(16);
        StreamUtils.write(out, this.worldData.perks.size());
        Map key5 = new HashMap();
        key5.put(this.worldData.perks, new ArrayList());
        for (Perk k : this.worldData.perks.keySet()) {
            StreamUtils.write(out, k.ordinal());
            ((List) key5.get(this.worldData.perks)).add(k);
        }
        for (Perk k : (List<Perk>) key5.get(this.worldData.perks)) {
            StreamUtils.write(out, this.worldData.perks.get(k));
        }
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.worldData.heroes.size());
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.heroId);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.unitId);
        }
        out.write(16);
        out.enterNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.position.x);
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.position.y);
        }
        out.exitNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.type.ordinal());
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.level);
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.buildingId);
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.unitSubData.isSuperDonatedTroop);
        }
        out.exitNested();
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.sleepEndTime.getTime());
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.heroDefender.ordinal());
        }
        out.write(16);
        for (HeroData n : this.worldData.heroes) {
            StreamUtils.write(out, n.allyLevel);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.coins);
        out.write(16);
        StreamUtils.write(out, this.worldData.unitCooldowns.size());
        Map key6 = new HashMap();
        key6.put(this.worldData.unitCooldowns, new ArrayList());
        for (UnitType k : this.worldData.unitCooldowns.keySet()) {
            StreamUtils.write(out, k.ordinal());
            ((List) key6.get(this.worldData.unitCooldowns)).add(k);
        }
        for (UnitType k : (List<UnitType>) key6.get(this.worldData.unitCooldowns)) {
            StreamUtils.write(out, this.worldData.unitCooldowns.get(k));
        }
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.worldData.artifacts.size());
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            StreamUtils.write(out, n.artifactId);
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            StreamUtils.write(out, n.type.ordinal());
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            StreamUtils.write(out, n.quality.ordinal());
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            StreamUtils.write(out, n.level);
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            StreamUtils.write(out, n.bonusTypes.size());
            for (KingdomBonusType e : n.bonusTypes) {
                StreamUtils.write(out, e.ordinal());
            }
        }
        out.write(16);
        for (ArtifactData n : this.worldData.artifacts) {
            StreamUtils.write(out, n.bonusOrdinals.size());
            for (Integer e : n.bonusOrdinals) {
                StreamUtils.write(out, e);
            }
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.worldData.artifactCounts.size());
        Map key7 = new HashMap();
        key7.put(this.worldData.artifactCounts, new ArrayList());
        for (ArtifactType k : this.worldData.artifactCounts.keySet()) {
            StreamUtils.write(out, k.ordinal());
            ((List) key7.get(this.worldData.artifactCounts)).add(k);
        }
        for (ArtifactType k : (List<ArtifactType>) key7.get(this.worldData.artifactCounts)) {
            StreamUtils.write(out, this.worldData.artifactCounts.get(k));
        }
        out.write(16);
        StreamUtils.write(out, this.worldData.finalScore);
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.userID);
        out.write(16);
        StreamUtils.write(out, this.startTime.getTime());
        out.write(16);
        StreamUtils.write(out, this.searchID);
        out.write(16);
        StreamUtils.write(out, this.battleID);
        out.write(16);
        out.enterNested();
        out.write(16);
        out.enterNested();
        StreamUtils.write(out, this.rewardData.combatBuildings.size());
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.buildingId);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.availableGold);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.availableIron);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.totalAvailableGold);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.totalAvailableIron);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.percentDamaged);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.ammoLeft);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.availableMithril);
        }
        out.write(16);
        for (CombatBuildingExtra n : this.rewardData.combatBuildings) {
            StreamUtils.write(out, n.totalAvailableMithril);
        }
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.rewardData.gold);
        out.write(16);
        StreamUtils.write(out, this.rewardData.iron);
        out.write(16);
        StreamUtils.write(out, this.rewardData.bonusMultiplier);
        out.write(16);
        StreamUtils.write(out, this.rewardData.mithril);
        out.write(16);
        StreamUtils.write(out, this.rewardData.food);
        out.write(16);
        StreamUtils.write(out, this.rewardData.gems);
        out.write(16);
        StreamUtils.write(out, this.rewardData.stones);
        out.write(16);
        StreamUtils.write(out, this.rewardData.wood);
        out.exitNested();
        out.write(16);
        StreamUtils.write(out, this.activeDefensivePerks.size());
        for (Perk n : this.activeDefensivePerks) {
            StreamUtils.write(out, n.ordinal());
        }
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        StreamUtils.write(out, 42);
        this.userData.writeTaggedFields(out);
        StreamUtils.write(out, 42);
        this.worldData.writeTaggedFields(out);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.userID);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.startTime.getTime());
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.searchID);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.battleID);
        StreamUtils.write(out, 42);
        this.rewardData.writeTaggedFields(out);
        StreamUtils.write(out, 42);
        StreamUtils.write(out, this.activeDefensivePerks.size());
        for (Perk n : this.activeDefensivePerks) {
            StreamUtils.write(out, n.ordinal());
        }
    }

    @Override
    public String toString() {
        return "StartSkirmishResponse [" + "userData=" + this.userData + ", worldData=" + this.worldData + ", userID=" + this.userID + ", startTime=" + this.startTime + ", searchID=" + this.searchID + ", battleID=" + this.battleID + ", rewardData=" + this.rewardData + ", activeDefensivePerks=" + this.activeDefensivePerks + "]";
    }
}

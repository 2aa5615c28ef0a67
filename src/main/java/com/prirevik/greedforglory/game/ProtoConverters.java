/*
 * Static converters between server message objects and game-side objects: one builds a PlayerState
 * from a user record and an optional profile, several each build one battle object bound to the
 * Battle passed in, and one copies quest progress into an existing PlayerState. Every map position
 * goes through toWorldPosition or toGridPosition, which scale between grid and world units by 5.
 * Artifacts convert in both directions, keeping bonus types and values paired by list index.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.Pair;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.CounterType;
import com.prirevik.greedforglory.game.entity.HeroLevel;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.Trap;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.message.ArtifactData;
import com.prirevik.greedforglory.message.BattleHero;
import com.prirevik.greedforglory.message.ClaimState;
import com.prirevik.greedforglory.message.HeroData;
import com.prirevik.greedforglory.message.MiniQuestData;
import com.prirevik.greedforglory.message.ObstacleData;
import com.prirevik.greedforglory.message.PatchFlag;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.Position;
import com.prirevik.greedforglory.message.QuestUserData;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TrapData;
import com.prirevik.greedforglory.message.UnitDataMessage;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UserData;
import com.prirevik.greedforglory.message.UserExtra;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.sql.Timestamp;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Helper class to convert between server messages such as QuestUserData and UserData and game objects such as PlayerState.
 */
public abstract class ProtoConverters {

    /**
     * The only patch flags copied from a profile into the PlayerState; all other flags in the
     * profile are ignored.
     */
    private final static EnumSet<PatchFlag> hiddenFlags = EnumSet.of(PatchFlag.HIDE_1_DOLLAR_BUNDLE);

    
    /**
     * Builds a fresh PlayerState. profileData may be null: counters, flags and mini quests are
     * then skipped and a null profile is stored. monolithPerks may be null as well.
     */
    public static PlayerState convertCity(final UserData cityData, UserExtra profileData, long loginTime,
            List<Perk> monolithPerks) {
        final PlayerState result = new PlayerState();
        result.setLoginTime(loginTime);
        result.setMithril(cityData.mithril);
        result.setExp(cityData.experience);
        result.setDiamonds(cityData.diamonds);
        result.setGold(cityData.gold);
        result.setIron(cityData.iron);
        result.setLevel(cityData.level);
        result.setName(cityData.name);
        result.setTime(cityData.lastLoginTime.getTime());
        result.setGlory(cityData.glory);

        result.setKingdomId(cityData.kingdomId);
        result.setCurrencyType(cityData.leagueTier);
        result.setKingdomName(cityData.kingdomName);
        // An empty portrait string is stored as null; any other value is kept as is.
        result.setPortrait(cityData.portrait.isEmpty() ? null: cityData.portrait);
        result.setKingdomRecord(cityData.kingdomRole);

        // trialVip and initialized are unboxed, so a null in either throws NullPointerException.
        result.setTrialVip(cityData.trialVip.booleanValue());
        result.setTimestamp(new Timestamp(cityData.timestamp));
        result.setLastRefresh(cityData.lastRefresh);
        result.setInitialized(cityData.initialized.booleanValue());
        result.setSettings(cityData.display);
        result.setShieldEndTime(cityData.shieldEndTime);
        
        result.setCooldownB(cityData.cooldownB);
        result.setCooldownA(cityData.cooldownA);
        result.setHeroCount(cityData.heroCount);
        result.setKingdomMedals(cityData.kingdomMedals);
        result.setArmyStatus(cityData.armyStatus);
        

        if (profileData != null) {
            // Rewrites the caller's profile in place: each timed event time, and the three
            // timestamps below, pass through ServerClock.convertTime. Replacing the values of
            // existing keys while iterating the key set does not change the map's structure.
            for (TimedEventType eventType : profileData.timedEvents.keySet()) {
                profileData.timedEvents.put(eventType, ServerClock.convertTime(profileData.timedEvents.get(eventType)));
            }
            
            profileData.createdAt = ServerClock.convertTime(profileData.createdAt);
            profileData.updatedAt = ServerClock.convertTime(profileData.updatedAt);
            profileData.syncedAt = ServerClock.convertTime(profileData.syncedAt);
            for (String key : profileData.counters.keySet()) {
                // Counter keys are names; any name with no matching CounterType (lookup gives
                // null) is dropped.
                final CounterType type = EnumLookup.lookup(CounterType.class, key);
                if (type != null) {
                    result.setCounter(type, profileData.counters.get(key), null);
                }
            }
            
            // Copy the hidden flags that are set
            for (PatchFlag flag : hiddenFlags) {
                // Only flags whose profile entry is Boolean.TRUE are copied; absent or false
                // entries add nothing.
                if (profileData.patchFlags.get(flag) == Boolean.TRUE) {
                    result.addFlag(flag);
                }
            }
            
            // Process mini quests
            for (MiniQuestData data : profileData.miniQuests) {
                // Each mini quest becomes a QuestProgressImpl, with its forceClaimable flag used
                // as the completed state.
                final QuestProgressImpl progress = new QuestProgressImpl();
                progress.setCompleted(data.forceClaimable.booleanValue());
                progress.setSource(data.parameter);
                progress.setCount(data.progress);
                progress.setQuestId(data.questId);
                progress.setStartTime(data.startTime);
                result.addQuestProgress(progress, "");
            }
        }
        // Stored even when null, after the in-place time conversion above.
        result.setProfile(profileData);
        
        // Set Monolith bonus thresholds
        if (monolithPerks != null) {
            for (Perk perk : monolithPerks) {
                // Each perk is registered under the threshold MonolithRewards gives for it; a null
                // list adds none.
                result.setMonolithBonus(MonolithRewards.getBonusThreshold(perk), perk);
            }
        }
        
        // Enable sync
        result.setSyncEnabled(true);
        return result;
    }

    /**
     * Builds a Building for the given battle from a BattleHero message; the position arrives in
     * grid units and is scaled to world units.
     */
    public static Building convertMapObject(BattleHero data, Battle battle) {
        final Building result = new Building(battle);
        result.setId(data.id);
        result.setPosition(toWorldPosition(data.position.x.floatValue(), data.position.y.floatValue()));
        result.setSlot(data.level);
        result.setType(data.type);
        // A barracks' training queue, in its order.
        for (UnitSummaryMessage unit : data.trainingQueue) {
            result.setValueAt(unit.type, unit.count, Integer.MAX_VALUE);
        }
        result.addTime(data.addTime.getTime());
        result.setEndTime(data.endTime.getTime());
        result.setTime(data.time.getTime());
        result.setStartTime(data.startTime.getTime());
        result.setElapsed(data.elapsed.longValue());
        result.advanceTime(data.advanceBy.getTime());
        result.setAnimation(data.animation);
        // Full health is taken from getMaxHealth as it stands once the fields above are set.
        result.setHealth((float) result.getMaxHealth());
        result.setIndex(data.index.intValue());
        result.setPhase(data.phase.intValue());
        result.setDuration(data.duration.getTime());
        result.setActive(data.active.booleanValue());
        result.setBoostFactor(data.boostFactor.floatValue());
        result.linkRenderer(data.renderer);
        return result;
    }

    /**
     * Placeable fields shared by heroes and units; both callers set the id before calling this.
     */
    private static void applyPlaceableState(BattleUnit result, UnitDataMessage data) {
        result.setPosition(toWorldPosition(data.position.x.floatValue(), data.position.y.floatValue()));
        result.setLevel(data.level.intValue());
        result.setCreationTime(data.buildingId.longValue());
        result.setBoosted(data.isSuperDonatedTroop.booleanValue());
        result.onTimersCleared();
        result.setUnitType(result.getMaxHealth());
    }
    
    /**
     * Builds a HeroLevel from the hero's unit sub-data, then applies the hero-only fields. The
     * sleep end time is set after applyPlaceableState, so the onTimersCleared call in that method
     * runs first.
     */
    public static HeroLevel convertDecoration(HeroData data, Battle battle) {
        final HeroLevel result = new HeroLevel(battle, data.unitSubData.type);
        result.setId(data.heroId.longValue());
        ProtoConverters.applyPlaceableState(result, data.unitSubData);
        result.setTime(data.sleepEndTime.getTime());
        result.setDefender(data.heroDefender);
        result.setStars(data.allyLevel.intValue()); 
        return result;
    }
    
    /**
     * Grid to world: x and z are multiplied by 5 and the height is 0, so grid (2, 3) becomes world
     * (10, 0, 15).
     */
    public static Vector3 toWorldPosition(float x, float z) {
        return new Vector3(x * 5.0f, 0.0f, z * 5.0f);
    }
    
    /**
     * World to grid, the inverse of toWorldPosition: world x and z are divided by 5 and the height
     * is dropped, so (10, 0, 15) becomes x 2, y 3. The message's y carries the world z.
     */
    public static Position toGridPosition(Vector3 position) {
        final Position result = new Position();
        result.x = position.x / 5.0f;
        result.y = position.z / 5.0f;
        return result;
    }

    /**
     * Builds an Obstacle for the battle, with its clear timer and starting yaw taken from the
     * message.
     */
    public static Obstacle convertSpawner(ObstacleData data, Battle battle) {
        final Obstacle result = new Obstacle(battle);
        result.setId(data.obstacleId);
        result.setType(data.type);
        result.setPosition(toWorldPosition(data.position.x.floatValue(), data.position.y.floatValue()));
        result.setTimerTotalTime(data.timerTotalTime);
        result.setClearEndTime(data.clearEndTime.getTime());
        result.setAngleOffset(data.startingYaw);
        return result;
    }

    /**
     * Builds a Trap for the battle, with level, placement time and remaining ammo from the
     * message.
     */
    public static Trap convertTroop(TrapData data, Battle battle) {
        final Trap result = new Trap(battle, data.type);
        result.setId(data.iD.longValue());
        result.setPosition(toWorldPosition(data.position.x.floatValue(), data.position.y.floatValue()));
        result.setLevel(data.level.intValue());
        result.setPlacementTime(data.wallID.longValue());
        result.setAmmo(data.ammo.intValue());
        return result;
    }
    
    /**
     * Copies quest stage data into an existing PlayerState rather than building one; each entry of
     * progressClaimState sets the claim state for its integer key.
     */
    public static void applyPlayerState(PlayerState result, QuestUserData data) {
        result.setStageName(data.questId);
        result.setStageLevel(data.questPoints.intValue());
        result.setRankClaimState(data.rankClaimState);
        result.setStageIndex(data.rankRewardIndex.intValue());
        for (Map.Entry<Integer, ClaimState> entry : data.progressClaimState.entrySet()) {
            result.setClaimState(entry.getKey().intValue(), entry.getValue());
        }
    }

    /**
     * Builds a BattleUnit for the battle, sets its id, then applies the shared placeable fields.
     */
    public static BattleUnit convertPlaceable(UnitDataMessage data, Battle battle) {
        final BattleUnit result = new BattleUnit(battle, data.type);
        result.setId(data.unitId.longValue());
        applyPlaceableState(result, data);
        return result;
    }

    public static ArtifactInstance convertArtifact(ArtifactData data) {
        final ArtifactInstance result = new ArtifactInstance();
        result.setId(data.artifactId.longValue());
        result.setRarity(data.quality);
        result.setLevel(data.level.intValue());
        result.setSlot(data.type);
        // Bonus types and values are paired by index up to the shorter list: with 3 types and 2
        // values, only 2 bonuses are set and the third type is dropped.
        final int pairCount = Math.min(data.bonusTypes.size(), data.bonusOrdinals.size());
        for (int i = 0; i < pairCount; i++) {
            result.setBonus(i, data.bonusTypes.get(i),
                    data.bonusOrdinals.get(i));
        }
        return result;
    }
    
    /**
     * Inverse of convertArtifact: bonuses are appended in the artifact's order, so type i and
     * value i stay paired for the reader.
     */
    public static ArtifactData toProtoArtifact(Artifact artifact) {
        ArtifactData result = new ArtifactData();
        
        result.artifactId = artifact.getId();
        result.quality = artifact.getRarity();
        result.level = artifact.getLevel();
        result.type = artifact.getSlot();
        
        for (Pair<com.prirevik.greedforglory.message.KingdomBonusType, Integer> bonus : artifact.getBonuses()) {
            result.bonusTypes.add(bonus.getFirst());
            result.bonusOrdinals.add(bonus.getSecond());
        }
                
        return result;
    }

    /**
     * Alias of toGridPosition, as is toPosition.
     */
    public static Position toProto(Vector3 position) {
        return toGridPosition(position);
    }

    public static Position toPosition(Vector3 position) {
        return toGridPosition(position);
    }

    /**
     * Alias of toProtoArtifact.
     */
    public static ArtifactData toArtifactMessage(Artifact artifact) {
        return toProtoArtifact(artifact);
    }
}

/*
 * Handles both sides of troop requests: donateTroops removes one matching unit from the local
 * battle and sends a donation, and requestTroops can spend diamonds to skip the cooldown before
 * sending a request. The battle's last claim time marks the end of the request cooldown. Castle
 * occupancy is the housing space of units whose train time equals the castle id. isRequestReady
 * checks readiness without side effects, while tryRefreshTroops repeats the same checks and, on
 * success, starts a new cooldown.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.TaggedEntityEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Chat;
import com.prirevik.greedforglory.message.DonateTroop;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TroopsRequest;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.concurrent.TimeUnit;

public class TroopRequests
{
    /**
     * Twenty minutes in milliseconds, 1,200,000.
     */
    private static final long troopRequestCooldown = TimeUnit.MILLISECONDS.convert(20L, TimeUnit.MINUTES);

    public static void playTroopAnimation(Battle battle, String targetName, UnitSummaryMessage unit, boolean isOverride)
    {
        PlayerState2 player = LeagueRewards.findCastle(battle);
        if (player != null)
        {
            // The event is placed where x and z sit at their negative half extents of the battle
            // area; nothing is posted when no castle is found.
            Vector3 location = new Vector3(-Battle.WIDTH / 2.0F, 0.0F, -Battle.DEPTH / 2.0F);
            EventBus.post(new TaggedEntityEvent(targetName, player, battle, unit, location, isOverride));
        }
    }

    public static boolean hasHousingRoom(UnitType type, Chat target)
    {
        // Example: 18 filled plus a unit of space 5 against 20 needed gives 23 > 20, so false; an
        // exact fill still counts as room.
        return target.housingFilled + UnitStats.getHousingSpace(type) <= target.housingNeeded;
    }

    public static boolean donateTroops(long targetHash, UnitType troopType, Chat target)
    {
        MainGame game = (MainGame)Gdx.app.getApplicationListener();
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        Battle battle = game.getMainScreen().getWorld();
        // Units whose train time equals this value belong to the castle and are skipped when
        // picking a unit to donate.
        long castleTime = LeagueRewards.getCastleId(battle);

        if (target.housingFilled + UnitStats.getHousingSpace(troopType) <= target.housingNeeded)
        {
            int troopCount = -1;
            // donate the first matching troop that is not already housed in the castle
            for (BarracksBuilding bldg : battle.getUnits())
            {
                if ((bldg.getTrainTime() != castleTime) && (bldg.getUnitType() == troopType))
                {
                    // Queues are brought up to the current server time before the unit is removed.
                    UnitTrainingQueue.updateQueues(battle, game.getCityState(), now);
                    battle.removeUnit(bldg);
                    // The count comes from the removed unit; -1 remains only when no unit matched,
                    // and then no quest progress is recorded and nothing is sent.
                    troopCount = bldg.getUnitCount();
                    break;
                }
            }
            if (troopCount == -1) {
                return false;
            }
            // Quest progress counts one donation and, separately, the housing space donated.
            MiniQuestManager.addGoalProgress(game.getCityState(), battle, QuestGoalType.DONATE_TROOPS, 1);
            MiniQuestManager.addGoalProgress(game.getCityState(), battle, QuestGoalType.HOUSING_DONATED, UnitStats.getHousingSpace(troopType));

            DonateTroop donateMsg = new DonateTroop();
            donateMsg.targetId = targetHash;
            donateMsg.troop.unitType = troopType;
            donateMsg.troop.unitCount = troopCount;
            donateMsg.troop.amount = 1;
            donateMsg.time.setTime(now);
            game.getNetwork().send(donateMsg);
            return true;
        }
        return false;
    }

    public static int getRequestDiamondCost(long timeRemaining)
    {
        // Delegates to BuildingTimes with a scale factor of 6.
        return BuildingTimes.getDiamondsForTimeScaled(timeRemaining, 6.0F);
    }

    /**
     * Diamonds are spent before the refresh check, but only once the castle is known to have
     * housing room, so a full castle costs no diamonds and no request is sent.
     */
    public static void requestTroops(String message, boolean useDiamonds, int diamondCost)
    {
        MainGame game = (MainGame)Gdx.app.getApplicationListener();
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        PlayerState ps = game.getCityState();
        GameWorld world = game.getMainScreen().getBattle();
        if (useDiamonds)
        {
            // a full castle cannot take more troops, so nothing is charged
            if (!isRequestReady(world, Math.max(now, world.getLastClaimTime()))) {
                return;
            }
            // Positive only while the cooldown is still running; with no time left, no diamonds
            // are charged.
            long timeRemaining = world.getLastClaimTime() - now;
            if (timeRemaining > 0L)
            {
                int diamonds = getRequestDiamondCost(timeRemaining);
                if (diamonds > 0) {
                    try
                    {
                        ResourceUtil.spendResource(ps, ResourceType.DIAMONDS, diamonds, new String[] { "refresh request troops" });
                    }
                    catch (ClientErrorException cee)
                    {
                        // A failed spend is dispatched at once as an event, and no request is
                        // made.
                        EventBus.dispatchNow(new ValueEvent(cee));
                        return;
                    }
                }
            }
        }
        // With diamonds, the instant flag bypasses the cooldown; without them, the refresh
        // succeeds only once the last claim time has passed.
        if (tryRefreshTroops(world, ps, now, useDiamonds))
        {
            // Pending actions are flushed before the quest progress is added and the request is
            // sent.
            ActionQueue.flushPendingActions();
            MiniQuestManager.addGoalProgress(ps, world, QuestGoalType.REQUEST_TROOPS, 1);
            TroopsRequest msg = new TroopsRequest();
            msg.time.setTime(now);
            msg.message = message;
            msg.forceRefresh = useDiamonds;
            // The message carries the caller's diamondCost argument.
            msg.forceRefreshCost = diamondCost;
            game.getNetwork().send(msg);
        }
    }

    public static boolean isRequestReady(Battle battle, long now)
    {
        // With no castle in the battle, readiness depends only on the time.
        boolean isReady = battle.getLastClaimTime() <= now;
        if (isReady)
        {
            PlayerState2 castle = battle.findBuilding(BuildingType.KINGDOM_CASTLE);
            if (castle != null)
            {
                int unitCount = 0;
                for (BarracksBuilding unit : battle.getUnits())
                {
                    if (unit.getTrainTime() == castle.getId()) {
                        unitCount += UnitStats.getHousingSpace(unit.getUnitType());
                    }
                }
                // a full castle cannot take more troops
                if (unitCount >= BuildingStats.getStatS(BuildingType.KINGDOM_CASTLE, castle.getIndex())) {
                    return false;
                }
            }
        }
        return isReady;
    }

    public static boolean tryRefreshTroops(Battle battle, Entity ent, long now, boolean instant)
    {
        // instant skips the time check but not the castle capacity check.
        boolean isReady = instant || battle.getLastClaimTime() <= now;
        if (isReady)
        {
            PlayerState2 castle = battle.findBuilding(BuildingType.KINGDOM_CASTLE);
            if (castle != null)
            {
                int unitCount = 0;
                for (BarracksBuilding unit : battle.getUnits())
                {
                    if (unit.getTrainTime() == castle.getId()) {
                        unitCount += UnitStats.getHousingSpace(unit.getUnitType());
                    }
                }
                // A full castle returns false before any state changes, so the cooldown is not
                // restarted; for example, capacity 20 with 20 housed gives false.
                if (unitCount >= BuildingStats.getStatS(BuildingType.KINGDOM_CASTLE, castle.getIndex())) {
                    return false;
                }
                if (castle.getDuration() == 0L) {
                    // A castle with zero duration gets its elapsed time set to the cooldown
                    // length.
                    castle.setElapsed(troopRequestCooldown);
                }
            }
            // Example: a refresh at server time T makes the next request ready from T + 1,200,000
            // ms.
            battle.setLastClaimTime(troopRequestCooldown + now);
        }
        return isReady;
    }
}

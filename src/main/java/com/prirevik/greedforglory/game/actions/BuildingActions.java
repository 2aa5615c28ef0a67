/*
 * Static helpers that validate, charge, time, finish, demolish and refund kingdom buildings for a
 * Battle and the paying Entity. Placement takes two calls: placeNewBuilding checks builders and
 * per-type limits and charges the cost, then startBuildingConstruction checks the grid, sets the
 * timer and assigns a builder. Finishing, whether queued, direct or paid with diamonds, ends in
 * finishBuilding, which applies per-type effects and releases the builder. Builder shop price and
 * limit depend on how many shops already exist.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.RankStat;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.terrain.NotificationManager;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.Iterator;

public abstract class BuildingActions {
   /**
    * Validates and charges only; the building is not added to the battle here. Builder shops skip
    * the free-builder check, so another shop can be bought while every builder is busy.
    */
   public static void placeNewBuilding(final BuildingType buildingType, final Battle battle, final Entity entity, final long now) throws ClientErrorException {
      if (BuildingTimes.countFreeBuilders(battle, now) < 1 && buildingType != BuildingType.BUILDER_SHOP) {
         throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);
      }
      // Starts from the per-type cap for the town center level and counts down once per existing
      // building of the same base type. Example: a cap of 3 with 2 existing leaves 1 and placement
      // proceeds; with 3 existing it hits 0 and BUILDING_LIMIT_REACHED is thrown.
      int remaining = BuildingStats.getLevelValue(buildingType, battle.getTownCenterLevel(), entity);
      if (remaining <= 0) {
         throw new ClientErrorException(ErrorCode.NEED_TO_UPGRADE_TOWN_CENTER_TO_BUILD);
      }
      int existing = 0;
      for (final PlayerState2 building : battle.getBuildings()) {
         if (BuildingStats.getBaseType(building.getState()) == BuildingStats.getBaseType(buildingType)) {
            ++existing;
            --remaining;
         }
      }
      if (remaining <= 0) {
         throw new ClientErrorException(ErrorCode.BUILDING_LIMIT_REACHED);
      }
      // A builder shop is priced as the next shop, existing + 1, so with two built the third
      // shop's price is charged; other types use count 1.
      if (buildingType == BuildingType.BUILDER_SHOP) {
         chargeBuildingCost(buildingType, existing + 1, entity, "build");
      }
      else {
         chargeBuildingCost(buildingType, 1, entity, "build");
      }
   }

   /**
    * Rejects positions the grid refuses before any timer or builder is touched; no cost is charged
    * here.
    */
   public static void startBuildingConstruction(final PlayerState2 buildingTimer, final Battle battle, final Entity entity, final long now) throws ClientErrorException {
      if (!battle.getBuildingGrid().isValidPosition(buildingTimer)) {
         throw new ClientErrorException(ErrorCode.INVALID_BUILDING_POSITION);
      }
      final long buildTimeMillis = BuildingStats.getBuildTimeMillis(buildingTimer.getState(), buildingTimer.getIndex());
      buildingTimer.setEndTime(now + buildTimeMillis);
      buildingTimer.setElapsed(buildTimeMillis);
      buildingTimer.setTime(buildingTimer.getStart());
      NotificationManager.saveBuildingNotification(buildingTimer);
      BuilderAssignment.assignIdleBuilder(buildingTimer);
   }

   /**
    * Direct mode uses the wall clock and records no queued action. Otherwise the finish runs at
    * the queued action's time, and a ClientErrorException aborts the action and is reported as a
    * ValueEvent instead of propagating.
    */
   public static void completeBuilding(final PlayerState2 building, final Entity entity, final boolean direct) throws ClientErrorException {
      if (direct) {
         finishBuilding(building, entity, System.currentTimeMillis(), false);
      }
      else {
         try {
            ActionQueue.beginAction(PlayerAction.COMPLETE_BUILD, building.getBuildingId(), null, null);
            finishBuilding(building, entity, ActionQueue.getCurrentActionTime(), false);
            ActionQueue.commitAction();
         }
         catch (ClientErrorException ex) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(ex));
         }
      }
   }

   public static void finishBuilding(final PlayerState2 building, final Entity entity, final long time, final boolean force) throws ClientErrorException {
      // Rejects a start of 0, and a start later than time unless force is set;
      // finishBuildingWithDiamonds passes force to finish early.
      if (building.getStart() == 0L || (building.getStart() > time && !force)) {
         throw new ClientErrorException(ErrorCode.NOT_BUILDING);
      }
      building.setTime(time);
      final Battle battle = building.getBattle();
      switch (building.getState()) {
         case WAR_CAMP: {
            TroopActions.updateQueues(battle, entity, time);
            // The war camp count grows by the stat difference between this index and the one
            // below. Example: 20 at index 3 and 15 at index 2 adds 5.
            battle.setWarCampCount(battle.countWarCamps(null) + (BuildingStats.getStatS(building.getState(), building.getIndex()) - BuildingStats.getStatS(building.getState(), building.getIndex() - 1)));
            break;
         }
         case BUILDER_SHOP: {
            // BUILDER_SALE starts only once more than two builder shops exist.
            if (BuildingTimes.countBuilderShops(battle) > 2) {
               entity.startTimedEvent(TimedEventType.BUILDER_SALE, time);
            }
            break;
         }
         default:
            break;
      }
      BuilderAssignment.releaseBuilder(building);
      building.setEndTime(0L);
      building.setElapsed(0L);
      // The end time is cleared first, then area-damage types reuse it to hold their unlock level
      // value.
      if (BuildingStats.isAreaDamage(building.getState())) {
         building.setEndTime(BuildingStats.getUnlockLevel(building.getState()));
      }
      battle.removeBuildingById(building.getBuildingId());
      NotificationManager.clearBuildingNotification(building);
   }

   /**
    * A negative expectedCost skips the check; otherwise the computed cost may exceed it by at most
    * 5. Example: expected 20 and computed 26 throws, computed 25 spends 25 diamonds.
    */
   public static void finishBuildingWithDiamonds(final PlayerState2 buildingTimer, final Battle battle, final Entity entity, final long now, final int expectedCost) throws ClientErrorException {
      final int finishDiamondCost = BuildingTimes.getFinishDiamondCost(entity, buildingTimer, BuildingTimes.subtractTimes(buildingTimer.getStart(), now));
      if (expectedCost >= 0 && finishDiamondCost - expectedCost > 5) {
         throw new ClientErrorException(ErrorCode.DIAMOND_COST_DISCREPENCY);
      }
      if (finishDiamondCost > 0) {
         ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, finishDiamondCost, "finish build", buildingTimer.getState().name());
      }
      finishBuilding(buildingTimer, entity, now, true);
   }

   /**
    * Returns 0 and refunds nothing when start is 0 or below. Otherwise half the cost is refunded,
    * a builder shop at the price for the current shop count, and the result is the kingdom
    * builder's owner id, or 0 when no record exists.
    */
   public static long demolishBuilding(final PlayerState2 building, final Battle battle, final Entity entity) {
      if (building.getStart() <= 0L) {
         return 0L;
      }
      if (building.getState() == BuildingType.BUILDER_SHOP) {
         refundBuildingCost(building.getState(), countBuildingsOfType(BuildingType.BUILDER_SHOP, battle), entity, 0.5f, "refund build", battle);
      }
      else {
         refundBuildingCost(building.getState(), 1, entity, 0.5f, "refund build", battle);
      }
      BuilderAssignment.releaseBuilder(building);
      battle.removeBuilding(building);
      NotificationManager.clearBuildingNotification(building);
      final KingdomBuilder kingdomBuilder = battle.getKingdomBuilder(building.getBuildingId());
      long builderOwnerId = 0L;
      if (kingdomBuilder != null) {
         builderOwnerId = kingdomBuilder.builderOwnerId;
      }
      return builderOwnerId;
   }

   public static int countBuildingsOfType(final BuildingType buildingType, final Battle battle) {
      int count = 0;
      final Iterator<? extends PlayerState2> iterator = battle.getBuildings().iterator();
      while (iterator.hasNext()) {
         if (BuildingStats.getBaseType(iterator.next().getState()) == BuildingStats.getBaseType(buildingType)) {
            ++count;
         }
      }
      return count;
   }

   public static void chargeBuildingCost(final BuildingType buildingType, final int count, final Entity entity, final String reason) {
      final ResourceType resourceType = BuildingStats.getResourceType(buildingType);
      final int buildCost = BuildingStats.getBuildCost(buildingType, count, entity);
      // Wall spending is also added to the GOLD_SPENT_ON_WALLS rank stat.
      if (buildingType == BuildingType.WALL) {
         entity.incrementRankStat(RankStat.GOLD_SPENT_ON_WALLS, buildCost);
      }
      ResourceUtil.spendResource(entity, resourceType, buildCost, reason, buildingType.name(), Integer.toString(count));
   }

   public static void refundBuildingCost(final BuildingType buildingType, final int count, final Entity entity, final float fraction, final String reason, final Battle battle) {
      final ResourceType resourceType = BuildingStats.getResourceType(buildingType);
      // The refund is floored: 1001 at 0.5 gives 500. Gold and iron are capped at storage
      // capacity, so excess is lost; diamonds are not capped, and other resource types get
      // nothing.
      final int refund = (int)Math.floor(BuildingStats.getBuildCost(buildingType, count, entity) * fraction);
      switch (resourceType) {
         case GOLD: {
            final int gold = entity.getGold();
            entity.setGold(Math.min(ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle), gold + refund), reason, buildingType.name(), Integer.toString(count));
            break;
         }
         case IRON: {
            final int iron = entity.getIron();
            entity.setIron(Math.min(ResourceProduction.getStorageCapacity(ResourceType.IRON, battle), iron + refund), reason, buildingType.name(), Integer.toString(count));
            break;
         }
         case DIAMONDS: {
            entity.setDiamonds(entity.getDiamonds() + refund, reason, buildingType.name(), Integer.toString(count));
            break;
         }
         default:
            break;
      }
   }

   /**
    * Compares exact types rather than base types. A builder shop needs one more builder than
    * existing shops, capped at the level value: 2 shops with a cap of 5 need 3.
    */
   public static int getBuildersRequired(final BuildingType buildingType, final Battle battle, final Entity entity) {
      if (buildingType == BuildingType.BUILDER_SHOP) {
         int count = 0;
         final Iterator<? extends PlayerState2> iterator = battle.getBuildings().iterator();
         while (iterator.hasNext()) {
            if (iterator.next().getState() == buildingType) {
               ++count;
            }
         }
         return Math.min(count + 1, BuildingStats.getLevelValue(buildingType, battle.getTownCenterLevel(), entity));
      }
      return 1;
   }
}

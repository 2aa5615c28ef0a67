/*
 * Builds the lists of actions a player can pick for one building, for a row of walls or for an
 * info view, each with its amount, the resource it is paid in and an optional discount figure and
 * expiry, and then carries out the chosen action. The menu builders read timers, levels and bonus
 * events but change nothing. performActionWithCost does the work: it prices the action, opens an
 * ActionQueue entry, runs the step for that action and then commits, or aborts and dispatches the
 * error when a ClientErrorException is thrown. upgradeLowestBuildings performs row upgrades
 * through that same path, one building at a time.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingBoosts;
import com.prirevik.greedforglory.game.actions.BuildingConstruction;
import com.prirevik.greedforglory.game.actions.BuildingRefill;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.BuildingUpgrader;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.Overtime;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.actions.TroopRequests;
import com.prirevik.greedforglory.game.actions.VipHelper;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ResourceChangeEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.ai.SpikeVineTower;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods and keeps no state, so every call works only on the buildings, battle
 * and player state passed in.
 */
public abstract class BuildingActions {
   /**
    * Upgrades the lowest-level buildings of the list for as long as the owner's gold covers the
    * running sum of their costs. An empty list leaves lowestLevel at Integer.MAX_VALUE, so the
    * level check fails and nothing happens.
    */
   public static void upgradeLowestBuildings(List<Building> buildings, Battle battle, PlayerState ownerState) {
      int totalCost = 0;
      int lowestLevel = Integer.MAX_VALUE;
      int affordableCount = 0;

      for(Building building : buildings) {
         lowestLevel = Math.min(lowestLevel, building.getLevel());
      }

      // Every building is held to the wall maximum here, whatever its own type, so the row stops
      // offering upgrades once its lowest level reaches that cap.
      if (lowestLevel < BuildingStats.getMaxLevel(BuildingType.WALL)) {
         // count how many of the lowest-level buildings the player can afford
         for(Building building : buildings) {
            if (building.getLevel() == lowestLevel) {
               totalCost += BuildingUpgrader.getBuildingCost(building.getType(), building.getLevel() + 1, ownerState);
               // Counts only an unbroken run from the start of the list. With 250 gold and three
               // lowest walls at 100 each, the sums are 100, 200 and 300, so affordableCount is 2.
               if (totalCost > ownerState.getGold()) {
                  break;
               }

               affordableCount++;
            }
         }

         int upgradedCount = 0;

         // Walks the list in the same order as the counting pass, so the upgraded buildings are
         // exactly the ones that were counted.
         for(Building building : buildings) {
            if (building.getLevel() == lowestLevel) {
               // Each upgrade is a separate queued action. Walls skip the construction sound in
               // performActionWithCost, so a row upgrade plays none.
               performAction(building, PlayerAction.UPGRADE, battle, ownerState);
               upgradedCount++;
               // Stops once the number of upgrades reaches the affordable count from the pass
               // above. With none affordable only the first is tried, and its refusal offers the
               // missing gold.
               if (upgradedCount >= affordableCount) {
                  break;
               }
            }
         }
      }
   }

   /**
    * Builds the menu for a selected wall row. An empty row gets an empty list, INFO always comes
    * first, an upgrade entry is added only while the row is below the wall maximum, and ROTATE_ROW
    * always comes last.
    */
   public static List<ActionRecord> getRowActions(List<Building> rowBuildings, Battle battle, PlayerState ownerState, boolean areVipDiscountsEnabled) {
      List<ActionRecord> actions = new ArrayList(3);
      if (rowBuildings.size() == 0) {
         return actions;
      } else {
         actions.add(new ActionRecord(PlayerAction.INFO, -1, null, -1L));
         if (!areVipDiscountsEnabled) {
            // SELECT_ROW_MORE is offered only when the flag passed in is false.
            actions.add(new ActionRecord(PlayerAction.SELECT_ROW_MORE, -1, null, -1L));
         }

         int upgradeCost = 0;
         int lowestLevel = Integer.MAX_VALUE;

         for(Building building : rowBuildings) {
            lowestLevel = Math.min(lowestLevel, building.getLevel());
         }

         if (lowestLevel < BuildingStats.getMaxLevel(BuildingType.WALL)) {
            // Only the buildings at the lowest level add to the row cost. With levels 3, 3 and 4,
            // the two level 3 buildings are each priced at level 4.
            for(Building building : rowBuildings) {
               if (building.getLevel() == lowestLevel) {
                  upgradeCost += BuildingUpgrader.getBuildingCost(building.getType(), building.getLevel() + 1, ownerState);
               }
            }

            long discountExpiry = 0L;
            int discountCost = 0;
            if (BonusTimers.isLingering(TimedEventType.CHEAPER_WALLS, ownerState)) {
               discountExpiry = BonusTimers.getExpiry(TimedEventType.CHEAPER_WALLS, ownerState);
               // price before the discount
               discountCost = (int)(1.3333334F * (float)upgradeCost);
            }

            actions.add(new ActionRecord(PlayerAction.UPGRADE_ROW, upgradeCost, BuildingStats.getCostResource(BuildingType.WALL), -1L, discountCost, discountExpiry));
         }

         actions.add(new ActionRecord(PlayerAction.ROTATE_ROW, -1, null, -1L));
         return actions;
      }
   }

   /**
    * Gives a menu holding INFO alone, whatever the building's state.
    */
   public static List<ActionRecord> getInfoActions(Building building, Battle battle, PlayerState ownerState) {
      List<ActionRecord> actions = new ArrayList(1);
      actions.add(new ActionRecord(PlayerAction.INFO, -1, null, -1L));
      return actions;
   }

   /**
    * Builds the full action menu for one building from its timers at the current server time.
    * After INFO, and SELECT_ROW for walls, overtime entries come first. Then exactly one of three
    * branches runs: the building is upgrading, being built, or idle. Only an idle building is
    * offered boost, upgrade, rotate, refill, its type-specific actions and a mode switch.
    */
   public static List<ActionRecord> getBuildingActions(Building building, Battle battle, PlayerState ownerState, boolean overrideUpgradeValidation) {
      List<ActionRecord> actions = new ArrayList(4);
      long currentTime = ServerClock.toServerTime(System.currentTimeMillis());
      actions.add(new ActionRecord(PlayerAction.INFO, -1, null, -1L));
      if (building.getType() == BuildingType.WALL) {
         actions.add(new ActionRecord(PlayerAction.SELECT_ROW, -1, null, -1L));
      }

      // Overtime entries depend only on the overtime end time, so they can appear next to the
      // upgrade or build entries below.
      if (building.getOvertimeEndTime() > currentTime) {
         actions.add(new ActionRecord(PlayerAction.CANCEL_OVERTIME, -1, null, -1L));
         actions.add(
            new ActionRecord(
               PlayerAction.FINISH_OVERTIME,
               BuildingTimes.getFinishDiamondCost(
                  ownerState, building, BuildingTimes.subtractTimes(building.getOvertimeEndTime(), currentTime)
               ),
               ResourceType.DIAMONDS,
               -1L,
               0,
               0L
            )
         );
      }

      int discountCost;
      // The upgrade timer is checked before the build timer, so if both run in the future, only
      // the upgrade entries are shown.
      if (building.getUpgradeEndTime() > currentTime) {
         actions.add(new ActionRecord(PlayerAction.CANCEL_UPGRADE, -1, null, -1L));
         long discountExpiry = 0L;
         discountCost = 0;
         if (BonusTimers.isLingering(TimedEventType.HALF_PRICE_BUILDING_FINISH, ownerState)) {
            discountExpiry = BonusTimers.getExpiry(TimedEventType.HALF_PRICE_BUILDING_FINISH, ownerState);
            // The discount figure is twice the current diamond finish cost. For example, a
            // 40-diamond finish shows 80 while the half-price event lingers.
            discountCost = 2
               * BuildingTimes.getFinishDiamondCost(ownerState, building, BuildingTimes.subtractTimes(building.getUpgradeEndTime(), currentTime));
         }

         actions.add(
            new ActionRecord(
               PlayerAction.FINISH_UPGRADE,
               BuildingTimes.getFinishDiamondCost(ownerState, building, BuildingTimes.subtractTimes(building.getUpgradeEndTime(), currentTime)),
               ResourceType.DIAMONDS,
               -1L,
               discountCost,
               discountExpiry
            )
         );
         // A trap shop that is upgrading still offers refilling all traps, just as an idle one
         // does in the type switch below.
         if (building.getType() == BuildingType.TRAP_SHOP) {
            actions.add(new ActionRecord(PlayerAction.REFILL_ALL_TRAPS, TrapManager.getTotalRefillCost(battle), ResourceType.IRON, -1L));
         }
      } else if (building.getBuildEndTime() > currentTime) {
         // Cancelling a build is hidden while the town center level is 1 or lower.
         if (battle.getTownCenterLevel() > 1) {
            actions.add(new ActionRecord(PlayerAction.CANCEL_BUILD, -1, null, -1L));
         }

         long discountExpiry = 0L;
         discountCost = 0;
         if (BonusTimers.isLingering(TimedEventType.HALF_PRICE_BUILDING_FINISH, ownerState)) {
            discountExpiry = BonusTimers.getExpiry(TimedEventType.HALF_PRICE_BUILDING_FINISH, ownerState);
            discountCost = 2
               * BuildingTimes.getFinishDiamondCost(ownerState, building, BuildingTimes.subtractTimes(building.getBuildEndTime(), currentTime));
         }

         actions.add(
            new ActionRecord(
               PlayerAction.FINISH_BUILD,
               BuildingTimes.getFinishDiamondCost(ownerState, building, BuildingTimes.subtractTimes(building.getBuildEndTime(), currentTime)),
               ResourceType.DIAMONDS,
               -1L,
               discountCost,
               discountExpiry
            )
         );
      } else {
         if (BuildingBoosts.canBoost(building, currentTime, true)) {
            long discountExpiry = 0L;
            discountCost = 0;
            // Only iron quarries, gold mines and barracks can get a boost discount figure, and it
            // comes from the same cost call with its flag set to true. For resource buildings
            // SUPER_BOOSTS is checked first, so it wins over CHEAPER_RESOURCE_BOOST when both are
            // active. Any other type keeps a figure of 0.
            if (building.getType() != BuildingType.IRON_QUARRY && building.getType() != BuildingType.GOLD_MINE) {
               if (building.getType() == BuildingType.BARRACKS && BonusTimers.isActive(TimedEventType.CHEAPER_BARRACKS_BOOST, ownerState)) {
                  // Unlike the lingering checks elsewhere, these events use isActive, and their
                  // expiry comes from getEnd, which is not given the owner state.
                  discountExpiry = BonusTimers.getEnd(TimedEventType.CHEAPER_BARRACKS_BOOST);
                  discountCost = BuildingStats.getBoostCost(building.getType(), building.getLevel(), true, ownerState);
               }
            } else if (BonusTimers.isActive(TimedEventType.SUPER_BOOSTS, ownerState)) {
               discountExpiry = BonusTimers.getEnd(TimedEventType.SUPER_BOOSTS);
               discountCost = BuildingStats.getBoostCost(building.getType(), building.getLevel(), true, ownerState);
            } else if (BonusTimers.isActive(TimedEventType.CHEAPER_RESOURCE_BOOST, ownerState)) {
               discountExpiry = BonusTimers.getEnd(TimedEventType.CHEAPER_RESOURCE_BOOST);
               discountCost = BuildingStats.getBoostCost(building.getType(), building.getLevel(), true, ownerState);
            }

            actions.add(
               new ActionRecord(
                  PlayerAction.BOOST,
                  BuildingStats.getBoostCost(building.getType(), building.getLevel(), false, ownerState),
                  ResourceType.DIAMONDS,
                  BuildingBoosts.getBoostDuration(building, ownerState),
                  discountCost,
                  discountExpiry
               )
            );
         }

         if (BuildingUpgrader.canUpgrade(ownerState, building, battle, currentTime, overrideUpgradeValidation)) {
            PlayerAction upgradeAction = PlayerAction.UPGRADE;
            // A level 0 kingdom castle (the ruin) shows this action as REPAIR, though it still runs
            // as an upgrade cost.
            if (building.getLevel() == 0 && building.getType() == BuildingType.KINGDOM_CASTLE) {
               upgradeAction = PlayerAction.REPAIR;
            }

            long discountExpiry = 0L;
            discountCost = 0;
            // level + 1 > 1 leaves out a first level, so a level 0 building never shows these
            // discounts. When a wall would match both checks, the CHEAPER_BUILDINGS figure written
            // second replaces the wall figure.
            if (building.getType() == BuildingType.WALL && building.getLevel() + 1 > 1 && BonusTimers.isLingering(TimedEventType.CHEAPER_WALLS, ownerState)) {
               discountExpiry = BonusTimers.getExpiry(TimedEventType.CHEAPER_WALLS, ownerState);
               discountCost = BuildingStats.getBaseCost(building.getType(), building.getLevel() + 1, ownerState);
            }

            if (BonusTimers.isDiscountedBuilding(building.getType()) && building.getLevel() + 1 > 1 && BonusTimers.isLingering(TimedEventType.CHEAPER_BUILDINGS, ownerState)) {
               discountExpiry = BonusTimers.getExpiry(TimedEventType.CHEAPER_BUILDINGS, ownerState);
               discountCost = BuildingStats.getBaseCost(building.getType(), building.getLevel() + 1, ownerState);
            }

            // The amount charged comes from getBuildingCost for the next level, while the discount
            // figure above comes from getBaseCost for that same level.
            actions.add(
               new ActionRecord(
                  upgradeAction,
                  BuildingUpgrader.getBuildingCost(building.getType(), building.getLevel() + 1, ownerState),
                  BuildingStats.getCostResource(building.getType()),
                  -1L,
                  discountCost,
                  discountExpiry
               )
            );
         }

         if (BuildingStats.isRotatable(building.getType())) {
            actions.add(new ActionRecord(PlayerAction.ROTATE_BUILDING, -1, null, -1L));
         }

         int refillCost = BuildingRefill.getRefillCost(building);
         // A refill-all entry is added only when its total differs from this building's own
         // refill. A single building needing 50 with a total of 50 shows just REFILL_BUILDING.
         if (refillCost > 0) {
            actions.add(new ActionRecord(PlayerAction.REFILL_BUILDING, refillCost, ResourceType.GOLD, -1L));
            int refillAllCost = BuildingRefill.getTotalRefillCost(battle);
            if (refillAllCost != refillCost) {
               actions.add(new ActionRecord(PlayerAction.REFILL_ALL_BUILDINGS, refillAllCost, ResourceType.GOLD, -1L));
            }
         }

         switch(building.getType()) {
            case TOWN_CENTER:
               if (building.getLevel() > 1) {
                  actions.add(new ActionRecord(PlayerAction.SHOW_ARTIFACT_MGMT, -1, null, -1L));
               }
               break;
            case BARRACKS:
               actions.add(new ActionRecord(PlayerAction.TRAIN, -1, null, -1L));
               break;
            case IRON_QUARRY:
            case GOLD_MINE:
               // These two checks repeat the case labels so that the two types can share the
               // overtime rule below.
               if (building.getType() == BuildingType.GOLD_MINE) {
                  actions.add(new ActionRecord(PlayerAction.COLLECT_GOLD, -1, null, -1L));
               } else if (building.getType() == BuildingType.IRON_QUARRY) {
                  actions.add(new ActionRecord(PlayerAction.COLLECT_IRON, -1, null, -1L));
               }

               // Overtime is offered only from level 13, and only when the building is not in
               // overtime and has no overtime end time recorded.
               if (building.getLevel() >= 13 && !building.isInOvertime() && building.getOvertimeEndTime() == 0L) {
                  actions.add(new ActionRecord(PlayerAction.OVERTIME, -1, null, -1L));
               }
               break;
            default:
               break;
            case TRAINING_GROUNDS:
               actions.add(new ActionRecord(PlayerAction.RESEARCH, -1, null, -1L));
               // Scans every building in the battle. The first trap shop whose build end time is 0
               // adds RESEARCH_TRAP once and ends the loop. If none is found, the loop ends
               // without adding anything.
               Iterator<? extends PlayerState2> buildingIterator = battle.getBuildings().iterator();

               // trap research needs a finished trap shop
               while(true) {
                  if (buildingIterator.hasNext()) {
                     PlayerState2 other = buildingIterator.next();
                     if (other.getType() != BuildingType.TRAP_SHOP || other.getBuildEndTime() != 0L) {
                        continue;
                     }

                     actions.add(new ActionRecord(PlayerAction.RESEARCH_TRAP, -1, null, -1L));
                  }
                  break;
               }
               break;
            case KINGDOM_CASTLE:
               if (building.getLevel() > 0) {
                  actions.add(new ActionRecord(PlayerAction.KINGDOM, -1, null, -1L));
                  // Troop requests need a kingdom id other than 0. The cooldown is measured with
                  // ServerClock.now() rather than the menu's currentTime. If time is left, the
                  // request is sold for diamonds priced from that time; otherwise it is free.
                  if (ownerState.getKingdomId() != 0L) {
                     long cooldownLeft = battle.getTroopRequestCooldownEnd() - ServerClock.now();
                     if (cooldownLeft > 0L) {
                        int refreshCost = TroopRequests.getRequestDiamondCost(cooldownLeft);
                        actions.add(new ActionRecord(PlayerAction.REFRESH_AND_REQUEST_TROOPS, refreshCost, ResourceType.DIAMONDS, -1L));
                     } else {
                        actions.add(new ActionRecord(PlayerAction.REQUEST_TROOPS, -1, null, -1L));
                     }
                  }
               }
               break;
            case TRAP_SHOP:
               actions.add(new ActionRecord(PlayerAction.REFILL_ALL_TRAPS, TrapManager.getTotalRefillCost(battle), ResourceType.IRON, -1L));
               break;
            case WALL:
               // Trap entries need the town center level required for a level 1 trap shop. The
               // trap is looked up by this wall's id, so each wall holds at most the one trap that
               // the lookup returns.
               if (battle.getTownCenterLevel() >= BuildingStats.getRequiredTownCenterLevel(BuildingType.TRAP_SHOP, 1)) {
                  ProductionBuilding trap = battle.getTrap(building.getId());
                  if (trap == null) {
                     actions.add(new ActionRecord(PlayerAction.ADD_TRAP, -1, null, -1L));
                  } else {
                     actions.add(new ActionRecord(PlayerAction.REMOVE_TRAP, -1, null, -1L));
                     int trapRefillCost = TrapManager.getTrapRefillCost(trap);
                     // REFILL_TRAP appears only when the trap's refill costs more than 0 iron.
                     if (trapRefillCost > 0) {
                        actions.add(new ActionRecord(PlayerAction.REFILL_TRAP, trapRefillCost, ResourceType.IRON, -1L));
                     }
                  }
               }
               break;
            case MONOLITH:
               if (building.getLevel() >= 1) {
                  actions.add(new ActionRecord(PlayerAction.CHOOSE_PERKS, -1, null, -1L));
               }
               break;
            case MITHRIL_MINE:
               actions.add(new ActionRecord(PlayerAction.COLLECT_MITHRIL, -1, null, -1L));
               break;
            case HERO_ALTAR:
               actions.add(new ActionRecord(PlayerAction.SHOW_HERO_MANAGEMENT, -1, null, -1L));
               actions.add(new ActionRecord(PlayerAction.SHOW_DEFEND_HERO_MANAGEMENT, -1, null, -1L));
         }

         BuildingType baseType = BuildingStats.getFirstMode(building.getType());
         BuildingType upgradeType = BuildingStats.getSecondMode(building.getType());
         // A mode switch needs two different modes and a level at or above the switch level of the
         // first mode.
         if (baseType != upgradeType && building.getLevel() >= BuildingStats.getSwitchModeLevel(baseType)) {
            actions.add(new ActionRecord(PlayerAction.SWITCH_MODE, -1, null, -1L));
         }
      }

      return actions;
   }

   /**
    * Lets performActionWithCost work out the cost itself from the current server time.
    */
   public static void performAction(Building buildingEntity, PlayerAction action, Battle battle, PlayerState ownerState) {
      performActionWithCost(buildingEntity, action, battle, ownerState, null);
   }

   /**
    * Every action goes through beginAction, then its step, then commitAction, in that order, so
    * all of a step's changes land in the one queued action. When cost is null, the price comes
    * from getActionCost. A given cost is used as passed, and that is the figure handed to the
    * finish steps.
    */
   public static void performActionWithCost(Building buildingEntity, PlayerAction action, Battle battle, PlayerState ownerState, Integer cost) {
      try {
         int actualCost;
         if (cost != null) {
            actualCost = cost.intValue();
         } else {
            actualCost = getActionCost(buildingEntity, action, battle, ownerState, ServerClock.now());
         }

         // The cost goes to the queue as text only when it is above 0. A cost of 0 or less passes
         // null instead.
         ActionQueue.beginAction(action, buildingEntity.getId(), null, actualCost > 0 ? String.valueOf(actualCost) : null);
         long actionTime = ActionQueue.getCurrentActionTime();
         // An action with no case in this switch is still begun and committed, with no step in
         // between.
         switch(action) {
            case CANCEL_BUILD:
               BuildingConstruction.demolishBuilding(buildingEntity, battle, ownerState);
               break;
            case FINISH_BUILD:
               BuildingConstruction.finishBuildingWithDiamonds(buildingEntity, battle, ownerState, actionTime, actualCost);
               break;
            case UPGRADE:
               BuildingUpgrader.startUpgrade(buildingEntity, battle, ownerState, actionTime);
               if (buildingEntity.getType() != BuildingType.WALL) {
                  ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.CONSTRUCTION);
               }
               break;
            case CANCEL_UPGRADE:
               BuildingUpgrader.cancelUpgrade(buildingEntity, battle, ownerState, actionTime);
               break;
            case FINISH_UPGRADE:
               BuildingUpgrader.finishUpgradeWithDiamonds(buildingEntity, battle, ownerState, actionTime, actualCost);
               break;
            case COLLECT_GOLD:
            case COLLECT_IRON:
            case COLLECT_MITHRIL:
               // A building in overtime collects through Overtime, and any other building collects
               // through ResourceProduction, whatever the resource.
               if (buildingEntity.isInOvertime()) {
                  Overtime.collectOvertimeResources(buildingEntity, battle, ownerState, actionTime);
               } else {
                  ResourceProduction.collect(buildingEntity, battle, ownerState, actionTime);
               }
               break;
            case BOOST:
               BuildingBoosts.boostBuilding(buildingEntity, ownerState, actionTime);
               break;
            case REMOVE_TRAP:
               battle.removeTrap(buildingEntity.getId());
               break;
            case REFILL_TRAP:
               TrapManager.refillTrap(buildingEntity, battle, ownerState);
               ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
               break;
            case REFILL_ALL_TRAPS:
               TrapManager.refillAllTraps(battle, ownerState);
               ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
               break;
            case REFILL_BUILDING:
               BuildingRefill.refillBuilding(buildingEntity, battle, ownerState);
               ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
               break;
            case COLLECT_VIP_DIAMONDS:
               VipHelper.collectVip(ownerState, actionTime);
               ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.COLLECT_DIAMONDS);
               break;
            case COLLECT_MONOLITH_KEYS:
               // The key count is read before collecting, so the event reports old and new totals.
               // With 3 keys and 2 free keys collected, it posts 3 to 5.
               int startingKeyCount = ownerState.getKeys();
               int freeKeys = MonolithRewards.collectFreeKeys((Entity)ownerState, actionTime);
               EventBus.post(new ResourceChangeEvent(buildingEntity, ResourceType.KEYS, startingKeyCount, freeKeys + startingKeyCount));
               break;
            case REFILL_ALL_BUILDINGS:
               BuildingRefill.refillAllBuildings(battle, ownerState);
               ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REFILL);
               break;
            case OVERTIME:
               Overtime.startOvertime(buildingEntity, battle, ownerState, actionTime);
               if (buildingEntity.getType() != BuildingType.WALL) {
                  ((MainGame)Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.CONSTRUCTION);
               }
               break;
            case FINISH_OVERTIME:
               Overtime.finishOvertimeWithDiamonds(buildingEntity, battle, ownerState, actionTime, actualCost);
               break;
            case CANCEL_OVERTIME:
               Overtime.cancelOvertime(buildingEntity, battle, ownerState, actionTime);
               break;
            case SWITCH_MODE:
               BuildingType baseType = BuildingStats.getFirstMode(buildingEntity.getType());
               BuildingType upgradeType = BuildingStats.getSecondMode(buildingEntity.getType());
               if (buildingEntity.getType() == BuildingType.SPIKE_VINE_TOWER) {
                  // This runs while the building still has its old type, before the mode is
                  // toggled.
                  SpikeVineTower.moveToCarriedUnit(buildingEntity);
               }

               // The type toggles between the two modes. A building in its second mode returns to
               // the first, and any other type moves to the second.
               if (buildingEntity.getType() == upgradeType) {
                  buildingEntity.setType(baseType);
               } else {
                  buildingEntity.setType(upgradeType);
               }

               // Hitpoints are set after the type change, so the maximum is read from the new
               // mode.
               buildingEntity.setHitpoints((float)buildingEntity.getMaxHitpoints());
               break;
            case BUY_MEDALS:
               MonolithRewards.purchaseRunes(ownerState, battle, actionTime);
               break;
            case ROTATE_BUILDING:
               // Turns the building by 45 degrees and wraps past a full turn, so 315 becomes 0.
               // The displayed rotation is then set to the same value.
               buildingEntity.setRotation((buildingEntity.getRotation() + 45.0F) % 360.0F);
               buildingEntity.setDisplayRotation(buildingEntity.getRotation());
         }

         ActionQueue.commitAction();
      } catch (ClientErrorException error) {
         // The queued action is aborted before the error is dispatched, so a failed step commits
         // none of its changes.
         ActionQueue.abortAction();
         EventBus.dispatchNow(new ValueEvent(error));
      }
   }

   /**
    * Only the three finish actions have a cost: the diamond price for the time left until the
    * matching end time. Every other action returns 0, and performActionWithCost then passes no
    * cost to the queue.
    */
   public static int getActionCost(PlayerState2 playerState, PlayerAction action, Battle battle, Entity buildingEntity, long currentTime) {
      int actionCost = 0;
      switch(action) {
         case FINISH_BUILD:
            actionCost = BuildingTimes.getFinishDiamondCost(
               buildingEntity, playerState, BuildingTimes.subtractTimes(playerState.getBuildEndTime(), currentTime)
            );
            break;
         case FINISH_UPGRADE:
            actionCost = BuildingTimes.getFinishDiamondCost(
               buildingEntity, playerState, BuildingTimes.subtractTimes(playerState.getUpgradeEndTime(), currentTime)
            );
            break;
         case FINISH_OVERTIME:
            actionCost = BuildingTimes.getFinishDiamondCost(
               buildingEntity, playerState, BuildingTimes.subtractTimes(playerState.getOvertimeEndTime(), currentTime)
            );
      }

      return actionCost;
   }
}

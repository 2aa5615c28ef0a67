/*
 * Static helpers for clearing obstacles: starting removal charges the cost and ties up a builder,
 * cancelling refunds it in full, and finishing, on time or early with diamonds, releases the
 * builder, removes the obstacle and pays a diamond reward. A reward of -1 means roll one now from
 * the shared weighted table and Random. Queued completions store the reward in the ActionQueue
 * action and post a HeroLevelEvent with it.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.common.collections.WeightedList;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.HeroLevelEvent;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestGoalType;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.errors.ErrorCode;

import java.util.Random;

public abstract class ObstacleActions {
   /**
    * Rewards 0 to 3 diamonds with weights 3, 1, 1, 1, so no reward weighs as much as the other
    * three together.
    */
   private static WeightedList<Integer> rewardWeights;
   /**
    * Fixed reward for present obstacles; the artifact bonus never doubles it.
    */
   private static int presentReward;
   private static final Random random;

   static {
      ObstacleActions.rewardWeights = new WeightedList<Integer>();
      ObstacleActions.rewardWeights.add(0, 3);
      ObstacleActions.rewardWeights.add(1, 1);
      ObstacleActions.rewardWeights.add(2, 1);
      ObstacleActions.rewardWeights.add(3, 1);
      ObstacleActions.presentReward = 10;
      random = new Random();
   }

   /**
    * The free-builder check throws before anything changes. Duration keeps the full removal time,
    * and cancelRemoveObstacle treats a positive duration as removal in progress.
    */
   public static void startRemoveObstacle(final ResourceBuilding resourceBuilding, final Battle battle, final Entity entity, final long now) throws ClientErrorException {
      if (BuildingTimes.countFreeBuilders(battle, now) < 1) {
         throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);
      }
      chargeRemovalCost(resourceBuilding.getType(), entity);
      BuilderAssignment.assignIdleBuilder(resourceBuilding);
      final long removalTime = ObstacleStats.getRemovalTime(resourceBuilding.getType(), entity);
      resourceBuilding.setEndTime(now + removalTime);
      resourceBuilding.setDuration(removalTime);
   }

   private static void chargeRemovalCost(final ObstacleType obstacleType, final Entity entity) {
      ResourceUtil.spendResource(entity, ObstacleStats.getCostType(obstacleType), ObstacleStats.getRemovalCost(obstacleType), "remove obstacle", obstacleType.name());
   }

   /**
    * Refunds the full removal cost, not the half used when demolishing buildings. Gold, iron and
    * mithril are capped at storage capacity, so excess is lost; other cost types get nothing back.
    */
   private static void refundObstacleCost(final ObstacleType obstacleType, final Entity entity, final Battle battle) {
      final ResourceType costType = ObstacleStats.getCostType(obstacleType);
      final int removalCost = ObstacleStats.getRemovalCost(obstacleType);
      switch (costType) {
         case GOLD: {
            final int gold = entity.getGold();
            entity.setGold(Math.min(ResourceProduction.getStorageCapacity(ResourceType.GOLD, battle), gold + removalCost), "refund obstacle", obstacleType.name());
            break;
         }
         case IRON: {
            final int iron = entity.getIron();
            entity.setIron(Math.min(ResourceProduction.getStorageCapacity(ResourceType.IRON, battle), iron + removalCost), "refund obstacle", obstacleType.name());
            break;
         }
         case MITHRIL: {
            final int mithril = entity.getMithril();
            entity.setMithril(Math.min(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, battle), mithril + removalCost), "refund obstacle", obstacleType.name());
            break;
         }
         default:
            break;
      }
   }

   public static void cancelRemoveObstacle(final ResourceBuilding resourceBuilding, final Battle battle, final Entity entity, final long now) {
      // With a zero duration no removal is running, so nothing is refunded and no builder is
      // released.
      if (resourceBuilding.getDuration() > 0L) {
         refundObstacleCost(resourceBuilding.getType(), entity, battle);
         BuilderAssignment.releaseBuilder(resourceBuilding);
         resourceBuilding.setEndTime(0L);
         resourceBuilding.setDuration(0L);
      }
   }

   /**
    * The rolled reward is written into the action's string argument and then paid, so the recorded
    * and granted amounts match. The direct path posts no HeroLevelEvent.
    */
   public static void completeObstacle(final ResourceBuilding resourceBuilding, final Battle battle, final Entity entity, final long now, final boolean direct, int reward) {
      if (reward == -1) {
         reward = rollObstacleReward(battle, resourceBuilding.getType());
      }
      if (direct) {
         finishObstacleRemoval(resourceBuilding, battle, entity, now, reward);
      }
      else {
         try {
            // gives the catch below a statement that can throw the checked exception
            if (false) {
               throw (ClientErrorException) null;
            }
            ActionQueue.beginAction(PlayerAction.COMPLETE_OBSTACLE, resourceBuilding.getStartTime(), null, Integer.toString(reward));
            // The action time is set to now, the same time passed to finishObstacleRemoval.
            ActionQueue.setCurrentActionTime(now);
            finishObstacleRemoval(resourceBuilding, battle, entity, now, reward);
            EventBus.post(new HeroLevelEvent(resourceBuilding, reward));
            ActionQueue.commitAction();
         }
         catch (ClientErrorException ex) {
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(ex));
         }
      }
   }

   /**
    * The reward is added to diamonds without a cap, and each call counts one cleared obstacle
    * toward LANDSCAPER and CLEAR_OBSTACLES.
    */
   public static void finishObstacleRemoval(final ResourceBuilding resourceBuilding, final Battle battle, final Entity entity, final long now, final int reward) {
      BuilderAssignment.releaseBuilder(resourceBuilding);
      battle.removeObstacle(resourceBuilding);
      entity.setDiamonds(entity.getDiamonds() + reward, "remove obstacle", resourceBuilding.getType().name());
      entity.getAchievements().recordAchievement(entity, AchievementType.LANDSCAPER, 1);
      MiniQuestManager.addGoalProgress(entity, battle, QuestGoalType.CLEAR_OBSTACLES, 1);
   }

   public static int finishObstacleWithDiamonds(final ResourceBuilding resourceBuilding, final Battle battle, final Entity entity, final long now, final boolean suppressEvent, int reward, final int expectedCost) throws ClientErrorException {
      // Remaining time is derived from the stored end time.
      final int finishDiamondCost = BuildingTimes.getFinishDiamondCost(entity, resourceBuilding, BuildingTimes.subtractTimes(resourceBuilding.getClearEndTime(), now));
      // A negative expectedCost skips the check; otherwise the computed cost may exceed it by at
      // most 5.
      if (expectedCost >= 0 && finishDiamondCost - expectedCost > 5) {
         throw new ClientErrorException(ErrorCode.DIAMOND_COST_DISCREPENCY);
      }
      if (finishDiamondCost > 0) {
         ResourceUtil.spendResource(entity, ResourceType.DIAMONDS, finishDiamondCost, "finish obstacle", resourceBuilding.getType().name());
      }
      // Rolled only after diamonds are spent, and returned so the caller can record it;
      // suppressEvent stops the HeroLevelEvent.
      if (reward == -1) {
         reward = rollObstacleReward(battle, resourceBuilding.getType());
      }
      finishObstacleRemoval(resourceBuilding, battle, entity, now, reward);
      if (!suppressEvent) {
         EventBus.post(new HeroLevelEvent(resourceBuilding, reward));
      }
      return reward;
   }

   public static int rollObstacleReward(final Battle battle, final ObstacleType obstacleType) {
      int reward;
      if (obstacleType == ObstacleType.PRESENT || obstacleType == ObstacleType.RESTART_PRESENT) {
         reward = ObstacleActions.presentReward;
      }
      else {
         // nextFloat gives a value in [0, 1), so a bonus of 0 never doubles and 1 or more always
         // does. Example: bonus 0.25 turns a picked 3 into 6 about a quarter of the time.
         final float bonusValue = ArtifactHelper.getBonusValue(battle, KingdomBonusType.OBSTACLE_2X_DIAMONDS, null);
         reward = ObstacleActions.rewardWeights.pick(ObstacleActions.random);
         if (ObstacleActions.random.nextFloat() < bonusValue) {
            return 2 * reward;
         }
      }
      return reward;
   }
}

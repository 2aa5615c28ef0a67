/*
 * Builds the list of actions offered on an obstacle and carries out the one chosen. Treasure
 * obstacles go to TreasureActions on both paths. For other obstacles, getObstacleActions offers
 * remove, or cancel and finish while removal is underway. performObstacleAction records the choice
 * in ActionQueue and applies it through ObstacleActions. computeFinishCost gives the diamond price
 * for FINISH_OBSTACLE and -1 for any other action.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.ObstacleActions;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build and apply the player actions offered on an obstacle; treasure
 * obstacles are handed off to TreasureActions.
 */
public abstract class ObstaclePlayerActions {

    /**
     * Lists the actions for an obstacle. When isObstacleBuilder is true, a non-treasure obstacle
     * gets an empty list.
     */
    public static List<ActionRecord> getObstacleActions(Obstacle obstacle, Battle battle, PlayerState player,
            boolean isObstacleBuilder) {
        List<ActionRecord> result;
        // The treasure check comes first, so a treasure obstacle never gets the cancel, finish or
        // remove entries below, whatever its stored amount.
        if (TreasureChests.isTreasure(obstacle)) {
            result = TreasureActions.buildDigOptions(obstacle, battle, player, isObstacleBuilder);

        } else {
            // Ends with one record for remove, two for cancel and finish, or none for an obstacle
            // builder.
            result = new ArrayList<ActionRecord>(1);

            // A positive stored amount means removal is in progress, so cancel and finish are
            // offered instead of remove.
            if (!isObstacleBuilder && obstacle.getStoredAmount() > 0) {
                // Always have a cancel first option available
                result.add(new ActionRecord(PlayerAction.CANCEL_OBSTACLE, -1, null, -1L));

                // This value is passed as the time argument for the diamond cost, so the offered
                // price reflects the current server time.
                long timeLeft = ServerClock.toServerTime(System.currentTimeMillis());
                // The stored amount is turned into a diamond figure for the time given, and
                // getFinishDiamondCost turns that into the price offered to this player.
                int amount = BuildingTimes.getFinishDiamondCost(player, obstacle,
                        BuildingTimes.getDiamondsForTime(obstacle.getStoredAmount(), timeLeft));

                // Records hold action, amount, currency and -1L; cancel carries amount -1 and no
                // currency, and finish carries the diamond price.
                result.add(new ActionRecord(PlayerAction.FINISH_OBSTACLE, amount, ResourceType.DIAMONDS, -1L));

            } else {
                // Reached when nothing is stored or the caller is an obstacle builder; for a
                // builder neither branch adds a record, so the list is empty.
                if (!isObstacleBuilder) {
                    // The removal price and its currency both come from ObstacleStats, keyed by
                    // the obstacle's resource type.
                    result.add(new ActionRecord(PlayerAction.REMOVE_OBSTACLE, ObstacleStats
                            .getRemovalCost(obstacle.getResourceType()), ObstacleStats.getCostType(obstacle.getResourceType()), -1L));
                }
            }

        }

        return result;
    }

    /**
     * Runs one action inside an ActionQueue transaction: begin, apply, then commit, or abort on a
     * ClientErrorException.
     */
    public static void performObstacleAction(Obstacle obstacle, PlayerAction action, Battle battle, PlayerState playerState) {

        // Treasure obstacles are applied without the begin and commit steps of this method.
        if (TreasureChests.isTreasure(obstacle)) {
            TreasureActions.applyDigAction(obstacle, action, battle, playerState);
        } else {

            try {
                // This server time is used only for the cost; it is replaced after beginAction.
                long now = ServerClock.getServerTime();
                // The cost is computed before beginAction so it can be stored as the action's
                // data; -1 means none and is stored as null.
                int finishCost = computeFinishCost(obstacle, action, battle, playerState, now);
                // Arguments are the action, the obstacle id, null, and the cost as text, for
                // example "12", or null when the cost is -1.
                ActionQueue.beginAction(action, obstacle.getId(), null, finishCost >= 0 ? String.valueOf(finishCost) : null);

                // From here on, the queue's action time is used, so the apply step and the
                // recorded action share one timestamp.
                now = ActionQueue.getCurrentActionTime();
                // Actions other than the three obstacle ones reach default and are still committed
                // with nothing applied.
                switch (action) {
                    case REMOVE_OBSTACLE:
                        ObstacleActions.startRemoveObstacle(obstacle, battle, playerState, now);
                        ((MainGame) Gdx.app.getApplicationListener()).getAudioSettings().playSound(SoundEffect.REMOVE_OBSTACLE);
                        break;
                    case FINISH_OBSTACLE:
                        // The cost worked out before beginAction is passed in along with false and
                        // -1, and the returned value is written into the action data below.
                        int finished = ObstacleActions.finishObstacleWithDiamonds(obstacle, battle, playerState, now,
                                false, -1, finishCost);
                        // Replaces the begin-time data with "cost,finished", for example "12,1".
                        ActionQueue.setCurrentActionData(String.format("%d,%d", finishCost, finished));
                        break;
                    case CANCEL_OBSTACLE:
                        ObstacleActions.cancelRemoveObstacle(obstacle, battle, playerState, now);
                        break;
                    default:
                        break;
                }

                // Reached only when the cost, begin and apply steps threw no ClientErrorException.
                ActionQueue.commitAction();
            } catch (ClientErrorException e) {
                // Aborting before dispatching keeps a failed action out of the queue, and the
                // error is shown through a ValueEvent.
                ActionQueue.abortAction();
                // The exception itself is the event's value, so listeners receive the error as it
                // was thrown.
                EventBus.dispatchNow(new ValueEvent(e));
            }
        }
    }

    /**
     * Compute the cost of the action
     * Returns -1 if the action is not a finish action;
     */
    public static int computeFinishCost(ResourceBuilding building, PlayerAction action, Battle battle, Entity player,
            long now) {
        // Stays -1 for every action except FINISH_OBSTACLE.
        int costAmount = -1;

        // Only FINISH_OBSTACLE has a price; REMOVE_OBSTACLE, CANCEL_OBSTACLE and every other
        // action return -1.
        switch (action) {
            case FINISH_OBSTACLE:
                // The stored amount and now give a diamond figure, which getFinishDiamondCost
                // turns into this player's price; an Obstacle and a PlayerState fit the
                // ResourceBuilding and Entity parameters.
                costAmount = BuildingTimes.getFinishDiamondCost(player, building, BuildingTimes.getDiamondsForTime(
                        building.getStoredAmount(), now));
                break;
            default:
                break;
        }
        return costAmount;
    }

}

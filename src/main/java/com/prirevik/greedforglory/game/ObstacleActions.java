/*
 * Offers and carries out the dig actions a player can take on an obstacle. buildDigOptions turns
 * the obstacle's stored amount into a list of ActionRecords: INFO, plus either START with its
 * removal cost, or CANCEL and FINISH priced in diamonds. applyDigAction runs one chosen action as
 * a transaction on ActionQueue. It begins the action, applies it through ObstacleRemoval or
 * TreasureChests at the queue's action time, and commits it; on a ClientErrorException it aborts
 * and sends the error on the EventBus instead.
 */
package com.prirevik.greedforglory.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingTimes;
import com.prirevik.greedforglory.game.actions.ObstacleRemoval;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;

import java.util.ArrayList;
import java.util.List;

public class ObstacleActions {

    public static List<ActionRecord> buildDigOptions(Obstacle obstacle, Battle battle, PlayerState playerState, boolean includeInvalid) {

        List<ActionRecord> digOptions = new ArrayList<>(1);

        // With includeInvalid set, the list comes back empty; otherwise INFO and the options for
        // the obstacle's current state are added.
        if (!includeInvalid) {

            digOptions.add(new ActionRecord(PlayerAction.INFO, -1, null, -1));

            // A positive stored amount selects the in-progress options; zero or less offers only
            // starting a dig.
            if (obstacle.getStoredAmount() > 0) {
                digOptions.add(new ActionRecord(PlayerAction.CANCEL_OBSTACLE, -1, null, -1));
                // The diamond price comes from BuildingTimes, using the difference subtractTimes
                // computes between the stored amount and the current server time.
                digOptions.add(new ActionRecord(PlayerAction.FINISH_DIG_FOR_TREASURE, BuildingTimes.getFinishDiamondCost(playerState, obstacle, BuildingTimes.subtractTimes(obstacle.getStoredAmount(), ServerClock.toServerTime(System.currentTimeMillis()))), ResourceType.DIAMONDS, -1));
            } else {
                // The start cost and the resource it is paid in both come from ObstacleStats,
                // keyed by the obstacle's resource type.
                digOptions.add(new ActionRecord(PlayerAction.START_DIG_FOR_TREASURE, ObstacleStats.getRemovalCost(obstacle.getResourceType()), ObstacleStats.getCostType(obstacle.getResourceType()), -1));
            }
        }

        return digOptions;
    }

    public static void applyDigAction(Obstacle obstacle, PlayerAction action, Battle battle, PlayerState playerState) {
        try {
            String auxData = null;
            // The time is read once, so the same battle time is recorded with the action and also
            // passed to finishObstacle.
            long tappedAt = battle.getCurrentTime();

            if (action == PlayerAction.FINISH_DIG_FOR_TREASURE) {
                // For FINISH, the tap time is stored as the action's aux data string.
                auxData = String.valueOf(tappedAt);
            }

            if (action == PlayerAction.START_DIG_FOR_TREASURE) {
                // START is queued and applied as REMOVE_OBSTACLE; no case below handles START
                // itself.
                action = PlayerAction.REMOVE_OBSTACLE;
            }

            // beginAction must come first, because getCurrentActionTime reads the time of the
            // action just begun. The handlers get that time instead of the wall clock.
            ActionQueue.beginAction(action, obstacle.getStartTime(), null, auxData);
            long now = ActionQueue.getCurrentActionTime();

            // Actions with no case here, such as INFO, apply nothing but are still committed.
            switch (action) {
                case REMOVE_OBSTACLE:
                    // The removal sound plays only after startRemoveObstacle returns without
                    // throwing.
                    ObstacleRemoval.startRemoveObstacle(obstacle, battle, playerState, now);

                    ((MainGame) Gdx.app.getApplicationListener()).getAudioSettings().play(SoundEffect.REMOVE_OBSTACLE);

                    break;
                case CANCEL_OBSTACLE:
                    ObstacleRemoval.cancelRemoveObstacle(obstacle, battle, playerState, now);

                    break;
                case FINISH_DIG_FOR_TREASURE:
                    TreasureChests.finishObstacle(tappedAt, obstacle, battle, playerState, now);
                    break;
            }

            // This is reached only when the handler did not throw.
            ActionQueue.commitAction();
        } catch (ClientErrorException e) {
            // A ClientErrorException rolls the queued action back, and the exception is then sent
            // at once as a ValueEvent.
            ActionQueue.abortAction();
            EventBus.dispatchNow(new ValueEvent(e));
        }
    }

}

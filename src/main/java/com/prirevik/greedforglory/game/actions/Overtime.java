/*
 * Runs an eight-hour overtime boost on gold mines and iron quarries. startOvertime checks
 * eligibility and a free builder, then stores the run's end in duration and its length in elapsed.
 * stopOvertime is reached through finishOvertime when the timer runs out, or through
 * finishOvertimeWithDiamonds when paid early. It releases the builder, clears both fields and
 * marks the building active. cancelOvertime clears the timer without those checks, and
 * collectOvertimeResources pays production from getOvertimeProduction into the player's capped
 * storage.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.ai.BuilderAssignment;
import com.prirevik.greedforglory.errors.ErrorCode;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.game.events.ValueEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.NotificationManager;

import java.util.concurrent.TimeUnit;

public abstract class Overtime {
    /**
     * One overtime run lasts eight hours in milliseconds, and its production is eight hours of the
     * hourly rate.
     */
    private static final long OVERTIME_MILLIS = TimeUnit.HOURS.toMillis(8);

    /**
     * Eligible only when start and duration are both not positive, the building is a gold mine or
     * iron quarry, and its index is 13 or more. A running overtime sets duration, so a second
     * start is refused.
     */
    public static boolean isOvertimeEligible(PlayerState2 b) {
        return (b.getDuration() <= 0 && b.getStart() <= 0) && (b.getState() == BuildingType.GOLD_MINE || b.getState() == BuildingType.IRON_QUARRY)
                && b.getIndex() >= 13;
    }

    public static int getOvertimeProduction(PlayerState2 b, Entity player) {
        int returned;

        if (isOvertimeEligible(b)) {
            // Eight hours times the hourly raw rate: a rate of 100 gives 800, or 1,000 with the
            // production bonus.
            returned = (int) ((OVERTIME_MILLIS / TimeUnit.HOURS.toMillis(1)) * BuildingStats.getRawRate(b.getState(), b.getIndex()));
            if (player.hasProductionBonus()) {
                returned = (int) (returned * 1.25f);
            }
        } else {
            returned = 0;
        }

        return returned;
    }

    public static void startOvertime(PlayerState2 b, Battle battle, Entity player, long currentTime) throws ClientErrorException {
        // check eligibility
        if (!isOvertimeEligible(b)) {
            throw new ClientErrorException(ErrorCode.CANT_OVERTIME_BUILDING);
        }

        // check builders
        if (BuildingTimes.countFreeBuilders(battle, currentTime) < 1) {
            throw new ClientErrorException(ErrorCode.NO_FREE_BUILDERS);
        }

        // schedule new timer
        BuilderAssignment.assignIdleBuilder(b);
        b.setDuration(OVERTIME_MILLIS + currentTime);
        b.setElapsed(OVERTIME_MILLIS);
        // If the building's own end time is still ahead, it is paused while overtime runs.
        if (b.getEnd() > currentTime) {
            b.setPaused(true);
        }
        NotificationManager.saveOverTimeNotification(b);
    }

    public static void finishOvertimeWithDiamonds(PlayerState2 b, Battle battle, Entity player, long currentTime, int diamondCost) throws ClientErrorException {
        // The time left until lastUpdate is priced with the same rules as finishing a building.
        int dia = BuildingTimes.getFinishDiamondCost(player, b, BuildingTimes.subtractTimes(b.getLastUpdate(), currentTime));
        // validate fields
        if (diamondCost >= 0 && (dia - diamondCost) > 5) {
            throw new ClientErrorException(ErrorCode.DIAMOND_COST_DISCREPENCY);
        }

        // check cost
        if (dia > 0) {
            ResourceUtil.spendResource(player, ResourceType.DIAMONDS, dia, new String[] { "finish overtime", b.getState().name() });
        }
        // stop overtime
        stopOvertime(b, battle, player, currentTime, true);
    }

    public static void finishOvertime(PlayerState2 b, Battle battle, Entity player, long currentTime, boolean isBot) throws ClientErrorException {
        // Bots stop directly. Players run the stop inside an ActionQueue action stamped with
        // currentTime; a ClientErrorException aborts that action and is dispatched as an event
        // rather than thrown to the caller.
        if (isBot) {
            stopOvertime(b, battle, player, currentTime, false);
        } else {
            try {
                ActionQueue.beginAction(PlayerAction.COMPLETE_OVERTIME, b.getBuildingId(), null, null);
                ActionQueue.setCurrentActionTime(currentTime);
                stopOvertime(b, battle, player, currentTime, false);
                ActionQueue.commitAction();
            } catch (ClientErrorException cee) {
                ActionQueue.abortAction();
                EventBus.dispatchNow(new ValueEvent(cee));
            }
        }
    }

    public static void stopOvertime(PlayerState2 b, Battle battle, Entity player, long currentTime, boolean ffb) throws ClientErrorException {
        // check running
        if (b.getLastUpdate() == 0 || (b.getLastUpdate() > currentTime && !ffb)) {
            throw new ClientErrorException(ErrorCode.NOT_OVERTIMING);
        }

        // stop timer
        BuilderAssignment.releaseBuilder(b);
        b.setDuration(0);
        b.setElapsed(0);
        // Sets the active flag, which collectOvertimeResources clears again.
        b.setActive(true);
        if (b.getEnd() > currentTime) {
            b.setPaused(true);
        }
        NotificationManager.clearOverTimeNotification(b);
    }

    public static void cancelOvertime(PlayerState2 b, Battle battle, Entity player, long currentTime) {
        // cancel any running overtime timer
        if (b.getLastUpdate() > 0) {
            BuilderAssignment.releaseBuilder(b);
            b.setDuration(0);
            b.setElapsed(0);

            NotificationManager.clearOverTimeNotification(b);
        }
    }

    public static int collectOvertimeResources(PlayerState2 b, Battle battle, Entity player, final long currentTime) {
        // only ready buildings have anything to collect
        if (!b.isReady()) {
            return 0;
        }

        int produced = getOvertimeProduction(b, player);

        // A finished building pays twice the production.
        if (b.isFinished()) {
            produced += produced;
        }

        ResourceType rcType;
        int max;
        int after;
        int collected;
        int gained;
        if (produced > 0) {
            rcType = BuildingStats.getMineResource(b.getState());
            max = ResourceProduction.getStorageCapacity(rcType, battle);
            switch (rcType) {
            case GOLD:
                after = player.getGold();
                // The payout is capped at storage: 9,500 gold, a capacity of 10,000 and 1,000
                // produced give 10,000 gold and 500 gained.
                collected = Math.min(after + produced, max);
                gained = collected - after;
                player.setGold(collected, new String[] { "collect" });
                if (player.hasProductionBonus()) {
                    // The bonus part of the gain is what the 25% added: 1,000 gained records 1,000
                    // - floor(800) = 200 as bonus.
                    player.setBonusGold(player.getBonusGold() + gained - (int) Math.floor(gained / 1.25f));
                }
                break;
            case IRON:
                after = player.getIron();
                collected = Math.min(after + produced, max);
                gained = collected - after;
                player.setIron(collected, "collect");
                if (player.hasProductionBonus()) {
                    player.setBonusIron(player.getBonusIron() + gained - (int) Math.floor(gained / 1.25f));
                }
                break;
            case MITHRIL:
                after = player.getMithril();
                collected = Math.min(after + produced, max);
                gained = collected - after;
                player.setMithril(collected, "collect");
                if (player.hasProductionBonus()) {
                    player.setBonusMithril(player.getBonusMithril() + gained - (int) Math.floor(gained / 1.25f));
                }
                break;
            default:
                // Other resource types add nothing to stock but count all production as gained, so
                // nothing remains.
                gained = produced;
                break;
            }

            int remaining = produced - gained;
            // The uncollected remainder is subtracted from getCapacity2 and stored in the index.
            b.setIndex(b.getCapacity2() - remaining);
        } else {
            gained = produced;
        }

        // Both flags are cleared whether or not anything was paid.
        b.setActive(false);
        b.setPaused(false);
        return gained;
    }
}

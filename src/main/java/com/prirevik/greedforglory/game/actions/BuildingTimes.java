/*
 * Static helpers that turn a building's stored timestamps into server time left, and price that
 * time in diamonds. getRemainingBuildTime reads a building's construction, upgrade and overtime
 * timers in a fixed order. When performActions is set and a timer has run out, it hands the
 * building to the matching completion routine and then reports zero. getDiamondsForTime and its
 * scaled variant map a duration onto a piecewise linear diamond price, which getFinishDiamondCost
 * then reduces for treasure chests and half-price events. countFreeBuilders weighs the number of
 * builder shops against the timers that keep builders busy.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.TreasureChests;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.BuildingView;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.entity.ResourceBuilding;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Various static utility methods used for building
 */
public abstract class BuildingTimes {

    /**
     * Tier boundaries in seconds: one minute, one hour, one day and seven days, that is 60, 3,600,
     * 86,400 and 604,800. Each pairs with the diamond value at the same index of TIER_VALUES.
     */
    private static final long[] TIER_SECONDS = { TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES),
            TimeUnit.SECONDS.convert(1, TimeUnit.HOURS), TimeUnit.SECONDS.convert(1, TimeUnit.DAYS),
            TimeUnit.SECONDS.convert(7, TimeUnit.DAYS) };
    /**
     * Diamond price reached at each boundary of TIER_SECONDS; prices between two boundaries are
     * interpolated linearly, so one hour costs 20 and one day 260.
     */
    private static final int[] TIER_VALUES = { 1, 20, 260, 1_000 };

    /**
     * Returns milliseconds left on the first timer found, checking start, then duration, then
     * lastUpdate, then type-specific battle timers. Only the first positive field is used, so a
     * building with both start and duration set is judged by start alone. Each field is treated as
     * an absolute end time in server time. With performActions false nothing is completed, and
     * barracks and training grounds report 0.
     */
    public static long getRemainingBuildTime(final PlayerState2 b, final Battle battle, final Entity player, final boolean isBot, final boolean performActions)
            throws ClientErrorException {
        // Wall clock is converted to server time so it shares a base with the stored end times.
        long currentTime = ServerClock.toServerTime(System.currentTimeMillis());
        long start = b.getStart();
        if (start > 0) {
            long remaining = subtractTimes(start, currentTime);
            if (remaining <= 0) {
                if (performActions) {
                    BuildingActions.completeBuilding(b, player, isBot);
                }
                return 0L;
            }
            return remaining;
        } else {
            // With no construction timer, duration holds the end of an upgrade, which
            // BuildingUpgrader completes once it has passed.
            long duration = b.getDuration();
            if (duration > 0) {
                long remaining = subtractTimes(duration, currentTime);
                if (remaining <= 0) {
                    if (performActions) {
                        BuildingUpgrader.completeUpgrade(b, battle, player, currentTime, isBot);
                    }
                    return 0L;
                }
                return remaining;
            } else {
                // lastUpdate holds the end of an overtime run; once it has passed,
                // Overtime.finishOvertime stops it.
                long lastUpdate = b.getLastUpdate();
                if (lastUpdate > 0) {
                    long remaining = subtractTimes(lastUpdate, currentTime);
                    if (remaining <= 0) {
                        if (performActions) {
                            Overtime.finishOvertime(b, battle, player, currentTime, isBot);
                        }
                        return 0L;
                    }
                    return remaining;
                } else {
                    switch (b.getState()) {
                    case BARRACKS:
                        if (performActions) {
                            // Barracks delegate to the training queue, which computes and
                            // completes its own timers.
                            return UnitTrainingQueue.getRemainingTrainTime(b, battle, player, currentTime, isBot, performActions);
                        }
                        return 0;
                    case TRAINING_GROUNDS:
                        if (performActions) {
                            long trainEnd = battle.getResearchEnd();
                            if (trainEnd > 0) {
                                long remaining = subtractTimes(trainEnd, currentTime);
                                if (remaining <= 0) {
                                    if (performActions) {
                                        UnitType openQueue = battle.getResearchUnit();
                                        // A research unit other than null or DEFAULT means unit
                                        // research owns this end time; otherwise the same end time
                                        // is treated as trap research.
                                        if (openQueue != null && openQueue != UnitType.DEFAULT) {
                                            ResearchUtil.completeResearch(player, b, battle, currentTime, isBot);
                                        } else {
                                            TrapManager.completeTrapResearch(b, battle, currentTime, isBot);
                                        }
                                    }
                                    return 0L;
                                }
                                return remaining;
                            }
                        }
                        return 0;
                    case KINGDOM_CASTLE:
                        if (performActions) {
                            long finish = battle.getCastleEnd();
                            if (finish > 0) {
                                long rem = subtractTimes(finish, currentTime);
                                // The castle timer is only reported, clamped at zero; nothing is
                                // completed here.
                                if (rem <= 0) {
                                    rem = 0L;
                                }
                                return rem;
                            }
                        }
                        return 0;
                    case HERO_ALTAR:
                        if (performActions) {
                            // Due hero upgrades are completed first, so the earliest end returned
                            // below should belong to an upgrade still running.
                            HeroActions.completeDueUpgrades(b, battle, player, currentTime, isBot);
                        }
                        return HeroActions.getEarliestUpgradeEnd(battle, currentTime);
                    case MONOLITH:
                        // Finds the soonest perk timer still in the future, skipping UNCHOSEN.
                        // With timers ending 5,000 and 2,000 ms from now the result is 2,000;
                        // expired timers are ignored, and if none remain 0 is returned.
                        boolean foundEarliest = false;
                        long earliest = Long.MAX_VALUE;
                        for (Map.Entry<Perk, Long> e : battle.getPerkTimers().entrySet()) {
                            if (e.getKey() == Perk.UNCHOSEN)
                                continue;

                            if (currentTime < e.getValue() && e.getValue() < earliest) {
                                earliest = e.getValue();
                                foundEarliest = true;
                            }
                        }
                        if (foundEarliest) {
                            return earliest - currentTime;
                        }
                        return 0;
                    default:
                        break;
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Left minus right; positive while lt is still ahead of rt, which is how every timer here is
     * measured.
     */
    public static long subtractTimes(long lt, long rt) {
        return lt - rt;
    }

    /**
     * Starts from the base time price. Treasure chests pay a fifth, rounded, but at least 1, so 12
     * becomes round(2.4) = 2. For player buildings during the half-price event, the event value is
     * read as a percentage off, defaulting to 50 when it does not parse, so 30 diamonds become 15.
     */
    public static int getFinishDiamondCost(Entity player, BuildingView b, long constructTime) {
        int dia = getDiamondsForTime(constructTime);
        if (b instanceof ResourceBuilding) {
            if (TreasureChests.isTreasure((ResourceBuilding) b)) {
                dia = Math.max(1, Math.round(dia / 5.0F));
            }
        }
        if (player != null && b instanceof PlayerState2) {
            if (BonusTimers.isLingering(TimedEventType.HALF_PRICE_BUILDING_FINISH, player)) {
                dia = Math.round(dia
                        * (1f - ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.HALF_PRICE_BUILDING_FINISH), 50f) / 100f));
            }
        }
        return dia;
    }

    /**
     * Uses integer arithmetic throughout. Milliseconds truncate to whole seconds, so under one
     * second costs 0 and up to 60 seconds costs 1. Inside a later tier the price is the lower tier
     * value plus whole steps of perTick seconds. Between one minute and one hour perTick is 3,540
     * / 19 = 186, so 1,000 seconds costs 1 + 940 / 186 = 6. The last branch has no upper bound and
     * keeps adding one diamond per 700 seconds past seven days.
     */
    public static int getDiamondsForTime(long resideMiliis) {
        int cost = 0;
        long seconds = TimeUnit.SECONDS.convert(resideMiliis, TimeUnit.MILLISECONDS);
        if (seconds > 0) {
            if (seconds <= TIER_SECONDS[0]) {
                cost = 1;
            } else if (seconds <= TIER_SECONDS[1]) {
                long perTick = (TIER_SECONDS[1] - TIER_SECONDS[0]) / (TIER_VALUES[1] - TIER_VALUES[0]);
                long add = (seconds - TIER_SECONDS[0]) / perTick;
                cost = (int) Math.floor(TIER_VALUES[0] + add);
            } else if (seconds <= TIER_SECONDS[2]) {
                // Between one hour and one day perTick is 82,800 / 240 = 345 seconds per diamond,
                // so two hours cost 20 + 3,600 / 345 = 30.
                long perTick = (TIER_SECONDS[2] - TIER_SECONDS[1]) / (TIER_VALUES[2] - TIER_VALUES[1]);
                long add = (seconds - TIER_SECONDS[1]) / perTick;
                cost = (int) Math.floor(TIER_VALUES[1] + add);
            } else {
                long perTick = (TIER_SECONDS[3] - TIER_SECONDS[2]) / (TIER_VALUES[3] - TIER_VALUES[2]);
                long add = (seconds - TIER_SECONDS[2]) / perTick;
                cost = (int) Math.floor(TIER_VALUES[2] + add);
            }
        }
        return cost;
    }

    /**
     * Uses the same tiers as getDiamondsForTime, but in float, multiplied by durationScale and
     * rounded up. Under a minute the price is a scaled fraction of one diamond, so 30 seconds at
     * scale 1 gives ceil(0.5) = 1. 1,000 seconds gives ceil(1 + 940 / 186.3) = 7 rather than 6.
     */
    public static int getDiamondsForTimeScaled(long resideMiliis, float durationScale) {
        long seconds = TimeUnit.SECONDS.convert(resideMiliis, TimeUnit.MILLISECONDS);
        if (seconds <= 0)
            return 0;

        if (seconds <= TIER_SECONDS[0]) {
            return (int) Math.ceil(seconds * durationScale / TIER_SECONDS[0]);
        }

        for (int index = 1; index < TIER_SECONDS.length; index++) {
            if (seconds <= TIER_SECONDS[index]) {
                float perTick = (TIER_SECONDS[index] - TIER_SECONDS[index - 1]) / ((float) TIER_VALUES[index] - TIER_VALUES[index - 1]);
                float add = (seconds - TIER_SECONDS[index - 1]) / perTick;
                return (int) Math.ceil((TIER_VALUES[index - 1] + add) * durationScale);
            }
        }

        // Past seven days the loop finds no tier, so the last segment's slope is extended beyond
        // its end.
        int index = TIER_SECONDS.length - 1;
        float perTick = (TIER_SECONDS[index] - TIER_SECONDS[index - 1]) / ((float) TIER_VALUES[index] - TIER_VALUES[index - 1]);
        float add = (seconds - TIER_SECONDS[index - 1]) / perTick;
        return (int) Math.ceil((TIER_VALUES[index - 1] + add) * durationScale);
    }

    /**
     * Count the total number of BuilderShops.
     */
    public static int countBuilderShops(Battle battle) {
        int count = 0;
        for (PlayerState2 b : battle.getBuildings()) {
            count += (b.getState() == BuildingType.BUILDER_SHOP ? 1 : 0);
        }
        return count;
    }

    /**
     * Count the number of builders that are currently not working.
     * 
     * @param currentTime server time
     * @return number of builders that are free
     */
    public static int countFreeBuilders(Battle b, long currentTime) {
        // freeBuilders counts busy work items, and the result is builder shops minus that count.
        // It can go below zero; startOvertime only tests it against 1.
        int freeBuilders = 0;
        int maxBuilders = 0;

        for (PlayerState2 building : b.getBuildings()) {

            if (building.getState() == BuildingType.BUILDER_SHOP) {
                maxBuilders++;
            }

            // a building keeps one builder busy while any of its timers is still running
            if (building.getDuration() > currentTime) {
                freeBuilders++;
            } else if (building.getStart() > currentTime) {
                freeBuilders++;
            } else if (building.getLastUpdate() > currentTime) {
                freeBuilders++;
            }
        }
        // Each resource building holding a stored amount also counts as busy, as does every future
        // perk timer other than UNCHOSEN and every future unit research timer.
        for (ResourceBuilding resourceBuilding : b.getResourceBuildings()) {
            if (resourceBuilding.getStoredAmount() > 0L) {
                freeBuilders++;
            }
        }

        for (Map.Entry<Perk, Long> perkEntry : b.getPerkTimers().entrySet()) {
            if (perkEntry.getValue() > currentTime && perkEntry.getKey() != Perk.UNCHOSEN) {
                freeBuilders++;
            }
        }

        for (Map.Entry<UnitType, Long> entry : b.getUnitResearchTimers().entrySet()) {
            if (entry.getValue() > currentTime)
                freeBuilders++;
        }

        return maxBuilders - freeBuilders;
    }


    /**
     * Delegates to BuildingActions, passing the client's expected cost through unchanged.
     */
    public static void finishBuildingWithDiamonds(PlayerState2 building, Battle battle, Entity player, long now, int expectedCost) throws ClientErrorException {
        BuildingActions.finishBuildingWithDiamonds(building, battle, player, now, expectedCost);
    }

    /** The time left until end (the obstacle callers' name of subtractTimes). */
    public static long getDiamondsForTime(long end, long now) {
        return subtractTimes(end, now);
    }
}

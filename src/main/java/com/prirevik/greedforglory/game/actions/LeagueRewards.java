/*
 * Holds fixed league tables and a set of static helpers around kingdoms and wars.
 * calculateLeagueReward picks a base from rewardTable by tier and clamped lap count, multiplies it
 * while the DOUBLE_LEAGUE_REWARDS timer is active, and then scales it by the rank percentage from
 * scalePercents. The castle helpers scan a Battle for the first KINGDOM_CASTLE player state and
 * build on its id. The event methods each send one kingdom message through the MainGame network.
 * All state is static and is filled once in the static initializer, before any method can read it.
 */
package com.prirevik.greedforglory.game.actions;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.entity.BarracksBuilding;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.message.ClaimThrone;
import com.prirevik.greedforglory.message.JoinKingdom;
import com.prirevik.greedforglory.message.LeagueTier2;
import com.prirevik.greedforglory.message.LeaveKingdom;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.ui2.ErrorPopup;
import com.prirevik.greedforglory.ui2.UiText;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This class contains logic for evaluating kingdom leagues.
 */
public abstract class LeagueRewards {

    /**
     * Fourteen days in milliseconds, 1,209,600,000.
     */
    public static final long leagueDurationMillis = TimeUnit.MILLISECONDS.convert(14L, TimeUnit.DAYS);

    public static final int[] topRankPrizes = { 20000, 10000, 6000 };

    /**
     * Medal weight per tier; the static block fills it and sums it into totalMedals.
     */
    public static final Map<LeagueTier2, Integer> medalsPerRank = new EnumMap<LeagueTier2, Integer>(LeagueTier2.class);

    public static final int totalMedals;

    /**
     * Per tier, maps a lap count from 1 to 4 to a base reward; only the seven tiers filled below
     * have a row.
     */
    private static final Map<LeagueTier2, Map<Integer, Integer>> rewardTable;

    /**
     * Reward percentage by rank, read at index rank - 1; ranks past the fiftieth entry reuse the
     * last value, 10.
     */
    private static final int[] scalePercents = {
        100, 90, 85, 80, 75, 72, 69, 66, 63, 60, 58, 56, 54, 52, 50, 48, 46, 44, 42, 40,
        39, 38, 37, 36, 35, 34, 33, 32, 31, 30, 29, 28, 27, 26, 25, 24, 23, 22, 21, 20,
        19, 18, 17, 16, 15, 14, 13, 12, 11, 10 };

    static {
        medalsPerRank.put(LeagueTier2.TOP_DIAMOND, 1);
        medalsPerRank.put(LeagueTier2.DIAMOND, 1);
        medalsPerRank.put(LeagueTier2.PLATINUM, 2);
        medalsPerRank.put(LeagueTier2.GOLD, 4);
        medalsPerRank.put(LeagueTier2.SILVER, 8);
        medalsPerRank.put(LeagueTier2.BRONZE, 8);
        medalsPerRank.put(LeagueTier2.COPPER, 8);
        int sum = 0;
        for (Integer i : medalsPerRank.values()) {
            sum += i;
        }
        // With the weights above the sum is 1+1+2+4+8+8+8 = 32, so totalMedals is 320.
        totalMedals = sum * 10;

        rewardTable = new EnumMap<LeagueTier2, Map<Integer, Integer>>(LeagueTier2.class);

        Map<Integer, Integer> topDiamondRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.TOP_DIAMOND, topDiamondRewards);
        topDiamondRewards.put(1, 1000);
        topDiamondRewards.put(2, 750);
        topDiamondRewards.put(3, 500);
        topDiamondRewards.put(4, 250);

        Map<Integer, Integer> diamondRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.DIAMOND, diamondRewards);
        diamondRewards.put(1, 250);
        diamondRewards.put(2, 150);
        diamondRewards.put(3, 100);
        diamondRewards.put(4, 80);

        Map<Integer, Integer> platinumRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.PLATINUM, platinumRewards);
        platinumRewards.put(1, 80);
        platinumRewards.put(2, 75);
        platinumRewards.put(3, 70);
        platinumRewards.put(4, 65);

        Map<Integer, Integer> goldRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.GOLD, goldRewards);
        goldRewards.put(1, 65);
        goldRewards.put(2, 60);
        goldRewards.put(3, 55);
        goldRewards.put(4, 50);

        Map<Integer, Integer> silverRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.SILVER, silverRewards);
        silverRewards.put(1, 50);
        silverRewards.put(2, 45);
        silverRewards.put(3, 40);
        silverRewards.put(4, 35);

        Map<Integer, Integer> bronzeRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.BRONZE, bronzeRewards);
        bronzeRewards.put(1, 35);
        bronzeRewards.put(2, 30);
        bronzeRewards.put(3, 25);
        bronzeRewards.put(4, 20);

        Map<Integer, Integer> copperRewards = new HashMap<>();
        rewardTable.put(LeagueTier2.COPPER, copperRewards);
        copperRewards.put(1, 20);
        copperRewards.put(2, 15);
        copperRewards.put(3, 10);
        copperRewards.put(4, 0);
    }

    public static int calculateLeagueReward(LeagueTier2 tier, int lapsForRank, int rank) {
        // Laps are clamped into 1..4 so the key always exists: 0 laps reads key 1 and 9 laps reads
        // key 4. A tier with no row in rewardTable makes get return null and throws
        // NullPointerException.
        int rewardBase = rewardTable.get(tier).get(Math.min(Math.max(1, lapsForRank), 4));

        if (BonusTimers.isActive(TimedEventType.DOUBLE_LEAGUE_REWARDS, null)) {
            // The timer's value is parsed as a float, with 2 passed as the fallback, and the
            // product is truncated to an int, so a base of 65 becomes 130 at the fallback.
            rewardBase = (int) (rewardBase * ParseUtil.parseFloatOr(BonusTimers.getValue(TimedEventType.DOUBLE_LEAGUE_REWARDS), 2f));
        }
        // Example: GOLD with 7 laps at rank 3 reads base 50 and scale 85, and ceil(50 * 0.85) =
        // 43. Rounding up means any positive base yields at least 1.
        return (int) Math.ceil(rewardBase * (getScalePercent(rank) / 100f));
    }

    public static int getScalePercent(int rank) {
        // Rank must be at least 1, because rank 0 indexes -1 and throws
        // ArrayIndexOutOfBoundsException; rank 50 and above all read 10.
        return scalePercents[Math.min(rank - 1, scalePercents.length - 1)];
    }

    public static void fireRewardEvent(long timeStamp) {
        // Shows the switch-kingdom notice, then sends a JoinKingdom message whose kingdomId
        // carries the given timestamp and whose accepted flag is false.
        ErrorPopup.show(UiText.switchKingdomNotif, false);
        // The application listener is cast to MainGame to reach its network, so any other listener
        // type throws ClassCastException.
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        JoinKingdom event = new JoinKingdom();
        event.kingdomId = timeStamp;
        event.accepted = false;
        game.getNetwork().send(event);
    }

    public static void postLeagueEvent() {
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        LeaveKingdom event = new LeaveKingdom();
        game.getNetwork().send(event);
    }

    public static void postBonusEvent() {
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        ClaimThrone event = new ClaimThrone();
        game.getNetwork().send(event);
    }

    public static void grantCreateKingdomGold(Entity player) {
        // Passes 40000 GOLD to ResourceUtil.spendResource under the label "create kingdom".
        ResourceUtil.spendResource(player, ResourceType.GOLD, 40000, "create kingdom");
    }

    public static long getCastleId(Battle attackWar) {
        PlayerState2 castle = findCastle(attackWar);
        // -1 stands for a battle with no KINGDOM_CASTLE player state.
        return (castle == null ? -1 : castle.getId());
    }

    public static PlayerState2 findCastle(Battle attackWar) {
        PlayerState2 castle = null;
        // Returns on the first match, so with several castles only the earliest in getPlayerStates
        // order counts; with none, the null set above is returned.
        for (PlayerState2 state : attackWar.getPlayerStates()) {
            if (state.getType() == BuildingType.KINGDOM_CASTLE) {
                return state;
            }
        }
        return castle;
    }

    public static int sumCastleUnitValue(Battle attackWar) {
        // With no castle the id compared is -1, so only barracks whose building id is -1 would be
        // counted.
        long castleId = getCastleId(attackWar);
        int sum = 0;

        for (BarracksBuilding barracks : attackWar.getBarracks()) {
            // Each barracks belonging to the castle adds UnitStats' value for its unit type.
            sum += (barracks.getBuildingId() == castleId ? UnitStats.getUnitValue(barracks.getUnitType()) : 0);
        }

        return sum;
    }

    public static float applyMultiplier(boolean double_league_rewards, float in) {
        // Example: 1.5 gives 3.0, or 4.5 when the flag is true.
        return in * (double_league_rewards ? 3 : 2);
    }

    /** A kingdom builder works twice as fast (three times when super), times the artifact factor. */
    public static float getSpeedFactor(boolean isSuper, float artifactFactor) {
        return applyMultiplier(isSuper, artifactFactor);
    }

    public static float getSpeedFactor(Boolean isSuper, Float artifactFactor) {
        // Unboxes both arguments, so a null Boolean or Float throws NullPointerException.
        return getSpeedFactor(isSuper.booleanValue(), artifactFactor.floatValue());
    }

    /** The castle of the world (its id is what the spar screens pass on). */
    public static long getLeagueRewards(Battle world) {
        return getCastleId(world);
    }

    public static PlayerState2 findTroopBuilding(Battle world) {
        // Same lookup as findCastle: the first KINGDOM_CASTLE state, or null.
        return findCastle(world);
    }

    public static void claimKingdom() {
        // Sends a ClaimThrone message through postBonusEvent.
        postBonusEvent();
    }

    public static void leaveKingdom() {
        // Sends a LeaveKingdom message through postLeagueEvent.
        postLeagueEvent();
    }
}

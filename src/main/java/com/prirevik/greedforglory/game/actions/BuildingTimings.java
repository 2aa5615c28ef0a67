package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.GameConfig;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.concurrent.TimeUnit;

public abstract class BuildingTimings {

	public static final long LONG_WINDOW_MS = TimeUnit.MILLISECONDS.convert(22, TimeUnit.HOURS);
	public static final long SHORT_WINDOW_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);

	/**
	 * Returns the threshold value for the given level.
	 *
	 * @param level The level to retrieve
	 * @return The threshold for the given level.
	 */

	public static int getThresholdForLevel(int level) {
		// Levels 1 to 15 take fixed values. Beyond that the formula applies, e.g. level 16 gives
		// 40000 + 160000 = 200000; levels 0 and below also use it, so 0 gives 40000.
		int val;
		switch( level ) {
			case 1:
				val = 0;
				break;
			case 2:
				val = 2000;
				break;
			case 3:
				val = 6000;
				break;
			case 4:
				val = 20000;
				break;
			case 5:
				val = 60000;
				break;
			case 6:
				val = 80000;
				break;
			case 7:
				val = 100000;
				break;
			case 8:
				val = 120000;
				break;
			case 9:
				val = 130000;
				break;
			case 10:
				val = 140000;
				break;
			case 11:
				val = 150000;
				break;
			case 12:
				val = 160000;
				break;
			case 13:
				val = 170000;
				break;
			case 14:
				val = 180000;
				break;
			case 15:
				val = 190000;
				break;
			default:
				val = 40000 + level * 10000;
				break;
		}
		return val;
	}


	/**
	 * Returns true if the window has expired or the entity has an active timer.
	 *
	 */
	public static boolean isBlocked( Entity entity, long currtime ) {
		return isWindowExpired(entity, currtime) || hasActiveTimer(entity);
	}

	/**
	 * Returns true if the given time is past the window measured from the entity's window start.
	 * The window is short when fast timers are enabled.
	 *
	 */
	public static boolean isWindowExpired( Entity entity, long currTime ) {
		// The window lasts 1 hour with fast timers enabled and 22 hours otherwise.
		long govt = GameConfig.getInstance().fastTimers ? SHORT_WINDOW_MS : LONG_WINDOW_MS;
		return currTime > entity.getWindowStart() + govt;
	}

	/**
	 * Returns true if the entity has an active timer.
	 *
	 */
	public static boolean hasActiveTimer( Entity entity ) {
		return entity.getActiveTimers() > 0;
	}

	/**
	 * Returns the number of ms left in the current window
	 *
	 */
	public static long getRemainingWindowMs( Entity entity ) {
		long govt = GameConfig.getInstance().fastTimers ? SHORT_WINDOW_MS : LONG_WINDOW_MS;
		// Goes negative once the window has passed. Reads the wall clock converted to server time
		// rather than taking a caller time.
		return govt - (ServerClock.toServerTime(System.currentTimeMillis()) - entity.getWindowStart());
	}


	/**
	 * Returns a quarter of the cost if the flag is set or the entity is eligible, otherwise 0.
	 *
	 */
	public static int getDiscountedAmount(Entity entity, int cost, boolean hasActiveBit) {
		if (hasActiveBit || entity.isDiscountEligible()) {
			// Example: a cost of 10 gives (int)2.5 = 2.
			return (int) ((float) cost * 0.25f);
		}
		return 0;
	}


	/** The daily bonus is the first win's: once per window. */
	public static final long DAILY_BONUS_COOLDOWN = LONG_WINDOW_MS;

	public static int getDailyBonus(int townCenterLevel) {
		return getThresholdForLevel(townCenterLevel);
	}

	/** Wins pay runes only while the monolith's rate is above 0. */
	public static boolean hasRuneBoost(com.prirevik.greedforglory.game.entity.PlayerState player) {
		return MonolithRewards.getRuneBonus(player) > 0;
	}
}

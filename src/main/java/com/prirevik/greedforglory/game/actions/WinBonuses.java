/*
 * Three static methods that each forward to one inherited BuildingTimings method, renaming it
 * without changing its arguments or result.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;

/** The win bonuses of BuildingTimings under the names BattleResults uses. */
public abstract class WinBonuses extends BuildingTimings {

	/** The first win is available once the window since the last first win has passed. */
	public static boolean isFirstWinAvailable(Entity entity, long time) {
		return isWindowExpired(entity, time);
	}

	/**
	 * The reward is whatever threshold getThresholdForLevel gives for the town center level passed
	 * in.
	 */
	public static int firstWinReward(int townCenterLevel) {
		return getThresholdForLevel(townCenterLevel);
	}

	/** The VIP quarter on top of the loot (forced when the flag is set). */
	public static int vipBonus(Entity entity, int amount, boolean always) {
		return getDiscountedAmount(entity, amount, always);
	}
}

package com.prirevik.greedforglory.game;

import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Tier;

/**
 * Switch maps for {@link AchievementType} and {@link Tier}.
 */
class SocialPromptSwitchMap {
	
	/**
	 * Switch map for {@link AchievementType}
	 */
	static final int[] achievementTypeMap;

	/**
	 * Switch map for {@link Tier}
	 */
	static final int[] tierMap;

	/**
	 *  Map of achievement-enums to using its array index for lookup.
	 */
	static {
		// Each array holds dense case numbers from 1 keyed by enum ordinal; constants not listed
		// stay 0 and fall to a switch's default branch.
		achievementTypeMap = new int[AchievementType.values().length];
		// Entries are guarded one by one so a constant missing from the loaded enum
		// (NoSuchFieldError) drops only that mapping.
		try {
			achievementTypeMap[AchievementType.RATE_APP.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.LIKE_FB.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.CONNECT_FB.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.CONNECT_ACHIEVEMENTS.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.MAKE_PURCHASE.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.GOOGLE_PLUS_RECOMMEND.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.JOIN_KINGDOM.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
		}
		try {
			achievementTypeMap[AchievementType.REFER_FRIEND.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
		}
		try {
			// Case numbers 1 to 9 must stay unique and nonzero; a new achievement takes 10 and
			// needs a matching case where this table is used.
			achievementTypeMap[AchievementType.CONNECT_GAMECENTER.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
		}
		
		/**
		 *  Map of tier-enums to using its array index for lookup.
		 */
		tierMap = new int[Tier.values().length];
		// Numbered independently of the achievement table, so GOLD here is 1 like RATE_APP; the
		// two arrays must not be mixed.
		try {
			tierMap[Tier.GOLD.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			tierMap[Tier.SILVER.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			tierMap[Tier.BRONZE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
	}
}

/*
 * Holds one value per faction, the achievement its stars count toward, set only at construction
 * and never changed.
 */
package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.AchievementType;

/** A campaign faction's data (see Factions). */
public class FactionInfo {
	public final AchievementType crusherAchievement;

	public FactionInfo(AchievementType crusherAchievement) {
		this.crusherAchievement = crusherAchievement;
	}
}

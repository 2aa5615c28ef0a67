package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.message.AchievementType;

/**
 * Operations a player entity exposes for reading and changing building-related levels keyed by
 * AchievementType.
 */
public interface BuildingHandler {
	Tier getBuildingFor(Entity player, AchievementType which);
	void upgrade(Entity player, AchievementType which, int extraCost);
	void setLevel(Entity player, AchievementType which, int to);
}

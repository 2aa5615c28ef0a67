package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.message.Tier;
import com.prirevik.greedforglory.message.UpdateType;

/**
 * Operations a player entity exposes for reading and changing building-related levels keyed by
 * UpdateType.
 */
public interface BuildingHandler {
	Tier getBuildingFor(Entity player, UpdateType which);
	void upgrade(Entity player, UpdateType which, int extraCost);
	void setLevel(Entity player, UpdateType which, int to);
}

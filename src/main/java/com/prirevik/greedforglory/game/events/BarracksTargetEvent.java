/*
 * Pooled target event whose target type is fixed to a barracks building.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class BarracksTargetEvent extends PooledTargetEvent<BarracksBuilding> {
}

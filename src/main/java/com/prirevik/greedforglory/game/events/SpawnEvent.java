/*
 * Pooled target event whose target is a barracks building; it adds nothing.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BarracksBuilding;

public class SpawnEvent extends PooledTargetEvent<BarracksBuilding> {
}

/*
 * Pooled target event whose target is a tower building; it adds nothing.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.TowerBuilding;

public class ReviveEvent extends PooledTargetEvent<TowerBuilding> {
}

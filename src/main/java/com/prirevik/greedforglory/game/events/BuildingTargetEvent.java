/*
 * Pooled target event whose target is a building view; it adds nothing.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class BuildingTargetEvent extends PooledTargetEvent<BuildingView> {
}

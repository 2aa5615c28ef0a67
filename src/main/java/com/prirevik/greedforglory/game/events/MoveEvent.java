/*
 * Pooled paired event linking two building views; it adds nothing.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

public class MoveEvent extends PairedTargetEvent<BuildingView, BuildingView> {
}

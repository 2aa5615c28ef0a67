/*
 * Pooled target event whose target is a player state; it adds nothing.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.PlayerState2;

public class CloneEvent extends PooledTargetEvent<PlayerState2> {
}

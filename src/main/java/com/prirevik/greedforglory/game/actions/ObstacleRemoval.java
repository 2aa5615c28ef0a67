package com.prirevik.greedforglory.game.actions;

/** The obstacle actions under the name game.ObstacleActions uses. */
public abstract class ObstacleRemoval extends ObstacleActions {
}

package com.prirevik.greedforglory.game;

/** The treasure dig actions (buildDigOptions, applyDigAction) under the name ObstaclePlayerActions uses. */
public abstract class TreasureActions extends ObstacleActions {
}

package com.prirevik.greedforglory.game;

/** The treasure dig actions (buildDigOptions, applyDigAction) under the name ObstacleActions2 uses. */
public abstract class TreasureActions extends ObstacleActions {
}

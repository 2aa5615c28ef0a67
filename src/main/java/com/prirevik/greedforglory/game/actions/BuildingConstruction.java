package com.prirevik.greedforglory.game.actions;

/** The building construction actions under the name game.BuildingActions uses. */
public abstract class BuildingConstruction extends BuildingActions {
}

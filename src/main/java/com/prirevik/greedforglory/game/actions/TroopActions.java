package com.prirevik.greedforglory.game.actions;

/** The unit queue actions (updateQueues) under the name BuildingActions uses. */
public abstract class TroopActions extends UnitTrainingQueue {
}

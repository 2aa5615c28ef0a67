/*
 * Stores the factory, screen and building of a tap and, on run, hands the building to the screen's
 * useKingdomBuilder.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;
import com.prirevik.greedforglory.ui.VisitVillageScreen;

/**
 * Internal Runnable for a tap on a building's bubble while visiting a village (the factory sets it
 * only then), where the only clickable bubble is the kingdom builder's: sends a kingdom builder to
 * the building.
 */
class VisitBuildingCallback implements Runnable {
    final VisualFactory owner;
    final BaseGameplayScreen screen;
    final Building target;

    VisitBuildingCallback(VisualFactory owner, BaseGameplayScreen screen, Building target) {
        this.owner = owner;
        this.screen = screen;
        this.target = target;
    }

    /**
     * run casts the screen to VisitVillageScreen, so this callback must be built with that screen
     * type; any other screen makes the cast throw ClassCastException.
     */
    @Override
    public void run() {
        ((VisitVillageScreen) screen).useKingdomBuilder(target);
    }
}

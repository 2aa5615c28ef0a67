/*
 * On tap, runs diamond collection as a player action: run calls BuildingActions.performAction with
 * COLLECT_VIP_DIAMONDS for the target, its battle and the player state.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;

/** Internal Runnable for a tap on the town center's bubble: collects the VIP diamonds it shows. */
class TownCenterCallback implements Runnable {
    final VisualFactory owner;
    final BaseGameplayScreen screen;
    final Building target;

    TownCenterCallback(VisualFactory owner, BaseGameplayScreen screen, Building target) {
        this.owner = owner;
        this.screen = screen;
        this.target = target;
    }

    @Override
    public void run() {
        // The player state is fetched from the game when the tap runs, so the collection applies
        // to whichever state is current then.
        BuildingActions.performAction(target, PlayerAction.COLLECT_VIP_DIAMONDS, target.getBattle(), owner.game.getPlayerState());
    }
}

/*
 * On tap, runs key collection as a player action: run calls BuildingActions.performAction with
 * COLLECT_MONOLITH_KEYS for the target, its battle and the player state.
 */
package com.prirevik.greedforglory.anim;

import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.ui.BaseGameplayScreen;

/** Internal Runnable for a tap on the monolith's bubble: collects the keys it shows. */
class MonolithCallback implements Runnable {
    final VisualFactory owner;
    final BaseGameplayScreen screen;
    final Building target;

    MonolithCallback(VisualFactory owner, BaseGameplayScreen screen, Building target) {
        this.owner = owner;
        this.screen = screen;
        this.target = target;
    }

    @Override
    public void run() {
        // The player state is fetched from the game when the tap runs, so the collection applies
        // to whichever state is current then.
        BuildingActions.performAction(target, PlayerAction.COLLECT_MONOLITH_KEYS, target.getBattle(), owner.game.getPlayerState());
    }
}

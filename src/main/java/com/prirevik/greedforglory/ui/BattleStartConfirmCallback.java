/*
 * Reacts to the answer in the single-player attack confirmation popup, and either answer hides the
 * popup first. A yes then settles the raid from the saved starting resources and caps, stores the
 * returned flag in owner.locked and calls handleEnd(true).
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.ui2.ChoiceListener;

class BattleStartConfirmCallback implements ChoiceListener {

    BattleStartConfirmCallback(SinglePlayerAttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if(confirmed) {
            this.owner.confirmPopup.hide();
            // Once the world is no longer active, the settlement is skipped and only handleEnd
            // runs.
            if(this.owner.world.isActive()) {
                this.owner.locked = BattleResults.finishSinglePlayerRaid(this.owner.battle, this.owner.game.getCityState(), this.owner.battleConfig, this.owner.startGold, this.owner.startIron, this.owner.startMithril, this.owner.startElixir, this.owner.goldCap, this.owner.ironCap, this.owner.mithrilCap, true, false);
            }

            this.owner.handleEnd(true);
        } else {
            this.owner.confirmPopup.hide();
        }

    }

    final SinglePlayerAttackScreen owner;
}

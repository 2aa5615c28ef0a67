/*
 * Reacts to the answer in the single-player attack screen's confirmation popup. On yes, the raid
 * is settled from the saved starting resources and caps, but only while the world is still active;
 * the returned flag is kept in owner.locked, and handleEnd(true) then closes the battle. On no,
 * the popup is only hidden.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.ui2.ChoiceListener;

class BattleStartCallback implements ChoiceListener {

    BattleStartCallback(SinglePlayerAttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if(confirmed) {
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

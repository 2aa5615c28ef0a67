/*
 * Answers the surrender confirmation for a SkirmishScreen using the same raid-finishing call as
 * ending a battle. Both answers hide the popup. A yes then stores the result in the screen's
 * finished field and calls finishBattle with true.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.ui2.ChoiceListener;

/**
 * Like ConfirmEndBattleCallback, but the popup is hidden before the raid is finished.
 */
class ConfirmSurrenderCallback implements ChoiceListener {

    ConfirmSurrenderCallback(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if(confirmed) {
            this.owner.popup.hide();
            this.owner.finished = BattleResults.finishPracticeRaid(this.owner.battle, this.owner.game.getCityState(), this.owner.attackPlan, true, false);
            this.owner.finishBattle(true);
        } else {
            this.owner.popup.hide();
        }

    }

    final SkirmishScreen owner;
}

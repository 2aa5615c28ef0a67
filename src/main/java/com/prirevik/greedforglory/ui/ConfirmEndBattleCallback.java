/*
 * Answers the end-battle confirmation for a SkirmishScreen. A yes computes the practice raid
 * result from the screen's battle, city state and attack plan, stores it in finished and calls
 * finishBattle. A no only hides the popup.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.game.actions.BattleResults;
import com.prirevik.greedforglory.ui2.ChoiceListener;

/**
 * Confirming finishes the practice raid, stores the result, and ends with true; the popup is not
 * hidden first.
 */
class ConfirmEndBattleCallback implements ChoiceListener {

    ConfirmEndBattleCallback(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if(confirmed) {
            this.owner.finished = BattleResults.finishPracticeRaid(this.owner.battle, this.owner.game.getCityState(), this.owner.attackPlan, true, false);
            this.owner.finishBattle(true);
        } else {
            this.owner.popup.hide();
        }

    }

    final SkirmishScreen owner;
}

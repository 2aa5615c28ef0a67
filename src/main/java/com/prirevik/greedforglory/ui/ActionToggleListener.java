/*
 * Handles the skirmish screen's end-battle button. When a unit has been deployed, the player must
 * confirm in a popup, and the star count picks which popup that is. When nothing was deployed, the
 * practice raid is recorded at once and the battle finishes with finishBattle(false), with no
 * question asked.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.greedforglory.game.actions.BattleResults;

class ActionToggleListener extends ChangeListener {

    ActionToggleListener(SkirmishScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        if(this.owner.unitDeployed) {
            // A positive star count asks to end the battle; zero asks to surrender.
            if(this.owner.starCount > 0) {
                this.owner.confirmEndBattle();
            } else {
                this.owner.confirmSurrender();
            }
        } else {
            BattleResults.finishPracticeRaid(this.owner.battle, this.owner.game.getCityState(), this.owner.attackPlan, true, false);
            this.owner.finishBattle(false);
        }

    }

    final SkirmishScreen owner;
}
